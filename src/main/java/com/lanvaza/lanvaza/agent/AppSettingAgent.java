package com.lanvaza.lanvaza.agent;

import com.lanvaza.model.AppSetting;

import io.reactivex.Single;

import java.util.ArrayList;

public class AppSettingAgent extends AbsAppSettingAgent {
    /**
     * getInstance builds a new agent through this factory on every call. Instances share state
     * only through preferences.
     */
    private static Builder FACTORY = AppSettingAgent::new;

    public interface Builder {
        AbsAppSettingAgent build();
    }

    public static AbsAppSettingAgent getInstance() {
        return FACTORY.build();
    }

    /**
     * Protected so subclasses can override fetchSetting.
     */
    protected AppSettingAgent() {
    }

    @Override
    protected Single<AppSetting> fetchSetting() {
        // Built locally with fixed values and no network call, so each fetch overwrites the cached
        // setting with the same values.
        return Single.fromCallable(() -> {
            AppSetting setting = new AppSetting();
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
            // An empty list rather than null, so readers can iterate without a null check.
            setting.newOrganizationUserIds = new ArrayList<>();
            setting.anniversaryReview = true;
            setting.customLoginStatus = false;
            setting.thirdShare = true;
            setting.changeServer = true;
            setting.share = true;
            setting.wechat = true;
            setting.wechat_id = "WECHAT_APP_ID";
            setting.alicloud = true;
            setting.dingtalk = true;
            setting.dingtalk_id = "DINGTALK_APP_ID";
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
        });
    }
}
