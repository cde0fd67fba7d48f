/*
 * First step of a password reset: the user enters a phone number, with a selectable country code,
 * and taps next. The host activity must implement PasswordListener. A valid phone number is
 * formatted with the chosen country code and passed to sendVerifyCode; any other input goes to
 * showInvalidAccount. Tapping the country selector opens SelectCountryActivity, and the chosen
 * Country comes back through onActivityResult to update the input's country code.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.lanvaza.account.util.PhoneNumberFormatter;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.Country;
import com.lanvaza.lanvaza.lanvaza.listener.PasswordListener;
import com.lanvaza.lanvaza.lanvaza.activity.SelectCountryActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

import java.io.Serializable;

public class ResetPwFragment extends BaseFragment implements View.OnClickListener, TbAccountLayout.CountryChangeListener {

    @BindView(R.id.reset_pw_input)
    TbAccountLayout accountInput;

    @BindView(R.id.next_btn)
    Button nextBtn;

    private PasswordListener callback;

    public static ResetPwFragment newInstance() {
        return new ResetPwFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement PasswordListener.
        // Every later action goes through callback.
        callback = (PasswordListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_pw, container, false);
        bindViews(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.sign_reset_password);
        accountInput.setCountryChangeListener(this);
        nextBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used when opening the country selection
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The selected Country is read from the data_obj extra. If the extra is missing, the
            // current code is left as it is.
            Serializable serializableExtra = data.getSerializableExtra("data_obj");
            if (serializableExtra == null) return;

            Country country = (Country) serializableExtra;
            accountInput.setCountryCode(country.countryCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Logs the reset-password event with its page property before submitting.
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_reset_password).track(R.string.a_event_reset_password);
                KeyboardUtils.hideKeyboard(accountInput);
                requestReset();
                break;
            default:
                break;
        }
    }

    public void requestReset() {
        String accountString = accountInput.getInput();
        // Input that StringUtils does not accept as a phone number is passed back unchanged
        // through showInvalidAccount.
        if (StringUtils.isPhoneNumber(accountString)) {
            String phoneNumber = PhoneNumberFormatter.formatPhone(accountString, accountInput.getCountryCode());
            // Passes true here, whereas ResetPwVCodeFragment passes false when it resends.
            callback.sendVerifyCode(phoneNumber, true);
        } else {
            callback.showInvalidAccount(accountString);
        }
    }

    @Override
    public void onCountryChangeClick() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_reset_password).track(R.string.a_event_change_country);
        // Started for a result, so the chosen country returns through onActivityResult under this
        // same request code.
        ActivityNavigator.startActivity(this, SelectCountryActivity.class, 100);
    }
}
