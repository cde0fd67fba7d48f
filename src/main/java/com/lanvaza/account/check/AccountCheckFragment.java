/*
 * Collects an email or phone account, asks the presenter for its status and sends the user to
 * sign-in, invite activation or sign-up. checkAccount builds the account string from the input and
 * the country code and hands it to AccountCheckPresenter, which calls back through the
 * AccountCheckView methods. Phone sign-ups take a detour. gotoSignUp saves the account in
 * currentAccount and opens the captcha screen, and onActivityResult then asks the presenter to
 * send a code. The presenter's send state, observed in onViewCreated, finally opens sign-up with
 * the saved account.
 */
package com.lanvaza.account.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.signin.SignInActivity;
import com.lanvaza.account.signup.SignUpActivity;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;

public class AccountCheckFragment extends AccountBaseFragment implements AccountCheckView, TbAccountLayout.CountryChangeListener {
    public static final String TAG = "AccountCheckFragment";
    /**
     * Both request codes are only compared inside this fragment: 100 returns a chosen country and
     * 1001 returns from the captcha screen.
     */
    private static final int REQUEST_COUNTRY_CODE = 100;
    private static final int ACCOUNT_CHECKOUT_REQUEST_CODE = 1001;

    TbAccountLayout mAccountTbLayout;
    Button mStartBt;
    TextView mErrorTv;

    /**
     * Phone account kept across the captcha round trip; it is set only in gotoSignUp and read when
     * the code is sent and when sign-up opens.
     */
    private String currentAccount;
    /**
     * Created with the fragment and given it as its view, so the presenter's callbacks land on
     * this instance.
     */
    private AccountCheckPresenter presenter = new AccountCheckPresenter(this);

    public static AccountCheckFragment newInstance() {
        return new AccountCheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_account_check, container, false);

        mAccountTbLayout = ((TbAccountLayout) view.findViewById(R.id.account_layout));
        mStartBt = ((Button) view.findViewById(R.id.btn_start));
        mErrorTv = ((TextView) view.findViewById(R.id.tv_error));

        mStartBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAccount();
            }
        });
        mAccountTbLayout.setCountryChangeListener(this);
        mAccountTbLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input keeps the start button off, so checkAccount is only reached from a
                // tap when there is some text.
                if (ValidationUtils.isBlank(s.toString())) {
                    mStartBt.setEnabled(false);
                } else {
                    mStartBt.setEnabled(true);
                }
            }
        });
        // The button starts disabled; the prefill below comes from the presenter's last stored
        // account.
        mStartBt.setEnabled(false);

        String latestAccount = presenter.getLatestAccount();
        mAccountTbLayout.setInput(latestAccount);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.getSendVerifyState().observe(this, state -> {
            // Null or false, including the false set in the presenter's constructor, is ignored;
            // only a completed code send opens sign-up.
            if (state != null && state) {
                jumpSignUpPage(currentAccount);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    // A country pick arrives as a CountryModel under "data_obj", and only its
                    // calling code is copied into the layout.
                    CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
                    if (countryModel != null) {
                        mAccountTbLayout.setCountryCode(countryModel.getCallingCode());
                    }
                    break;
            }
        } else if (requestCode == ACCOUNT_CHECKOUT_REQUEST_CODE){
            if(resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE){
                 presenter.sendVerificationCode(currentAccount);
            }
        }
    }

    @Override
    public void onChangeCountry() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_first)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_active_registration).track(R.string.a_event_change_country);
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void gotoLogin(String account) {
        TransactionUtil.goToWithBundle(this, SignInActivity.class, SignInActivity.generateBundle(account, true));
    }

    @Override
    public void gotoSignUp(String account) {
        // A phone number must pass the captcha and a code send before sign-up; any other account,
        // such as an email, opens sign-up straight away.
        if (ValidationUtils.isAnyPhoneNumber(account)) {
            this.currentAccount = account;
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true);
        } else {
            jumpSignUpPage(account);
        }
    }

    private void jumpSignUpPage(String account) {
        // Guards the observer path, where currentAccount may still be null.
        if (!TextUtils.isEmpty(account)) {
            TransactionUtil.goToWithBundle(this, SignUpActivity.class, SignUpActivity.generateBundle(account, null));
        }
    }

    @Override
    public void gotoActivate(String account) {
        TransactionUtil.goToWithBundle(this, InviteMailActivity.class, InviteMailActivity.generateBundle(account, null));
    }

    @Override
    public void showErrorMsg(String err) {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(err);
    }

    @Override
    public void hideErrorMsg() {
        mErrorTv.setVisibility(View.GONE);
        mErrorTv.setText("");
    }

    @Override
    public void directSignUpSuc(AccountAuthRes authRes) {
    }

    @Override
    public void showForbidRegisterMsg() {
        ToastUtils.showToastRes(R.string.account_forbid_register);
    }

    @Override
    public void showForbidRegisterByPhoneMsg() {
        ToastUtils.showToastRes(R.string.account_forbid_register_by_phone);
    }

    private void showAccountErrorMsg() {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(R.string.account_form_error);
    }

    public void checkAccount() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_first)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_active_registration).track(R.string.a_event_start_sign_up);
        KeyboardUtils.hideKeyboard(mStartBt);
        String input = mAccountTbLayout.getInput();
        int countryCode = mAccountTbLayout.getCountryCode();
        // Merges the typed text with the selected country code into one account string. A blank
        // result means the input could not form an account, and it is reported locally without a
        // request.
        String tbAccount = AccountLogic.getTbAccount(input, countryCode);

        if (ValidationUtils.isBlank(tbAccount)) {
            showAccountErrorMsg();
        } else {
            presenter.checkAccount(tbAccount);
        }
    }

}
