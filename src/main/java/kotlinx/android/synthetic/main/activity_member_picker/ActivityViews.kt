// What the kotlin-android-extensions plugin generated for layout activity_member_picker.xml: the views
// that MemberPickerActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_member_picker

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R

val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
