// What the kotlin-android-extensions plugin generated for layout activity_meeting_session.xml: the views
// that MeetingSessionActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_meeting_session

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

/**
 * Like every entry below, this getter repeats the findViewById tree search on each read. Code that
 * touches these views on every event repeats that search each time.
 */
val Activity.bottomTabContainer get() = findViewById<LinearLayout>(R.id.bottomTabContainer)
/**
 * header is typed only as View, so callers get visibility, layout and listener members but nothing
 * specific to its actual class.
 */
val Activity.header get() = findViewById<View>(R.id.header)
val Activity.imgFullScreenHandle get() = findViewById<ImageView>(R.id.imgFullScreenHandle)
val Activity.imgHangUp get() = findViewById<ImageView>(R.id.imgHangUp)
/**
 * imgMainSpeakerAudioState and imgMainSpeakerAudioStateTalking are two separate ImageViews with
 * their own ids. Choosing which one is shown is left to the caller.
 */
val Activity.imgMainSpeakerAudioState get() = findViewById<ImageView>(R.id.imgMainSpeakerAudioState)
val Activity.imgMainSpeakerAudioStateTalking get() = findViewById<ImageView>(R.id.imgMainSpeakerAudioStateTalking)
/**
 * It is returned as a FrameLayout, a ViewGroup, so callers can add a child view into it with
 * addView.
 */
val Activity.mainSpeakerVideoHolder get() = findViewById<FrameLayout>(R.id.mainSpeakerVideoHolder)
val Activity.rcvSecondaryWindows get() = findViewById<RecyclerView>(R.id.rcvSecondaryWindows)
val Activity.rootLayout get() = findViewById<FrameLayout>(R.id.rootLayout)
val Activity.touchSensorContainer get() = findViewById<FrameLayout>(R.id.touchSensorContainer)
val Activity.tvAudio get() = findViewById<TextView>(R.id.tvAudio)
val Activity.tvElapsedTime get() = findViewById<TextView>(R.id.tvElapsedTime)
val Activity.tvMeetingCode get() = findViewById<TextView>(R.id.tvMeetingCode)
val Activity.tvMore get() = findViewById<TextView>(R.id.tvMore)
val Activity.tvParticipant get() = findViewById<TextView>(R.id.tvParticipant)
val Activity.tvVideo get() = findViewById<TextView>(R.id.tvVideo)
val Activity.txtMainSpeakerName get() = findViewById<TextView>(R.id.txtMainSpeakerName)
/**
 * videoOffAvatar, videoOffDesc and videoOffPlaceholder are looked up independently. Each may be
 * null on its own if its id is absent from the inflated layout.
 */
val Activity.videoOffAvatar get() = findViewById<ImageView>(R.id.videoOffAvatar)
val Activity.videoOffDesc get() = findViewById<TextView>(R.id.videoOffDesc)
val Activity.videoOffPlaceholder get() = findViewById<LinearLayout>(R.id.videoOffPlaceholder)
