/*
 * Runs the SMS-code step of mobile sign-up: it requests a code for the phone number, takes the
 * typed code and, once the presenter reports it as verified, replaces itself with
 * MobileSignUpFragment. onCreate reads the phone number and bind code, sends the first code and
 * builds a 60-second timer that locks "send again"; onCreateView binds the views and starts that
 * timer. Entering six characters triggers next automatically, and the presenter answers through
 * navigateToSignUp or showError. The bind code decides the analytics segment and is passed on to
 * the next screen.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.util.KeyboardUtil;
import com.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.MobileSignUpVerifyPresenter;
import com.lanvaza.lanvaza.view.MobileSignUpVerifyView;
import com.lanvaza.lanvaza.util.ThemeUtil;
import com.lanvaza.lanvaza.util.AnalyticsUtil;

public class MobileSignUpVerifyFragment extends BaseFragment implements TextWatcher, View.OnClickListener, MobileSignUpVerifyView {
    public static final String TAG = MobileSignUpVerifyFragment.class.getSimpleName();
    /**
     * Set in onAttach; onTick checks it before touching colors and strings.
     */
    private AppCompatActivity activity;
    private String bindCode;

    @BindView(R.id.code_input)
    EditText codeInput;
    private CountDownTimer countDownTimer;
    @BindView(R.id.tv_error)
    TextView errorTv;
    /**
     * Records that the countdown has been started; it is saved in onSaveInstanceState and read
     * back in onCreateView.
     */
    private boolean hasSendAgainInit;
    private MobileSignUpVerifyPresenter presenter;
    @BindView(R.id.next_btn)
    Button nextBtn;
    private String phoneNumber;

    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;

    @BindView(R.id.send_again_tv)
    TextView sendAgainTv;

    public static MobileSignUpVerifyFragment newInstance(String phoneNumber, String bindCode) {
        Bundle args = new Bundle();
        args.putString("PhoneNumber", phoneNumber);
        args.putString("bindCode", bindCode);
        MobileSignUpVerifyFragment fragment = new MobileSignUpVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.phoneNumber = bundle.getString("PhoneNumber");
            this.bindCode = bundle.getString("bindCode");
        }
        this.presenter = new MobileSignUpVerifyPresenter(this);
        AnalyticsUtil.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_sign_up).putResource(R.string.a_eprop_segment, getSegment()).track(R.string.a_event_send_sms_code);
        // The code is requested in onCreate, so each newly created instance sends one SMS.
        this.presenter.sendVerifyCode(this.phoneNumber);
        // Disables "send again" for 60 seconds and shows the remaining seconds
        this.countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, e.g. 45,300 ms left shows "(45)".
                long progress = millisUntilFinished / 1000;
                // Removing the listener on every tick keeps taps on "send again" from doing
                // anything while the countdown runs; onFinish restores it.
                MobileSignUpVerifyFragment.this.sendAgainTv.setOnClickListener(null);
                // getContext and getString need an attached fragment, so the text update is
                // skipped if it has been detached.
                if (MobileSignUpVerifyFragment.this.isAdded() && MobileSignUpVerifyFragment.this.activity != null) {
                    MobileSignUpVerifyFragment.this.sendAgainTv.setTextColor(ContextCompat.getColor(MobileSignUpVerifyFragment.this.getContext(), R.color.tb_color_grey_80));
                    MobileSignUpVerifyFragment.this.sendAgainTv.setText(MobileSignUpVerifyFragment.this.getString(R.string.vcode_send_again) + "(" + progress + ")");
                }
            }

            @Override
            public void onFinish() {
                // After 60 seconds the text becomes clickable again, using the theme color in
                // place of the grey.
                MobileSignUpVerifyFragment.this.sendAgainTv.setOnClickListener(MobileSignUpVerifyFragment.this);
                MobileSignUpVerifyFragment.this.sendAgainTv.setTextColor(ThemeUtil.getThemeColor(MobileSignUpVerifyFragment.this.getContext()));
                MobileSignUpVerifyFragment.this.sendAgainTv.setText(R.string.vcode_send_again);
            }
        };
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mobile_verify_code, container, false);
        bindViews(this, root);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.sign_confirm_code);
        // Dashes become spaces for display only; "12-34" shows as "12 34", while the unchanged
        // phoneNumber is sent to the presenter.
        String separateNum = this.phoneNumber.replace("-", " ");
        this.phoneNumTv.setText(separateNum);
        this.codeInput.addTextChangedListener(this);
        // The listener set here is removed by the timer's ticks once the countdown starts below.
        this.sendAgainTv.setOnClickListener(this);
        if (savedInstanceState != null) {
            // Recreation builds a new timer and onCreate requests a new code, so the cooldown
            // starts again after rotating the screen.
            this.hasSendAgainInit = savedInstanceState.getBoolean("hasSendAgainInit");
        }
        // A fresh instance has the flag false and any recreation has saved state, so both start
        // the timer. Only when the view is rebuilt on the same instance without saved state, as
        // after returning from the back stack, is the countdown skipped.
        if (!this.hasSendAgainInit || savedInstanceState != null) {
            startCountDown();
            this.hasSendAgainInit = true;
        }
        // Next stays disabled until afterTextChanged sees non-blank text.
        this.nextBtn.setEnabled(false);
        this.nextBtn.setOnClickListener(this);
        this.codeInput.requestFocus();
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasSendAgainInit", this.hasSendAgainInit);
    }

    @Override
    public void showSendingCode() {
    }

    @Override
    public void navigateToSignUp(String code) {
        // The timer is stopped before leaving so its ticks stop updating this fragment's views.
        cancelCountDown();
        // With addToBackStack, pressing back returns here; onCreateView then finds the flag true
        // and no saved state, so "send again" is clickable at once.
        getFragmentManager().beginTransaction().replace(R.id.container, MobileSignUpFragment.newInstance(this.phoneNumber, code, this.bindCode)).addToBackStack(null).commit();
    }

    @Override
    public void hideSendingCode() {
    }

    @Override
    public void showError(String errMsg) {
        if (StringUtils.isNotEmpty(errMsg)) {
            this.errorTv.setText(errMsg);
            this.errorTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(boolean loading) {
    }

    @Override
    public void showCodeSent() {
    }

    @Override
    public void hideCodeSent() {
    }

    @Override
    public void onClick(View view) {
        // Any click hides the previous error before the new request, so a stale message is not
        // left on screen.
        this.errorTv.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.next_btn:
                AnalyticsUtil.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_sign_up).putResource(R.string.a_eprop_segment, getSegment()).track(R.string.a_event_improve_information);
                KeyboardUtil.hideKeyboard(this.codeInput);
                String code = this.codeInput.getText().toString().trim();
                this.presenter.verifyCode(this.phoneNumber, code);
                return;
            case R.id.send_again_tv:
                AnalyticsUtil.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_sign_up).putResource(R.string.a_eprop_segment, getSegment()).putResource(R.string.a_eprop_control, R.string.a_control_send_again).track(R.string.a_event_send_sms_code);
                // The lock restarts before the new code is requested.
                startCountDown();
                this.presenter.sendVerifyCode(this.phoneNumber);
                return;
            default:
                return;
        }
    }

    public int getSegment() {
        // A non-empty bindCode marks the sign-up as third-party; otherwise it counts as active
        // registration.
        return StringUtils.isNotEmpty(this.bindCode) ? R.string.a_segment_third_party : R.string.a_segment_active_registration;
    }

    private void startCountDown() {
        this.countDownTimer.start();
    }

    @Override
    public void onDetach() {
        Logger.log(TAG, "onDetach");
        // Cancelling here stops ticks from running against a fragment that is no longer attached.
        cancelCountDown();
        super.onDetach();
    }

    private void cancelCountDown() {
        this.countDownTimer.cancel();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace alone does not enable next, because the text is trimmed first.
        this.nextBtn.setEnabled(StringUtils.isNotEmpty(editable.toString().trim()));
        // Submit automatically once a six-character code has been entered
        if (editable.toString().trim().length() == 6) {
            this.nextBtn.performClick();
            // Clearing the field calls afterTextChanged again with empty text, which disables next
            // and does not trigger a second submit.
            this.codeInput.setText("");
        }
    }
}
