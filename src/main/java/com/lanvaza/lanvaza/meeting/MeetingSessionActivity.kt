/*
 * Runs a live meeting screen. Once permissions are granted, it reads the join config from the
 * Intent, creates the EGL context and meeting manager, builds two view models, wires observers and
 * click handlers, and then requests a meeting token. The session view model drives the
 * main-speaker view, the toolbar labels and the overlay fragments shown for errors or forced
 * exits. The second view model switches an immersive layout that slides the header and bottom bar
 * off screen. Setup order matters: the config and manager must exist before the view models, and
 * the session view model must exist before initUi builds the participant adapter.
 */
package com.lanvaza.lanvaza.meeting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import app.meeting.MeetingManager
import app.meeting.device.DeviceManager
import app.notification3.DefaultAppSettingProvider
import app.util.PermissionHelper
import app.util.StringFormatUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.obravex.meeting.api.AMSDKFinishCode
import com.lanvaza.meeting.entrance.JoinMeetingActivity
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.meeting.model.JoinMeetingConfig
import com.lanvaza.lanvaza.meeting.model.Participant
import com.lanvaza.util.devicepermission.PermissionCallback
import com.lanvaza.utils.ToastUtils
import egl.EglBase2
import kotlinx.android.synthetic.main.activity_meeting_session.*

class MeetingSessionActivity : BaseActivity() {
    // Filled from the Intent extra and read by the session view model factory, so it must be set
    // before initViewModels runs.
    private lateinit var joinMeetingConfig: JoinMeetingConfig
    private lateinit var eglBase: EglBase2
    private lateinit var meetingManager: MeetingManager
    private lateinit var meetingSessionViewModel: MeetingSessionViewModel
    private lateinit var immersiveModeViewModel: MeetingViewModel
    // Local record of the speaker state. It starts true, is applied in initMeetingManager, is
    // flipped by the camera menu, and decides which menu array that menu shows.
    private var speakerEnabled = true

    private fun readJoinMeetingConfig() {
        // The cast throws if the extra is missing or is of another type; the companion start
        // method is what puts it there.
        joinMeetingConfig = intent.getSerializableExtra(EXTRA_JOIN_MEETING_CONFIG) as JoinMeetingConfig
    }

    private fun initMeetingManager() {
        eglBase = EglBase2()
        meetingManager = MeetingManager.create()
        DeviceManager.getManager(this).enableSpeaker(speakerEnabled)
    }


