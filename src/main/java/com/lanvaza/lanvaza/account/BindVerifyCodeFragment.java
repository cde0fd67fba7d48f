/*
 * Shows the number being bound and takes the code the user types. Once a code is entered and
 * confirmed, it goes with the country and number to the host's verifyCode. A 60-second countdown
 * locks the resend link. The countdown starts once per fragment instance, because its flag
 * survives state restore, and again after a resend captcha (request 8001) succeeds; the number
 * then goes through bindPhone again with false. The host must be a BindMobileActivity that
 * implements BindFlowListener, since onAttach casts it to both.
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

import butterknife.BindView;

import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.lanvaza.R;
import app.util.ThemeUtils;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BindVerifyCodeFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Same object as listener, kept as BindMobileActivity for its action bar, resources and theme
     * color.
     */
    private BindMobileActivity activity;
    private CountryModel country;
    private Disposable countdownDisposable;

    @BindView(R.id.code_input)
    EditText codeInput;
    private BindFlowListener listener;
    private String phoneNumber;

    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;

    @BindView(R.id.send_again_tv)
    TextView sendAgainTv;
    /**
     * True once the first countdown has started. It is saved and restored so that recreating the
     * view does not restart the countdown.
     */
    private boolean sendAgainInitialized = false;

    @BindView(R.id.sure_btn)
    Button sureBtn;

    /**
     * Maps the n-th tick to 60 - n. tickIndex is unused.
     */
    private static Integer toRemainingSeconds(Long tickIndex, Integer tickNumber) throws Exception {
        // Tick 1 gives 59 and tick 60 gives 0.
        return Integer.valueOf(60 - tickNumber.intValue());
    }

    /**
     * Arguments are the only source of country and number; onCreate reads them back under the same
     * keys.
     */
    public static BindVerifyCodeFragment newInstance(CountryModel countryModel, String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CountryModel", countryModel);
        bundle.putString("PhoneNumber", phoneNumber);
        BindVerifyCodeFragment bindVerifyCodeFragment = new BindVerifyCodeFragment();
        bindVerifyCodeFragment.setArguments(bundle);
        return bindVerifyCodeFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (BindFlowListener) activity;
        this.activity = (BindMobileActivity) activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreateView dereferences country, so the fragment must be created through newInstance.
        if (getArguments() != null) {
            this.country = (CountryModel) getArguments().getSerializable("CountryModel");
            this.phoneNumber = getArguments().getString("PhoneNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_mobile_verify_code2, viewGroup, false);
        ButterKnifeBind(this, root);
        if (this.activity.getSupportActionBar() != null) {
            this.activity.getSupportActionBar().setTitle(R.string.sign_confirm_code);
        }
        // Calling code 86 and number 12345 display as +86 12345.
        this.phoneNumTv.setText(String.format(Locale.getDefault(), "+%d %s", Integer.valueOf(this.country.getCallingCode()), this.phoneNumber));
        this.codeInput.addTextChangedListener(this);
        // The listener is set here and again when the countdown reaches 0, and each nonzero tick
        // removes it. During a countdown the link is clickable only before the first tick and
        // after the last.
        this.sendAgainTv.setOnClickListener(this);
        // bundle is non-null only when the view is recreated from saved state.
        if (bundle != null) {
            this.sendAgainInitialized = bundle.getBoolean("hasSendAgainInit");
        }
        if (!this.sendAgainInitialized) {
            startCountdown();
            this.sendAgainInitialized = true;
        }
        // Stays disabled until afterTextChanged sees non-blank input.
        this.sureBtn.setEnabled(false);
        this.sureBtn.setOnClickListener(this);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("hasSendAgainInit", this.sendAgainInitialized);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.send_again_tv) {
            if (id == R.id.sure_btn) {
                KeyboardUtils.hideKeyboard(this.codeInput);
                this.listener.verifyCode(this.country, this.phoneNumber, this.codeInput.getText().toString().trim());
            }
        } else {
            // Resend first passes a captcha. The countdown restarts only when the captcha screen
            // returns CAPTCHA_RESULT_CODE for request 8001.
            AccountCaptchaActivity.launch(this, 8001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8001 && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            // The countdown restarts before bindPhone is called, locking the link right away.
            startCountdown();
            String uid = data.getStringExtra("uid");
            if (uid == null) {
                uid = "";
            }
            // Passes false here, where BindMobileInputFragment passes true for the same call.
            this.listener.bindPhone(this.country, this.phoneNumber, uid, false);
        }
    }

    // Emits the seconds left, from 59 down to 0, once per second.
    private void startCountdown() {
        // Disposes any running countdown first, so two timers never update the link at once.
        if (this.countdownDisposable != null && !this.countdownDisposable.isDisposed()) {
            this.countdownDisposable.dispose();
        }
        // zip pairs each interval tick with 1..60, so the stream ends after 60 items. interval
        // first fires after one second, giving 59 at 1 s and 0 at 60 s.
        this.countdownDisposable = Observable.zip(Observable.interval(1L, 1L, TimeUnit.SECONDS), Observable.range(1, 60), (l, num) -> toRemainingSeconds(l, num))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(num -> updateCountdown(num), Throwable::printStackTrace);
    }

    private void updateCountdown(Integer remainingSeconds) throws Exception {
        // 0 is the last value. The link becomes clickable again, takes the theme color and shows
        // the plain label.
        if (remainingSeconds.intValue() == 0) {
            this.sendAgainTv.setOnClickListener(this);
            this.sendAgainTv.setTextColor(ThemeUtils.getThemeColor(this.activity));
            this.sendAgainTv.setText(R.string.vcode_send_again);
            return;
        }
        // Removing the listener on each tick keeps the link inert while seconds remain.
        this.sendAgainTv.setOnClickListener(null);
        // The text update is skipped once the fragment is no longer added, because getString needs
        // an attached context.
        if (isAdded() && this.activity != null) {
            this.sendAgainTv.setTextColor(this.activity.getResources().getColor(R.color.tb_color_grey_80));
            TextView textView = this.sendAgainTv;
            // With 45 seconds left, the link shows the label followed by (45).
            textView.setText(getString(R.string.vcode_send_again) + "(" + remainingSeconds + ")");
        }
    }

    @Override
    public void onDetach() {
        // Disposing here stops ticks from reaching the views after the fragment leaves its
        // activity.
        if (this.countdownDisposable != null && !this.countdownDisposable.isDisposed()) {
            this.countdownDisposable.dispose();
        }
        super.onDetach();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-blank code enables the button; length and digits are not checked here.
        this.sureBtn.setEnabled(!StringUtils.isEmpty(editable.toString().trim()));
    }
}
