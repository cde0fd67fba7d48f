/*
 * Shows where the code went and keeps the code field and the ViewModel's code LiveData in step in
 * both directions. Typing calls updateCode, and a value the ViewModel sets is written into the
 * field. Next is enabled from canUserSendVCode and sends the trimmed code with verifyCode. "Send
 * again" goes back through the host's captcha, whose answer makes the ViewModel send a new code.
 */
package com.lanvaza.account.resetpw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseFragment;
import com.lanvaza.utils.KeyboardUtils;

import butterknife.ButterKnife;

/**
 * Second step of the password reset: the code sent to the phone. Six characters are checked at
 * once (PasswordResetViewModel.updateCode); "send again" asks the host for a new code.
 */
public class ResetPwVCodeFragment extends AccountBaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Argument key under which newInstance stores the phone number.
     */
    private static final String PHONE_NUMBER = "PhoneNumber";

    TextView phoneNumTv;
    EditText codeInput;
    TextView sendAgainTv;
    Button nextBtn;

    /**
     * Kept with its dashes. Only the displayed text replaces them.
     */
    private String phoneNumber;
    private PasswordResetViewModel viewModel;

    public static ResetPwVCodeFragment newInstance(String number) {
        Bundle args = new Bundle();
        args.putString(PHONE_NUMBER, number);
        ResetPwVCodeFragment fragment = new ResetPwVCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_verify_code, container, false);
        ButterKnife.bind(this, view);
        // Without arguments the number is empty. A missing key still yields null, which the
        // display line handles.
        phoneNumber = getArguments() != null ? getArguments().getString(PHONE_NUMBER) : "";
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.account_sign_confirm_code);
        }
        // Dashes turn into spaces for display only: "555-0100" shows as "555 0100".
        phoneNumTv.setText(phoneNumber == null ? "" : phoneNumber.replace("-", " "));
        // The activity is the scope, so this is the same ViewModel that PasswordResetActivity
        // observes, and the code survives this view being recreated.
        viewModel = ViewModelProviders.of(requireActivity()).get(PasswordResetViewModel.class);
        // A null value counts as false, so Next stays disabled until the ViewModel enables it.
        viewModel.canUserSendVCode().observe(getViewLifecycleOwner(), enabled -> nextBtn.setEnabled(Boolean.TRUE.equals(enabled)));
        viewModel.getCodeContent().observe(getViewLifecycleOwner(), code -> {
            // Skips a value the field already holds. Writing it again would reset the cursor and
            // fire afterTextChanged once more.
            if (code != null && !code.equals(codeInput.getText().toString())) {
                codeInput.setText(code);
            }
        });
        codeInput.addTextChangedListener(this);
        sendAgainTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            KeyboardUtils.hideKeyboard(codeInput);
            // Trimmed so stray spaces around the code are not sent.
            viewModel.verifyCode(phoneNumber, codeInput.getText().toString().trim());
        } else if (v.getId() == R.id.send_again_tv) {
            ((PasswordResetActivity) requireActivity()).requestCaptcha();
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
        // Together with the observer's check, this stops the field and the LiveData from bouncing
        // the same value back and forth.
        if (!s.toString().equals(viewModel.getCodeContent().getValue())) {
            viewModel.updateCode(s.toString());
        }
    }
}
