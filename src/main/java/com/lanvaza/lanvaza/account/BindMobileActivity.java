/*
 * Carries the number being bound from the first step to the second. bindPhone remembers the
 * country and number, and onCodeSent uses them to open the code screen once. Both requests send
 * the number joined with the country's calling code through AccountLogic.getTbAccount.
 */
package com.lanvaza.lanvaza.account;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Binds a phone number to the signed-in account: the number (BindMobileInputFragment), then the
 * code sent to it (BindVerifyCodeFragment). BindPhonePresenter does the requests.
 */
public class BindMobileActivity extends BaseActivity implements BindFlowListener, BindPhoneView {

    Toolbar toolbar;

    private BindPhonePresenter presenter;
    /**
     * Non-null only between a first bindPhone and its onCodeSent, where it signals that the code
     * screen should open.
     */
    private CountryModel pendingCountry;
    private String pendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        presenter = new BindPhonePresenter(this);
        // Only on a fresh start; after recreation the fragment manager restores the current step
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, BindMobileInputFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Sending and verifying must use the same full number, so both go through this method.
     */
    private static String fullNumber(CountryModel country, String phoneNumber) {
        return AccountLogic.getTbAccount(phoneNumber, country.getCallingCode());
    }

    @Override
    public void bindPhone(CountryModel country, String phoneNumber, String captchaId, boolean first) {
        // The code screen opens once the first code is on its way; a resend stays on it.
        pendingCountry = first ? country : null;
        pendingPhone = phoneNumber;
        presenter.sendCode(fullNumber(country, phoneNumber), captchaId);
    }

    @Override
    public void verifyCode(CountryModel country, String phoneNumber, String code) {
        presenter.verifyCode(fullNumber(country, phoneNumber), code);
    }

    @Override
    public void onCodeSent() {
        // A resend leaves pendingCountry null, so no second code screen is pushed.
        if (pendingCountry != null) {
            // The back stack entry lets Back return from the code screen to the number input.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, BindVerifyCodeFragment.newInstance(pendingCountry, pendingPhone))
                    .addToBackStack(null)
                    .commit();
            // Cleared so a later onCodeSent cannot push the code screen again.
            pendingCountry = null;
        }
    }

    @Override
    public void onBindSuccess() {
        ToastUtils.showToastRes(R.string.bind_phone_success);
        // RESULT_OK tells the screen that opened this one that the number is now bound.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showBindFailed() {
        // The user stays on the current step and can try again.
        ToastUtils.showToastRes(R.string.bind_phone_failed);
    }
}
