/*
 * Shows the privacy consent dialog in an otherwise empty activity, which callers launch for a
 * result. The dialog ends the activity: RESULT_OK follows agreement; otherwise no result is set.
 */
package com.lanvaza.lanvaza.privacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class GDPRAcceptanceInterceptorActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reuses the dialog that the fragment manager restores after recreation, so a second copy is
    // not stacked on top.
    supportFragmentManager.findFragmentByTag(PrivacyDialogFragment.TAG) as? PrivacyDialogFragment
      ?: PrivacyDialogFragment().show(supportFragmentManager, PrivacyDialogFragment.TAG)
  }

  companion object {
    const val REQUEST_CODE_ACCEPT_PRIVACY = 0XCF

    @JvmStatic
    fun start(context: Activity) {
      Intent(context, GDPRAcceptanceInterceptorActivity::class.java)
        .also {
          context.startActivityForResult(it, REQUEST_CODE_ACCEPT_PRIVACY)
        }
    }
  }
}
