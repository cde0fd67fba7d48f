/*
 * First step of phone sign-up: the user picks a country, which defaults to China, and types a
 * number. The send-code button is enabled only while the number validates for that country.
 * Tapping it sends a verification code through SignUpPresenter, using the "countryCode-number"
 * form, and onCodeSent moves on to MobileSignUpVerifyFragment. The screen also switches to email
 * sign-up, opens SelectCountryActivity under request code 202, and starts a WeChat auth request.
 * When the soft keyboard opens, the WeChat block is animated away, and it is animated back when
 * the keyboard closes.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bean.CountryInfo;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.presenter.SignUpPresenter;
import com.lanvaza.lanvaza.view.SignUpView;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.SelectCountryActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.SoftKeyboardListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.Locale;

public class MobileSignUpGetCodeFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener, SignUpView, SoftKeyboardListener {

    @InjectView(R.id.signup_with_email_tv)
    TextView signWithEmailTv;
    @InjectView(R.id.region_value)
    TextView regionValueTv;
    @InjectView(R.id.phone_number_input)
    EditText phoneNumInput;
    @InjectView(R.id.get_code_btn)
    Button getCodeBtn;
    @InjectView(R.id.wechat_btn)
    Button wechatBtn;
    @InjectView(R.id.main_layout)
    KeyBoardLayout mainLayout;
    @InjectView(R.id.wechat_layout)
    View wechatLayout;

    /**
     * Country whose calling code prefixes the number; set in onCreate and replaced by a successful
     * country pick.
     */
    private CountryInfo country;

    private SignUpPresenter signUpPresenter;


    public static MobileSignUpGetCodeFragment newInstance() {
        return new MobileSignUpGetCodeFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCountry();
        signUpPresenter = new SignUpPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_signup_get_code, container, false);
        butterknife.ButterKnife.inject(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.sign_up);
        initViews();
        return view;
    }

    private void initCountry() {
        country = new CountryInfo();
        // A locale with only a region, so getDisplayName gives the country name in the device
        // language. For example, an English device shows "China (+86)" in the region field.
        Locale locale = new Locale("", "CN");
        country.name = locale.getDisplayName();
        // libphonenumber returns 86 for region CN; the code == 86 checks below rely on that value.
        country.code = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().getCountryCodeForRegion("CN");
    }

    private void initViews() {
        mainLayout.setOnSoftKeyboardListener(this);
        signWithEmailTv.setOnClickListener(this);
        regionValueTv.setOnClickListener(this);
        //默认中国
        regionValueTv.setText(String.format("%s (+%s)", country.name, country.code));
        phoneNumInput.addTextChangedListener(this);
        // Starts disabled because the field is empty until afterTextChanged runs.
        getCodeBtn.setEnabled(false);
        getCodeBtn.setOnClickListener(this);
        wechatBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 matches the request code used when region_value is tapped.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            CountryInfo selectedCountry = (CountryInfo) data.getSerializableExtra("data_obj");
            if (selectedCountry != null) {
                country = selectedCountry;
                regionValueTv.setText(String.format("%s (+%s)", country.name, country.code));
                String number = phoneNumInput.getText().toString().trim();
                // Re-checks the current number against the newly chosen country, so the button
                // state follows the country change without new typing.
                boolean enable = country.code == 86 ? StringUtils.isChinaMobile(number) : StringUtils.isPhoneNumber(number);
                getCodeBtn.setEnabled(enable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup_with_email_tv:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_email)
                        .track(R.string.a_event_switch_sign_up);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
                EmailSignUpFragment fragment;
                // Reuses an EmailSignUpFragment already known under that tag, or else creates one.
                // Neither branch adds to the back stack, so Back does not return to this screen.
                if (fragmentManager.findFragmentByTag("EmailSignUpFragment") != null) {
                    fragment = (EmailSignUpFragment) fragmentManager.findFragmentByTag("EmailSignUpFragment");
                    fragTransaction.setCustomAnimations(R.anim.fade_in, 0)
                            .replace(R.id.container, fragment, "EmailSignUpFragment")
                            .commit();
                } else {
                    fragTransaction.setCustomAnimations(R.anim.fade_in, 0)
                            .replace(R.id.container, EmailSignUpFragment.newInstance(), "EmailSignUpFragment")
                            .commit();
                }
                break;
            case R.id.region_value:
                ActivityNavigator.startForResult(this, SelectCountryActivity.class, 202);
                break;
            case R.id.get_code_btn:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_signup)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_sms)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_send)
                        .track(R.string.a_event_send_verification_code);
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneNumInput.getWindowToken(), 0);
                String phone = phoneNumInput.getText().toString().trim();
                // Example: country code 86 and input 13812345678 give "86-13812345678".
                phone = country.code + "-" + phone;
                signUpPresenter.sendVerificationCode(phone);
                break;
            case R.id.wechat_btn:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_wechat)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                        .track(R.string.a_event_sign_in);
                // If the WeChat client is not installed, only a message is shown and no request is
                // sent.
                if (MainApp.wxApi.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    MainApp.wxApi.sendReq(req);
                } else {
                    MainApp.showMessage(R.string.not_install_wechat_client);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For code 86 the bare number must pass isChinaMobile. Other countries check
        // "code-number", for example "44-7700900123", with isPhoneNumber.
        String number = s.toString().trim();
        boolean enable = country.code == 86 ? StringUtils.isChinaMobile(number) : StringUtils.isPhoneNumber(country.code + "-" + number);
        getCodeBtn.setEnabled(enable);
    }

    @Override
    public void onCodeSent() {
        FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
        // The verify step gets the number in the "code-number" form that was sent, and no bind
        // code (plain sign-up). Adding to the back stack lets Back return here.
        MobileSignUpVerifyFragment fragment = MobileSignUpVerifyFragment.newInstance(country.code + "-" + phoneNumInput.getText().toString().trim(), null);
        fragTransaction.replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onCodeVerified() {

    }

    @Override
    public void onSignUpComplete() {

    }

    @Override
    public void onError(ErrorData errorData) {
        // A null errorData shows nothing.
        if (errorData != null) {
            MainApp.showMessage(errorData.message);
        }
    }

    @Override
    public void onSoftKeyboardShown(int height) {
        // The visibility check skips repeated shown events once the block is already gone.
        if (wechatLayout.getVisibility() != View.GONE) {
            // Sliding the main layout up by the WeChat block's height while that block fades out
            // lets the content move with the layout change.
            ViewCompat.animate(mainLayout)
                    .translationY(-wechatLayout.getHeight())
                    .setDuration(300)
                    .withLayer()
                    .start();
            ViewCompat.animate(wechatLayout)
                    .alpha(0)
                    .setDuration(300)
                    .withLayer()
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // When the fade ends, the translation is dropped at the same moment
                            // the block becomes GONE. The layout collapse replaces the offset, so
                            // nothing jumps.
                            mainLayout.setTranslationY(0);
                            wechatLayout.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onSoftKeyboardHidden() {
        // Reverses the shown animation, and runs only while the block is not visible.
        if (wechatLayout.getVisibility() != View.VISIBLE) {
            ViewCompat.animate(mainLayout)
                    .translationY(0)
                    .setDuration(300)
                    .withLayer()
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            // Making the block visible and offsetting the main layout by its
                            // height before animating keeps the content in place at the first
                            // frame. The layout then slides back to 0 as the block fades in.
                            wechatLayout.setVisibility(View.VISIBLE);
                            mainLayout.setTranslationY(-wechatLayout.getHeight());
                        }
                    })
                    .start();
            ViewCompat.animate(wechatLayout)
                    .alpha(1)
                    .setDuration(300)
                    .withLayer()
                    .start();
        }
    }

}
