/*
 * Hosts the intranet sign-in screen: it places the sign-in form fragment in its container and
 * reacts to the view model that the form drives. The activity watches two streams on that view
 * model. Progress status shows or hides a wait dialog. An auth response opens the entry screen
 * with an AD or alias entry type, chosen from the stored sign-in preference. The fragment gets the
 * view model through this activity's obtainViewModel, so both sides work on the view model that
 * method returns.
 */
package com.lanvaza.account.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import unnamed.getViewModel
import unnamed.replaceFragment

class SignInIntranetActivity : AccountBaseActivity() {

  private var viewmodel: SignInViewModel? = null

  private fun obtainNewFragment(): Fragment {
    // Reuses a fragment already in the container, such as one restored after recreation, so a
    // second copy is not created.
    return supportFragmentManager.findFragmentById(R.id.container)
            ?: SignInIntranetFragment.newInstance()
  }

  // Entry type passed on: 2 for AD sign-in, 3 for alias sign-in
  private fun signInSuc(res: AccountAuthRes) {
    // AD is checked first, so it wins if both flags are set; if neither flag is set, a successful
    // response opens nothing.
    when {
      AccountFacade.getPreference().loginByAd -> AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_AD, res)
      AccountFacade.getPreference().loginByAlias -> AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_ALIAS, res)
    }
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.account_activity_sign_in_intranet)
    replaceFragment(obtainNewFragment(), R.id.container)
    obtainViewModel()
      .apply {
        getAccountAuthResponse().observe(this@SignInIntranetActivity, Observer { res -> signInSuc(res) })
        getSignInOperationStatus().observe(this@SignInIntranetActivity, Observer {
          when (it) {
            // Only these two statuses act: START shows the wait dialog and TERMINATE dismisses it.
            SignInViewModel.SignInOperationStatus.START -> showProgressDialog(R.string.account_wait)
            SignInViewModel.SignInOperationStatus.TERMINATE -> dismissProgressDialog()
          }
        })
      }
      .also { viewmodel = it }
  }

  internal fun obtainViewModel(): SignInViewModel {
    return getViewModel(SignInViewModel::class.java)
  }

  companion object {
    @JvmStatic
    fun launch(context: Context) {
      val intent = Intent(context, SignInIntranetActivity::class.java)
      context.startActivity(intent)
    }
  }
}
