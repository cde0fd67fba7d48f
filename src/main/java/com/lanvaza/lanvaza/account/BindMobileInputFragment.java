/*
 * Collects the country and phone number for binding a mobile number. The country starts as CN with
 * its calling code, and the picker (request 202) can change it. Each edit and each country change
 * reruns the check that enables Next. Next, or the keyboard Next action while Next is enabled,
 * opens the captcha screen with request 7001. A successful captcha hands the country, trimmed
 * number and uid to the host's BindFlowListener.
 */
package com.lanvaza.lanvaza.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.AccountCaptchaFragment;
import com.lanvaza.account.model.CountryModel;
import com.lanvaza.lanvaza.R;
import app.common.ActivityNavigator;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;

import java.util.Locale;

public class BindMobileInputFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Set in onCreate and replaced only by a non-null picker result, so it is non-null from
     * onCreate onward.
     */
    private CountryModel country;
    /**
     * Host activity cast in onAttach; a host that does not implement BindFlowListener throws
     * ClassCastException there.
     */
    private BindFlowListener listener;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.phone_number_input)
    EditText phoneNumInput;
    @BindView(R.id.region_value)
    TextView regionValueTv;

    public static BindMobileInputFragment newInstance() {
        return new BindMobileInputFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (BindFlowListener) activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before onCreateView, so initViews can read the country.
        initDefaultCountry();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_bind_input_mobile, viewGroup, false);
        ButterKnifeBind(this, root);
        if (getActivity() != null) {
            // Casts to AppCompatActivity to reach the support action bar; a host of another type
            // would throw here.
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setTitle(R.string.bind_inputmobile);
            }
        }
        initViews();
        return root;
    }

    private void initDefaultCountry() {
        this.country = new CountryModel();
        // A Locale with an empty language and region CN makes getDisplayName return only the
        // region name, in the default locale.
        Locale locale = new Locale("", "CN");
        this.country.setCountryName(locale.getDisplayName());
        // PhoneNumberUtil maps region CN to calling code 86, the value afterTextChanged treats as
        // domestic.
        this.country.setCallingCode(PhoneNumberUtil.getInstance().getCountryCodeForRegion("CN"));
    }

    public void initViews() {
        this.regionValueTv.setOnClickListener(this);
        // Shows the region name followed by its code, for example (+86).
        this.regionValueTv.setText(String.format("%s (+%s)", this.country.getCountryName(), Integer.valueOf(this.country.getCallingCode())));
        this.phoneNumInput.addTextChangedListener(this);
        this.phoneNumInput.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
        // Stays disabled until afterTextChanged finds a valid number.
        this.nextBtn.setEnabled(false);
        this.nextBtn.setOnClickListener(this);
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The keyboard is hidden for every editor action, including the ones this method then
        // ignores.
        KeyboardUtils.hideKeyboard(textView);
        // Acts only on IME_ACTION_NEXT, and only on key-down or when no key event is given. Other
        // events fall through.
        if ((keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) || actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }
        // This path acts like the Next button: only a valid number opens the captcha step.
        if (this.nextBtn.isEnabled()) {
            AccountCaptchaActivity.launch(this, 7001);
        }
        // Returns true for a Next action even when the button is disabled, so the action counts as
        // handled and focus does not move.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null country leaves the current one in place.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            CountryModel countryModel = (CountryModel) data.getSerializableExtra("data_obj");
            if (countryModel != null) {
                this.country = countryModel;
                this.regionValueTv.setText(String.format("%s (+%s)", this.country.getCountryName(), Integer.valueOf(this.country.getCallingCode())));
                // Re-checks the current input for the new country, using the same check as typing.
                afterTextChanged(this.phoneNumInput.getText());
            }
        } else if (requestCode == 7001 && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            // A missing uid becomes an empty string, so bindPhone always gets a non-null uid.
            String uid = data.getStringExtra("uid");
            if (uid == null) {
                uid = "";
            }
            proceedWithPhone(uid);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.next_btn) {
            if (id == R.id.region_value) {
                // The picker result comes back through onActivityResult with request code 202.
                ActivityNavigator.startFragmentForResult(this, SelectCountryActivity.class, 202);
            }
        } else {
            KeyboardUtils.hideKeyboard(this.phoneNumInput);
            // Next opens the captcha first. The number goes on only when that screen returns 7001
            // with CAPTCHA_RESULT_CODE.
            AccountCaptchaActivity.launch(this, 7001);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String trim = editable.toString().trim();
        // Code 86 checks the raw digits. Any other code builds +code-number first, so code 1 and
        // input 5551234 give +1-5551234.
        if (this.country.getCallingCode() != 86) {
            trim = "+" + this.country.getCallingCode() + "-" + trim;
        }
        // Next is enabled when any one of the three checks passes.
        this.nextBtn.setEnabled(StringUtils.isValidFullPhone(trim) || StringUtils.isValidForeignPhone(trim) || StringUtils.isValidChinesePhone(trim));
    }

    public void proceedWithPhone(String uid) {
        // Reads and trims the input again at this moment. The final true differs from the false
        // that BindVerifyCodeFragment passes for a resend.
        this.listener.bindPhone(this.country, this.phoneNumInput.getText().toString().trim(), uid, true);
    }
}
