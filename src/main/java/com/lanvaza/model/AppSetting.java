/*
 * Holds feature switches and login options mapped from JSON by Gson, using field names and
 * @SerializedName keys, with helper methods that combine related fields. Field initializers supply
 * the values for keys the JSON omits, because Gson builds the object through its implicit
 * no-argument constructor.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AppSetting implements Cloneable {
    public static final int LANG_EN = 4;
    public static final int LANG_ZH = 1;
    public static final int LANG_ZH_TRADITION = 2;

    /**
     * A single shared default instance whose fields are public and non-final, so a write to any
     * field is seen wherever NONE is read.
     */
    public static final AppSetting NONE = new AppSetting();

    private static class DingMobileId {
        /**
         * Nested object under the "dingmobileId" key; getDingtalkAppId prefers its dingTalkId over
         * the flat dingtalk_id.
         */
        @SerializedName("dingtalkid")
        public String dingTalkId;
        @SerializedName("dingtalksecret")
        public String dingTalkSecret;
    }

    public boolean disableFileExport = false;
    public String mobileScreen = "";
    public boolean enableMeeting = false;
    public boolean showMemberCount = false;
    public boolean mobileWebViewLogin = false;
    public boolean register = false;
    public boolean registerByPhone = false;
    public boolean thirdPartyRegister = false;
    public boolean ssoLogin = false;
    public boolean editAccount = false;
    public boolean qrLinkInvite = false;
    public boolean weixinInvite = false;
    public boolean subPersonalTask = false;
    public boolean subPersonalCalendar = false;
    public boolean subProjectTask = false;
    public boolean payInOrganization = false;
    public boolean plugins = false;
    public boolean personalProject = false;
    public boolean newOrganization = false;
    public List<String> newOrganizationUserIds = new ArrayList<>();
    public boolean anniversaryReview = false;
    public boolean customLoginStatus = false;
    public boolean thirdShare = false;
    public boolean changeServer = false;
    public boolean share = false;
    public boolean wechat = false;
    public String wechat_id = "";
    public boolean alicloud = false;
    public boolean dingtalk = false;
    public String dingtalk_id = "";
    /**
     * Boxed so a missing key leaves it null, which canDingtalkLogin treats as a fall-back to
     * dingtalk.
     */
    public Boolean enableDingMobileLogin;
    @SerializedName("dingmobileId")
    public DingMobileId dingMobileId;
    public boolean editPassword = false;
    public boolean showUpgrade = false;
    public boolean showPrivacy = false;
    public boolean showConsultant = false;
    public boolean showRecommend = false;
    public boolean showTaskRating = true;
    @SerializedName("accountURL")
    public String accountUrl = "";
    @SerializedName("loginByAd")
    public boolean loginByAd = false;
    @SerializedName("loginByUsername")
    public boolean loginByAlias = false;
    @SerializedName("monthlyEmail")
    public boolean monthlyEmail = false;
    @SerializedName("dailyReport")
    public boolean dailyReport = false;
    @SerializedName("inviteByContacts")
    public boolean inviteByContacts = false;
    /**
     * Bit mask of LANG_* flags; the default 5 equals LANG_ZH | LANG_EN.
     */
    @SerializedName("language")
    public int language = 5;
    @SerializedName("signupTemplateProjects")
    public boolean signupTemplateProjects = false;
    @SerializedName("notificationAppId")
    public String lanvazaAppId = "YOUR_NOTIFICATION_APP_ID";
    @SerializedName("privateMessageAppId")
    public String chatAppId = "YOUR_PRIVATE_MESSAGE_APP_ID";

    /**
     * Either the global flag or the user's id appearing in newOrganizationUserIds grants
     * permission. For example, with newOrganization false and a list holding only "u1", only "u1"
     * may create one.
     */
    public boolean canCreateNewOrganization(String userId) {
        return newOrganization || newOrganizationUserIds.contains(userId);
    }

    public boolean canDingtalkLogin() {
        // An explicit true or false overrides dingtalk; for example, enableDingMobileLogin false
        // with dingtalk true returns false.
        if (enableDingMobileLogin != null) {
            return enableDingMobileLogin;
        }
        return dingtalk;
    }

    @NonNull
    public String getDingtalkAppId() {
        return dingMobileId != null && dingMobileId.dingTalkId != null ? dingMobileId.dingTalkId : dingtalk_id;
    }

    public boolean hasLang(int lang) {
        // Any shared bit counts: with language 5, hasLang(LANG_EN) is true because 4 & 5 = 4, and
        // hasLang(LANG_ZH_TRADITION) is false because 2 & 5 = 0.
        return (lang & language) != 0;
    }

    @Override
    public AppSetting clone() throws CloneNotSupportedException {
        return (AppSetting) super.clone();
    }
}
