/*
 * Fragment where the user enters a phone number and country calling code and starts a sign-in or
 * sign-up check. It fills the fields from the last-used account, keeps the start button enabled
 * only while the number is non-blank, and passes the combined account to PhoneCheckPresenter. When
 * the presenter calls gotoCaptcha, it opens a captcha screen. When that screen returns, it asks
 * the presenter to send a verification code. After sendVerifySuc, it opens the code-entry screen.
 * The account and the sign-up flag remembered in gotoCaptcha are read again in onActivityResult
 * and sendVerifySuc.
 */
package com.lanvaza.account.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseFragment;

import butterknife.ButterKnife;
import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.captcha.MessageCodeVerifyActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneCheckFragment extends AccountBaseFragment implements PhoneCheckView {

    public static final String TAG = PhoneCheckFragment.class.getSimpleName();
    /**
     * Matches stored accounts shaped "+code-number": for "+44-7911123456", group 1 is "44" (one to
     * four digits) and group 2 is "7911123456"; the whole string must match.
     */
    public static final Pattern CODE_PATTERN = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)");

    /**
     * Request code for the country picker; onActivityResult uses it to read the picked country.
     */
    private static final int REQUEST_COUNTRY_CODE = 100;
    /**
     * Request code for the captcha screen; its result triggers sending the verification code.
     */
    private static final int ACCOUNT_CHECKOUT_REQUEST_CODE = 1001;
    Button mStartBt;
    EditText phoneEt;
    TextView countryTv;

    /**
     * The presenter is created with this fragment as its view, so its callbacks land on the
     * overridden methods below.
     */
    private PhoneCheckPresenter presenter = new PhoneCheckPresenter(this);

    /**
     * Account saved in gotoCaptcha so that the later captcha result and send success can use it.
     */
    private String currentAccount;

    /**
     * Set by gotoCaptcha and turned into REGISTER or LOGIN by getVerificationType.
     */
    private boolean isSignUp;

    public static PhoneCheckFragment newInstance() {
        return new PhoneCheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the start of the login flow, tagged with the mobile-first page and the app name.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).putPropertyValue(R.string.a_eprop_app,
                AccountFacade.getPreference().getAppName()).track(R.string.a_action_begin_login);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_phone_check, container, false);
        ButterKnife.bind(this, view);
        // Default calling code shown before any saved account or picked country replaces it.
        setCountryCode(86);
        countryTv.setOnClickListener(v -> onChangeCountry());
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enables the start button only while the entered number has non-whitespace text.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isBlank(s.toString())) {
                    mStartBt.setEnabled(false);
                } else {
                    mStartBt.setEnabled(true);
                }
            }
        });
        // Starts disabled; if setPhoneAndCountryCode later fills the field, the watcher added
        // above runs and enables the button.
        mStartBt.setEnabled(false);

        // Prefills both fields from the last-used account when one exists; a value not matching
        // CODE_PATTERN is ignored.
        String latestAccount = presenter.getLatestAccount();
        if (StringUtils.isNotBlank(latestAccount)) {
            setPhoneAndCountryCode(latestAccount);
        }
        return view;
    }

    /**
     * Splits a stored "+code-number" account and shows both parts; a string that does not match
     * leaves the fields as they are.
     */
    private void setPhoneAndCountryCode(String latestAccount) {
        Matcher matcher = CODE_PATTERN.matcher(latestAccount);
        if (matcher.matches()) {
            int code;
            String group = matcher.group(1);
            try {
                // Parsing is guarded so a bad code logs and returns before either field is
                // changed.
                code = Integer.valueOf(group);
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, e, e);
                return;
            }
            String number = matcher.group(2);
            setCountryCode(code);
            phoneEt.setText(number);
        }
    }

    /**
     * Writes the code with a leading "+", e.g. 86 becomes "+86"; getCountryCode relies on that
     * form.
     */
    public void setCountryCode(int contryCode) {
        countryTv.setText("+" + contryCode);
    }

    /**
     * Reverses setCountryCode by removing "+" and parsing the rest, e.g. "+44" gives 44.
     */
    private int getCountryCode() {
        return Integer.parseInt(countryTv.getText().toString().replace("+", ""));
    }

    /**
     * RESULT_OK results deliver a picked country. The captcha screen reports success with its own
     * result code, so that case is handled in the other branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    // The picker returns a CountryModel under "data_obj"; if it is missing, the
                    // current code is kept.
                    final CountryModel selectCountry = (CountryModel) data.getSerializableExtra("data_obj");
                    if (selectCountry != null) {
                        setCountryCode(selectCountry.getCallingCode());
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case ACCOUNT_CHECKOUT_REQUEST_CODE:
                    // Only the captcha's own result code leads to sending a code; any other non-OK
                    // result, such as a cancel, does nothing.
                    if (resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
                        //发送验证码
                        AccountLogic.VerificationCodeType type = getVerificationType();
                        // A missing intent or "uid" extra is passed to the presenter as an empty
                        // captcha id instead of null.
                        String captchaId = data != null ? data.getStringExtra("uid") : null;
                        presenter.sendVerificationCode(currentAccount, captchaId == null ? "" : captchaId, type);
                    }
                    break;
            }
        }
    }

    /**
     * Picks the code type from the flag saved in gotoCaptcha: sign-up means REGISTER, otherwise
     * LOGIN.
     */
    private AccountLogic.VerificationCodeType getVerificationType() {
        return isSignUp ? AccountLogic.VerificationCodeType.REGISTER : AccountLogic.VerificationCodeType.LOGIN;
    }

    /**
     * Start-button handler, reached through the debouncing listener set up by the view binding. It
     * logs two events, hides the keyboard, then builds the account from the trimmed number and the
     * shown calling code.
     */
    public void checkAccount() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_phone_login).putPropertyValue(R.string.a_eprop_app,
                AccountFacade.getPreference().getAppName()).track(R.string.a_action_confirm_login);

        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).putPropertyValue(R.string.a_eprop_app,
                AccountFacade.getPreference().getAppName()).track(R.string.a_event_start_sign_up);

        KeyboardUtils.hideKeyboard(mStartBt);

        String number = phoneEt.getText().toString().trim();
        // A blank result means the number could not form an account; the user sees a format error
        // and the presenter is not called.
        String account = AccountLogic.getTbAccount(number, getCountryCode());
        if (StringUtils.isBlank(account)) {
            showAccountErrorMsg();
        } else {
            presenter.checkAccount(account);
        }
    }

    private void showAccountErrorMsg() {
        ToastUtils.showToast(R.string.phone_form_error);
    }

    @Override
    public void showForbidRegisterMsg() {
        ToastUtils.showToast(R.string.account_forbid_register);
    }

    @Override
    public void showForbidRegisterByPhoneMsg() {
        ToastUtils.showToast(R.string.account_forbid_register_by_phone);
    }

    @Override
    public void showErrorMsg(String message) {
        ToastUtils.showToastText(message);
    }

    public void onChangeCountry() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).putProperty(R.string.a_eprop_segment,
                R.string.a_segment_active_registration).track(R.string.a_event_change_country);

        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    /**
     * Presenter callback after the account check; a blank account skips the captcha but still
     * updates the sign-up flag.
     */
    @Override
    public void gotoCaptcha(String account, boolean isSignUp) {
        this.isSignUp = isSignUp;
        //前往验证码界面
        if (StringUtils.isNotBlank(account)) {
            currentAccount = account;
            // The result comes back to onActivityResult under ACCOUNT_CHECKOUT_REQUEST_CODE.
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true);
        }
    }

    /**
     * Navigation is skipped when the fragment is no longer attached and has no context.
     */
    @Override
    public void sendVerifySuc() {
        if (getContext() != null) {
            MessageCodeVerifyActivity.gotoWithBundle(getContext(), currentAccount, getVerificationType());
        }
    }
}
