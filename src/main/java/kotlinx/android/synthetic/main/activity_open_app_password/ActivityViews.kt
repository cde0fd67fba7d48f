// What the kotlin-android-extensions plugin generated for layout activity_open_app_password.xml: the views
// that OpenAppPasswordActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_open_app_password

import android.app.Activity
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.PasswordInputLayout

val Activity.errorMessage get() = findViewById<View>(R.id.errorMessage)
val Activity.passwordConfirmLayout get() = findViewById<PasswordInputLayout>(R.id.passwordConfirmLayout)
val Activity.passwordInputLayout get() = findViewById<PasswordInputLayout>(R.id.passwordInputLayout)
val Activity.passwordSwitcher get() = findViewById<ViewFlipper>(R.id.passwordSwitcher)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
