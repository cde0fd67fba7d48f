/*
 * Runs a phone-only account check: the user picks a calling code and types a number, and the
 * combined account goes to PhoneCheckPresenter, which answers through the PhoneCheckView methods.
 * When the presenter calls gotoCaptcha, the fragment remembers the account and whether it is a
 * sign-up, then opens the captcha screen. On the captcha result it asks the presenter to send a
 * code of the matching type, and sendVerifySuc then opens code entry with the same account and
 * type. The calling code lives only as the "+N" text of countryTv, written by setCountryCode and
 * parsed back by getCountryCode.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.captcha.MessageCodeVerifyActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Check phone number Page Fragment
 */

public class InputPhoneCheckFragment extends AccountBaseFragment implements PhoneCheckView {
    public static final String TAG = "InputPhoneCheckFragment";
    /**
     * Matches a stored account such as "+1-5550100": group 1 is the one-to-four-digit calling code
     * ("1") and group 2 is the number ("5550100"). The whole string must match.
     */
    public static final Pattern CODE_PATTERN = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)");
    private static final int ACCOUNT_CHECKOUT_REQUEST_CODE = 1001;

    private static final int REQUEST_COUNTRY_CODE = 100;

    Button mStartBt;
    EditText phoneEt;
    TextView countryTv;
    Button btnLocalPhone;

    private String currentAccount;
    private PhoneCheckPresenter presenter = new PhoneCheckPresenter(this);
    /**
     * Kept only in a field; the local-phone button forwards its click only when a listener was
     * supplied.
     */
    private OnClickLocalPhoneListener onClickLocalPhonelistener;
    /**
     * Set by gotoCaptcha and read by getVerificationType, so the code that is sent and the code
     * entry screen use the same type.
     */
    private boolean isSignUp;

    public static InputPhoneCheckFragment newInstance(OnClickLocalPhoneListener onClickLocalPhonelistener) {
        InputPhoneCheckFragment fragment = new InputPhoneCheckFragment();
        fragment.onClickLocalPhonelistener = onClickLocalPhonelistener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_phone_check_input, container, false);

        mStartBt = (Button) view.findViewById(R.id.btn_start);
        phoneEt = (EditText) view.findViewById(R.id.et_account);
        countryTv = (TextView) view.findViewById(R.id.tv_country);
        btnLocalPhone = view.findViewById(R.id.btnLocalPhone);

        // Default calling code, shown until a stored account or a country pick overrides it.
        setCountryCode(86);

        mStartBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAccount();
            }
        });
        countryTv.setOnClickListener(v -> onChangeCountry());
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ValidationUtils.isBlank(s.toString())) {
                    mStartBt.setEnabled(false);
                } else {
                    mStartBt.setEnabled(true);
                }
            }
        });
        mStartBt.setEnabled(false);
        String latestAccount = presenter.getLatestAccount();
        // Only a stored account in phone form prefills the fields; otherwise they keep the default
        // code and an empty number.
        if (ValidationUtils.isAnyPhoneNumber(latestAccount)) {
            setPhoneAndCountryCode(latestAccount);
        }
        btnLocalPhone.setOnClickListener(view1 -> {
           if (onClickLocalPhonelistener != null) {
               onClickLocalPhonelistener.clickLocalPhone();
           }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus and keyboard are requested once the view exists, so the user can type at once.
        phoneEt.requestFocus();
        KeyboardUtils.showKeyboard(phoneEt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
                    if (countryModel != null) {
                        setCountryCode(countryModel.getCallingCode());
                    }
                    break;
            }
        } else if (requestCode == ACCOUNT_CHECKOUT_REQUEST_CODE){
            // The captcha screen signals success with its own result code rather than RESULT_OK.
            // Its "uid" extra is passed on as the verify record id, and a missing value is
            // replaced by an empty string so the presenter never receives null.
            if(resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE){
                String verifyRecordId = data.getStringExtra("uid");
                if(verifyRecordId == null){
                    verifyRecordId = "";
                }
                presenter.sendVerificationCode(currentAccount, verifyRecordId, getVerificationType());
            }
        }
    }

    @NonNull
    private AccountLogic.VerificationCodeType getVerificationType() {
        // True picks registration; false, which is also the value before any gotoCaptcha call,
        // picks login.
        return isSignUp ? AccountLogic.VerificationCodeType.REGISTER : AccountLogic.VerificationCodeType.LOGIN;
    }

    public void onChangeCountry() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_first)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_active_registration).track(R.string.a_event_change_country);
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    private void setPhoneAndCountryCode(String phoneNumber) {
        Matcher matcher = CODE_PATTERN.matcher(phoneNumber);
        // A string that does not match leaves the current code and number unchanged.
        if (matcher.matches()) {
            String phone = matcher.group(2);
            int countryCode = 0;
            try {
                countryCode = Integer.valueOf(matcher.group(1));
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, e, e);
                return;
            }
            setCountryCode(countryCode);
            phoneEt.setText(phone);
        }
    }

    public void setCountryCode(int countryCode) {
        countryTv.setText("+" + countryCode);
    }

    private int getCountryCode() {
        // Parses the label back; for example "+44" gives 44. This relies on the label being
        // written only by setCountryCode.
        return Integer.parseInt(countryTv.getText().toString().replace("+", ""));
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtils.showToast(err);
    }

    @Override
    public void sendVerifySuc() {
        if(getContext() != null){
            MessageCodeVerifyActivity.gotoWithBundle(getContext(), currentAccount, getVerificationType());
        }
    }

    @Override
    public void showForbidRegisterMsg() {
        ToastUtils.showToastRes(R.string.account_forbid_register);
    }

    @Override
    public void showForbidRegisterByPhoneMsg() {
        ToastUtils.showToastRes(R.string.account_forbid_register_by_phone);
    }

    @Override
    public void gotoCaptcha(String account, boolean isSignUp) {
        // The type is stored even when the account is not a phone number, and in that case nothing
        // else happens.
        this.isSignUp = isSignUp;
        if (ValidationUtils.isAnyPhoneNumber(account)) {
            this.currentAccount = account;
            AccountCaptchaActivity.launch(InputPhoneCheckFragment.this, ACCOUNT_CHECKOUT_REQUEST_CODE, true);
        }
    }

    private void showAccountErrorMsg() {
        ToastUtils.showToastRes(R.string.phone_form_error);
    }

    public void checkAccount() {
        // Each tap tracks two events, a login confirm and a sign-up start, both tagged with the
        // app name.
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().getAppName())
                .track(R.string.a_action_confirm_login);
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_first)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().getAppName())
                .track(R.string.a_event_start_sign_up);
        KeyboardUtils.hideKeyboard(mStartBt);
        // AccountLogic.getTbAccount merges the trimmed number with the selected calling code; a
        // blank result shows the format toast without sending a request.
        String tbAccount = AccountLogic.getTbAccount(phoneEt.getText().toString().trim(), getCountryCode());
        if (ValidationUtils.isBlank(tbAccount)) {
            showAccountErrorMsg();
        } else {
            presenter.checkAccount(tbAccount);
        }
    }

    interface OnClickLocalPhoneListener {
        void clickLocalPhone();
    }


}
