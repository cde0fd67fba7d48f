// What the kotlin-android-extensions plugin generated for layout account_activity_sign_in.xml: the views
// that SignInActivity.kt look up by id.
package kotlinx.android.synthetic.main.account_activity_sign_in

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.widget.TbAccountLayout

val Activity.account_layout get() = findViewById<TbAccountLayout>(R.id.account_layout)
val Activity.backImg get() = findViewById<ImageView>(R.id.backImg)
val Activity.forgetPwTxt get() = findViewById<TextView>(R.id.forgetPwTxt)
val Activity.password_input get() = findViewById<TextView>(R.id.password_input)
val Activity.sign_in_btn get() = findViewById<Button>(R.id.sign_in_btn)
