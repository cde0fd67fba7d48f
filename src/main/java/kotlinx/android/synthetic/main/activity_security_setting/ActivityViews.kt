// What the kotlin-android-extensions plugin generated for layout activity_security_setting.xml: the views
// that SecuritySettingActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_security_setting

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R

/**
 * Each read calls findViewById anew. It returns null before setContentView, or when the current
 * layout has no view with this id.
 */
val Activity.changeProtection get() = findViewById<TextView>(R.id.changeProtection)
val Activity.closeProtection get() = findViewById<LinearLayout>(R.id.closeProtection)
val Activity.enableProtection get() = findViewById<LinearLayout>(R.id.enableProtection)
val Activity.fingerPrintLayout get() = findViewById<LinearLayout>(R.id.fingerPrintLayout)
/**
 * fingerPrintSwitch and fingerPrintLayout are separate lookups, and nothing here links the row to
 * its switch.
 */
val Activity.fingerPrintSwitch get() = findViewById<SwitchCompat>(R.id.fingerPrintSwitch)
val Activity.intervalLayout get() = findViewById<LinearLayout>(R.id.intervalLayout)
/**
 * intervalTime is a TextView, so the interval shown is whatever text the caller sets on it.
 */
val Activity.intervalTime get() = findViewById<TextView>(R.id.intervalTime)
val Activity.optionLayout get() = findViewById<LinearLayout>(R.id.optionLayout)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
