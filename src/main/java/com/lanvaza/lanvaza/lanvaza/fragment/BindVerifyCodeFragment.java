/*
 * Shows the number being bound, accepts the verification code sent to it, and lets the user
 * request a new code once a 60-second countdown ends. newInstance packs the Country and number
 * into arguments, and onCreate unpacks them. onCreateView shows them as plus-code and number, and
 * starts the countdown only once per fragment, keeping that across recreation through a saved
 * flag. The sure button passes the trimmed code to BindMobileCallback.verifyCode, and the resend
 * label calls sendCode with false and restarts the countdown. The countdown subscription is
 * disposed in onDetach.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.Country;
import com.lanvaza.lanvaza.lanvaza.common.BindMobileCallback;
import com.lanvaza.lanvaza.lanvaza.activity.BindMobileActivity;
import com.lanvaza.lanvaza.util.ThemeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BindVerifyCodeFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    @BindView(R.id.phone_num_tv) TextView phoneNumTv;
    @BindView(R.id.code_input) EditText codeInput;
    @BindView(R.id.send_again_tv) TextView sendAgainTv;
    @BindView(R.id.sure_btn) Button sureBtn;

    private Country country;
    private String phoneNumber;
    private BindMobileCallback callback;
    /**
     * Same object as callback, kept typed as BindMobileActivity for its action bar and as the
     * Context for theme colors and resources.
     */
    private BindMobileActivity activity;
    private Disposable countdownSubscription;
    /**
     * True once a countdown has been started for this fragment; saved under hasSendAgainInit so a
     * recreated fragment does not start another.
     */
    private boolean countdownStarted;


    public static BindVerifyCodeFragment newInstance(Country country, String phoneNumber) {

        Bundle arguments = new Bundle();
        arguments.putSerializable("CountryModel", country);
        arguments.putString("PhoneNumber", phoneNumber);

        BindVerifyCodeFragment fragment = new BindVerifyCodeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callback = (BindMobileCallback)activity;
        // Both casts throw ClassCastException unless the host is a BindMobileActivity implementing
        // BindMobileCallback.
        this.activity = (BindMobileActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, country stays null and onCreateView fails when it reads country.code,
        // so instances must come from newInstance.
        if (getArguments() != null) {
            country = (Country)getArguments().getSerializable("CountryModel");
            phoneNumber = getArguments().getString("PhoneNumber");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_verify_code2, container, false);
        bindViews(this, view);
        activity.getSupportActionBar().setTitle(R.string.sign_confirm_code);
        // For code 86 and number 13800000000 this shows +86 13800000000.
        String value = String.format(Locale.getDefault(),"+%d %s", country.code, phoneNumber);
        phoneNumTv.setText(value);
        codeInput.addTextChangedListener(this);
        sendAgainTv.setOnClickListener(this);
        // Restores the flag written in onSaveInstanceState before the check below, so recreation
        // does not launch a second countdown.
        if (savedInstanceState != null) {
            countdownStarted = savedInstanceState.getBoolean("hasSendAgainInit");
        }
        if (!countdownStarted) {
            startCountdown();
            countdownStarted = true;
        }
        sureBtn.setEnabled(false);
        sureBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasSendAgainInit", countdownStarted);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_again_tv:
                // The countdown takes over the label: from its first tick until it reaches 0, the
                // label has no click listener.
                startCountdown();
                callback.sendCode(country, phoneNumber, false);
                break;
            case R.id.sure_btn:
                KeyboardUtils.hide(codeInput);
                String code = codeInput.getText().toString().trim();
                callback.verifyCode(country, phoneNumber, code);
                break;
        }
    }

    /**
     * zip pairs each interval tick with the values 1 to 60, and the mapper returns 60 minus the
     * range value. The first tick, one second after subscribing, gives 59, and the sixtieth gives
     * 0. After that the range completes, and so does the zipped stream.
     */
    private void startCountdown() {
        // Emits 59 down to 0, one value per second
        countdownSubscription = Observable.zip(Observable.interval(1, 1, TimeUnit.SECONDS), Observable.range(1, 60), (i, min) -> 60 - min)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdown -> {
                    // At 0 the label becomes clickable again, with the theme color and the plain
                    // resend text.
                    if (countdown == 0) {
                        sendAgainTv.setOnClickListener(BindVerifyCodeFragment.this);
                        sendAgainTv.setTextColor(ThemeUtils.getThemeColor(activity));
                        sendAgainTv.setText(R.string.vcode_send_again);
                    } else {
                        sendAgainTv.setOnClickListener(null);
                        // Ticks arrive on the main thread; this guard skips the grey color and
                        // counter text once the fragment is detached, since getString and
                        // getResources need the activity.
                        if (isAdded() && activity != null) {
                            sendAgainTv.setTextColor(activity.getResources().getColor(R.color.tb_color_grey_80));
                            sendAgainTv.setText(getString(R.string.vcode_send_again) + "(" + countdown + ")");
                        }
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onDetach() {
        // Disposing stops the interval, so no further ticks reach the views after the fragment
        // leaves its activity.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
        super.onDetach();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-blank code enables the sure button; length and format are not checked here.
        boolean isPassed = StringUtils.isNotEmpty(s.toString().trim());
        sureBtn.setEnabled(isPassed);
    }
}
