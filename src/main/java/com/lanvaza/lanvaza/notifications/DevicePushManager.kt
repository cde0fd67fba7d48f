/*
 * Exposes three read-only LiveData flags about push notifications. They are fed by two
 * subscriptions that are opened once, when the object is first used: the web-online response and
 * the current mute state. setPushEnabled sends the opposite mute state, and in its subscribe
 * callback posts the new value to both pushEnabled and settingEnabled. settingEnabled changes only
 * through that path.
 */
package com.lanvaza.lanvaza.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanvaza.logic.NotificationsLogic
import com.lanvaza.logic.UserLogic
import com.lanvaza.model.response.WebOnlineResponse
import com.lanvaza.notifications.entity.Mute

object DevicePushManager {
    private val pushEnabledData = MutableLiveData<Boolean>()
    private val webOnlineData = MutableLiveData<Boolean>()
    private val settingEnabledData = MutableLiveData<Boolean>()
    private val notificationsLogic = NotificationsLogic()
    private val userLogic = UserLogic()

    val pushEnabled: LiveData<Boolean>
        get() = pushEnabledData
    val webOnline: LiveData<Boolean>
        get() = webOnlineData
    val settingEnabled: LiveData<Boolean>
        get() = settingEnabledData

    init {
        userLogic.getWebOnline().subscribe(::handleWebOnlineResponse)
        notificationsLogic.mute.subscribe(::handleMute)
    }

    private fun handleWebOnlineResponse(webOnlineResponse: WebOnlineResponse) {
        // Any nonzero web value counts as online; for example, 0 gives false and 2 gives true.
        webOnlineData.postValue(webOnlineResponse.web != 0)
    }

    private fun handleMute(mute: Mute) {
        // A null result is read as not muted, so push shows as enabled.
        pushEnabledData.postValue(!(mute.result ?: false))
    }

    private fun postPushEnabled(enabled: Boolean) {
        pushEnabledData.postValue(enabled)
        settingEnabledData.postValue(enabled)
    }

    fun setPushEnabled(enabled: Boolean) {
        notificationsLogic.updateMuteState(!enabled).subscribe { postPushEnabled(enabled) }
    }
}
