// What the kotlin-android-extensions plugin generated for layout account_activity_phone_check.xml: the views
// that PhoneCheckActivity.kt look up by id.
package kotlinx.android.synthetic.main.account_activity_phone_check

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.lanvaza.account.R

val Activity.backImg get() = findViewById<ImageView>(R.id.backImg)
val Activity.passLoginTxt get() = findViewById<TextView>(R.id.passLoginTxt)
