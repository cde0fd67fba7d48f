/*
 * Registers an account by email, name and password, and when a bind code was passed in, binds it
 * once registration succeeds. onCreateView reads the arguments, picks the action bar title by
 * whether a bind code exists, creates a SignUpPresenter and fills the views. Text changes keep the
 * sign-up button enabled only for a valid email with a non-blank name and password. The button and
 * the IME go action both call submitSignUp, which also enforces minimum lengths before calling the
 * presenter. The presenter reports back through the SignUpView methods, which show the terms, show
 * toasts or move on to the next screen.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.app.exception.TBApiException;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.core.AppConfig;
import com.lanvaza.lanvaza.presenter.SignUpPresenter;
import com.lanvaza.lanvaza.text.span.TermsTextBuilder;
import com.lanvaza.lanvaza.view.SignUpView;
import com.lanvaza.lanvaza.onboard.SelectProjectTemplateActivity;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.PostUtil;
import com.lanvaza.account.widget.PassWordEditText;

public class EmailSignUpFragment extends BaseFragment implements TextWatcher, View.OnClickListener, SignUpView {

    /**
     * Declared as a TextView and filled from the email argument; afterTextChanged listens only on
     * the name and password fields, so the email is re-validated whenever either of them changes.
     */
    @BindView(R.id.email_input) TextView emailInput;
    @BindView(R.id.name_input) EditText nameInput;
    @BindView(R.id.password_input) PassWordEditText passwordInput;
    @BindView(R.id.sign_up_btn) Button signUpBtn;
    @BindView(R.id.terms_of_user_tv) TextView termsOfServiceTv;
    @BindView(R.id.sign_up_error_tv) TextView errTv;

    private SignUpPresenter presenter;

    /**
     * A null bindCode means plain registration; a non-null one switches the title and makes
     * onRegisterSuccess bind instead of navigating.
     */
    private String email, bindCode;

    public static EmailSignUpFragment newInstance(String email, String bindCode) {
        EmailSignUpFragment fragment = new EmailSignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", email);
        bundle.putString("bindCode", bindCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_sign_up, container, false);
        bindViews(this, view);
        presenter = new SignUpPresenter(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            email = bundle.getString("account");
            bindCode = bundle.getString("bindCode");
        }
        if (bindCode == null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.register_title);
        } else {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.bind_and_register_title);
        }
        initViews();
        return view;
    }

    private void initViews() {
        emailInput.setText(email);
        nameInput.addTextChangedListener(this);
        passwordInput.setAlwaysShowRightFirstDrawable(true);
        passwordInput.addTextChangedListener(this);

        // Unlike on the mobile screen, the go action submits even while the sign-up button is
        // disabled, so submitSignUp repeats the checks itself.
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            KeyboardUtils.hide(v);
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitSignUp();
                    return true;
                }
            }
            return false;
        });

        signUpBtn.setEnabled(false);
        signUpBtn.setOnClickListener(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_btn:
                submitSignUp();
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
        String email = emailInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // isNotEmpty is tested before isEmail, so a blank email short-circuits the rest.
        boolean isPassed = StringUtils.isNotEmpty(email) && StringUtils.isEmail(email)
                            && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(password);
        signUpBtn.setEnabled(isPassed);
    }

    private void submitSignUp() {
        boolean isPrepared = true;
        errTv.setVisibility(View.GONE);
        String password = passwordInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();

        // Lengths count after trimming. A password of "  abc12 " trims to 5 characters and fails,
        // as does a 1-character name; either case shows the error and blocks the request.
        if (password.length() < 6 || name.length() < 2) {
            isPrepared = false;
            errTv.setVisibility(View.VISIBLE);
            errTv.setText(R.string.sign_up_error);
        }

        // Same test as afterTextChanged, repeated because the IME go action reaches this method
        // without the button being enabled.
        boolean isPassed = StringUtils.isNotEmpty(email) && StringUtils.isEmail(email)
                && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(password);

        // Both conditions must hold; when only the email test fails, no error text is shown.
        if (isPassed && isPrepared) presenter.signUp(email, name, password);
    }

    @Override
    public void onRegisterSuccess() {
        // With a bind code, the presenter continues to the bind step, and this branch neither
        // tracks an event nor finishes the activity.
        if (bindCode != null) {
            presenter.bindAndSignUp(bindCode);
        } else {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_email_sign_up)
                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_active_registration)
                    .track(R.string.a_event_enter_project_page);
            // The signupTemplateProjects flag in AppConfig chooses between the template picker and
            // the home screen.
            if (AppConfig.getInstance().signupTemplateProjects) {
                SelectProjectTemplateActivity.launch(getContext());
            } else {
                goToHome();
            }
            // Finishes the sign-up activity after launching the next screen, so Back does not
            // return to it.
            getActivity().finish();
        }
    }

    private void goToHome() {
        PostUtil.goHome(getContext());
    }

    @Override
    public void onRegisterFailed(Throwable throwable) {
        // API errors show the message taken from the exception; any other failure shows a generic
        // sign-up failure text.
        if (throwable instanceof TBApiException) {
            ToastUtils.show(((TBApiException)throwable).getErrorMessage(getContext()));
        } else {
            ToastUtils.show(R.string.sign_up_failed);
        }
    }

    @Override
    public void onThirdPartySignUp(boolean success) {
        // Tracks the third-party segment and goes home; unlike onRegisterSuccess, it does not
        // finish the activity.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_email_sign_up)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                .track(R.string.a_event_enter_project_page);
        goToHome();
    }

    @Override
    public void showTerms() {
        termsOfServiceTv.setVisibility(View.VISIBLE);
        termsOfServiceTv.setText(new TermsTextBuilder(getActivity()).build());
        // LinkMovementMethod makes clickable spans in the built terms text respond to taps.
        termsOfServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void hideTerms() {
        termsOfServiceTv.setVisibility(View.GONE);
    }
}
