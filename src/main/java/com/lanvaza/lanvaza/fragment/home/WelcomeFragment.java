/*
 * Drives a welcome screen that offers sign-in, a third-party login, a WeChat login and a server
 * switch. Once the view exists, it binds views, shows or hides sign-in according to the login
 * options, warns when offline, and has an account-check presenter load the login options. It shows
 * the WeChat button only when WeChat is available. The presenter then toggles the server button,
 * third-party button and account-check panel through the view callbacks. Taps on shown buttons go
 * to the shared onClick, which logs an event and starts the matching flow; a confirmed server
 * switch ends by restarting at the home activity.
 */
package com.lanvaza.lanvaza.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.util.NetworkUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.LoginOptions;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.AppConfig;
import com.lanvaza.lanvaza.common.ShareManager;
import com.lanvaza.account.check.AccountCheckPresenter;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.view.WelcomeView;
import com.lanvaza.lanvaza.login.AccountCheckFragment;
import com.lanvaza.lanvaza.login.SignInActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WebAuthenticatorActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ServerUtils;

public class WelcomeFragment extends Fragment implements View.OnClickListener, WelcomeView {
    @BindView(R.id.btn_change_server)
    TextView btnChangeServer;
    @BindView(R.id.login_btn)
    View btnLogin;
    @BindView(R.id.btn_third_account_login)
    View btnThridLogin;
    @BindView(R.id.wechat_btn)
    View btnWechat;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding is done against the activity rather than the returned view, so the annotated ids
        // are looked up in the activity's view tree; the unbinder is kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, getActivity());
        // Click listeners are attached only when a button is shown, here and in the show methods
        // below.
        if (LoginOptions.isLoginHidden()) {
            this.btnLogin.setVisibility(8);
        } else {
            this.btnLogin.setVisibility(0);
            this.btnLogin.setOnClickListener(this);
        }
        // Being offline only shows a toast; loading the login options still goes ahead.
        if (!NetworkUtils.isConnected(view.getContext())) {
            ToastUtils.show(R.string.msg_network_error);
        }
        // The presenter is not kept in a field; its results arrive through the WelcomeView methods
        // implemented below.
        new AccountCheckPresenter(this).loadLoginOptions();
        if (ShareManager.isWechatAvailable()) {
            showWechatButton();
        } else {
            hideWechatButton();
        }
    }

    @Override
    public void onDestroyView() {
        // The check covers teardown that happens before onViewCreated has stored an unbinder.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // One handler serves all four buttons, told apart by view id, and each branch records an
        // analytics event before it acts.
        switch (view.getId()) {
            case R.id.btn_change_server:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).track(R.string.a_event_begin_switch_server);
                showServerSwitchDialog();
                return;
            case R.id.wechat_btn:
                EventTracker.getInstance().putProperty(R.string.a_eprop_category, R.string.a_category_wechat).putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).track(R.string.a_event_login_with_third);
                ShareManager.getInstance().requestWechatLogin(true);
                return;
            case R.id.login_btn:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).track(R.string.a_event_login_in);
                // When custom login is set in the app config, sign-in opens a web login at the
                // account manager's URL instead of the sign-in activity.
                if (AppConfig.getInstance().getConfig().customLoginStatus) {
                    WebAuthenticatorActivity.startCustomLogin(getContext(), AccountManager2.getInstance().getCustomLoginUrl());
                    return;
                } else {
                    ActivityNavigator.launch(this, SignInActivity.class);
                    return;
                }
            case R.id.btn_third_account_login:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).putProperty(R.string.a_eprop_category, R.string.a_category_third).track(R.string.a_event_login_with_third);
                WebAuthenticatorActivity.startThirdPartyLogin(getActivity());
                return;
            default:
                return;
        }
    }

    private void showServerSwitchDialog() {
        // The current server type chooses both the prompt and the positive label: the
        // international strings when it is international, and the China strings otherwise.
        int region = ServerUtils.getServerType();
        boolean internationalServer = ServerUtils.isInternational(region);
        // Confirming passes the flag and the current region to onServerSwitchConfirmed; cancelling
        // only logs.
        new MaterialDialog.Builder(getContext()).content(internationalServer ? R.string.server_international_change : R.string.server_china_change).positiveText(internationalServer ? R.string.international_server : R.string.china_server).negativeText(R.string.cancel).onPositive((dialog, which) -> onServerSwitchConfirmed(internationalServer, region, dialog, which)).onNegative(WelcomeFragment::onServerSwitchCancelled).build().show();
    }

    void onServerSwitchConfirmed(boolean internationalServer, int region, MaterialDialog dialog, DialogAction which) {
        // The event category records whether the switch started from the international server or
        // the China server.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).putProperty(R.string.a_eprop_category, internationalServer ? R.string.a_category_International : R.string.a_category_china).track(R.string.a_event_switch_server);
        dialog.dismiss();
        // switchServer receives the current region rather than a target one, and is given goToHome
        // as its callback.
        ServerUtils.switchServer(getContext(), region, this::goToHome);
    }

    void goToHome() {
        // The server change is applied before the intent is built, so it is already in place when
        // the home activity starts.
        ServerUtils.applyServerChange();
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.setFlags(268468224);
        startActivity(intent);
    }

    static void onServerSwitchCancelled(MaterialDialog dialog, DialogAction which) {
        // A cancel is logged under the same event as a confirmed switch; only the category
        // property tells the two apart.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first).putProperty(R.string.a_eprop_category, R.string.a_category_cancel).track(R.string.a_event_switch_server);
    }

    @Override
    public void hideAccountCheckLayout() {
        hideAccountCheck();
    }

    @Override
    public void showAccountCheckLayout() {
        showAccountCheck();
    }

    public void hideWechatButton() {
        this.btnWechat.setVisibility(8);
    }

    public void showWechatButton() {
        this.btnWechat.setVisibility(0);
        // The listener is set each time the button is shown, and hiding leaves it in place.
        this.btnWechat.setOnClickListener(this);
    }

    @Override
    public void hideChangeServerButton() {
        this.btnChangeServer.setVisibility(8);
    }

    @Override
    public void showChangeServerButton() {
        this.btnChangeServer.setVisibility(0);
        this.btnChangeServer.setOnClickListener(this);
        // The label uses the China string when the current server is international and the
        // international string otherwise.
        this.btnChangeServer.setText(ServerUtils.isInternationalServer() ? R.string.china_server : R.string.international_server);
    }

    private void hideAccountCheck() {
        // The account-check fragment is found by its tag; if it was never added, hiding does
        // nothing.
        FragmentManager fm = getFragmentManager();
        Fragment checkFragment = fm.findFragmentByTag(AccountCheckFragment.TAG);
        if (checkFragment != null) {
            fm.beginTransaction().hide(checkFragment).commit();
        }
    }

    private void showAccountCheck() {
        FragmentManager fm = getFragmentManager();
        Fragment checkFragment = fm.findFragmentByTag(AccountCheckFragment.TAG);
        if (checkFragment == null) {
            // On first show it is created and added to the account layout under its tag, so later
            // calls find and reuse it instead of adding a second copy.
            fm.beginTransaction().add(R.id.account_layout, AccountCheckFragment.newInstance(), AccountCheckFragment.TAG).commit();
        } else {
            fm.beginTransaction().show(checkFragment).commit();
        }
    }

    @Override
    public void hideThirdLoginButton() {
        this.btnThridLogin.setVisibility(8);
    }

    @Override
    public void showThirdLoginButton() {
        this.btnThridLogin.setVisibility(0);
        this.btnThridLogin.setOnClickListener(this);
    }
}
