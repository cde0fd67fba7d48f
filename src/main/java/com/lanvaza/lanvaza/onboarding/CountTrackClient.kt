/*
 * Counts analytics events starting from the sign-up-success event and posts a
 * NewUsersShowBannerEvent once the count reaches 30 while GuideUtil.enableWebGuide() is true. The
 * count lives in newUserCount and is written to shared preferences under SP_NEW_USER_COUNT_TRACK
 * on every change, so init can restore it after a restart.
 */
package com.lanvaza.lanvaza.onboarding

import android.app.Application

import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.NewUsersShowBannerEvent
import com.lanvaza.lanvaza.util.guide.GuideUtil
import com.lanvaza.track.AnalyticsEvent
import com.lanvaza.util.rxbus.LifecycleRxBus
import com.lanvaza.utils.SharedPrefProvider

import org.json.JSONObject

/**
 * 注册成功后开始统计埋点事件数, 满 30 次且 GuideUtil.enableWebGuide 为 true 时展示新用户 banner
 */
class CountTrackClient : AnalyticsEvent {

    /**
     * Resolved in init(); must run before the first track() call.
     */
    private lateinit var enableCountTrackName: String
    /**
     * -1 means not counting; a positive value is the number of events seen, with the sign-up event
     * itself counted as 1.
     */
    private var newUserCount = -1

    override fun init(app: Application) {
        enableCountTrackName = app.resources.getString(R.string.a_event_sign_up_success)
        newUserCount = SharedPrefProvider.getPreferences().getInt(SP_NEW_USER_COUNT_TRACK, -1)
    }

    override fun track(eventName: String, properties: JSONObject?) {
        // This runs before the sign-up check, so the sign-up event is stored as 1 rather than 2.
        // For example, sign-up sets 1, and the 29th event after it raises the count to 30 and
        // fires the banner. With the guide disabled, the count keeps rising and the banner fires
        // on the first later event with the guide enabled.
        if (newUserCount > 0) {
            SharedPrefProvider.getPreferences().edit().putInt(SP_NEW_USER_COUNT_TRACK, ++newUserCount).apply()
            if (newUserCount >= 30 && GuideUtil.enableWebGuide()) {
                LifecycleRxBus.post(NewUsersShowBannerEvent())
                SharedPrefProvider.getPreferences().edit().putInt(SP_NEW_USER_COUNT_TRACK, -1).apply()
                newUserCount = -1
            }
        }

        // A repeated sign-up event restarts the count at 1, whether counting is in progress or has
        // already finished.
        if (eventName == enableCountTrackName) {
            newUserCount = 1
            SharedPrefProvider.getPreferences().edit().putInt(SP_NEW_USER_COUNT_TRACK, newUserCount).apply()
        }
    }

    companion object {
        const val SP_NEW_USER_COUNT_TRACK = "sp_new_user_count_track"
    }
}