    private fun initViewModels() {
        // A custom factory is needed because the view model takes the config and manager as
        // constructor arguments. The provider calls it only when no instance is stored for this
        // activity yet.
        meetingSessionViewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any class other than MeetingSessionViewModel (or a supertype of it) is rejected
                // with an exception.
                if (!modelClass.isAssignableFrom(MeetingSessionViewModel::class.java)) {
                    throw IllegalArgumentException("ViewModel class not supported to create")
                }
                return MeetingSessionViewModel(joinMeetingConfig, meetingManager) as T
            }
        }).get(MeetingSessionViewModel::class.java)

        // Built with the default factory, so it needs no arguments from this activity.
        immersiveModeViewModel = ViewModelProviders.of(this).get(MeetingViewModel::class.java)
    }

    private fun initUi() {
        // Putting this fragment on the back stack right away means the first back press pops it
        // through super.onBackPressed instead of reaching handleBackPress.
        supportFragmentManager.beginTransaction()
                .add(R.id.meetingDialogContainer, MeetingLeaveFragment())
                .addToBackStack(null)
                .commit()

        // Needs both eglBase and meetingSessionViewModel, which is why initUi runs after
        // initMeetingManager and initViewModels.
        initSecondaryWindows()

        // A full-size transparent overlay. Each touch gesture that reaches it restarts the
        // timeout, and returning the superclass result leaves normal touch dispatch unchanged.
        val touchSensor = object : FrameLayout(this) {
            override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
                immersiveModeViewModel.restartAudioTimeout()
                return super.onInterceptTouchEvent(ev)
            }
        }
        touchSensor.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        touchSensorContainer.addView(touchSensor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_session)

        // All setup waits for permission. A rejection simply finishes the activity, leaving the
        // lateinit fields unset, which is why onDestroy checks isInitialized.
        PermissionHelper.requestPermissions(MeetingPermissionRequest(this,
                object : PermissionCallback {
                    override fun onRequestPermissionsGranted(mRequestCode: Int) {
                        // Defer initialization until the main thread is idle
                        Looper.myQueue().addIdleHandler {
                            // The order is fixed: config, manager, view models, observers, click
                            // handlers and views, and only then the token request that starts the
                            // session.
                            readJoinMeetingConfig()
                            initMeetingManager()
                            initViewModels()
                            observeViewModels()
                            bindClickListeners()
                            initUi()
                            meetingSessionViewModel.requestMeetingToken(eglBase)
                            // Returning false removes the idle handler, so this setup runs only
                            // once.
                            false
                        }
                    }

                    override fun onRequestPermissionsRejected(mRequestCode: Int) {
                        finish()
                    }
                }))
    }

    override fun onBackPressed() {
        // A non-empty back stack means an overlay fragment is showing, so back just pops it. Only
        // with no overlays does back start the leave flow.
        if (supportFragmentManager.backStackEntryCount == 0) {
            handleBackPress()
        } else {
            super.onBackPressed()
        }
    }

    private fun handleBackPress() {
        // Only a host gets the menu that offers ending the meeting for everyone. A null
        // participant is treated as a non-host and leaves straight away.
        val activeParticipant = meetingSessionViewModel.findActiveParticipant()
        if (activeParticipant != null && activeParticipant.isHost()) {
            showLeaveMenu()
        } else {
            meetingSessionViewModel.leaveMeeting()
            openRatingPage()
            finish()
        }
    }

    private fun initSecondaryWindows() {
        rcvSecondaryWindows.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcvSecondaryWindows.adapter = ParticipantAdapter(this, eglBase, meetingSessionViewModel)
    }

    override fun onDestroy() {
        // The session view model may not exist if permission was denied or the idle handler never
        // ran. Explicit leave paths also call leaveMeeting before finish, so it can be reached
        // again here.
        if (::meetingSessionViewModel.isInitialized) {
            meetingSessionViewModel.leaveMeeting()
        }
        VideoRenderer.releaseVideo(mainSpeakerVideoHolder)
        super.onDestroy()
    }

    // With a null participant the text and icon views are left as they are, but the renderer
    // binding below still runs and releases the holder's current video.
    private fun renderMainSpeaker(participant: Participant?) {
        if (participant != null) {
            if (participant.isVideoEnabled()) {
                videoOffPlaceholder.visibility = View.INVISIBLE
                mainSpeakerVideoHolder.visibility = View.VISIBLE
                txtMainSpeakerName.visibility = View.VISIBLE
                txtMainSpeakerName.text = participant.getName()
            } else {
                // With video off, the avatar comes from the participant's "avatarUrl" attribute,
                // and the description is the name followed by the meeting_video_off text.
                ImageUtils.displayImage2(participant.getAttribute("avatarUrl"), videoOffAvatar)
                videoOffDesc.text = participant.getName() + this.getString(R.string.meeting_video_off)
                videoOffPlaceholder.visibility = View.VISIBLE
                mainSpeakerVideoHolder.visibility = View.INVISIBLE
                txtMainSpeakerName.visibility = View.INVISIBLE
            }

            // The talking icon appears only when audio is on and the participant is speaking; a
            // muted speaker gets the static icon.
            if (participant.isAudioOn && participant.isSpeaking()) {
                imgMainSpeakerAudioState.visibility = View.INVISIBLE
                imgMainSpeakerAudioStateTalking.visibility = View.VISIBLE
            } else {
                imgMainSpeakerAudioState.visibility = View.VISIBLE
                imgMainSpeakerAudioStateTalking.visibility = View.INVISIBLE
            }
            imgMainSpeakerAudioState.isActivated = participant.isAudioOn
        }

        // The renderer is rebuilt only when the holder is bound to a different participant
        // (including a change to or from null), so routine state updates don't tear down the
        // video. HD video is requested for the newly shown participant before the rebind.
        if (!VideoRenderer.isBoundTo(mainSpeakerVideoHolder, participant)) {
            if (participant != null) {
                meetingManager.enableHDVideo(participant.client, true)
            }
            VideoRenderer.releaseVideo(mainSpeakerVideoHolder)
            VideoRenderer.bindVideo(mainSpeakerVideoHolder, participant, eglBase)
        }
    }

    // commitAllowingStateLoss lets this overlay be added from an observer that fires after the
    // activity state has been saved.
    private fun showMeetingEndedFragment() {
        supportFragmentManager.beginTransaction()
                .add(R.id.meetingDialogContainer, MeetingRejoinFragment())
                .addToBackStack(null)
                .commitAllowingStateLoss()
    }

    private fun openRatingPage() {
        // Reads the meeting UUID from the view model, so it must only be called after
        // initViewModels.
        RatingActivity.start(this, meetingSessionViewModel.meetingInitInfo.meetingUuid)
    }

    private fun observeViewModels() {
        // Once the meeting starts, the immersive timeout begins counting.
        meetingSessionViewModel.getMeetingStarted().observe(this, Observer {
            if (it == true) {
                immersiveModeViewModel.restartAudioTimeout()
            }
        })
        meetingSessionViewModel.getError().observe(this, Observer {
            // An invalid meeting code sends the user back to the join screen and closes this one.
            // Every other error shows the rejoin overlay instead.
            if (it == MeetingError.INVALID_MEETING_CODE) {
                ToastUtils.showToastRes(R.string.meeting_session_error)
                JoinMeetingActivity.start(this)
                finish()
            } else {
                showMeetingEndedFragment()
            }
        })
        meetingSessionViewModel.getFinishCode().observe(this, Observer {
            // Server hang-up and removal show KickedOutFragment, cancellation shows
            // MeetingKickedOutFragment, and the three connection failures show the rejoin overlay.
            // Any other code changes nothing.
            when (it) {
                AMSDKFinishCode.HANGUP_BY_SERVER, AMSDKFinishCode.REMOVED_FROM_MEETING -> {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.meetingDialogContainer, KickedOutFragment())
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                }
                AMSDKFinishCode.MEETING_CANCELLED -> {
                    supportFragmentManager.beginTransaction()
                            .add(R.id.meetingDialogContainer, MeetingKickedOutFragment())
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                }
                AMSDKFinishCode.SIGNALING_ERROR,
                AMSDKFinishCode.SIGNALING_CONNECT_FAILED,
                AMSDKFinishCode.ICE_CONNECT_FAILED -> {
                    showMeetingEndedFragment()
                }
                else -> Unit
            }
        })
        meetingSessionViewModel.getActiveParticipantLiveData().observe(this, Observer {
            // Updates about the local user, and null values, raise no toast.
            if (it == null || it.isSelf()) {
                return@Observer
            }
            // When isScreenSharing() is true the meeting_hand_up text is shown, otherwise
            // meeting_hand_down, each formatted with the participant's name.
            if (it.isScreenSharing()) {
                ToastUtils.showToast(StringFormatUtils.formatSpanned(getString(R.string.meeting_hand_up), it.name).toString())
            } else {
                ToastUtils.showToast(StringFormatUtils.formatSpanned(getString(R.string.meeting_hand_down), it.name).toString())
            }
        })
        meetingSessionViewModel.getMeetingCodeLiveData().observe(this, Observer { tvMeetingCode.text = it })
        // The title value is written into tvElapsedTime.
        meetingSessionViewModel.getMeetingTitle().observe(this, Observer { tvElapsedTime.text = it })
        // Only the first staging participant is shown as main speaker. A null or empty list passes
        // null, which clears the main video binding.
        meetingSessionViewModel.getStagingParticipants().observe(this, Observer { participants -> renderMainSpeaker(participants?.firstOrNull()) })

        // A null value is ignored. true activates tvAudio and switches its label to
        // meeting_active_speaking, and false shows meeting_mute_all.
        meetingSessionViewModel.allMuted.observe(this, Observer {
            if (it != null) {
                tvAudio.isActivated = it
                tvAudio.text = if (it) getText(R.string.meeting_active_speaking) else getText(R.string.meeting_mute_all)
            }
        })
        meetingSessionViewModel.hasOtherParticipants.observe(this, Observer {
            if (it != null) {
                tvVideo.isActivated = it
                tvVideo.text = if (it) getText(R.string.meeting_stop_video_all) else getText(R.string.meeting_enable_video_all)
            }
        })

        // When true, the header group moves up by the header height and the bottom bar and
        // secondary strip move down by the bar height. For example, a 120 px header gives
        // translationY -120. false or null returns everything to 0.
        immersiveModeViewModel.audioEnabledLiveData.observe(this, Observer {
            val animTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            val showAll = it == true

            val headerTranslation = if (showAll) -header.height.toFloat() else 0f
            header.animate().translationY(headerTranslation).setDuration(animTime).start()
            imgMainSpeakerAudioState.animate().translationY(headerTranslation).setDuration(animTime).start()
            imgMainSpeakerAudioStateTalking.animate().translationY(headerTranslation).setDuration(animTime).start()
            txtMainSpeakerName.animate().translationY(headerTranslation).setDuration(animTime).start()
            imgFullScreenHandle.animate().translationY(headerTranslation).setDuration(animTime).start()

            val bottomTabContainerTranslation = if (showAll) bottomTabContainer.height.toFloat() else 0f
            bottomTabContainer.animate().translationY(bottomTabContainerTranslation).setDuration(animTime).start()
            rcvSecondaryWindows.animate().translationY(bottomTabContainerTranslation).setDuration(animTime).start()

            // The full-screen handle is visible only while the bars are hidden.
            imgFullScreenHandle.setViewVisibleAnimated(it == true)
        })

        // The secondary windows show only for an explicit false; null hides them, just as true
        // does.
        immersiveModeViewModel.videoEnabledLiveData.observe(this, Observer {
            rcvSecondaryWindows.setViewVisibleAnimated(it == false)
            imgFullScreenHandle.isActivated = it == true
        })
    }

    // Visibility changes at once, while alpha animates to 0 or 1 over the system short animation
    // time.
    private fun View.setViewVisibleAnimated(isVisible: Boolean) {
        val animTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        if (!isVisible) {
            visibility = View.INVISIBLE
            animate().alpha(0f).setDuration(animTime).start()
        } else {
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(animTime).start()
        }
    }

    private fun showHangUpDialog() {
        // Confirming leaves only this user's session, then opens the rating page and closes the
        // screen.
        MaterialDialog.Builder(this)
                .content(getString(R.string.meeting_hang_up_others))
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive { dialog, which ->
                    meetingSessionViewModel.leaveMeeting()
                    openRatingPage()
                    finish()
                }
                .build()
                .show()
    }

    private fun bindClickListeners() {
        // Tapping empty space toggles the immersive layout.
        rootLayout.setOnClickListener { immersiveModeViewModel.toggleAudioEnabled() }
        imgHangUp.setOnClickListener {
            // The hang-up button follows the same host check as a back press with no overlays
            // open.
            handleBackPress()
        }
        tvAudio.setOnClickListener {
            meetingSessionViewModel.toggleMainSpeakerAudio()
        }
        tvVideo.setOnClickListener {
            meetingSessionViewModel.toggleMainSpeakerVideo()
        }
        tvParticipant.setOnClickListener {
            supportFragmentManager.beginTransaction()
                    .add(R.id.meetingDialogContainer, ParticipantListFragment())
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
        }
        tvMore.setOnClickListener {
            showCameraMenu()
        }
        imgFullScreenHandle.setOnClickListener { immersiveModeViewModel.toggleVideoEnabled() }
    }

    private fun showEndMeetingDialog() {
        // Confirming calls endMeeting rather than leaveMeeting, and then follows the same
        // rating-and-finish path as hang-up.
        MaterialDialog.Builder(this)
                .content(getString(R.string.meeting_end_for_all))
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive { dialog, which ->
                    meetingSessionViewModel.endMeeting()
                    openRatingPage()
                    finish()
                }
                .build()
                .show()
    }

    private fun showLeaveMenu() {
        MaterialDialog.Builder(this)
                .items(R.array.leave_meeting_menu)
                .itemsCallback { _, _, position, _ ->
                    when (position) {
                        0 -> showHangUpDialog()
                        1 -> showEndMeetingDialog()
                    }
                }
                .show()
    }

    private fun showCameraMenu() {
        // The array is chosen by the current speaker state. Both arrays must keep the speaker
        // toggle at position 0 and camera switch at position 1.
        val menuRes = if (speakerEnabled) R.array.close_speaker_menu else R.array.open_speaker_menu

        MaterialDialog.Builder(this)
                .items(menuRes)
                .itemsCallback { _, _, position, _ ->
                    when (position) {
                        0 -> {
                            // The field is flipped before it is applied, so the next menu shows
                            // the opposite array.
                            speakerEnabled = !speakerEnabled
                            DeviceManager.getManager(this).enableSpeaker(speakerEnabled)
                        }
                        1 -> {
                            DeviceManager.getManager(this).switchCamera()
                        }
                    }
                }
                .show()
    }

    companion object {
        private const val EXTRA_JOIN_MEETING_CONFIG = "JOIN_MEETING_CONFIG"

        fun start(joinMeetingConfig: JoinMeetingConfig, context: Context) {
            // When meetings are disabled in the app settings, only a toast is shown and no
            // activity is started.
            if (!DefaultAppSettingProvider.getInstance().setting.enableMeeting) {
                ToastUtils.showToastRes(R.string.meeting_session_unavailable)
            } else {
                val intent = Intent(context, MeetingSessionActivity::class.java)
                // Stored as a Serializable extra and read back with getSerializableExtra in
                // readJoinMeetingConfig.
                intent.putExtra(EXTRA_JOIN_MEETING_CONFIG, joinMeetingConfig)
                context.startActivity(intent)
            }
        }
    }
}
