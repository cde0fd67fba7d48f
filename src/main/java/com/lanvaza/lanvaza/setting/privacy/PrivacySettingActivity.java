/*
 * Privacy settings screen driven by a PrivacySettingPresenter created in onCreate. The two
 * switches forward taps to the presenter, which pushes the resulting states back through the
 * PrivacySettingView setters. The device row opens the device permission screen, and the policy
 * row triggers a user-info export. On mainline builds a policy sentence with a tappable link is
 * shown. Checked-state changes of the data-sharing switch are logged to analytics, except those
 * applied by the presenter.
 */
package com.lanvaza.lanvaza.setting.privacy;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ClickAwareStringBuilder;

import app.core.UserSettings;

import app.common.Analytics;

import app.common.ActivityNavigator;

import app.image.AppConfig;

import app.view.click.ViewClicks;

public class PrivacySettingActivity extends BaseActivity implements PrivacySettingView {

    /**
     * Created only after initViews in onCreate. The click handlers reach it through this activity,
     * so they work once onCreate has finished.
     */
    private PrivacySettingPresenter presenter;

    Toolbar toolbar;

    SwitchCompat behaviorTrackingSwitch;

    SwitchCompat dataSharingSwitch;

    View framePermissionDivider;

    View sdkSection;

    View deviceSection;

    View policySection;

    TextView policyTextView;

    private void onDevicePermissionClick(View view) {
        PrivateDevicePermissionSettingActivity.start(this);
    }

    private void onTrackingClick(View view) {
        presenter.toggleBehaviorLogs();
    }

    private void onDeviceClick(View view) {
        presenter.toggleDataSharing();
    }

    /**
     * Static so the same method reference can be attached again in setSecondSwitchChecked. Only
     * the new state is recorded, as an on or off category.
     */
    private static void trackCheckedChanged(CompoundButton button, boolean isChecked) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_setting_privacy)
                .putResource(R.string.a_eprop_category, isChecked ? R.string.a_category_on : R.string.a_category_off)
                .track(R.string.a_event_privacy_switch_change);
    }

    private void onPolicyClick(View view) {
        presenter.exportUserInfo2();

    }

    private void initViews() {
        deviceSection.setOnClickListener(this::onDevicePermissionClick);
        // Both switches act on click, so a tap goes to the presenter, which decides the final
        // state.
        behaviorTrackingSwitch.setOnClickListener(this::onTrackingClick);
        dataSharingSwitch.setOnClickListener(this::onDeviceClick);
        // A checked-change listener also fires on a programmatic setChecked that changes the
        // state. setSecondSwitchChecked therefore detaches it while applying the presenter's
        // state.
        dataSharingSwitch.setOnCheckedChangeListener(PrivacySettingActivity::trackCheckedChanged);
        ViewClicks.setOnClickListener(policySection, this::onPolicyClick);
        // Only mainline builds show the policy sentence; other builds hide the text view.
        if (AppConfig.isMainline()) {
            CharSequence policy = new ClickAwareStringBuilder()
                    .append(getString(R.string.privacy_setting_privacy_policy)).appendClickable(getString(R.string.privacy_setting_privacy_link),
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    ActivityNavigator.openUrl(PrivacySettingActivity.this,
                                            "https://privacy.example/privacy-center/index.html#/policy/360");
                                }
                            }
                    ).build();
            policyTextView.setText(policy);
            // Needed for the ClickableSpan to receive taps; without a movement method the link
            // text does not respond.
            policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            policyTextView.setVisibility(View.VISIBLE);
        } else {
            policyTextView.setVisibility(View.GONE);
        }
    }

    //<editor-fold desc="Override Methods for PrivacySettingView">

    @Override
    public void setPermissionSectionVisible(boolean visible) {
        // Shows or hides the SDK section.
        if (visible) {
            sdkSection.setVisibility(View.VISIBLE);
        } else {
            sdkSection.setVisibility(View.GONE);
        }
    }

    //</editor-fold>

    //<editor-fold desc="Override Methods">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_setting);
        toolbar = findViewById(R.id.toolbar);
        behaviorTrackingSwitch = findViewById(R.id.tracking_sw);
        dataSharingSwitch = findViewById(R.id.device_sw);
        framePermissionDivider = findViewById(R.id.device_divider);
        sdkSection = findViewById(R.id.sdk_section);
        deviceSection = findViewById(R.id.device_section);
        policySection = findViewById(R.id.policy);
        policyTextView = findViewById(R.id.policy_text_view);
        setToolbar(toolbar);
        toolbar.setTitle(R.string.privacy_setting);
        initViews();
        // Created after initViews so every listener is already in place. loadSettings runs last so
        // the presenter's callbacks find all views bound.
        presenter = new PrivacySettingPresenter(this, new UserSettings());
        presenter.loadSettings();
    }

    //</editor-fold>

    @Override
    public void setFirstSwitchChecked(boolean checked) {
        // No checked-change listener is attached to this switch, so setting it here logs nothing.
        behaviorTrackingSwitch.setChecked(checked);
    }

    @Override
    public void setDividerVisible(boolean visible) {
        framePermissionDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSecondSwitchChecked(boolean checked) {
        dataSharingSwitch.setOnCheckedChangeListener(null);
        dataSharingSwitch.setChecked(checked);
        // Reattached so that later user taps are logged again.
        dataSharingSwitch.setOnCheckedChangeListener(PrivacySettingActivity::trackCheckedChanged);
    }
}
