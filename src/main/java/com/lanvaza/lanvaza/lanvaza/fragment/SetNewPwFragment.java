/*
 * Password-reset step that takes a phone number and a verification code from its arguments and
 * lets the user type a new password. The next button stays disabled until the input has at least
 * six characters. Submitting by button, or by the IME next action while the button is enabled,
 * hides the keyboard. It then passes the phone number, the code and the trimmed password to the
 * host activity through PasswordListener.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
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

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.listener.PasswordListener;

public class SetNewPwFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    @BindView(R.id.new_pw_input)
    EditText newPwInput;
    @BindView(R.id.next_btn)
    Button nextBtn;
    private PasswordListener listener;
    private String phoneNumber;
    private String vCode;

    /**
     * The keys "PhoneNumber" and "VCode" must match those read back in onCreate.
     */
    public static SetNewPwFragment newInstance(String phoneNumber, String vCode) {
        Bundle args = new Bundle();
        args.putString("PhoneNumber", phoneNumber);
        args.putString("VCode", vCode);
        SetNewPwFragment fragment = new SetNewPwFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PasswordListener, or this cast throws at attach time.
        listener = (PasswordListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both values stay null and are passed on as null when the password is
        // submitted.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("PhoneNumber");
            vCode = getArguments().getString("VCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_set_new_pw, container, false);
        bindViews(this, rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.new_password);
        newPwInput.addTextChangedListener(this);
        newPwInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // A null event is accepted because an IME action may come without a KeyEvent. Like
                // the button, this path submits only once the six-character rule is met.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (nextBtn.isEnabled()) submitPassword();
                    handled = true;
                }
                return handled;
            }
        });
        // Starts disabled, so nothing can be submitted until afterTextChanged sees six characters.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts the untrimmed text, while submitPassword sends the trimmed value. Example:
        // "  abcd" is six characters, which enables the button, and "abcd" is sent.
        nextBtn.setEnabled(StringUtils.isNotEmpty(s.toString()) && s.toString().length() >= 6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            submitPassword();
        }
    }

    private void submitPassword() {
        KeyboardUtils.hideKeyboard(newPwInput);
        listener.setNewPassword(phoneNumber, vCode, newPwInput.getText().toString().trim());
    }
}
