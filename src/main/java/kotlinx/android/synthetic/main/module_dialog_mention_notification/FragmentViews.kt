// What the kotlin-android-extensions plugin generated for layout module_dialog_mention_notification.xml: the views
// that MentionNotificationDialog.kt look up by id.
package kotlinx.android.synthetic.main.module_dialog_mention_notification

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.busy_txt get() = FragmentViews.find<TextView>(this, R.id.busy_txt)
val Fragment.handle_later_txt get() = FragmentViews.find<TextView>(this, R.id.handle_later_txt)
val Fragment.ignore_txt get() = FragmentViews.find<TextView>(this, R.id.ignore_txt)
