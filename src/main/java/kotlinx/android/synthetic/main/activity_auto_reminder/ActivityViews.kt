// What the kotlin-android-extensions plugin generated for layout activity_auto_reminder.xml: the views
// that ProjectReminderActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_auto_reminder

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.InvolverView

val Activity.involve_rl get() = findViewById<LinearLayout>(R.id.involve_rl)
val Activity.involve_view get() = findViewById<InvolverView>(R.id.involve_view)
val Activity.reminder_involve_title get() = findViewById<TextView>(R.id.reminder_involve_title)
val Activity.set_reminder_tv get() = findViewById<TextView>(R.id.set_reminder_tv)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
