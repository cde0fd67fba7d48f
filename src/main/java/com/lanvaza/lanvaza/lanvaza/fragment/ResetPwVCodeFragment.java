/*
 * Second step of a password reset: shows the phone number the code was sent to, takes the
 * verification code and runs a 60-second resend countdown. The host activity must implement
 * PasswordListener. Next passes the number and code to verifyCode, while the resend link restarts
 * the countdown and calls sendVerifyCode. A code of six characters submits itself. The countdown
 * subscription is stored so it can be replaced on resend and disposed in onDetach.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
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

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.listener.PasswordListener;
import app.util.ThemeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ResetPwVCodeFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.code_input)
    EditText codeInput;
    @BindView(R.id.send_again_tv)
    TextView sendAgainTv;
    @BindView(R.id.next_btn)
    Button nextBtn;

    private String phoneNumber;

    private Disposable countdownDisposable;
    /**
     * Saved in the instance state, so the countdown starts on its own only at the first view
     * creation and not again after the fragment is recreated.
     */
    private boolean sendAgainInitialized;
    private PasswordListener callback;

    public static ResetPwVCodeFragment newInstance(String number) {
        Bundle args = new Bundle();
        args.putString("PhoneNumber", number);
        ResetPwVCodeFragment fragment = new ResetPwVCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (PasswordListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("PhoneNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_verify_code, container, false);
        bindViews(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.sign_confirm_code);
        // Dashes in the number are shown as spaces; for example, 1-23 is displayed as 1 23.
        String phoneNumText = phoneNumber.replace("-", " ");
        phoneNumTv.setText(phoneNumText);
        codeInput.addTextChangedListener(this);
        sendAgainTv.setOnClickListener(this);
        if (savedInstanceState != null) {
            sendAgainInitialized = savedInstanceState.getBoolean("hasSendAgainInit");
        }
        if (!sendAgainInitialized) {
            startCountdown();
            sendAgainInitialized = true;
        }
        // Starts disabled; afterTextChanged enables it once the typed code is valid.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasSendAgainInit", sendAgainInitialized);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                KeyboardUtils.hideKeyboard(codeInput);
                String codeString = codeInput.getText().toString().trim();
                // The trimmed code goes to the host along with the phone number from the
                // arguments.
                callback.verifyCode(phoneNumber, codeString);
                break;
            case R.id.send_again_tv:
                // Restarting the countdown first replaces any running one, and its first tick a
                // second later disables the link again.
                startCountdown();
                callback.sendVerifyCode(phoneNumber, false);
                break;
            default:
                break;
        }
    }

    // Counts down from 59 to 0 once per second; "send again" is clickable only at 0
    private void startCountdown() {
        // A running countdown is disposed first, so two timers never write to the label at once.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // zip pairs the n-th one-second tick with n from 1 to 60 and emits 60 - n: 59 after one
        // second and 0 after sixty. range then completes, so the stream ends after the 0.
        Observable<Integer> time = Observable.zip(Observable.interval(1L, 1L, TimeUnit.SECONDS), Observable.range(1, 60), (aLong, integer) -> 60 - integer);
        // interval ticks on a background scheduler, so values are moved to the main thread before
        // they touch views.
        countdownDisposable = time.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Integer>) value -> {
            if (value == 0) {
                // At 0 the link becomes clickable again and shows the plain resend text in the
                // theme's primary colour.
                sendAgainTv.setOnClickListener(this);
                sendAgainTv.setTextColor(ThemeUtils.getPrimaryColor(getContext()));
                sendAgainTv.setText(R.string.vcode_send_again);
            } else {
                sendAgainTv.setOnClickListener(null);
                // Skips label updates once the fragment is no longer attached, because
                // getResources and getString need an activity.
                if (!isAdded() || getActivity() == null) return;
                sendAgainTv.setTextColor(getResources().getColor(R.color.tb_color_grey_80));
                sendAgainTv.setText(getString(R.string.vcode_send_again) + "(" + value + ")");
            }
        }, (Consumer<Throwable>) Throwable::printStackTrace);
    }

    @Override
    public void onDetach() {
        // Stops the ticking when the fragment leaves its activity, so no callback touches views
        // that are gone.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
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
        // The button follows the validity of the trimmed code on every edit.
        nextBtn.setEnabled(StringUtils.isValidInput(s.toString().trim()));
        // At exactly six characters, the code is submitted through the button's click handler,
        // which reads the field. Only after that is the field cleared, so the code is not lost
        // before it is read.
        if (s.toString().trim().length() == 6) {
            nextBtn.performClick();
            codeInput.setText("");
        }
    }
}
