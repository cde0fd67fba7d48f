/*
 * Drives the set-new-password step of a password reset: it takes the phone number and verification
 * code from the fragment arguments, collects a new password and its confirmation, and passes both
 * to a PasswordResetViewModel obtained from the host activity. While the user types, the next
 * button stays enabled only when both trimmed fields are non-empty, and the new password is
 * checked live against the rules layout. The request fires from the next button or from the
 * keyboard's next action on the confirmation field. Format errors come back through the view
 * model's LiveData and are shown in the error text view, which each new request hides first.
 */
package com.lanvaza.account.resetpw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;

public class SetNewPwFragment extends AccountBaseFragment implements View.OnClickListener {
    private PasswordResetViewModel viewModel;

    // data
    private String phone;
    /**
     * Verification code from the previous reset step, read in onCreate and sent with every
     * set-password request.
     */
    private String vCode;

    // view
    TextView mErrTv;
    Button nextBtn;

    PassWordEditText mEdtNewPassword;
    PassWordEditText mEdtConfirmPassword;
    PassWordVerifyLayout mPassWordVerifyLayout;

    /**
     * The "PhoneNumber" and "VCode" keys written here must match the keys onCreate reads back.
     */
    public static SetNewPwFragment newInstance(String phone, String vCode) {
        Bundle args = new Bundle();
        args.putString("PhoneNumber", phone);
        args.putString("VCode", vCode);
        SetNewPwFragment fragment = new SetNewPwFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides any earlier error before a new attempt, so an error shown afterwards comes from this
     * request; both fields are trimmed, so surrounding spaces never reach the view model.
     */
    private void requestNewPw() {
        mErrTv.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(mEdtNewPassword);
        String newPassword = mEdtNewPassword.getText().toString().trim();
        String confirmPassword = mEdtConfirmPassword.getText().toString().trim();
        // The fourth argument is the rule layout's result for the new password, computed again at
        // submit time and not cached from typing.
        viewModel.setNewPwWithPhone(newPassword, confirmPassword, vCode, mPassWordVerifyLayout.verifyText(newPassword));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            requestNewPw();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, phone and vCode stay null and a null code is passed on with the
        // request.
        if (getArguments() != null) {
            phone = getArguments().getString("PhoneNumber");
            vCode = getArguments().getString("VCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.account_fragment_set_new_pw, container, false);

        // bind views
        mEdtNewPassword = (PassWordEditText) v.findViewById(R.id.new_pw_input);
        mEdtConfirmPassword = (PassWordEditText) v.findViewById(R.id.verify_password_input);
        mPassWordVerifyLayout = (PassWordVerifyLayout) v.findViewById(R.id.verify_password_rules_layout);
        mErrTv = (TextView) v.findViewById(R.id.modify_pwd_error_tv);
        nextBtn = (Button) v.findViewById(R.id.next_btn);

        // setup titleBars
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.account_new_password);
        // setup views
        mEdtConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards usually pass a null event, which goes through; a hardware key
                // sends both down and up events, and only the down event is let through, so one
                // press submits once.
                if (event != null && KeyEvent.ACTION_DOWN != event.getAction()) {
                    return false;
                }
                // Only the next action submits; other editor actions return false and fall back to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requestNewPw();
                    return true;
                }
                return false;
            }
        });
        mEdtNewPassword.setAlwaysShowRightFirstDrawable(true);
        mEdtConfirmPassword.setAlwaysShowRightFirstDrawable(true);

        mEdtNewPassword.setEnableRightSecondDrawable(true);
        mEdtConfirmPassword.setEnableRightSecondDrawable(true);

        mEdtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPassword = s.toString().trim();
                String confirmPassword = mEdtConfirmPassword.getText().toString().trim();
                // Updates the rule indicators on every edit of the new password; the return value
                // is not used here.
                mPassWordVerifyLayout.verifyText(newPassword);
                // Example: new password "abc" with confirmation "   " trims to an empty
                // confirmation, so the button is disabled.
                nextBtn.setEnabled(!StringUtils.isEmpty(confirmPassword) && !StringUtils.isEmpty(newPassword));
            }
        });

        mEdtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPassword = mEdtNewPassword.getText().toString().trim();
                // Edits to the confirmation only toggle the button and do not re-run the rule
                // check.
                nextBtn.setEnabled(!StringUtils.isEmpty(s.toString().trim()) && !StringUtils.isEmpty(newPassword));
            }
        });

        // The button starts disabled because both fields are empty when the view is first built.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so any caller using the same activity gets the same view model
        // instance.
        viewModel = ViewModelProviders.of(getActivity()).get(PasswordResetViewModel.class);
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again with the next view.
        viewModel.getInvalidFormatMsg().observe(getViewLifecycleOwner(), s -> {
            mErrTv.setVisibility(View.VISIBLE);
            mErrTv.setText(s);
        });
    }
}
