/*
 * A process-wide singleton that holds notification state as LiveData: whether notifications are
 * enabled, whether the web client is online, and mute changes made through setMute. Its init block
 * sends two requests the first time the object is used. Results are posted with postValue, so
 * responses may arrive on any thread.
 */
package app.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvaza.model.response.WebOnlineResponse
import app.core.NotificationService
import app.core.UserSession
import app.inbox.ApiResult

object NotificationStateHolder {

    private val notificationsEnabled = MutableLiveData<Boolean>()
    private val webOnline = MutableLiveData<Boolean>()
    private val muteChanged = MutableLiveData<Boolean>()
    private val notificationRepository = NotificationService()
    private val onlineRepository = UserSession()

    init {
        onlineRepository.fetchWebOnline()
            .subscribe(this::onWebOnlineResponse)
        notificationRepository.getNotificationSettings()
            .subscribe(this::onMuteResponse)
    }

    private fun onWebOnlineResponse(webOnlineResponse: WebOnlineResponse) {
        // Any nonzero web value counts as online.
        webOnline.postValue(webOnlineResponse.web != 0)
    }

    private fun onMuteResponse(mute: ApiResult) {
        // A null result is treated as not muted, so notifications show as enabled.
        val muteState = mute.result ?: false
        notificationsEnabled.postValue(!muteState)
    }

    fun setMute(muteState: Boolean) {
        // The server receives the inverse of muteState as its enabled flag.
        notificationRepository.setNotificationsEnabled(!muteState)
            .subscribe { postMuteState(muteState) }
    }

    /**
     * This runs only after the request succeeds, and muteChanged is posted only here, never from
     * the initial load in init.
     */
    private fun postMuteState(muteState: Boolean) {
        notificationsEnabled.postValue(muteState)
        muteChanged.postValue(muteState)
    }

    fun getNotificationsEnabled(): LiveData<Boolean> = notificationsEnabled

    fun getWebOnline(): LiveData<Boolean> = webOnline

    fun getMuteChanged(): LiveData<Boolean> = muteChanged
}
