// What the kotlin-android-extensions plugin generated for layout activity_change_app_password.xml: the views
// that ChangeAppPasswordActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_change_app_password

import android.app.Activity
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.PasswordInputLayout

/**
 * Each read calls Activity.findViewById anew, so repeated reads repeat the search of the view
 * tree. It returns null before setContentView has installed the layout, or when the current layout
 * has no view with this id.
 */
val Activity.content get() = findViewById<TextView>(R.id.content)
val Activity.errorMessage get() = findViewById<TextView>(R.id.errorMessage)
/**
 * originPasswordLayout, newPasswordLayout and passwordConfirmLayout share the PasswordInputLayout
 * type and differ only in id. Swapping one for another still compiles.
 */
val Activity.newPasswordLayout get() = findViewById<PasswordInputLayout>(R.id.newPasswordLayout)
val Activity.originPasswordLayout get() = findViewById<PasswordInputLayout>(R.id.originPasswordLayout)
val Activity.passwordConfirmLayout get() = findViewById<PasswordInputLayout>(R.id.passwordConfirmLayout)
val Activity.passwordFlipper get() = findViewById<ViewFlipper>(R.id.passwordFlipper)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.wrongMessage get() = findViewById<TextView>(R.id.wrongMessage)
