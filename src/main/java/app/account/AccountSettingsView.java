/*
 * Callbacks driven by AccountSettingsPresenter, either from Rx chains after they switch to the
 * main thread or directly from applySettings; each show and hide pair toggles one settings item.
 */
package app.account;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.model.CrossNotify;

public interface AccountSettingsView extends BaseView {
    void showCrossNotify(CrossNotify notify);

    void showLoadError(Throwable throwable);

    void showErrorMessage(Throwable throwable);

    void showChangeServer();

    void hideChangeServer();

    void showEditPassword();

    void hideEditPassword();

    void hideUpgrade();

    void showUpgrade();

    void hideConsultant();

    void showConsultant();

    void showRecommend();

    void hideRecommend();

    /**
     * Receives the Long from CacheManager.calculateCacheSize.
     */
    void showUnreadCount(Long aLong);

    void onOrganizations();

    void showSettingsSection();

    void hideSettingsSection();

    void dismissError();

    void getAccountInfoSuccess(AccountInfo accountInfo);

    void setBasicPlan(boolean aBoolean);
}
