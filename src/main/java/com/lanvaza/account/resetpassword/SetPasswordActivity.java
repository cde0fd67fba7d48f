/*
 * Screen for changing, resetting or first setting a password. It wires the old, new and confirm
 * fields to SetPasswordPresenter and implements SetPasswordView so the presenter can report back.
 * Each edit is trimmed and forwarded, and the presenter enables the confirm button. A click passes
 * the rules layout's format verdict to the presenter, which picks the server call. The mode comes
 * from intent extras: start opens the plain change form, while startForceSet hides the
 * old-password field and, depending on whether a verify token was given, either resets and signs
 * in or initializes a password.
 */
package com.lanvaza.account.resetpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.R;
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

public class SetPasswordActivity extends AccountBaseActivity implements SetPasswordView {
    private static final String VERIFY_TOKEN = "verifyToken";
    private static final String ACCOUNT = "account";
    private static final String IS_FORCE_SET = "isForceSet";
    private static final String CAUSE_MESSAGE = "causeMessage";
    Toolbar toolbar;
    PassWordEditText mEdtOriginPassword;
    PassWordEditText mEdtNewPassword;
    PassWordEditText mEdtConfirmPassword;
    Button mBtnConfirm;
    PassWordVerifyLayout mPassWordVerifyLayout;
    TextView mErrTv;
    View originPasswordLine;
    TextView forceSetTip;
    TextView tvSkip;

    private SetPasswordPresenter mSetPasswordPresenter;


