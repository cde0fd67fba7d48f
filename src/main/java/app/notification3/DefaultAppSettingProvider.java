/*
 * Supplies the built-in AppSetting values as the setting source, so a fetch through this provider
 * stores these fixed defaults. getInstance does not return a shared object: each call builds a new
 * provider from the static factory, and by default that factory is this class's constructor.
 */
package app.notification3;

import com.lanvaza.model.AppSetting;

import io.reactivex.Single;

import java.util.ArrayList;

public class DefaultAppSettingProvider extends AppSettingProvider {

    /**
     * Every getInstance call goes through this factory, so the provider type comes from here and
     * not from callers.
     */
    private static Factory factory = DefaultAppSettingProvider::new;

    protected DefaultAppSettingProvider() {
    }

    public interface Factory {
        AppSettingProvider build();
    }

    public static AppSettingProvider getInstance() {
        return factory.build();
    }

    /**
     * Builds a new object on each call. Most flags are on, and five are off: disableFileExport,
     * enableMeeting, mobileWebViewLogin, customLoginStatus and showTaskRating.
     * newOrganizationUserIds starts as an empty list rather than null. The throws clause matches
     * Callable, which fromCallable expects.
     */
    private static AppSetting defaultSetting() throws Exception {
        final AppSetting setting = new AppSetting();
        setting.disableFileExport = false;
        setting.enableMeeting = false;
        setting.showMemberCount = true;
        setting.mobileWebViewLogin = false;
        setting.register = true;
        setting.registerByPhone = true;
        setting.thirdPartyRegister = true;
        setting.ssoLogin = true;
        setting.editAccount = true;
        setting.qrLinkInvite = true;
        setting.weixinInvite = true;
        setting.subPersonalTask = true;
        setting.subPersonalCalendar = true;
        setting.subProjectTask = true;
        setting.payInOrganization = true;
        setting.plugins = true;
        setting.personalProject = true;
        setting.newOrganization = true;
        setting.newOrganizationUserIds = new ArrayList<>();
        setting.anniversaryReview = true;
        setting.customLoginStatus = false;
        setting.thirdShare = true;
        setting.changeServer = true;
        setting.share = true;
        setting.wechat = true;
        setting.wechat_id = "YOUR_WECHAT_APP_ID";
        setting.alicloud = true;
        setting.dingtalk = true;
        setting.dingtalk_id = "YOUR_DINGTALK_APP_ID";
        setting.editPassword = true;
        setting.showUpgrade = true;
        setting.showPrivacy = true;
        setting.showConsultant = true;
        setting.showRecommend = true;
        setting.monthlyEmail = true;
        setting.dailyReport = true;
        setting.inviteByContacts = true;
        setting.showTaskRating = false;
        setting.language = 7;
        setting.signupTemplateProjects = true;
        return setting;
    }

    @Override
    protected Single<AppSetting> createSettingSource() {
        // fromCallable runs defaultSetting again for each subscription, so every fetch saves a
        // freshly built object.
        return Single.fromCallable(DefaultAppSettingProvider::defaultSetting);
    }
}
