/*
 * Sends analytics events through UTAnalytics, adding user and device fields to the caller's
 * properties. trackEvent checks the tracker and its inputs, buildParams fills the property map,
 * and trackSpm sends an event with no extra properties.
 */
package com.lanvaza.util

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.app.AppWrapper
import com.lanvaza.utils.DeviceUtil
import com.ut.mini.UTAnalytics
import com.ut.mini.UTEventHitBuilder

object SpmUtil {

    @JvmStatic
    @JvmOverloads
    fun trackEvent(spmCnt: String?, pageName: String?, params: Map<String, String>? = emptyMap()) {
        val utAnalytics = UTAnalytics.getInstance()
        // UT 未初始化时直接返回，不再调用 UT 接口
        if (!utAnalytics.isInitialized()) {
            return
        }
        // A null or empty spmCnt or pageName drops the event silently. A failure while building or
        // sending is caught and only printed.
        if (spmCnt?.isNotEmpty() == true && pageName?.isNotEmpty() == true) {
            try {
                val builder = UTEventHitBuilder(pageName)
                builder.setProperties(buildParams(mutableMapOf(), spmCnt, params))
                utAnalytics.getDefaultTracker().send(builder.build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Write order sets precedence: caller params can replace spm-cnt, and the account and
     * android_id fields written afterwards replace any caller keys of the same name.
     */
    private fun buildParams(
        map: MutableMap<String, String>, pTitle: String?, params: Map<String, String>?
    ): Map<String, String> {
        // Not null here, because trackEvent only calls this after checking that spmCnt is not
        // empty.
        map["spm-cnt"] = pTitle!!
        if (!params.isNullOrEmpty()) {
            map.putAll(params)
        }

        // A null or empty user id leaves out all three account keys.
        val accountId = AccountLogic().getUserId()
        if (!accountId.isNullOrEmpty()) {
            map["account_id"] = accountId
            map["long_login_nick"] = accountId
            map["long_login_user_id"] = accountId
        }
        val context = AppWrapper.getInstance().context
        map["android_id"] = DeviceUtil.getAndroidId(context)
        return map
    }

    @JvmStatic
    @JvmOverloads
    fun trackSpm(
        spmCnt: String?,
        pageName: String?
    ) {
        trackEvent(spmCnt, pageName)
    }
}
