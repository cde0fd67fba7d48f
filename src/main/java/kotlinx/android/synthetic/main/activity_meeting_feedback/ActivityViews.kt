// What the kotlin-android-extensions plugin generated for layout activity_meeting_feedback.xml: the views
// that MeetingFeedbackActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_meeting_feedback

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.willy.ratingbar.BaseRatingBar

/**
 * Each property here is a getter rather than a stored field, so every read calls findViewById
 * again. It yields null if the activity's content view lacks that id.
 */
val Activity.convenientTextView get() = findViewById<TextView>(R.id.convenientTextView)
val Activity.experienceTextView get() = findViewById<TextView>(R.id.experienceTextView)
/**
 * ratingBar is typed as BaseRatingBar from the com.willy.ratingbar library. Its rating accessors
 * therefore come from that class, not from android.widget.RatingBar.
 */
val Activity.ratingBar get() = findViewById<BaseRatingBar>(R.id.ratingBar)
val Activity.recommendTextView get() = findViewById<TextView>(R.id.recommendTextView)
val Activity.submitButton get() = findViewById<TextView>(R.id.submitButton)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.viewTextView get() = findViewById<TextView>(R.id.viewTextView)
val Activity.vividTextView get() = findViewById<TextView>(R.id.vividTextView)
val Activity.voiceTextView get() = findViewById<TextView>(R.id.voiceTextView)
