/*
 * Second step of phone binding. It shows the chosen number with its calling code, collects the SMS
 * code and passes it to the host through BindFlowListener. A 60-second countdown disables the
 * resend link; at zero, tapping resend opens a captcha, and only a passed captcha restarts the
 * countdown and asks the listener to send a new code. The started flag is kept in the saved state,
 * so recreation does not start the countdown again, and the countdown subscription is disposed on
 * detach. The host must be a BindMobileActivity that implements BindFlowListener.
 */
package com.lanvaza.lanvaza.account;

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

import androidx.annotation.Nullable;

import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ValidationUtils;

import app.util.ThemeUtils;
import com.lanvaza.reactivex.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PhoneCodeFragment extends BaseCommonFragment implements View.OnClickListener, TextWatcher {
    TextView phoneNumberView;
    EditText codeInput;
    TextView sendAgainView;
    Button submitButton;
    /**
     * Stops the countdown from starting again when the view is recreated.
     */
    private boolean countdownStarted;
    private BindMobileActivity activity;
    private CountryModel country;
    private String phoneNumber;
    private Disposable countdownDisposable;
    private BindFlowListener listener;

    private void holdSendAgain() {
        // interval emits every second and range emits 1 through 60; zip pairs them, so the stream
        // emits 59, 58, down to 0, one value per second, and completes after 60 seconds.
        countdownDisposable = Observable.zip(Observable.interval(1L, 1L, TimeUnit.SECONDS), Observable.range(1, 60), PhoneCodeFragment::toCountdownSeconds)
                .subscribeOn(RxSchedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::updateCountdown, Throwable::printStackTrace);
    }

    private static Integer toCountdownSeconds(Long __, Integer i) throws Exception {
        return 60 - i;
    }

    private void updateCountdown(Integer time) throws Exception {
        // Zero is the last value; only then is the link clickable again and shown in the accent
        // colour.
        if (time == 0) {
            sendAgainView.setOnClickListener(this);
            sendAgainView.setTextColor(ThemeUtils.getAccentColor(activity));
            sendAgainView.setText(R.string.account_send_again);
        } else {
            // Clicks are removed on every tick from 59 down to 1, so a tap during the countdown
            // does nothing.
            sendAgainView.setOnClickListener(null);
            // Ticks can arrive after the fragment is removed; this guard skips getString and
            // resource access when the fragment is not added.
            if (isAdded() && activity != null) {
                sendAgainView.setTextColor(activity.getResources().getColor(R.color.tb_color_grey_80));
                sendAgainView.setText(getString(R.string.account_send_again) + "(" + time + ")");
            }
        }
    }

    public static PhoneCodeFragment newInstance(CountryModel country, String phoneNum) {
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate.
        args.putSerializable("CountryModel", country);
        args.putString("PhoneNumber", phoneNum);
        PhoneCodeFragment fragment = new PhoneCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Submit is enabled only for non-blank trimmed input; for example, "  " keeps it disabled.
        submitButton.setEnabled(!ValidationUtils.isBlank(text.toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // captcha passed: restart the countdown and send the code again
        if (requestCode == 8001 && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            holdSendAgain();
            // data must be non-null for this result; a missing uid extra becomes an empty string
            // before bindPhone.
            String uid = data.getStringExtra("uid");
            if (uid == null) {
                uid = "";
            }
            listener.bindPhone(country, phoneNumber, uid, false);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is a BindMobileActivity that
        // implements BindFlowListener.
        this.listener = (BindFlowListener) context;
        activity = (BindMobileActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_again_tv) {
            // Resending goes through the captcha first. The code is sent only when request 8001
            // returns CAPTCHA_RESULT_CODE.
            AccountCaptchaActivity.launch(this, 8001);
        } else if (id == R.id.submit_confirm_code) {
            KeyboardUtils.hideKeyboard(codeInput);
            String code = codeInput.getText().toString().trim();
            // The code is trimmed before it is verified; country and number come from the fragment
            // arguments.
            listener.verifyCode(country, phoneNumber, code);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, country stays null and onCreateView fails on getCallingCode, so the
        // fragment must be created through newInstance.
        if (getArguments() != null) {
            country = (CountryModel) getArguments().getSerializable("CountryModel");
            phoneNumber = getArguments().getString("PhoneNumber");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_code, container, false);
        phoneNumberView = view.findViewById(R.id.phone_num_tv);
        codeInput = view.findViewById(R.id.code_input);
        sendAgainView = view.findViewById(R.id.send_again_tv);
        submitButton = view.findViewById(R.id.submit_confirm_code);
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setTitle(R.string.account_enter_confirm_code);
        // For example, calling code 86 and number 12345 display as "+86 12345".
        String phoneInfo = String.format(Locale.getDefault(), "+%d %s", country.getCallingCode(), phoneNumber);
        phoneNumberView.setText(phoneInfo);
        codeInput.addTextChangedListener(this);
        // Clickable at first, but updateCountdown removes the listener on every non-zero tick.
        sendAgainView.setOnClickListener(this);

        if (savedInstanceState != null)
            countdownStarted = savedInstanceState.getBoolean("hasSendAgainInit");

        // Only the first creation starts the countdown; a restored true flag skips it.
        if (!countdownStarted) {
            holdSendAgain();
            countdownStarted = true;
        }
        // Starts disabled because the code input begins empty.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        // Stops the ticks so updateCountdown no longer runs after detach.
        if (countdownDisposable != null && !countdownDisposable.isDisposed())
            countdownDisposable.dispose();
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasSendAgainInit", countdownStarted);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
