/*
 * Runs the first screen with sign-in, sign-up, WeChat and third-party login buttons, plus an
 * options menu for choosing a server and toggling analytics event display. onCreate binds the
 * views, sets up the toolbar, warns when there is no network and, when third-party login is
 * enabled, starts a ThirdLoginPresenter bound to this view; the show and hide methods at the end
 * are its WelcomeView callbacks. A single onClick routes all four buttons by view id, logging an
 * analytics event before each navigation or WeChat auth request.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.app.AppConfig;
import com.lanvaza.app.util.EnvironmentUtils;
import com.lanvaza.app.util.ToastUtil;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.ThirdLoginPresenter;
import com.lanvaza.lanvaza.view.WelcomeView;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AnalyticsEvent;
import com.lanvaza.lanvaza.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener,
        WelcomeView {

    @InjectView(R.id.btn_sign_in)
    View btnSignIn;

    @InjectView(R.id.btn_sign_up)
    View btnSignUp;

    @InjectView(R.id.wechat_btn)
    View btnWecaht;

    @InjectView(R.id.btn_third_account_login)
    View btnThridLogin;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The kickoff toast shows only on a fresh start, so recreating the screen does not repeat
        // it.
        if (savedInstanceState == null && getIntent().getBooleanExtra("kickoff", false)) {
            ToastUtil.showToast(R.string.msg_unauthorized_error);
        }
        setContentView(R.layout.activity_welcome);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The toolbar, and with it the server menu, is hidden only when neither a user nor an
        // organization is stored.
        if (!AppConfig.hasUser() && !AppConfig.hasOrganization()) {
            getSupportActionBar().hide();
        }

        btnSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        // The network check only warns; the buttons stay usable.
        if (!EnvironmentUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.msg_network_error);
        }

        // With third-party login on, the WeChat button is hidden and the presenter is started;
        // otherwise the WeChat button keeps its layout visibility.
        if (AppConfig.isThirdLoginEnabled()) {
            btnWecaht.setVisibility(View.GONE);
            new ThirdLoginPresenter(this).start();
        }
        btnThridLogin.setOnClickListener(this);
        btnWecaht.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_configure_server, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        // The two event items set the static AnalyticsEvent.isEventShown, which outlives this
        // screen; every branch still returns the superclass result.
        if (aItem.getItemId() == R.id.menu_set_server) {
            ActivityNavigator.navigate((Context) WelcomeActivity.this, ConfigureServerActivity.class);
        } else if (aItem.getItemId() == R.id.menu_show_event) {
            AnalyticsEvent.isEventShown = true;
            ToastUtil.showToast("event will show");
        } else if (aItem.getItemId() == R.id.menu_hide_event) {
            AnalyticsEvent.isEventShown = false;
            ToastUtil.showToast("event will hide");
        }
        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public void onClick(View v) {
        // Every case tags its analytics event with the a_page_mobile_first page before acting.
        switch (v.getId()) {
            case R.id.btn_sign_up:
                AnalyticsEvent.newEvent()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                        .track(R.string.a_event_enter_sign_up_page);
                ActivityNavigator.navigate((Context) WelcomeActivity.this, AccountCheckActivity.class);
                break;
            case R.id.btn_sign_in:
                AnalyticsEvent.newEvent()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                        .track(R.string.a_event_login_in);
                ActivityNavigator.navigate((Context) WelcomeActivity.this, SignInActivity.class);
                break;
            case R.id.wechat_btn: {
                AnalyticsEvent.newEvent()
                        .putProperty(R.string.a_eprop_category, R.string.a_category_wechat)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                        .track(R.string.a_event_login_with_third);
                // Without the WeChat app no request is sent; the break leaves the switch right
                // after the toast.
                if (!MainApp.api.isWXAppInstalled()) {
                    ToastUtil.showToast(R.string.not_install_wechat_client);
                    break;
                }
                // The static flag on WXEntryActivity is set before the request goes out; the
                // request asks for the snsapi_userinfo scope.
                WXEntryActivity.isAuthRequested = true;
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                MainApp.api.sendReq(req);
                break;
            }
            case R.id.btn_third_account_login: {
                AnalyticsEvent.newEvent()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_third)
                        .track(R.string.a_event_login_with_third);
                ActivityNavigator.navigate((Context) WelcomeActivity.this, WebAuthenticatorActivity.class);
                break;
            }
        }
    }

    /**
     * GONE removes the button from the layout, not only from sight, so the remaining buttons close
     * up the space.
     */
    @Override
    public void hideSignUpButton() {
        btnSignUp.setVisibility(View.GONE);
    }

    @Override
    public void showSignUpButton() {
        btnSignUp.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideThirdLoginButton() {
        btnThridLogin.setVisibility(View.GONE);
    }

    @Override
    public void showThirdLoginButton() {
        btnThridLogin.setVisibility(View.VISIBLE);
    }
}
