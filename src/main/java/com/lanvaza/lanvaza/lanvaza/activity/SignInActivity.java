/*
 * Runs the sign-in screen: the user enters an account and password, the screen checks their
 * format, and a SignInPresenter performs the sign-in and reports back through the SignInView
 * callbacks. onCreate builds the views before the presenter is used, and initViews wires the
 * listeners. Success, error and progress results come back into this activity: errors show in
 * errorTv, progress shows in a ProgressDialog, and success opens HomeActivity. WeChat sign-in
 * leaves this screen through MainApp.wxApi, and the soft-keyboard callbacks slide the WeChat area
 * out of view and back.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.view.SignInView;
import com.lanvaza.lanvaza.presenter.SignInPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.SoftKeyboardListener;
import com.lanvaza.lanvaza.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class SignInActivity extends AppCompatActivity implements TextWatcher,
    View.OnClickListener,
    SignInView,
    SoftKeyboardListener {

  @InjectView(R.id.toolbar) Toolbar toolbar;
  @InjectView(R.id.account_input) EditText accountInput;
  @InjectView(R.id.password_input) EditText passwordInput;
  @InjectView(R.id.sign_in_error_tv) TextView errorTv;
  @InjectView(R.id.sign_in_btn) Button signInBtn;
  @InjectView(R.id.forgot_pw_tv) TextView forgotPwTv;
  @InjectView(R.id.main_layout) KeyBoardLayout mainLayout;
  @InjectView(R.id.wechat_layout) View wechatLayout;
  @InjectView(R.id.wechat_btn) Button wechatBtn;

  private ProgressDialog progressDialog;
  private SignInPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);
    // Injection must follow setContentView, because every annotated field is looked up in the
    // inflated layout.
    ButterKnife.inject(this);
    presenter = new SignInPresenter(this);

    a(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    getSupportActionBar().setTitle(R.string.sign_in);
    initViews();
  }

  /**
   * The sign-in button starts disabled and is only enabled from afterTextChanged. If a last
   * account is stored, it is prefilled and focus moves straight to the password field.
   */
  private void initViews() {
    mainLayout.setOnSoftKeyboardListener(this);
    signInBtn.setEnabled(false);
    String email = presenter.getLastAccount();
    if (StringUtils.isNotEmpty(email)) {
      accountInput.setText(email);
      passwordInput.setFocusable(true);
      passwordInput.setFocusableInTouchMode(true);
      passwordInput.requestFocus();
    }
    // The watchers are added after the prefill, so setText does not run afterTextChanged, and the
    // button stays disabled until the user edits a field.
    accountInput.addTextChangedListener(this);
    passwordInput.addTextChangedListener(this);
    // The keyboard is hidden for any editor action, before the action is checked. Only
    // IME_ACTION_GO starts a sign-in.
    passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                              public boolean onEditorAction(TextView v,
                                                  int actionId, KeyEvent event) {
                                                InputMethodManager imm = (InputMethodManager)
                                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(
                                                    v.getWindowToken(), 0);
                                                boolean handled = false;
                                                // Soft-keyboard actions arrive with a null event. A
                                                // hardware key sends a down and an up event, so the
                                                // up event is returned unhandled to keep signIn from
                                                // running twice.
                                                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                                                  return handled;
                                                }
                                                if (actionId == EditorInfo.IME_ACTION_GO) {
                                                  signIn();
                                                  handled = true;
                                                }
                                                return handled;
                                              }
                                            }
    );
    signInBtn.setOnClickListener(this);
    forgotPwTv.setOnClickListener(this);
    wechatBtn.setOnClickListener(this);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The back arrow closes the screen, and the item is still passed to super.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * msg is a string resource id. One dialog is created lazily and reused while it exists.
   */
  @Override public void showProgress(int msg) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
    }
    progressDialog.setMessage(getString(msg));
    progressDialog.show();
  }

  @Override public void dismissProgress() {
    // The dialog is dropped only when it was showing, so the next showProgress builds a new one. A
    // dialog that exists but is hidden is kept.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override public void onRequestStart() {
  }

  @Override public void onRequestEnd() {
  }

  @Override public void onClick(View v) {
    // Each branch records an analytics event before it acts. Both sign-in paths use the same event
    // and differ only in the type property.
    switch (v.getId()) {
      case R.id.sign_in_btn:
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_direct_sign).putProperty(R.string.a_eprop_page, R.string.a_page_sign_in).track(R.string.a_event_sign_in);
        signIn();
        break;
      case R.id.forgot_pw_tv:
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_sign_in).track(R.string.a_event_forgot_password);
        ActivityNavigator.startActivity((Context) this, PasswordResetActivity.class);
        break;
      case R.id.wechat_btn:
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_wechat).putProperty(R.string.a_eprop_page, R.string.a_page_sign_in).track(R.string.a_event_sign_in);
        // Without the WeChat client the method returns before setting the flag or sending a
        // request.
        if (!MainApp.wxApi.isWXAppInstalled()) {
          MainApp.showMessage(R.string.not_install_wechat_client);
          return;
        }
        // The static flag is set before sendReq, so it is already in place when the auth request
        // leaves.
        WXEntryActivity.fromSignIn = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        MainApp.wxApi.sendReq(req);
        break;
      default:
        break;
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Runs after an edit to either field and rechecks both. Example: with an empty password the
   * button stays disabled whatever the account holds. This check uses the untrimmed text, while
   * signIn trims it before sending.
   */
  @Override public void afterTextChanged(Editable s) {
    String email = accountInput.getText().toString();
    String password = passwordInput.getText().toString();
    signInBtn.setEnabled(
        StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(password) && (StringUtils.isEmail(email)
            || StringUtils.isUsername(email)
            || StringUtils.isMainlandPhone(email)
            || StringUtils.isPhoneNumber(email)));
  }

  /**
   * The presenter handles the success before HomeActivity starts. NEW_TASK with CLEAR_TASK removes
   * the existing task, so back does not return to this screen.
   */
  @Override public void onSignInSuccess(String email) {
    presenter.handleSignInSuccess(email);
    Intent intent = new Intent(this, HomeActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  @Override public void showSignInError() {
    errorTv.setText(R.string.sign_in_error);
    errorTv.setVisibility(View.VISIBLE);
  }

  @Override public void showNetworkError() {
    errorTv.setText(R.string.msg_network_error);
    errorTv.setVisibility(View.VISIBLE);
  }

  @Override public void showError(String msg) {
    // An empty message leaves errorTv unchanged instead of showing a blank error.
    if (!StringUtils.isEmpty(msg)) {
      errorTv.setText(msg);
      errorTv.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the keyboard first, then trims both inputs. A phone number that is not in mainland
   * format builds a MaterialDialog and never reaches the presenter.
   */
  final void signIn() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(signInBtn.getWindowToken(), 0);

    final String email = accountInput.getText().toString().trim();
    String password = passwordInput.getText().toString().trim();
    // Phone numbers outside the mainland format are not accepted here
    if (StringUtils.isPhoneNumber(email) && !StringUtils.isMainlandPhone(email)) {
      new Builder(this).c(R.string.sign_with_foregin_num).g(R.string.ok).a(new ButtonCallback() {
        @Override public void b(MaterialDialog dialog) {
          super.b(dialog);
          dialog.dismiss();
        }
      }).d();
    } else {
      // INVISIBLE clears any earlier error but keeps its space, so the form does not shift during
      // a new attempt.
      errorTv.setVisibility(View.INVISIBLE);
      presenter.signIn(this, email, password);
    }
  }

  /**
   * Over 300 ms, mainLayout slides up by the WeChat area's height while that area fades out. The
   * end action clears the translation at the same moment it sets the area to GONE. Visibility
   * changes only at the end, so a second call during the fade runs the animation again.
   */
  @Override public void hideWechatLayout(int duration) {
    if (wechatLayout.getVisibility() != View.GONE) {
      ViewCompat.animate(mainLayout).translationY(-wechatLayout.getHeight()).setDuration(300).withLayer().start();
      ViewCompat.animate(wechatLayout).alpha(0).setDuration(300).withLayer().withEndAction(new Runnable() {
        @Override
        public void run() {
          mainLayout.setTranslationY(0);
          wechatLayout.setVisibility(View.GONE);
        }
      }).start();
    }
  }

  /**
   * The start action makes the area visible and immediately offsets mainLayout up by its height.
   * mainLayout then animates down to 0 while the area fades in. If a hide is still fading, the
   * area is still VISIBLE, so this call does nothing.
   */
  @Override public void showWechatLayout() {
    if (wechatLayout.getVisibility() != View.VISIBLE) {
      ViewCompat.animate(mainLayout).translationY(0).setDuration(300).withLayer().withStartAction(new Runnable() {
        @Override public void run() {
          wechatLayout.setVisibility(View.VISIBLE);
          mainLayout.setTranslationY(-wechatLayout.getHeight());
        }
      }).start();
      ViewCompat.animate(wechatLayout).alpha(1).setDuration(300).withLayer().start();
    }
  }
}
