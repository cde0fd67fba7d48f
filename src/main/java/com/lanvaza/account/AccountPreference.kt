/*
 * Mutable holder of account flags and settings. All flags default to false, strings default to
 * empty, serverSwitcher defaults to null, and the locale comes from the default at construction
 * time.
 */
package com.lanvaza.account

import java.util.Locale

class AccountPreference {
    var isAutoEnterWorkSpace: Boolean = false
    var editPassword: Boolean = false
    var register: Boolean = false
    var aliCloud: Boolean = false
    var loginByAlias: Boolean = false
    var loginBySso: Boolean = false
    var loginByAd: Boolean = false
    var registerByEmail: Boolean = false
    var registerByPhone: Boolean = false
    var supportPerson: Boolean = false
    var showPrivacy: Boolean = false
    var privacyUrl: String = ""
    var trustAllCerts: Boolean = false
    var mobileWebViewLogin: Boolean = false
    var customLoginStatus: Boolean = false
    var showProAndTrialWorkSpace: Boolean = false
    var enterExpiredOrg: Boolean = false
    var thirdPartyRegister: Boolean = false
    var termsOfService: String = ""
    var showTbIcon: Boolean = false
    var enableLog : Boolean = false
    /**
     * Null unless set, so readers must handle its absence.
     */
    var serverSwitcher: ServerSwitcher? = null

    /**
     * WeChat and DingTalk start disabled with empty ids.
     */
    var weChatPreference: WeChatPreference = WeChatPreference(false, "")
    var dingTalkPreference: DingTalkPreference = DingTalkPreference(false, "")
    /**
     * Read once when the instance is created, so later changes to the default locale are not
     * reflected.
     */
    var locale: Locale = Locale.getDefault()

    var appName: String = ""

    /**
     * As a data class, two preferences compare equal when both fields match.
     */
    data class WeChatPreference(var isEnable: Boolean, var weChatId: String)

    data class DingTalkPreference(var isEnable: Boolean, var dingTalkId: String)
}
