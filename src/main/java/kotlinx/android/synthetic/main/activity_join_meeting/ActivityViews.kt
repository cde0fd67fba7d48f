// What the kotlin-android-extensions plugin generated for layout activity_join_meeting.xml: the views
// that JoinMeetingActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_join_meeting

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R

val Activity.cameraLayout get() = findViewById<LinearLayout>(R.id.cameraLayout)
val Activity.checkCamera get() = findViewById<ImageView>(R.id.checkCamera)
val Activity.checkMute get() = findViewById<ImageView>(R.id.checkMute)
val Activity.idEditText get() = findViewById<EditText>(R.id.idEditText)
val Activity.muteLayout get() = findViewById<LinearLayout>(R.id.muteLayout)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
