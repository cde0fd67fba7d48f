/*
 * Provides the intranet sign-in form: it reads the account and password, trims both, and sends
 * them to the AD or alias sign-in on the view model, based on the stored preference flags. Views
 * are bound and listeners set in onViewCreated. The view model is fetched from the host activity
 * in onActivityCreated, which casts the host to SignInIntranetActivity, so the fragment only works
 * inside that activity. Error messages from the view model appear in the error text view, and
 * results and progress are handled by the activity.
 */
package com.lanvaza.account.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.check.PreCheckActivity
import com.lanvaza.account.widget.PassWordEditText
import com.lanvaza.utils.KeyboardUtils

class SignInIntranetFragment : AccountBaseFragment() {
  private lateinit var viewModel: SignInViewModel
  private lateinit var mAccountEt: EditText
  private lateinit var mPasswordInput: PassWordEditText
  private lateinit var mSignInErrorTv: TextView
  private lateinit var mSignInBt: Button
  private lateinit var mOtherAccountTv: TextView

  private fun initToolbar() {
    (activity as AppCompatActivity).supportActionBar?.run {
      setDisplayHomeAsUpEnabled(false)
      title = ""
      show()
    }
  }

  private fun initViews() {
    mPasswordInput.run {
      setAlwaysShowRightFirstDrawable(true)
      setOnEditorActionListener { _, actionId, _ ->
        KeyboardUtils.hideKeyboard(mSignInBt)
        when (actionId) {
          EditorInfo.IME_ACTION_GO -> {
            signIn()
            true
          }
          else -> false
        }
      }
    }
    mSignInBt.setOnClickListener { signIn() }
    // Opens the pre-check screen for other account types without finishing this one.
    mOtherAccountTv.setOnClickListener { PreCheckActivity.launch(activity) }
  }

  private fun signIn() {
    KeyboardUtils.hideKeyboard(mSignInBt)
    val account = mAccountEt.text.toString().trim()
    // The password is trimmed too, so leading and trailing spaces are never sent.
    val password = mPasswordInput.text.toString().trim()

    // With neither preference flag set, no sign-in request is made.
    when {
      AccountFacade.getPreference().loginByAd -> viewModel.signInWithAd(account, password)
      AccountFacade.getPreference().loginByAlias -> viewModel.signInWithAlias(account, password)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (activity as SignInIntranetActivity).obtainViewModel()
      .apply {
        // The activity is the lifecycle owner, so this observer follows the activity's lifecycle,
        // not the fragment view's.
        getThrowMessage().observe(activity as SignInIntranetActivity, Observer {
          // Null or blank messages are ignored, which leaves any error already shown in place.
          if (!it.isNullOrBlank()) {
            mSignInErrorTv.text = it
            mSignInErrorTv.visibility = View.VISIBLE
          }
        })
      }
      .also { viewModel = it }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.account_fragment_sign_in_intranet, container, false)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    // Removes all menu items so this screen shows no options menu.
    menu.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Views are looked up here, before initViews, because the listeners set there use these
    // lateinit fields.
    mAccountEt = requireView().findViewById(R.id.et_account)
    mPasswordInput = requireView().findViewById(R.id.password_input)
    mSignInErrorTv = requireView().findViewById(R.id.tv_sign_in_error)
    mSignInBt = requireView().findViewById(R.id.bt_sign_in)
    mOtherAccountTv = requireView().findViewById(R.id.tv_other_account_sign_in)
    initToolbar()
    initViews()
  }

  companion object {
    fun newInstance(): SignInIntranetFragment {
      return SignInIntranetFragment()
    }
  }
}
