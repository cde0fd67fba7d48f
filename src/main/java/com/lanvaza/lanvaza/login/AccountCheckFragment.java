/*
 * Collects an account entry and a country code, formats them into a phone number and passes it to
 * AccountCheckPresenter. The presenter answers through the AccountCheckView callbacks to show
 * errors or toasts, or to open the sign in, sign up or invite mail screens. The start button is
 * enabled only while the input is non-empty. Its label is set by a CheckStateListener that
 * PresenterHelper receives together with a fresh AccountCheckRepository. Picking a country goes
 * through SelectCountryActivity with request code 100, and the result comes back in
 * onActivityResult.
 */
package com.lanvaza.lanvaza.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.account.util.PhoneNumberFormatter;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.Country;
import com.lanvaza.lanvaza.experiment.PresenterHelper;
import com.lanvaza.lanvaza.experiment.listener.CheckStateListener;
import com.lanvaza.lanvaza.experiment.model.AccountCheckRepository;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SelectCountryActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SignUpActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

public class AccountCheckFragment extends BaseFragment implements AccountCheckView, TbAccountLayout.CountryChangeListener {
    public final static String TAG = AccountCheckFragment.class.getSimpleName();
    @BindView(R.id.account_layout)
    TbAccountLayout mAccountTbLayout;
    @BindView(R.id.btn_start)
    Button mStartBt;
    @BindView(R.id.tv_error)
    TextView mErrorTv;
    /**
     * Built at field initialisation with this fragment as its view, so it exists before
     * onCreateView asks it for the initial input.
     */
    private AccountCheckPresenter presenter = new AccountCheckPresenter(this);

    public static AccountCheckFragment newInstance() {
        return new AccountCheckFragment();
    }

    /**
     * Each callback checks mStartBt for null because the view binding's unbind sets that field to
     * null; a callback arriving after the view is torn down would otherwise throw.
     */
    private CheckStateListener stateListener = new CheckStateListener() {
        public void showStartNow() {
            if (mStartBt !=null) {
                mStartBt.setText(R.string.start_now);
            }
        }

        public void showStartNowB() {
            if (mStartBt != null) {
                mStartBt.setText(R.string.start_now_b);
            }
        }

        public void showStartNowC() {
            if (mStartBt != null) {
                mStartBt.setText(R.string.start_now_c);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_check, container, false);
        // The lines below read the bound fields, so binding must come first.
        bind(this, rootView);
        mAccountTbLayout.setCountryChangeListener(this);
        mAccountTbLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
				// Typing any character enables the start button, and clearing the field back to
				// empty disables it again.
				if (StringUtils.isEmpty(s.toString())){
					mStartBt.setEnabled(false);
				}
				else{
					mStartBt.setEnabled(true);
				}

            }
        });
        // The button starts disabled before the initial input is set, so an empty field cannot
        // start a check.
        mStartBt.setEnabled(false);
        mAccountTbLayout.setInput(presenter.getInitialInput());
		// The repository is created anew on each view creation and is not kept in a field.
		PresenterHelper.attach(new AccountCheckRepository(), stateListener);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 100 used by navigateSelectCountry. A cancelled result or a
        // different code leaves the country as it is, and a null country in the extra is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            Country country = (Country) data.getSerializableExtra("data_obj");
            if (country != null) {
                mAccountTbLayout.setCountryCode(country.code);
            }
        }
    }

    @OnClick(R.id.btn_start)
    public void checkAccount() {
		// The sign-up start event is tracked before any validation, so it fires even when the
		// input is rejected below.
		EventTracker.getInstance().putProperty(R.string.a_eprop_page,R.string.a_page_mobile_first)
				.putProperty(R.string.a_eprop_segment, R.string.a_segment_active_registration)
				.track(R.string.a_event_start_sign_up);
        KeyboardUtils.hide(mStartBt);
        // The raw input is formatted against the currently selected country code. If the formatter
        // returns an empty string, no check is sent and the form error is shown instead.
        String formattedAccount = PhoneNumberFormatter.format(mAccountTbLayout.getInput(), mAccountTbLayout.getCountryCode());
        if (StringUtils.isEmpty(formattedAccount)) {
            showFormError();
            return;
        }
        presenter.check(formattedAccount);
    }

    @Override
    public void onCheckPassed() {
    }

    @Override
    public void navigateSelectCountry() {
		EventTracker.getInstance().putProperty(R.string.a_eprop_page,R.string.a_page_mobile_first)
				.putProperty(R.string.a_eprop_segment, R.string.a_segment_active_registration)
				.track(R.string.a_event_change_country);
        // Request code 100 ties the result back to onActivityResult.
        ActivityNavigator.open(this, SelectCountryActivity.class, 100);
    }

    private void showFormError() {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(R.string.account_form_error);
    }

    @Override
    public void showRegisterForbidden() {
        ToastUtils.show(R.string.forbid_register);
    }

    @Override
    public void showPhoneRegisterForbidden() {
        ToastUtils.show(R.string.forbid_register_by_phone);
    }

    @Override
    public void showError(String msg) {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(msg);
    }

    @Override
    public void hideError() {
        // INVISIBLE keeps the error row's space in the layout, so hiding and showing it does not
        // shift the views around it.
        mErrorTv.setVisibility(View.INVISIBLE);
        mErrorTv.setText("");
    }

    @Override
    public void navigateSignIn(String phoneNumber) {
        ActivityNavigator.open(this, SignInActivity.class, SignInActivity.makeRegistrationArgs(phoneNumber, true));
    }

    @Override
    public void navigateSignUp(String phoneNumber) {
        ActivityNavigator.open(this, SignUpActivity.class, SignUpActivity.createArguments(phoneNumber, null));
    }

    @Override
    public void navigateInviteMail(String email) {
        ActivityNavigator.open(this, InviteMailActivity.class, InviteMailActivity.createArguments(email, null));
    }
}
