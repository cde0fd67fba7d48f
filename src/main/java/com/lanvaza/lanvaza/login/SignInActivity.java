/*
 * Sign-in screen that takes an account and password, formats the account with the chosen country
 * code, and hands it to a LoginPresenter as a phone or email sign-in; the presenter reports back
 * through the LoginCallback methods here. Intent extras set the mode: a bind code makes a
 * successful authentication bind a third-party account before finishing, and the extras also
 * choose the analytics segment. Country selection and an external authentication result both
 * arrive through onActivityResult, keyed by request codes 100 and 101. The loading dialog is
 * created lazily and dropped on hide, so each show after a hide builds a new one.
 */
package com.lanvaza.lanvaza.login;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.util.PhoneNumberFormatter;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfig;
import com.lanvaza.lanvaza.dto.Country;
import com.lanvaza.lanvaza.lanvaza.activity.PasswordResetActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SelectCountryActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WebAuthenticatorActivity;
import com.lanvaza.lanvaza.lanvaza.receiver.MeWidgetProvider;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.PostUtil;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener, LoginCallback,
        TbAccountLayout.CountryChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account_layout)
    TbAccountLayout accountInput;
    @BindView(R.id.password_input)
    PassWordEditText passwordInput;
    @BindView(R.id.sign_in_error_tv)
    TextView errorTv;
    @BindView(R.id.sign_in_btn)
    Button signInBtn;
    @BindView(R.id.forgot_pw_tv)
    TextView forgotPwTv;

    private LoginPresenter presenter;
    private ProgressDialog progressDialog;

    /**
     * Account from the launching intent; null makes initViews fall back to the presenter's last
     * account, while an empty string skips both the fallback and the prefill.
     */
    private String account;
    /**
     * A non-empty bind code switches the screen to bind-and-login: button text,
     * post-authentication binding and the analytics segment all depend on it.
     */
    private String bindCode;
    private boolean fromRegistration;

    /**
     * @param account 默认帐号
     * @return bundle 参数
     */
    public static Bundle makeBindArgs(String account, String bindCode) {
        // Keys match the extras read in onCreate; ThirdAccountCheckFragment passes an empty
        // account here, so the account field stays unfilled while bind mode still applies.
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("bind_code", bindCode);
        return bundle;
    }

    public static Bundle makeRegistrationArgs(String account, boolean fromRegistration) {
        // fromRegistration true makes getSegmentName report the active-registration segment,
        // taking priority over a bind code.
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putBoolean("from_registration", fromRegistration);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        // The presenter must exist before initViews, which asks it for the last account.
        presenter = new LoginPresenter(this);

        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        bindCode = intent.getStringExtra("bind_code");
        fromRegistration = intent.getBooleanExtra("from_registration", false);
        setSupportActionBar(toolbar);
        getSupportActionBar().b(true);
        getSupportActionBar().b(R.drawable.ic_back);
        // The title tests only for null, while showBindTitle and onAuthSuccess test for non-empty,
        // so an empty bind code gets the bind title but the plain button text and a plain login.
        if (bindCode == null) {
            getSupportActionBar().a(R.string.login_title);
        } else {
            getSupportActionBar().a(R.string.bind_and_login_title);
        }

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 101 returning RESULT_OK counts as a completed authentication and takes the same
        // path as the presenter's success callback; request 100 is the country picker started in
        // openCountrySelector.
        if (requestCode == 101) {
            onAuthSuccess();
        } else if (requestCode == 100) {
            final Country country = (Country) data.getSerializableExtra("data_obj");
            if (country != null) {
                accountInput.setCountryCode(country.countryCode);
            }
        }
    }

    private void initViews() {
        if (AppConfig.getInstance().editPassword) {
            forgotPwTv.setVisibility(View.VISIBLE);
        } else {
            forgotPwTv.setVisibility(View.GONE);
        }
        String _account = account == null ? presenter.getLastAccount() : account;
        if (StringUtils.isNotEmpty(_account)) {
            accountInput.setInput(_account);
            // With the account prefilled, focus moves to the password field so only the password
            // remains to type.
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
            passwordInput.requestFocus();
        }
        if (StringUtils.isNotEmpty(bindCode)) {
            showBindTitle();
        }
        passwordInput.setAlwaysShowRightFirstDrawable(true);
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(signInBtn);
                // A null event comes from a soft-keyboard action and a non-null one from a
                // hardware key; only the key-down of IME_ACTION_GO signs in, so the matching
                // key-up returns false. The keyboard is hidden for every editor action, even those
                // returning false.
                if (event == null || (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        signIn();
                        return true;
                    }
                }
                return false;
            }
        });
        accountInput.setCountryChangeListener(this);
        signInBtn.setOnClickListener(this);
        forgotPwTv.setOnClickListener(this);
    }

    private void showBindTitle() {
        // Sets the title only when this action bar is present; the button text is changed either
        // way.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.bind_and_login_title);
        }
        signInBtn.setText(R.string.bind_and_login);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading(int message) {
        // Built on first use and reused until hideLoading drops it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the reference makes the next showLoading build a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons log an event with the login page and the current segment before acting.
            case R.id.sign_in_btn:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_log_in)
                        .putProperty(R.string.a_eprop_segment, getSegmentName())
                        .track(R.string.a_event_enter_project_page);
                signIn();
                break;
            case R.id.forgot_pw_tv:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_log_in)
                        .putProperty(R.string.a_eprop_segment, getSegmentName())
                        .track(R.string.a_event_forget_password);
                ActivityNavigator.start((Context) this, PasswordResetActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAuthSuccess() {
        // With a bind code the presenter binds the third-party account first; without one, login
        // finishes directly.
        if (StringUtils.isNotEmpty(bindCode)) {
            presenter.bindThirdAccount(bindCode);
        } else {
            finishLogin();
        }
    }

    private void finishLogin() {
        PostUtil.postLogin(this);
        MeWidgetProvider.showTaskList(this);
    }

    @Override
    public void onRegistrationComplete(boolean fromRegistration) {
        finishLogin();
    }

    @Override
    public void openWebAuthenticator(String url) {
        WebAuthenticatorActivity.start(this, url);
    }

    @Override
    public void showError(String error) {
        // Null or empty messages are ignored, so any earlier error text stays visible.
        if (StringUtils.isNotEmpty(error)) {
            errorTv.setText(error);
            errorTv.setVisibility(View.VISIBLE);
        }
    }

    private void signIn() {
        KeyboardUtils.hideKeyboard(signInBtn);
        // The raw input is combined with the selected country code before any check, so the tests
        // below see the formatted value.
        String account = PhoneNumberFormatter.format(accountInput.getInput(), accountInput.getCountryCode());
        String password = passwordInput.getText().toString().trim();
        // An account with a country code that is not domestic is refused: a dialog explains it and
        // the presenter is not called.
        if (StringUtils.hasCountryCode(account) && !StringUtils.isDomesticPhoneNumber(account)) {
            new MaterialDialog.Builder(this)
                    .d(R.string.sign_with_foregin_num)
                    .i(R.string.ok)
                    .a(new MaterialDialog.ButtonCallback(){
                        @Override
                        public void b(MaterialDialog dialog) {
                            super.b(dialog);
                            dialog.dismiss();
                        }
                    })
                    .d();
        } else {
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
            // shift.
            errorTv.setVisibility(View.INVISIBLE);

            if (StringUtils.isPhoneNumber(account)) {
                presenter.signInWithPhone(account, password);
            } else {
                presenter.signInWithEmail(account, password);
            }
        }
    }

    private int getSegmentName() {
        // Priority is registration, then bind code, then plain account: fromRegistration true with
        // a bind code still gives the registration segment; false with bind code "x" gives
        // third-party; false with no bind code gives the plain account segment.
        return fromRegistration ? R.string.a_segment_active_registration :
                StringUtils.isNotEmpty(bindCode) ? R.string.a_segment_third_party : R.string.a_segment_tb_account;
    }

    @Override
    public void openCountrySelector() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .putProperty(R.string.a_eprop_segment, getSegmentName())
                .track(R.string.a_event_change_country);
        // Request code 100 is matched in onActivityResult, which applies the chosen country's code
        // to the account input.
        ActivityNavigator.startForResult(this, SelectCountryActivity.class, 100);
    }

}
