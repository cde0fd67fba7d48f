/*
 * Account-entry step that runs alongside a bind code. The start button stays disabled until the
 * field has text, and submitting trims and validates the account before the presenter checks it.
 * The presenter answers through the ThirdAccountView callbacks, which open sign-in, sign-up,
 * invite mail or home, each carrying the bind code taken from the fragment arguments. The sign-in
 * button skips the account check and asks the presenter to sign in with the bind code directly.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.content.Intent;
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

import com.lanvaza.util.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.SessionManager;
import com.lanvaza.lanvaza.presenter.ThirdAccountCheckPresenter;
import com.lanvaza.lanvaza.view.ThirdAccountView;
import com.lanvaza.lanvaza.lanvaza.activity.HomeActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SignInActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SignUpActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AnalyticsEvent;

public class ThirdAccountCheckFragment extends BaseFragment implements View.OnClickListener, ThirdAccountView {

    public static final String TAG = ThirdAccountCheckFragment.class.getSimpleName();

    /**
     * Created with this fragment as its view, so presenter results come back to the goTo methods
     * below.
     */
    private ThirdAccountCheckPresenter presenter = new ThirdAccountCheckPresenter(this);
    /**
     * bindCode comes from the arguments and is null when none was given; account holds the last
     * trimmed value submitted.
     */
    private String bindCode;
    private String account;

    @InjectView(R.id.account_input)
    EditText et_account;

    @InjectView(R.id.btn_start)
    View btn_start;

    @InjectView(R.id.btn_sign_in)
    View btn_sign_in;

    @InjectView(R.id.error_tv)
    TextView tv_error;

    /**
     * Stores the code under bind_code, which onCreate reads back; a null code is stored as is and
     * then leaves the title unchanged.
     */
    public static ThirdAccountCheckFragment newInstance(String bindCode) {
        Bundle args = new Bundle();
        args.putString("bind_code", bindCode);
        ThirdAccountCheckFragment thirdAccountCheckFragment = new ThirdAccountCheckFragment();
        thirdAccountCheckFragment.setArguments(args);
        return thirdAccountCheckFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bindCode = args.getString("bind_code");
            // Only a present bind code retitles the host's action bar; the cast requires the host
            // activity to be an AppCompatActivity.
            if (bindCode != null) {
                ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (ab != null) {
                    ab.setTitle(R.string.sign_up);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View accountCheckView = inflater.inflate(R.layout.fragment_third_account_check,
                container, false);
        // The fields are injected here, so every listener and state change below must come after
        // this call.
        ButterKnife.inject(this, accountCheckView);
        // The start button is then disabled until the text watcher sees some text.
        btn_start.setOnClickListener(this);
        btn_sign_in.setOnClickListener(this);

        // 初始化按钮状态为false
        btn_start.setEnabled(false);

        // 监听输入框 监听账号/邮箱有效性
        et_account.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, even on actions that are then
                // ignored.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // When a key event comes with the action, only ACTION_DOWN is handled, so one key
                // press cannot submit twice; a null event, as sent for a soft-keyboard action,
                // goes through.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Only the Go action submits; other actions return false and fall back to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitAccount();
                    return true;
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
                String account = s.toString();
                // This check runs on the untrimmed text; trimming and full validation happen only
                // in submitAccount.
                btn_start.setEnabled(StringUtils.hasText(account));
            }
        });
        return accountCheckView;
    }

    private void submitAccount() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btn_start.getWindowToken(), 0);
        // The value is trimmed before validation. An invalid value shows the error text and does
        // not reach the presenter.
        account = et_account.getText().toString().trim();
        if (!SessionManager.isValidAccount(account)) {
            showAccountError();
        } else {
            presenter.checkAccount(account);
        }
    }

    private void showAccountError() {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.account_form_error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Both buttons log an analytics event with the same page and segment properties
                // before acting; only the event name differs.
                AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                        .track(R.string.a_event_start_sign_up);
                submitAccount();
                break;

            case R.id.btn_sign_in:
                AnalyticsEvent.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                        .track(R.string.a_event_enter_project_page);
                signInWithBindCode();
                break;
            default:
                break;
        }
    }

    /**
     * Sends only the bind code, which may be null, with no typed account.
     */
    private void signInWithBindCode() {
        presenter.signInWithBindCode(bindCode, getContext());
    }

    @Override
    public void goToSignIn(String account) {
        // Each navigation passes the account given by the presenter, together with this fragment's
        // bind code, to the target screen's extras builder.
        ActivityNavigator.navigate(this, SignInActivity.class, SignInActivity.buildExtras(account, bindCode));
    }

    @Override
    public void goToSignUp(String account) {
        ActivityNavigator.navigate(this, SignUpActivity.class, SignUpActivity.buildExtras(account, bindCode));
    }

    @Override
    public void goToInviteMail(String account) {
        ActivityNavigator.navigate(this, InviteMailActivity.class, InviteMailActivity.buildExtras(account, bindCode));
    }

    @Override
    public void goToHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK starts home as the root of a fresh task, clearing the
        // existing back stack; finishing the host then closes the current activity as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("show_bind_banner", true);
        startActivity(intent);
        getActivity().finish();
    }
}
