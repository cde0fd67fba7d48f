package com.lanvaza.lanvaza.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.resetpassword.ResetPasswordActivity;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.BindActivity;
import com.lanvaza.lanvaza.client.debug.ConfigureServerActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.logic.UpdateLogic;
import com.lanvaza.lanvaza.setting.applock.AppLockStore;
import com.lanvaza.lanvaza.setting.applock.AppPasswordInfo;
import com.lanvaza.lanvaza.setting.applock.SecuritySettingActivity;
import com.lanvaza.lanvaza.setting.lab.LabSettingActivity;
import com.lanvaza.lanvaza.setting.language.LanguageSettingActivity;
import com.lanvaza.lanvaza.setting.privacy.PrivacySettingActivity;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.model.CrossNotify;

import app.account.AccountSettingsPresenter;
import app.account.AccountSettingsView;

import butterknife.ButterKnife;

/**
 * The settings screen (opened from the workspace menu and the personal settings page): privacy,
 * labs, server, language, app lock, cache, account bind, reset password, about, version and
 * sign-out rows. Which rows show follows the app settings (AccountSettingsPresenter.applySettings).
 */
public class SettingActivity extends BaseActivity implements AccountSettingsView {

    View privacySettingLayout;
    View labLayout;
    View changeServerLayout;
    TextView changeServerTitle;
    BadgeView serverBadge;
    View languageLayout;
    View screenLockLayout;
    View clearCacheLayout;
    View accountBindLayout;
    View resetPasswordLayout;
    View securitySettingLayout;
    View llPersonalPrivacy;
    View infoViewLayout;
    View infoListLayout;
    View aboutLayout;
    View signOutLayout;
    TextView version;
    TextView tvLanguage;
    TextView tvClearCache;
    View account;
    View about;
    View vAnniversaryReview;
    View imgAnniversaryBadge;
    TextView passwordState;

    private AccountSettingsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setToolbar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.settings);
        presenter = new AccountSettingsPresenter(this);

        privacySettingLayout.setOnClickListener(v -> open(PrivacySettingActivity.class));
        labLayout.setOnClickListener(v -> open(LabSettingActivity.class));
        changeServerLayout.setOnClickListener(v -> open(ConfigureServerActivity.class));
        languageLayout.setOnClickListener(v -> open(LanguageSettingActivity.class));
        screenLockLayout.setOnClickListener(v -> open(SecuritySettingActivity.class));
        securitySettingLayout.setOnClickListener(v -> open(SecuritySettingActivity.class));
        aboutLayout.setOnClickListener(v -> open(AboutActivity.class));
        clearCacheLayout.setOnClickListener(v -> presenter.loadInfo(this));
        accountBindLayout.setOnClickListener(v -> open(BindActivity.class));
        resetPasswordLayout.setOnClickListener(v -> open(ResetPasswordActivity.class));
        signOutLayout.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.h3home2_setting_sign_out_confirm)
                .setPositiveButton(R.string.h3home2_setting_sign_out, (d, w) -> presenter.logout())
                .setNegativeButton(android.R.string.cancel, null)
                .show());

        version.setText(getVersionName());
        presenter.applySettings();
        presenter.loadUnreadCount(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvLanguage.setText(getResources().getConfiguration().locale.getDisplayName());
        AppPasswordInfo lock = AppLockStore.INSTANCE.getValue();
        boolean locked = lock != null && lock.getPassword() != null && !lock.getPassword().isEmpty();
        passwordState.setText(locked ? R.string.h3home2_setting_screen_lock_on : R.string.h3home2_setting_screen_lock_off);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Tapping the version looks for a newer published build and offers it as a notification. */
    void onClickVersion() {
        UpdateLogic.checkForUpdate(this)
                .subscribe(info -> UpdateLogic.showUpdateNotification(this, info.getVersion(), info.getDescription()),
                        this::showErrorMessage);
    }

    @Override
    public void showUnreadCount(Long cacheBytes) {
        tvClearCache.setText(Formatter.formatFileSize(this, cacheBytes == null ? 0L : cacheBytes));
    }

    @Override
    public void onOrganizations() {
        tvClearCache.setText(Formatter.formatFileSize(this, 0L));
    }

    @Override
    public void dismissError() {
        dismissProgressDialog();
    }

    @Override
    public void showChangeServer() {
        changeServerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChangeServer() {
        changeServerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEditPassword() {
        resetPasswordLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditPassword() {
        resetPasswordLayout.setVisibility(View.GONE);
    }

    @Override
    public void showUpgrade() {
        version.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpgrade() {
        version.setVisibility(View.GONE);
    }

    @Override
    public void showConsultant() {
        infoViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConsultant() {
        infoViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRecommend() {
        infoListLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecommend() {
        infoListLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSettingsSection() {
        llPersonalPrivacy.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSettingsSection() {
        llPersonalPrivacy.setVisibility(View.GONE);
    }

    @Override
    public void showCrossNotify(CrossNotify notify) {
    }

    @Override
    public void showLoadError(Throwable throwable) {
        showErrorMessage(throwable);
    }

    @Override
    public void getAccountInfoSuccess(AccountInfo accountInfo) {
    }

    @Override
    public void setBasicPlan(boolean basicPlan) {
    }
}
