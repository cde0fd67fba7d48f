/*
 * Third-party sign-up step that carries a bind code: the user enters an account, which is
 * formatted with the selected country code and checked by a ThirdAccountPresenter, or skips the
 * check. The presenter replies through the view callbacks here, which show an error or navigate to
 * sign-in, sign-up, invite mail or home, passing the bind code along each time. A separate
 * AccountCheckPresenter is started once the views are bound. Country selection round-trips through
 * SelectCountryActivity under request code 100.
 */
package com.lanvaza.lanvaza.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.account.util.PhoneNumberFormatter;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.text.TermsTextBuilder;
import com.lanvaza.lanvaza.dto.Country;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SelectCountryActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SignUpActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

public class ThirdAccountCheckFragment extends BaseFragment implements View.OnClickListener,
        AccountCheckView, CountryChangeView, TbAccountLayout.CountryChangeListener {
    public static final String TAG = ThirdAccountCheckFragment.class.getSimpleName();

    @BindView(R.id.account_layout)
    TbAccountLayout et_account;
    @BindView(R.id.btn_start)
    View btn_start;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.terms_of_user_tv)
    TextView tv_tos;
    @BindView(R.id.tv_has_account)
    TextView tv_has_account;

    /**
     * Both presenters get this fragment as their view at construction, but the views they update
     * exist only after onCreateView binds them.
     */
    private ThirdAccountPresenter presenter = new ThirdAccountPresenter(this);
    private AccountCheckPresenter accountCheckPresenter = new AccountCheckPresenter(this);
    private String bindCode;

    public static ThirdAccountCheckFragment newInstance(String bindCode) {
        // The bind code travels as a fragment argument, so it is still there when the fragment is
        // re-created and onCreate reads it back.
        Bundle args = new Bundle();
        args.putString("bind_code", bindCode);
        ThirdAccountCheckFragment fragment = new ThirdAccountCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bindCode = args.getString("bind_code");
            // The title changes to sign-up only when a bind code was supplied; the cast requires
            // an AppCompatActivity host.
            if (bindCode != null) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.sign_up);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_account_check, container, false);
        bindViews(this, view);
        et_account.setCountryChangeListener(this);

        btn_start.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
        tv_has_account.setOnClickListener(this);
        // Started only after views and listeners are bound, so its callbacks can reach the views.
        accountCheckPresenter.start();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // Only a successful result for request 100 is handled; the chosen country's code
            // replaces the one in the account input.
            if (requestCode == 100) {
                final Country country = (Country) data.getSerializableExtra("data_obj");
                if (country != null) {
                    et_account.setCountryCode(country.countryCode);
                }
            }
        }
    }

    private void checkAccount() {
        KeyboardUtils.hideKeyboard(btn_start);
        // Formatting with the country code comes first; an empty result shows the form error here,
        // and anything else goes to the presenter for checking.
        String phone = PhoneNumberFormatter.format(et_account.getInput(), et_account.getCountryCode());
        if (StringUtils.isEmpty(phone)) {
            showAccountFormError();
        } else {
            presenter.checkAccount(phone);
        }
    }

    private void showAccountFormError() {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.account_form_error);
    }

    @Override
    public void onForbidRegister() {
        ToastUtils.show(R.string.forbid_register);
    }

    @Override
    public void onForbidRegisterByPhone() {
        ToastUtils.show(R.string.forbid_register_by_phone);
    }

    @Override
    public void showError(String error) {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(error);
    }

    @Override
    public void clearError() {
        // INVISIBLE keeps the error line's space while hiding it.
        tv_error.setVisibility(View.INVISIBLE);
        tv_error.setText("");
    }

    @Override
    public void onNetworkError() {
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.msg_network_error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                        .track(R.string.a_event_start_sign_up);
                checkAccount();
                break;
            case R.id.tv_skip:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                        .track(R.string.a_event_enter_project_page);
                skipAccountCheck();
                break;
            case R.id.wechat_iv:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                        .track(R.string.a_event_wechat_rage_click);
                break;
            case R.id.tv_has_account:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_sign_up)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                        .track(R.string.a_event_login_in);
                // An empty account is passed, so SignInActivity neither prefills nor falls back to
                // the last account, but still runs in bind mode with this bind code.
                ActivityNavigator.start(this, SignInActivity.class, SignInActivity.makeBindArgs("", bindCode));
        }
    }

    private void skipAccountCheck() {
        presenter.skip(bindCode);
    }

    @Override
    public void navigateToSignIn(String account) {
        // Each navigation forwards the bind code along with the account.
        ActivityNavigator.start(this, SignInActivity.class, SignInActivity.makeBindArgs(account, bindCode));
    }

    @Override
    public void navigateToSignUp(String account) {
        ActivityNavigator.start(this, SignUpActivity.class, SignUpActivity.createArguments(account, bindCode));
    }

    @Override
    public void navigateToInviteMail(String from) {
        ActivityNavigator.start(this, InviteMailActivity.class, InviteMailActivity.createArguments(from, bindCode));
    }

    @Override
    public void navigateToHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("show_bind_banner", true);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already on the stack and removes screens
        // above it instead of stacking a new one; the hosting activity is then finished too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void openCountrySelector() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_third_party)
                .track(R.string.a_event_change_country);
        // Request code 100 is matched in onActivityResult.
        ActivityNavigator.startForResult(this, SelectCountryActivity.class, 100);
    }

    @Override
    public void showTermsOfUse() {
        tv_tos.setVisibility(View.VISIBLE);
        tv_tos.setText(new TermsTextBuilder(getActivity()).build());
        // LinkMovementMethod lets any link spans in the built terms text respond to taps.
        tv_tos.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void hideTermsOfUse() {
        tv_tos.setVisibility(View.GONE);
    }
}
