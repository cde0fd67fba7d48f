// What the kotlin-android-extensions plugin generated for layout activity_start_meeting.xml: the views
// that StartMeetingActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_start_meeting

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.InvolverView

val Activity.followersLayout get() = findViewById<InvolverView>(R.id.followersLayout)
val Activity.titleEditText get() = findViewById<EditText>(R.id.titleEditText)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