    /**
     * Puts no extras, so the activity reads isForceSet false and both the account and the verify
     * token as null, which gives the normal change-password form.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null verifyToken selects the initialize-password flow; a non-null one selects
     * reset-with-token followed by automatic sign-in as the given account.
     */
    public static void startForceSet(Activity activity, String account, @Nullable String verifyToken, String causeMessage) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra(VERIFY_TOKEN, verifyToken);
        intent.putExtra(IS_FORCE_SET, true);
        intent.putExtra(CAUSE_MESSAGE, causeMessage);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_reset_password);
        toolbar = findViewById(R.id.toolbar);
        mEdtOriginPassword = findViewById(R.id.origin_password);
        originPasswordLine = findViewById(R.id.origin_password_line);
        mEdtNewPassword = findViewById(R.id.new_password);
        mEdtConfirmPassword = findViewById(R.id.confirm_password);
        mBtnConfirm = findViewById(R.id.confirm_btn);
        mPassWordVerifyLayout = findViewById(R.id.verify_password_rules_layout);
        mErrTv = findViewById(R.id.modify_pwd_error_tv);
        forceSetTip = findViewById(R.id.force_reset_tip);
        tvSkip = findViewById(R.id.tv_skip);

        boolean isForceSet = getIntent().getBooleanExtra(IS_FORCE_SET, false);
        String verifyToken = getIntent().getStringExtra(VERIFY_TOKEN);
        // For example, startForceSet with a token gives the title reset_password_force and the
        // button reset_pw. Without a token it gives set_password, initialize_password and a
        // visible skip link.
        boolean isLoggedIn = verifyToken != null;
        String account = getIntent().getStringExtra(ACCOUNT);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);
            if (isForceSet) {
                if (isLoggedIn) {
                    getSupportActionBar().setTitle(R.string.reset_password_force);
                } else {
                    getSupportActionBar().setTitle(R.string.set_password);
                }
            } else {
                getSupportActionBar().setTitle(R.string.reset_password);
            }
        }
        if (isForceSet) {
            forceSetTip.setVisibility(View.VISIBLE);
            // Shows the reason passed to startForceSet.
            forceSetTip.setText(getIntent().getStringExtra(CAUSE_MESSAGE));
            // Forced modes need no old password, and the presenter skips that field in its empty
            // check when isForceReset is true.
            mEdtOriginPassword.setVisibility(View.GONE);
            originPasswordLine.setVisibility(View.GONE);
            if (isLoggedIn) {
                mBtnConfirm.setText(R.string.reset_pw);
            } else {
                mBtnConfirm.setText(R.string.initialize_password);
                tvSkip.setVisibility(View.VISIBLE);
                // Skipping behaves like back, leaving without setting a password.
                tvSkip.setOnClickListener(view -> onBackPressed());
            }
        } else {
            mEdtOriginPassword.setAlwaysShowRightFirstDrawable(true);
            mEdtOriginPassword.setEnableRightSecondDrawable(true);

            mEdtOriginPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Input is trimmed before storing, so a value of only spaces counts as empty
                    // and keeps the confirm button disabled.
                    mSetPasswordPresenter.onOriginPasswordChanged(editable.toString().trim());
                }
            });
        }
        mEdtNewPassword.setAlwaysShowRightFirstDrawable(true);
        mEdtConfirmPassword.setAlwaysShowRightFirstDrawable(true);
        mEdtNewPassword.setEnableRightSecondDrawable(true);
        mEdtConfirmPassword.setEnableRightSecondDrawable(true);

        // Watchers read this field when text changes, not when they are registered, so the origin
        // watcher added above still reaches the presenter.
        mSetPasswordPresenter = new SetPasswordPresenter(this, isForceSet, account, verifyToken);

        mEdtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newPassword = editable.toString().trim();
                // Updates the rule indicators as the user types. The boolean result is ignored
                // here and recomputed on click.
                mPassWordVerifyLayout.verifyText(newPassword);
                mSetPasswordPresenter.onNewPasswordChanged(newPassword);
            }
        });

        mEdtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSetPasswordPresenter.onConfirmPasswordChanged(editable.toString().trim());
            }
        });

        // Starts disabled until the presenter sees every required field non-empty.
        mBtnConfirm.setEnabled(false);
        // The format check lives in the rules layout. Its result for the current trimmed new
        // password is passed in, and the presenter only checks that the two fields match.
        mBtnConfirm.setOnClickListener(view -> mSetPasswordPresenter.onClickConfirm(mPassWordVerifyLayout.verifyText(mEdtNewPassword.getText().toString().trim())));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow acts as back. The super call still runs and supplies the return
            // value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void disableConfirmButton() {
        mBtnConfirm.setEnabled(false);
    }

    @Override
    public void enableConfirmButton() {
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void originPasswordIsIncorrect() {
        // The presenter calls this only when the change-password request fails with
        // HttpBadRequestException.
        ToastUtils.showToastRes(R.string.reset_password_ori_error);
    }

    @Override
    public void passwordFormatError() {
        ToastUtils.showToastRes(R.string.reset_password_new_format_error);
    }

    @Override
    public void incorrectConfirmPassword() {
        ToastUtils.showToastRes(R.string.reset_password_comfirm_match);
    }

    @Override
    public void resetAndLoginSuccess(AccountAuthRes authRes) {
        // Reached after a forced reset with a token followed by a successful automatic sign-in.
        finishWithAuth(authRes);
    }

    @Override
    public void setPasswordSuccess() {
        // Used by the normal change flow, where no new session is created, so the screen just
        // closes.
        ToastUtils.showToastRes(R.string.reset_password_suc);
        finish();
    }

    @Override
    public void initializePasswordSuccess() {
        // Used by the forced flow without a verify token.
        ToastUtils.showToastRes(R.string.initialize_password_suc);
        finish();
    }

    @Override
    public void gotoBindPhone(String token) {
        // The token comes from the NeedBindPhoneException raised by the automatic sign-in.
        BindPhoneActivity.gotoBindPhone(this, token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101: result of the two-factor authorization started in startTwoFactorAuthorize
        if (resultCode == RESULT_OK && requestCode == WebAuthenticatorActivity.WEB_AUTH) {
            // The web screen returns its auth response under the extra key "account_auth". It then
            // finishes sign-in the same way as a direct reset-and-login.
            AccountAuthRes accountAuthRes = (AccountAuthRes) data.getSerializableExtra("account_auth");
            finishWithAuth(accountAuthRes);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishWithAuth(AccountAuthRes accountAuthRes) {
        // Uses the same test as the presenter's login choice. For example, an email account gives
        // TYPE_SIGN_IN_EMAIL, and a phone number gives TYPE_SIGN_IN_MOBILE.
        if (StringUtils.isEmail(mSetPasswordPresenter.account)) {
            AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_EMAIL, accountAuthRes);
        } else {
            AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_MOBILE, accountAuthRes);
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void startTwoFactorAuthorize(String token) {
        // The result comes back through onActivityResult.
        WebAuthenticatorActivity.startTwoFactorForResult(this, token);
    }
}
