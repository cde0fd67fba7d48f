/*
 * Runs the change-password screen in one of two modes, chosen by an Intent flag. In the normal
 * mode the user must enter the current password. In the forced mode, opened through
 * startForceReset, the screen instead carries an account, a verify token and a cause message to
 * show. Text watchers on the password fields push trimmed text to ResetPasswordPresenter, which
 * turns the confirm button on or off; a click passes it the new password's rule-check result. The
 * presenter answers through the ResetPasswordView methods here, which show toasts, finish, open
 * two-factor web authorization or phone binding. A forced reset that ends in a login, directly or
 * through the two-factor result in onActivityResult, goes through finishWithAuth.
 */
package com.lanvaza.account.resetpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.R;
import com.lanvaza.account.R2;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.bind.BindPhoneActivity;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.account.tools.AccountEntryUtil;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

public class ResetPasswordActivity extends AccountBaseActivity implements ResetPasswordView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.origin_password)
    PassWordEditText mEdtOriginPassword;
    @BindView(R2.id.origin_password_line)
    View originPasswordLine;
    @BindView(R2.id.new_password)
    PassWordEditText mEdtNewPassword;
    @BindView(R2.id.confirm_password)
    PassWordEditText mEdtConfirmPassword;
    @BindView(R2.id.confirm_btn)
    Button mBtnConfirm;
    @BindView(R2.id.verify_password_rules_layout)
    PassWordVerifyLayout mPassWordVerifyLayout;
    @BindView(R2.id.modify_pwd_error_tv)
    TextView mErrTv;

    @BindView(R2.id.force_reset_tip)
    TextView forceResetTip;

    private ResetPasswordPresenter mResetPasswordPresenter;

    /**
     * Intent extra keys, written by startForceReset and read back in onCreate, so both sides must
     * use these same constants.
     */
    private static final String IS_FORCE_RESET = "isForceReset";
    private static final String VERIFY_TOKEN = "verifyToken";
    private static final String ACCOUNT = "account";
    private static final String CAUSE_MESSAGE = "causeMessage";

    /**
     * The only entry point here that sets IS_FORCE_RESET to true; an Intent without it makes
     * onCreate fall back to false and show the normal mode. The account is later used both for the
     * login and to pick between e-mail and mobile sign-in.
     */
    public static void startForceReset(Activity activity, String account, String verifyToken, String causeMessage) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra(VERIFY_TOKEN, verifyToken);
        intent.putExtra(IS_FORCE_RESET, true);
        intent.putExtra(CAUSE_MESSAGE, causeMessage);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_reset_password);
        // Binding has to follow setContentView so the views exist, and it has to come before any
        // annotated field is touched below.
        ButterKnife.bind(this);

        boolean isForceReset = getIntent().getBooleanExtra(IS_FORCE_RESET, false);
        String verifyToken = getIntent().getStringExtra(VERIFY_TOKEN);
        String account = getIntent().getStringExtra(ACCOUNT);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);
            getSupportActionBar().setTitle(isForceReset ? R.string.reset_password_force : R.string.reset_password);

        }

        // In forced mode the current-password field is hidden and never gets a watcher, so the
        // presenter's originPassword stays empty; the presenter ignores that field whenever
        // isForceReset is true.
        if (isForceReset) {
            forceResetTip.setVisibility(View.VISIBLE);
            forceResetTip.setText(getIntent().getStringExtra(CAUSE_MESSAGE));
            mEdtOriginPassword.setVisibility(View.GONE);
            originPasswordLine.setVisibility(View.GONE);
            mBtnConfirm.setText(R.string.reset_pw);
        } else {
            mEdtOriginPassword.setAlwaysShowRightFirstDrawable(true);
            mEdtOriginPassword.setEnableRightSecondDrawable(true);
            mEdtOriginPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // mResetPasswordPresenter is assigned further down, but the field is only read
                    // when the text changes, not when the watcher is created.
                    mResetPasswordPresenter.onOriginPasswordChanged(s.toString().trim());
                }
            });

        }


        mEdtNewPassword.setAlwaysShowRightFirstDrawable(true);
        mEdtConfirmPassword.setAlwaysShowRightFirstDrawable(true);
        mEdtNewPassword.setEnableRightSecondDrawable(true);
        mEdtConfirmPassword.setEnableRightSecondDrawable(true);

        // The presenter keeps the mode, account and token for the whole screen, and its view
        // callbacks come back to this activity.
        mResetPasswordPresenter = new ResetPasswordPresenter(this, isForceReset, account, verifyToken);

        mEdtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString().trim();
                // verifyText refreshes the rule display as the user types. Its result is not used
                // here, because the presenter only tracks whether the field is empty.
                mPassWordVerifyLayout.verifyText(password);
                mResetPasswordPresenter.onNewPasswordChanged(password);
            }
        });

        mEdtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mResetPasswordPresenter.onConfirmPasswordChanged(s.toString().trim());
            }
        });

        // Starts disabled because all fields start empty; checkEmptyPassword in the presenter
        // enables it once every required field has text.
        mBtnConfirm.setEnabled(false);

        // The rules are checked again at click time, and that boolean decides whether the
        // presenter reports a format error or goes on to compare the passwords.
        mBtnConfirm.setOnClickListener(v -> mResetPasswordPresenter.onClickConfirm(
                mPassWordVerifyLayout.verifyText(mEdtNewPassword.getText().toString().trim())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101: result of the two-factor web authorization
        if (resultCode == RESULT_OK && requestCode == WebAuthenticatorActivity.WEB_AUTH) {
            // The two-factor screen returns the same AccountAuthRes type as a direct login, so
            // both paths end in finishWithAuth.
            AccountAuthRes accountAuthRes = (AccountAuthRes) data.getSerializableExtra("account_auth");
            finishWithAuth(accountAuthRes);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void enableConfirmButton() {
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void disableConfirmButton() {
        mBtnConfirm.setEnabled(false);
    }

    @Override
    public void startTwoFactorAuthorize(String token) {
        WebAuthenticatorActivity.startTwoFactorForResult(this, token);
    }

    @Override
    public void resetAndLoginSuccess(AccountAuthRes accountAuthRes) {
        finishWithAuth(accountAuthRes);
    }

    @Override
    public void resetPasswordSuccess() {
        // Normal-mode success only confirms and closes; the user is not signed in again, unlike
        // the forced path.
        ToastUtils.show(R.string.reset_password_suc);
        finish();
    }

    @Override
    public void originPasswordIsIncorrect() {
        ToastUtils.show(R.string.reset_password_ori_error);
    }

    @Override
    public void incorrectConfirmPassword() {
        ToastUtils.show(R.string.reset_password_comfirm_match);
    }

    @Override
    public void passwordFormatError() {
        ToastUtils.show(R.string.reset_password_new_format_error);
    }

    @Override
    public void gotoBindPhone(String token) {
        BindPhoneActivity.gotoBindPhone(this, token);
    }

    /**
     * Chooses the sign-in entry type from the account kept by the presenter: anything
     * StringUtils.isEmail accepts uses the e-mail type, and every other value uses the mobile
     * type. That mirrors the presenter's choice between loginWithEmail and loginWithPhone.
     */
    private void finishWithAuth(AccountAuthRes accountAuthRes) {
        // the entry type depends on whether the account is an e-mail address or a phone number
        if (StringUtils.isEmail(mResetPasswordPresenter.account)) {
            AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_EMAIL, accountAuthRes);
        } else {
            AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_MOBILE, accountAuthRes);
        }
    }

}
