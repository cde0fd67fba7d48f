/*
 * Sign-up form shown after a third-party login with a bind code. It checks the entered account,
 * then goes to activation, login or sign-up as AccountCheckPresenter reports back. A phone number
 * passes through a captcha, then a verification code, before the sign-up page opens.
 * currentAccount carries the account across that round trip. The user can also skip to a direct
 * third-party sign-up or go to sign-in, and the third-party icon follows the alien type argument.
 */
package com.lanvaza.account.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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
import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.account.tools.AccountEntryUtil;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.account.widget.PolicySpanUtil;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.Analytics;

import java.util.Objects;

public class ThirdAccountCheckFragment extends AccountBaseFragment implements View.OnClickListener, AccountCheckView, ThirdAccountCheckView,TbAccountLayout.CountryChangeListener{
    public static final String TAG = "ThirdAccountCheckFragment";

    /**
     * The two request codes differ so onActivityResult can tell the country picker from the
     * captcha.
     */
    private static final int REQUEST_COUNTRY_CODE = 100;
    private static final int ACCOUNT_CHECKOUT_REQUEST_CODE = 101;

    TbAccountLayout et_account;
    View btn_start;
    TextView tv_skip;
    TextView tv_error;
    TextView tv_tos;
    TextView tv_has_account;
    ImageView iv_third;

    private AccountCheckPresenter presenter;
    private ThirdAccountCheckPresenter thirdAccountCheckPresenter;
    private String currentAccount;
    private String bindCode;
    private String alienType;

    /**
     * Both presenters are created with the fragment as their view, so they exist before any
     * lifecycle callback runs.
     */
    public ThirdAccountCheckFragment() {
        presenter = new AccountCheckPresenter(this);
        thirdAccountCheckPresenter = new ThirdAccountCheckPresenter(this);
    }

    /**
     * The account is built from the raw input and the selected country code. A blank result shows
     * the form error and sends no check request.
     */
    private void checkAccount() {
        KeyboardUtils.hideKeyboard(btn_start);
        String account = AccountLogic.getTbAccount(et_account.getInput(), et_account.getCountryCode());
        if (ValidationUtils.isBlank(account)) {
            showAccountErrorMsg();
            return;
        }
        presenter.checkAccount(account);
    }

    private void jumpSignUpPage(String currentAccount) {
        TransactionUtil.goToWithBundle(ThirdAccountCheckFragment.this,
                SignUpActivity.class,
                SignUpActivity.generateBundle(currentAccount, bindCode));
    }

    /**
     * The keys "bind_code" and "alien_type" must match those read back in onCreate.
     */
    public static ThirdAccountCheckFragment newInstance(@NonNull String bindCode, String alienType) {
        Bundle bundle = new Bundle();
        bundle.putString("bind_code", bindCode);
        bundle.putString("alien_type", alienType);
        ThirdAccountCheckFragment thirdAccountCheckFragment = new ThirdAccountCheckFragment();
        thirdAccountCheckFragment.setArguments(bundle);
        return thirdAccountCheckFragment;
    }

