/*
 * Collects a phone number and calling region for binding a mobile number, then hands both to the
 * hosting activity through BindMobileCallback.sendCode. The region starts as CN, with its calling
 * code taken from libphonenumber in onCreate. It can be replaced by the Country that
 * SelectCountryActivity returns under request code 202. Typing in the number field re-validates
 * the text and toggles the next button. The button click and the IME next action both lead to
 * submitPhone, which reads the trimmed input and the current country.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.Country;
import com.lanvaza.lanvaza.lanvaza.common.BindMobileCallback;
import com.lanvaza.lanvaza.lanvaza.activity.SelectCountryActivity;
import app.common.ActivityNavigator;

import java.util.Locale;

public class BindMobileInputFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    @BindView(R.id.region_value) TextView regionValueTv;
    @BindView(R.id.phone_number_input) EditText phoneNumInput;
    @BindView(R.id.next_btn) Button nextBtn;

    /**
     * Selected region; set to CN in onCreate before any view reads it, and replaced only by a
     * non-null result from the country picker.
     */
    private Country country;
    private BindMobileCallback callback;

    public static BindMobileInputFragment newInstance() {
        return new BindMobileInputFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement BindMobileCallback.
        this.callback = (BindMobileCallback)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCountry runs here, ahead of onCreateView, so initViews can already format
        // country.name and country.code.
        initCountry();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_input_mobile, container, false);
        bindViews(this, view);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.bind_inputmobile);
        initViews();
        return view;
    }

    private void initCountry() {
        country = new Country();
        // An empty language with region CN gives a Locale whose display name is that country's
        // name in the device's default language.
        Locale locale = new Locale("", "CN");
        country.name = locale.getDisplayName();
        country.code = PhoneNumberUtil.getInstance().getCountryCodeForRegion("CN");
    }

    public void initViews() {
        regionValueTv.setOnClickListener(this);
        regionValueTv.setText(String.format("%s (+%s)", country.name, country.code));
        phoneNumInput.addTextChangedListener(this);
        phoneNumInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hide(v);
                // A null event comes from soft keyboards that send only the action id; a hardware
                // key sends both down and up events, and only the down event is handled.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (nextBtn.isEnabled()) {
                            submitPhone();
                        }
                        // Returning true consumes the next action even when the button is
                        // disabled, so focus does not move on and nothing is submitted.
                        return true;
                    }
                }
                return false;
            }
        });
        // Starts disabled; only afterTextChanged or a region change in onActivityResult turns it
        // on.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 matches the request code used when opening SelectCountryActivity in onClick.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            Country c = (Country)data.getSerializableExtra("data_obj");

            if (c != null) {

                country = c;
                regionValueTv.setText(String.format("%s (+%s)", c.name, c.code));
                String mobile = phoneNumInput.getText().toString().trim();
                // After a region change the current number is re-checked: code 86 applies the
                // China mobile rule to the bare number, any other code applies the international
                // rule to the bare number.
                boolean isEnabled = (country.code == 86) ? StringUtils.isChinaMobile(mobile) : StringUtils.isInternationalPhone(mobile);
                nextBtn.setEnabled(isEnabled);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region_value:
                ActivityNavigator.startForResult(this, SelectCountryActivity.class, 202);
                break;
            case R.id.next_btn:
                KeyboardUtils.hide(phoneNumInput);
                submitPhone();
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
        String value = s.toString().trim();
        // Passes if the text is an email, if the calling code joined by a dash to the text is an
        // international number (code 86 with input 13800000000 checks 86-13800000000), or if the
        // text alone is a China mobile number.
        boolean isPassed = (StringUtils.isEmail(value) ? true : false) || (StringUtils.isInternationalPhone(country.code + "-" + value) ? true : false)
                            || (StringUtils.isChinaMobile(value) ? true : false);
        nextBtn.setEnabled(isPassed);
    }

    public void submitPhone() {
        String phone = phoneNumInput.getText().toString().trim();
        // Passes true to sendCode; the verify-code screen passes false when resending.
        callback.sendCode(country, phone, true);
    }
}
