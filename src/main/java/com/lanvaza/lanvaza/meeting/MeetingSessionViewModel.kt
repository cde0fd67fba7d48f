/*
 * Holds the state of one meeting session for the UI and is also the SDK listener for it.
 * requestMeetingToken fetches a token, stores it as MeetingInitInfo, and joins through
 * MeetingManager with this object registered as listener. The SDK callbacks then fill in the
 * participants, the started flag, errors and the finish code. The participants LiveData is the
 * source that the sorted, staging, mute and video LiveData are built over. Most changes republish
 * that list by building fresh Participant objects from their clients. Values are written through
 * setValue, which is only allowed on the main thread.
 */
package com.lanvaza.lanvaza.meeting

import android.os.CountDownTimer
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obravex.meeting.api.AMSDKErrorCode
import com.obravex.meeting.api.AMSDKFinishCode
import com.obravex.meeting.api.member.AMSDKClientListEvent
import com.obravex.meeting.api.member.AMSDKStatusEvent
import com.lanvaza.exception.TBApiException
import com.lanvaza.lanvaza.meeting.model.JoinMeetingConfig
import com.lanvaza.lanvaza.meeting.model.MeetingInitInfo
import com.lanvaza.lanvaza.meeting.model.Participant
import com.lanvaza.utils.LogUtils
import appcontext.AppContextHolder
import app.core.MeetingRepository
import com.lanvaza.logic.UserLogic
import meeting.MeetingMember
import app.meeting.ActionCallback
import app.meeting.MeetingConfigBuilder
import app.meeting.MeetingListener
import app.meeting.MeetingManager
import egl.EglBase2
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class MeetingSessionViewModel(
    private val joinMeetingConfig: JoinMeetingConfig,
    private val meetingManager: MeetingManager
) : ViewModel(), MeetingListener {

    companion object {
        private val TAG = MeetingSessionViewModel::class.java.simpleName
    }

    /**
     * Set only when updateClientPresence records an arrival.
     */
    private val activeParticipant = MutableLiveData<Participant>()

    private val participants = MutableLiveData<List<Participant>>()

    /**
     * Built over participants. moveParticipantToTop reorders this list and does not touch
     * participants.
     */
    private val stagingParticipants: MutableLiveData<List<Participant>> = StagingParticipantList(participants)

    /**
     * Assigned only in the token success callback, before buildRtcParams reads it. Reading it
     * before that throws.
     */
    lateinit var meetingInitInfo: MeetingInitInfo

    private val finishCode = MutableLiveData<AMSDKFinishCode>()

    private val error = MutableLiveData<MeetingError>()

    private val meetingStarted = MutableLiveData<Boolean>()

    private val sortedParticipants: LiveData<List<Participant>> = SortedParticipantLiveData(participants)

    private val meetingCode = MutableLiveData<String>()

    private val meetingTitle = MutableLiveData<String>()

    /**
     * Starts as MUTE and is replaced by its reversed() value after each toggleMuteAll.
     */
    private val muteAudioIntent = MutableLiveData<GlobalMuteAudioIntent>()

    /**
     * Kept so that onCleared can dispose the pending token call and drop its callbacks.
     */
    private var tokenRequest: Disposable? = null


    val allMuted: LiveData<Boolean> = FirstParticipantAudioLiveData(participants)

    val hasOtherParticipants: LiveData<Boolean> = FirstParticipantVideoLiveData(participants)

    /**
     * Runs for Long.MAX_VALUE ms, so in practice it never finishes; it serves as a one-second
     * ticker for the elapsed-time title.
     */
    private var countDownTimer: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
        override fun onFinish() {
        }

        override fun onTick(mills: Long) {
            // Elapsed time is the full span minus the time remaining. About 65 s after start(),
            // mills is Long.MAX_VALUE - 65000, which gives 65 seconds and the title 00:01:05.
            meetingTitle.value = formatElapsed(TimeUnit.MILLISECONDS.toSeconds(Long.MAX_VALUE - mills))
        }
    }

    init {
        // The meeting code from the join config is the key that requestMeetingToken needs.
        meetingCode.value = joinMeetingConfig.meetingCode
        muteAudioIntent.value = GlobalMuteAudioIntent.MUTE
    }

    @MainThread
    fun leaveMeeting() {
        meetingManager.leaveMeeting()
        // Cancelling the timer stops the title updates once the meeting is left; endMeeting does
        // the same.
        countDownTimer.cancel()
    }

    @MainThread
    fun endMeeting() {
        meetingManager.finishMeeting()
        countDownTimer.cancel()
    }

    override fun onCleared() {
        tokenRequest?.dispose()
        countDownTimer.cancel()
        super.onCleared()
    }


    @MainThread
    fun requestMeetingToken(eglBase: EglBase2) {
        // Without a meeting code, no request is made and no error is reported.
        val meetingCode = this.meetingCode.value ?: return

        val userId = UserLogic().savedUserId

        // Observing on the main thread lets both callbacks assign LiveData values directly.
        tokenRequest = MeetingRepository().getMeetingToken(userId, meetingCode)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
              { response ->

                  val meetingCode = response.meetingCode
                  val meetingUUID = response.meetingUUID
                  val meetingDomain = response.meetingDomain
                  val memberUUID = response.memberUUID
                  val meetingToken = response.meetingToken
                  val meetingAppId = response.meetingAppId
                  val topic = response.topic
                  val shareLink = response.shareLink
                  val slsInfo = response.slsInfo.toString()
                  // The config stores negative flags: closeCamera=true gives enableVideo=false,
                  // and mute=true gives enableAudio=false.
                  val enableVideo = !joinMeetingConfig.closeCamera
                  val enableAudio = !joinMeetingConfig.mute

                  MeetingInitInfo(
                    meetingCode,
                    meetingUUID,
                    meetingDomain,
                    memberUUID,
                    meetingToken,
                    meetingAppId,
                    topic,
                    shareLink,
                    slsInfo,
                    enableVideo,
                    enableAudio
                  ).let {
                      this.meetingInitInfo = it
                  }

                  // Must come after the assignment above, because the parameters are read from
                  // meetingInitInfo.
                  val rtcParams = buildRtcParams(eglBase, meetingInitInfo)
                  // Passing this registers the view model as the listener, so the override
                  // callbacks below report on this join.
                  meetingManager.joinMeeting(rtcParams, this@MeetingSessionViewModel)

              },
              { error ->
                  when (error) {
                      is UnknownHostException -> {
                          // A DNS lookup failure maps to a network error, an API exception to an
                          // invalid meeting code, and anything else to a generic error.
                          this.error.value = MeetingError.NETWORK_ERROR
                      }
                      is TBApiException -> {
                          this.error.value = MeetingError.INVALID_MEETING_CODE
                      }
                      else -> {
                          this.error.value = MeetingError.UNCONCERNED_ERROR
                      }
                  }
              }
            )

    }

    @MainThread
    private fun setParticipantAudio(participant: Participant, enabled: Boolean) {
        participant.setAudio(enabled, object : ActionCallback {
            override fun onFailed(message: String?) {
                LogUtils.debug(TAG, message)
            }

            override fun onSuccess() {
                // On success the list is rebuilt so observers see the new state; failures are only
                // logged.
                refreshParticipants()
            }
        })
    }

    @MainThread
    fun toggleParticipantAudio(participant: Participant) {
        // isAudioMuted() is passed as the enabled flag, so a muted participant is enabled and an
        // unmuted one is disabled.
        setParticipantAudio(participant, participant.isAudioMuted())
    }

    @MainThread
    fun toggleMainSpeakerAudio() {
        findActiveParticipant()?.let { toggleParticipantAudio(it) }
    }

    @MainThread
    private fun setParticipantVideo(participant: Participant, enabled: Boolean) {
        participant.setVideo(enabled, object : ActionCallback {
            override fun onFailed(message: String?) {
                LogUtils.debug(TAG, message)
            }

            override fun onSuccess() {
                refreshParticipants()
            }
        })
    }

    @MainThread
    private fun toggleParticipantVideo(participant: Participant) {
        // Video is set to the opposite of its current state.
        setParticipantVideo(participant, !participant.isVideoOn())
    }

    @MainThread
    fun toggleMainSpeakerVideo() {
        findActiveParticipant()?.let { toggleParticipantVideo(it) }
    }

    @MainThread
    fun unpinParticipant(participant: Participant) {
        // Delegates to the participant's kick(); the participants list is not changed here.
        participant.kick()
    }

    fun refreshParticipants() {
        participants.value?.let {
            // Every Participant is rebuilt from its client and a new list is assigned, which
            // notifies all observers even when nothing changed. With no list yet, nothing happens.
            participants.value = it.map { Participant(it.client) }
        }
    }

    fun toggleMuteAll() {
        // Only participants whose isActive() is false are changed. Each gets enabled=true while
        // the intent is MUTE and false otherwise, and the intent is flipped afterwards.
        participants.value?.filter { !it.isActive() }
            ?.forEach {
                setParticipantAudio(it, muteAudioIntent.value == GlobalMuteAudioIntent.MUTE)
            }
        muteAudioIntent.value = muteAudioIntent.value?.reversed()
    }

    @MainThread
    fun moveParticipantToTop(participant: Participant) {
        // Works on a copy: the first equal entry is removed and reinserted at index 0, so moving C
        // in [A, B, C] gives [C, A, B]. When there is no list, the value is set to null again.
        stagingParticipants.value?.toMutableList()?.apply {
            remove(participant)
            add(0, participant)
        }.let { stagingParticipants.value = it }
    }

    @MainThread
    fun findActiveParticipant() = participants.value?.firstOrNull { it.isActive() }

    fun updateClientPresence(client: MeetingMember) {
        // Nothing happens until onClientListChanged has set an initial list. A set is used, so
        // re-adding a participant already present, or removing one that is absent, reports no
        // change. Matching depends on Participant equality.
        participants.value?.toMutableSet()?.let { participants ->
            val enter = Participant(client)
            // When isPinned() is true the member is added; otherwise it is kicked and removed.
            val updated = if (client.isPinned()) {
                //have entered new participant
                participants.add(enter)
            } else {
                //someone quit
                client.kick()
                participants.remove(enter)
            }
            // add and remove report whether the set changed. Only a change republishes the list,
            // and only an arrival sets the active participant.
            if (updated) {
                if (client.isPinned()) activeParticipant.value = enter
                this.participants.value = participants.toMutableList()
            }
        }
    }

    private fun buildRtcParams(eglBase: EglBase2, key: MeetingInitInfo): MutableMap<String, Any> {
        // Builds the SDK join parameters. Camera-open follows enableVideo, mute is the inverse of
        // enableAudio, and speaker and video support are always on.
        return MeetingConfigBuilder(AppContextHolder.getInstance().appContext, key.meetingUuid)
            .setMeetingToken(key.accessToken)
            .setMeetingDomain(key.meetingWebSocketDomain)
            .setMemberUuid(key.memberUuid)
            .setClientAppId(key.clientAppId)
            .setEglBase(eglBase)
            .setUserId(UserLogic().savedUserId)
            .setSpeakerEnabled(true)
            .setCameraOpen(key.enableVideo)
            .setMuteAudio(!key.enableAudio)
            .setSupportVideo(true)
            .build() as MutableMap<String, Any>
    }


    @MainThread
    fun getError(): LiveData<MeetingError> {
        return error
    }


    override fun onStatusChanged(client: MeetingMember, status: AMSDKStatusEvent) {
        // ONLINE is treated as a presence change. The talking, video, audio, stream-ready and
        // main-speaker statuses only rebuild the list, and all other statuses are ignored.
        when (status) {
            AMSDKStatusEvent.STATUS_ONLINE -> {
                updateClientPresence(client)
            }
            AMSDKStatusEvent.STATUS_TALKING,
            AMSDKStatusEvent.STATUS_VIDEO,
            AMSDKStatusEvent.STATUS_AUDIO,
            AMSDKStatusEvent.STATUS_STREAM_READY,
            AMSDKStatusEvent.STATUS_MAIN_SPEAKER -> refreshParticipants()
            //do nothing
            else -> {
            }
        }
    }

    override fun onClientVideoChanged(client: MeetingMember, activeVideo: Boolean) {
    }

    override fun onClientJoined(clientName: String) {
    }

    override fun onError(status: AMSDKErrorCode, message: String?) {
        // Every SDK error code becomes the same generic error; the status and the message are
        // dropped.
        this.error.value = MeetingError.UNCONCERNED_ERROR
    }


    override fun onMeetingJoined() {
        meetingStarted.value = true
        // The elapsed-time title counts from the moment the join completes.
        countDownTimer.start()
    }

    override fun onClientListChanged(clientList: List<MeetingMember>, event: AMSDKClientListEvent) {
        when (event) {
            // Only the initial list replaces participants; later list events are ignored.
            AMSDKClientListEvent.EVENT_INIT -> {
                participants.value = clientList.map { Participant(it) }.toMutableList()
            }
            else -> {
            }
        }
    }


    override fun onMeetingFinished(code: AMSDKFinishCode, msg: String?) {
        // The message is not kept; observers see only the code.
        finishCode.value = code
    }

    @MainThread
    fun getFinishCode(): LiveData<AMSDKFinishCode> {
        return finishCode
    }

    fun getSortedParticipants(): LiveData<List<Participant>> {
        return sortedParticipants
    }

    @MainThread
    fun getMeetingCodeLiveData(): LiveData<String> {
        return meetingCode
    }

    @MainThread
    fun getMeetingTitle(): LiveData<String> {
        return meetingTitle
    }

    @MainThread
    fun getMeetingStarted(): LiveData<Boolean> {
        return meetingStarted
    }

    /**
     * Returns the mutable instance, so callers can also assign the staging order.
     */
    fun getStagingParticipants(): MutableLiveData<List<Participant>> {
        return stagingParticipants
    }

    fun getJoinMeetingConfig(): JoinMeetingConfig {
        return joinMeetingConfig
    }

    @MainThread
    fun getMuteAudioIntent(): LiveData<GlobalMuteAudioIntent> {
        return muteAudioIntent
    }

    @MainThread
    fun getActiveParticipantLiveData(): LiveData<Participant> = activeParticipant

}
