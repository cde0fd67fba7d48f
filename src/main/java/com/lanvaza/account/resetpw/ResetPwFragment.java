/*
 * Reads the account and country code from TbAccountComponent and, on Next, hands both to
 * PasswordResetActivity.requestReset, which picks the captcha or the email path. A tap on the
 * country opens SelectCountryActivity for a result, and the picked CountryModel's calling code is
 * written back into the input. Analytics events are tracked for the Next tap and for the country
 * change. The fragment casts its host to PasswordResetActivity, so it can only live in that
 * activity.
 */
package com.lanvaza.account.resetpw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.account.component.TbAccountComponent;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.account.tools.TransactionUtil;
import com.lanvaza.utils.KeyboardUtils;

import app.common.Analytics;
import butterknife.ButterKnife;

/**
 * First step of the password reset: the account (phone number or email) and its country code.
 * The host activity takes it from there.
 */
public class ResetPwFragment extends AccountBaseFragment implements View.OnClickListener,
        TbAccountComponent.CountryChangeListener {
    /**
     * Matched in onActivityResult to recognise the country picker's answer.
     */
    private static final int REQUEST_COUNTRY_CODE = 100;

    TbAccountComponent accountInput;
    Button nextBtn;

    public static ResetPwFragment newInstance() {
        return new ResetPwFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_reset_pw, container, false);
        ButterKnife.bind(this, view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.account_sign_reset_password);
        }
        accountInput.init(this);
        // The component reports taps on its country part to onChangeCountry through this listener.
        accountInput.setCountryChangeListener(this);
        nextBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_reset_password)
                    .track(R.string.a_event_reset_password);
            // The keyboard is hidden before the host may launch the captcha screen or send the
            // request.
            KeyboardUtils.hideKeyboard(accountInput);
            Integer countryCode = accountInput.getCountryCode();
            ((PasswordResetActivity) requireActivity()).requestReset(accountInput.getInput(), countryCode);
        }
    }

    @Override
    public void onChangeCountry() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_reset_password)
                .track(R.string.a_event_change_country);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        TransactionUtil.goToForResult(this, SelectCountryActivity.class, REQUEST_COUNTRY_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra's type is checked before the cast. A cancelled picker, a missing extra or
        // another type leaves the country code unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("data_obj") instanceof CountryModel) {
            accountInput.setCountryCode(((CountryModel) data.getSerializableExtra("data_obj")).getCallingCode());
        }
    }
}
