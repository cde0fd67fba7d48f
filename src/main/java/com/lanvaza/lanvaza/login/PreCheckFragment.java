/*
 * Pre-check login screen. After its view is created it starts a PreCheckPresenter, embeds an
 * AccountCheckFragment in R.id.account_layout through the child fragment manager, and shows or
 * hides btnWechat based on MemberUpdater. The presenter drives the remaining PreCheckView calls,
 * which show or hide the third-party login and change-server buttons and set up the action bar.
 * Each show method registers this fragment as the click listener. onClick tracks an event for each
 * button before acting, and the change-server button opens a dialog that switches the server type
 * and restarts the app.
 */
package com.lanvaza.lanvaza.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.utils.BadgeHelper;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.AppSetting;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.logic.AppConfig;
import com.lanvaza.lanvaza.logic.MemberUpdater;
import com.lanvaza.lanvaza.lanvaza.activity.WebAuthenticatorActivity;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.PostUtil;
import com.lanvaza.lanvaza.util.ServerConfigUtil;

public class PreCheckFragment extends Fragment implements View.OnClickListener, PreCheckView {
    @BindView(R.id.wechat_btn)
    View btnWechat;
    @BindView(R.id.btn_third_account_login)
    View btnThirdLogin;
    @BindView(R.id.btn_change_server)
    TextView btnChangeServer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;
    private AppCompatActivity activity;
    private AppSetting appSetting;

    public static PreCheckFragment newInstance() {
        return new PreCheckFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach so showBackActionBar can reach the support action bar; the cast fails
        // if the host is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and reused by onPrepareOptionsMenu.
        appSetting = AppConfig.getAppSetting();
        // When loginByAd or loginByAlias is set, the fragment takes part in the options menu, and
        // onPrepareOptionsMenu then clears it.
        if (appSetting.loginByAd || appSetting.loginByAlias) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clears every item the host and other fragments put in the menu, under the same condition
        // that enabled the options menu in onCreate.
        if (appSetting.loginByAd || appSetting.loginByAlias) {
            menu.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pre_check, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, getActivity());
        // A missing network only raises a toast, and setup continues regardless.
        if (!BadgeHelper.isNetworkAvailable(view.getContext())) {
            ToastUtils.show(R.string.msg_network_error);
        }
        // The presenter is held only locally and starts before the child fragment is added.
        PreCheckPresenter presenter = new PreCheckPresenter(PreCheckFragment.this);
        presenter.start();
        showAccountCheckFragment();
        // This visibility comes from MemberUpdater rather than from the presenter.
        if (MemberUpdater.isWechatLoginEnabled()) {
            showWechatButton();
        } else {
            hideWechatButton();
        }
    }

    @Override
    public void onDestroyView() {
        // Guarded because binding happens only in onViewCreated.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Clicks reach here only from buttons whose show method registered this fragment; any
        // other id falls through with no action.
        switch (v.getId()) {
            case R.id.wechat_btn:
                EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_category, R.string.a_category_wechat)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                    .track(R.string.a_event_login_with_third);
                MemberUpdater.getInstance().setWechatLoginEnabled(true);
                break;
            case R.id.btn_third_account_login:
                EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                    .putProperty(R.string.a_eprop_category, R.string.a_category_third)
                    .track(R.string.a_event_login_with_third);
                WebAuthenticatorActivity.startSimple(getActivity());
                break;
            case R.id.btn_change_server:
                EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                    .track(R.string.a_event_begin_switch_server);
                showSwitchServerDialog();
                break;
        }
    }

    private void showSwitchServerDialog() {
        // The current type and region are captured once, so the dialog labels, the tracked
        // category and the switch all use the same values.
        final int type = ServerConfigUtil.getServerType();
        final boolean isInternational = ServerConfigUtil.isInternational(type);
        new MaterialDialog.Builder(getContext())
                .d(isInternational ? R.string.server_international_change : R.string.server_china_change)
                .i(isInternational ? R.string.international_server : R.string.china_server)
                .n(R.string.cancel)
                .a((MaterialDialog.SingleButtonCallback) (dialog, which) -> {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                            .putProperty(R.string.a_eprop_category,
                                    isInternational ? R.string.a_category_International : R.string.a_category_china)
                            .track(R.string.a_event_switch_server);
                    dialog.dismiss();
                    ServerConfigUtil.switchServer(getContext(), type, () -> {
                        ServerConfigUtil.reset();
                        PostUtil.restartApp(getContext());
                    });
                })
                .b((dialog, which) -> {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_mobile_first)
                            .putProperty(R.string.a_eprop_category, R.string.a_category_cancel)
                            .track(R.string.a_event_switch_server);
                })
                .c().show();
    }

    public void hideWechatButton() {
        btnWechat.setVisibility(View.GONE);
    }

    /**
     * Called on each view creation, so the listener is set again on the newly bound view.
     */
    public void showWechatButton() {
        btnWechat.setVisibility(View.VISIBLE);
        btnWechat.setOnClickListener(this);
    }

    @Override
    public void hideChangeServer() {
        btnChangeServer.setVisibility(View.GONE);
    }

    @Override
    public void showChangeServer() {
        btnChangeServer.setVisibility(View.VISIBLE);
        btnChangeServer.setOnClickListener(this);
        // The label reflects the server configured at the moment the button is shown.
        btnChangeServer.setText(ServerConfigUtil.isChinaServer()
            ? R.string.china_server : R.string.international_server);
    }

    @Override
    public void showBackActionBar() {
        // Does nothing when the host has no support action bar.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(R.string.cancel);
            actionBar.c();
        }
    }

    private void showAccountCheckFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Looks up the child by tag first. After recreation the child manager restores the
        // existing AccountCheckFragment, and showing it avoids adding a second copy to
        // R.id.account_layout.
        Fragment fragment = fragmentManager.findFragmentByTag(AccountCheckFragment.TAG);
        if (fragment == null) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.account_layout, AccountCheckFragment.newInstance(), AccountCheckFragment.TAG)
                    .commit();
        } else {
            fragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit();
        }
    }

    @Override
    public void hideThirdLogin() {
        btnThirdLogin.setVisibility(View.GONE);
    }

    @Override
    public void showThirdLogin() {
        btnThirdLogin.setVisibility(View.VISIBLE);
        btnThirdLogin.setOnClickListener(this);
    }

}
