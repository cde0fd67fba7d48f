/*
 * Shows one account field and a start button for beginning sign-up, with an error label for bad
 * input. The button is enabled only while the field holds text. Either tapping the button or
 * pressing the keyboard's Go action hides the keyboard and runs checkAccount. checkAccount trims
 * the input and checks it locally. It shows the error label, or passes the account to the
 * presenter. The goToSignIn, goToSignUp and goToInvite overrides each open another screen with the
 * given email.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.d.AccountValidator;
import com.lanvaza.account.check.AccountCheckPresenter;
import com.lanvaza.account.check.AccountCheckView;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SignInActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SignUpActivity;
import com.lanvaza.lanvaza.util.ActivityUtils;
import com.lanvaza.lanvaza.util.AnalyticsEvent;

public class AccountCheckFragment extends BaseFragment implements
        View.OnClickListener, AccountCheckView {

    public static final String TAG = AccountCheckFragment.class.getSimpleName();

    @InjectView(R.id.account_input)
    EditText et_account;

    @InjectView(R.id.btn_start)
    View btn_start;

    @InjectView(R.id.error_tv)
    TextView tv_error;

    private String account;
    /**
     * Created when the fragment is constructed, with this fragment as its view, so it exists
     * before onCreateView injects any widget.
     */
    private AccountCheckPresenter presenter = new AccountCheckPresenter(this);

    public AccountCheckFragment() {
    }

    public static AccountCheckFragment newInstance() {
        return new AccountCheckFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host activity is an AppCompatActivity. The title is set only if
        // that activity has a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.sign_up);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_check, container, false);
        ButterKnife.inject(this, root);
        btn_start.setOnClickListener(this);
        // Starts disabled because the field starts empty. The text watcher below enables it once
        // text is entered.
        btn_start.setEnabled(false);
        et_account.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for every editor action, including those not handled below.
                hideKeyboard();
                // IME actions from a soft keyboard usually arrive with a null event. A hardware
                // Enter sends both down and up, so checking only ACTION_DOWN avoids a second
                // check.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        checkAccount();
                        return true;
                    }
                }
                return false;
            }
        });
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Follows the untrimmed text. Input of only spaces enables the button, but
                // checkAccount trims it to "" before validating.
                btn_start.setEnabled(StringUtils.isNotEmpty(str));
            }
        });
        return root;
    }

    private void checkAccount() {
        hideKeyboard();
        // Kept in a field so the trimmed value is what gets validated and handed to the presenter.
        account = et_account.getText().toString().trim();
        // On invalid input the presenter is not called and only the error label changes.
        if (!AccountValidator.isValid(account)) {
            showError();
        } else {
            presenter.check(account);
        }
    }

    private void showError() {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.account_form_error);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The button's window token identifies this fragment's window. Flag 0 hides the keyboard
        // without extra conditions.
        inputManager.hideSoftInputFromWindow(btn_start.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            /** track event */
            AnalyticsEvent
                    .getInstance()
                    .setProperties(R.string.a_eprop_page, R.string.a_page_sign_up)
                    .setProperties(R.string.a_eprop_segment, R.string.a_segment_active_registration)
                    .track(R.string.a_event_start_sign_up);
            // The analytics event is sent before validation, so taps with invalid input are
            // counted too.
            checkAccount();
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void goToSignIn(String email) {
        // Passes the email with the flag true to SignInActivity.newIntent.
        ActivityUtils.start(this, SignInActivity.class, SignInActivity.newIntent(email, true));
    }

    @Override
    public void goToSignUp(String email) {
        // Unlike sign-in, the second argument to newIntent here is null.
        ActivityUtils.start(this, SignUpActivity.class, SignUpActivity.newIntent(email, null));
    }

    @Override
    public void goToInvite(String email) {
        ActivityUtils.start(this, InviteMailActivity.class, InviteMailActivity.newIntent(email, null));
    }

}
