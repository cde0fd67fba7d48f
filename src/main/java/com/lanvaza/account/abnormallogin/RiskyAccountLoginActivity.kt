/*
 * Shows a notice for a risky login whose only action is a password reset, with a toolbar that has
 * a title and a back arrow. The reset button opens PasswordResetActivity and finishes this screen.
 */
package com.lanvaza.account.abnormallogin

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanvaza.account.R
import com.lanvaza.account.resetpw.PasswordResetActivity
import android.widget.Button

class RiskyAccountLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_risky_login)
        setToolbar(findViewById(R.id.toolbar))

        // 重置按钮
        findViewById<Button>(R.id.btnResetPassword).setOnClickListener {
            startActivity(Intent(this,PasswordResetActivity::class.java))
            // Finishing here removes the notice from the back stack, so going back from the reset
            // flow does not return to it.
            finish()
        }
    }

    private fun setToolbar(toolbar: Toolbar?) {
        toolbar?.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                // Sets the title here because the toolbar becomes the support action bar only
                // inside this block.
                title = getString(R.string.risky_account_handle)
                setHomeAsUpIndicator(R.drawable.account_ic_back)
            }
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }
}
