/*
 * Presenter for the account settings screen: it fetches organizations, cache figures, account info
 * and cross notifications, and passes each result to an AccountSettingsView. Each loading method
 * builds an Rx chain that switches to SchedulerProvider.mainThread() before it calls the view, so
 * view callbacks run on the main thread. applySettings runs synchronously and only turns
 * AppSetting flags into show or hide calls. The presenter keeps no results of its own; the view is
 * where every result ends up.
 */
package app.account;

import android.content.Context;

import app.core.CacheManager;
import app.core.UserSession;
import app.notification3.DefaultAppSettingProvider;
import schedulers.SchedulerProvider;

import com.lanvaza.MessagingProxy;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.AppSetting;
import com.lanvaza.model.Organization;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import io.reactivex.disposables.Disposable;

public class AccountSettingsPresenter extends BasePresenter {
    private AccountSettingsView view;
    private final OrganizationLogic organizationLogic;
    private final UserSession accountRepo;
    private final CacheManager cacheRepo;

    public AccountSettingsPresenter(AccountSettingsView view) {
        this.view = view;
        this.accountRepo = new UserSession();
        this.cacheRepo = new CacheManager();
        this.organizationLogic = new OrganizationLogic();
    }

    /**
     * Returns true unless some organization has a non-null plan that is not basic; organizations
     * with no plan are skipped, and an empty result gives true. Example: plans [null, basic,
     * non-basic] return false at the third entry, while [null, basic] returns true.
     */
    private static Boolean isAllBasic(OrganizationListResponse organizations) throws Exception {
        for (Organization org : organizations.getResult()) {
            if (org.getPlan() == null) {
                continue;
            }
            if (!org.getPlan().isBasic()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The all-basic check runs on whatever thread getOrganizations emits on; only the Boolean
     * result moves to the main thread before it reaches the view.
     */
    public void checkBasicPlan() {
        organizationLogic.getOrganizations()
                .map(AccountSettingsPresenter::isAllBasic)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onBasicPlan);
    }

    private void onBasicPlan(Boolean aBoolean) throws Exception {
        view.setBasicPlan(aBoolean);
    }

    public void logout() {
        AccountManager2.getInstance().logoutAndExit();
    }

    public void stopPush() {
        MessagingProxy.stopMessaging();
    }

    /**
     * The Long emitted by calculateCacheSize goes to showUnreadCount; any failure only calls
     * dismissError on the view.
     */
    public void loadUnreadCount(Context context) {
        cacheRepo.calculateCacheSize(context)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showUnreadCount, this::onSettingError);
    }

    private void onSettingError(Throwable throwable) throws Exception {
        view.dismissError();
    }

    /**
     * concatArray subscribes to the size calculation only after clearCache completes, so the size
     * shown is measured after clearing. The progress dialog opens when clearing is subscribed and
     * closes when clearing terminates, whether it succeeds or fails; if clearing fails, the
     * concatenation stops and the size step never runs.
     */
    public void loadInfo(Context context) {
        io.reactivex.Completable.concatArray(
                cacheRepo.clearCache(context)
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnComplete(view::onOrganizations)
                        .doOnSubscribe(this::showLoading)
                        .doOnTerminate(view::dismissProgressDialog),
                cacheRepo.calculateCacheSize(context)
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnError(this::onSettingLoadError)
                        .doOnSuccess(view::showUnreadCount)
                        .toCompletable()
        ).subscribe();
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.clearing_cache);
    }

    private void onSettingLoadError(Throwable throwable) throws Exception {
        view.dismissError();
    }

    /**
     * doAfterTerminate hides the progress dialog after onAccountInfo or onAccountError has run, so
     * the dialog closes on both success and failure.
     */
    public void loadAccountInfo() {
        accountLogic.getAccountInfo()
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showWaiting)
                .doAfterTerminate(this::hideWaiting)
                .subscribe(this::onAccountInfo, this::onAccountError);
    }

    private void showWaiting(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.account_wait);
    }

    private void hideWaiting() throws Exception {
        view.dismissProgressDialog();
    }

    private void onAccountInfo(AccountInfo accountInfo) throws Exception {
        view.getAccountInfoSuccess(accountInfo);
    }

    private void onAccountError(Throwable throwable) throws Exception {
        view.showErrorMessage(throwable);
    }

    /**
     * Reads the current AppSetting once and maps each flag to a show or hide call. The settings
     * section stays visible if any of showUpgrade, showPrivacy, showConsultant or showRecommend is
     * set. changeServer and editPassword do not affect the section, and showPrivacy has no item
     * toggle of its own here, only this effect on the section.
     */
    public void applySettings() {
        //change server
        AppSetting appSetting = DefaultAppSettingProvider.getInstance().getSetting();
        if (!appSetting.changeServer) {
            view.hideChangeServer();
        } else {
            view.showChangeServer();
        }

        // change password
        if (!appSetting.editPassword) {
            view.hideEditPassword();
        } else {
            view.showEditPassword();
        }

        // upgrade
        if (appSetting.showUpgrade) {
            view.showUpgrade();
        } else {
            view.hideUpgrade();
        }

        // consultant
        if (appSetting.showConsultant) {
            view.showConsultant();
        } else {
            view.hideConsultant();
        }

        // recommend
        if (appSetting.showRecommend) {
            view.showRecommend();
        } else {
            view.hideRecommend();
        }

        if (appSetting.showUpgrade || appSetting.showPrivacy || appSetting.showConsultant || appSetting.showRecommend) {
            view.showSettingsSection();
        } else {
            view.hideSettingsSection();
        }
    }

    public void loadCrossNotify() {
        accountRepo.fetchCrossNotify()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showCrossNotify, view::showLoadError);
    }
}
