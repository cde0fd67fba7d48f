// What the kotlin-android-extensions plugin generated for layout activity_phone_check.xml: the views
// that PhoneCheckActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_phone_check

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanvaza.lanvaza.R

val Activity.accountLayout get() = findViewById<LinearLayout>(R.id.accountLayout)
val Activity.backIcon get() = findViewById<ImageView>(R.id.backIcon)
val Activity.checkBtn get() = findViewById<Button>(R.id.checkBtn)