    private void showAccountErrorMsg() {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.account_form_error);
    }

    @Override
    public void directSignUpSuc(AccountAuthRes res) {
        AccountEntryUtil.launchEntryAndFinishAll(getContext(), AccountConstant.TYPE_SIGN_IN_THIRD_PARTY, res);
    }

    @Override
    public void gotoActivate(String account) {
        TransactionUtil.goToWithBundle(this, InviteMailActivity.class,
                InviteMailActivity.generateBundle(account, bindCode));
    }

    @Override
    public void gotoLogin(String account) {
        TransactionUtil.goToWithBundle(this, SignInActivity.class,
                SignInActivity.generateBundle(account, bindCode));
    }

    /**
     * Phone numbers first go through the captcha, so the account is stored for the verification
     * step that follows its result. Other accounts go straight to sign-up.
     */
    @Override
    public void gotoSignUp(String currentAccount) {
        if (ValidationUtils.isAnyPhoneNumber(currentAccount)) {
            this.currentAccount = currentAccount;
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true);
        } else {
            jumpSignUpPage(currentAccount);
        }
    }

    @Override
    public void hideErrorMsg() {
        // INVISIBLE keeps the error line's space, so the layout does not shift when an error
        // appears.
        tv_error.setVisibility(View.INVISIBLE);
        tv_error.setText("");
    }

    @Override
    public void hideTermsOfService() {
        tv_tos.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the country picker sets the new calling code; a null model leaves the
        // current code as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    CountryModel codeModel = (CountryModel) data.getSerializableExtra("data_obj");
                    if (codeModel != null) {
                        et_account.setCountryCode(codeModel.getCallingCode());
                    }
                    break;
            }
        } else if (resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            switch (requestCode) {
                case ACCOUNT_CHECKOUT_REQUEST_CODE:
                    presenter.sendVerificationCode(currentAccount);
                    break;
            }
        }
    }

    @Override
    public void onChangeCountry() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_third_party)
                .track(R.string.a_event_change_country);
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_third_party)
                    .track(R.string.a_event_start_sign_up);
            checkAccount();
        } else if (id == R.id.tv_skip) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_third_party)
                    .track(R.string.a_event_enter_project_page);
            // Skip signs up directly with the bind code; success comes back through
            // directSignUpSuc.
            presenter.directSignUpByThirdAccount(bindCode);
        } else if (id == R.id.third_iv) {
            // The icon tap is only tracked; it starts no navigation.
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .track(R.string.a_event_wechat_rage_click);
        } else if (id == R.id.tv_has_account) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_third_party)
                    .track(R.string.a_event_login_in);
            // Sign-in opens with an empty account but keeps the bind code, so the third-party
            // binding follows the login.
            TransactionUtil.goToWithBundle(this, SignInActivity.class, SignInActivity.generateBundle("", bindCode));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bindCode = bundle.getString("bind_code");
            alienType = bundle.getString("alien_type");

            // The title is set only with a bind code. The cast assumes the host is an
            // AppCompatActivity, and a missing action bar is skipped.
            if (bindCode != null) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.account_sign_up);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_third_account_check, container, false);
        et_account = (TbAccountLayout) view.findViewById(R.id.account_layout);
        btn_start = view.findViewById(R.id.btn_start);
        tv_skip = (TextView) view.findViewById(R.id.tv_skip);
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        tv_tos = (TextView) view.findViewById(R.id.terms_of_user_tv);
        tv_has_account = (TextView) view.findViewById(R.id.tv_has_account);
        iv_third = (ImageView) view.findViewById(R.id.third_iv);
        et_account.setCountryChangeListener(this);
        btn_start.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_has_account.setOnClickListener(this);
        iv_third.setOnClickListener(this);
        // onCreate has already read alienType. A null or unknown type keeps the image from the
        // layout.
        if (Objects.equals(alienType, "alien_type_we_chat")) {
            iv_third.setImageResource(R.drawable.account_ic_tb_wechat);
        } else if (Objects.equals(alienType, "alien_type_ding_talk")) {
            iv_third.setImageResource(R.drawable.account_ic_tb_ding_talk);
        }
        // Called only after every view and listener is bound, so view callbacks it triggers find
        // the fields set.
        thirdAccountCheckPresenter.onCreateView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a true value opens sign-up; null and false are ignored. The fragment itself is the
        // lifecycle owner of this observer.
        presenter.getSendVerifyState().observe(this, state -> {
            if (state != null && state) {
                jumpSignUpPage(currentAccount);
            }
        });
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(errorMsg);
    }

    @Override
    public void showForbidRegisterByPhoneMsg() {
        ToastUtils.showToastRes(R.string.account_forbid_register_by_phone);
    }

    @Override
    public void showForbidRegisterMsg() {
        ToastUtils.showToastRes(R.string.account_forbid_register);
    }

    @Override
    public void showNetWorkErrorMessage() {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.account_msg_network_error);
    }

    @Override
    public void showTermsOfService() {
        tv_tos.setVisibility(View.VISIBLE);
        // The policy spans are applied each time the terms become visible.
        PolicySpanUtil.setPolicySpanText(tv_tos, getContext());
    }
}
