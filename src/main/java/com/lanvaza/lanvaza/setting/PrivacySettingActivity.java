/*
 * Runs the privacy settings screen. It binds its views, passes taps on the two switches to a
 * PrivacySettingPresenter, and applies the visibility and checked state that the presenter sends
 * back through the PrivacySettingView methods. The history switch also records an analytics event
 * on each checked change. A flag keeps changes made by setHistoryChecked out of that tracking. The
 * description text ends in a tappable link that opens the privacy policy.
 */
package com.lanvaza.lanvaza.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.PrivacySettingLogic;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.util.EventTracker;

public class PrivacySettingActivity extends BaseActivity implements PrivacySettingView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.switch_behavior_track)
    SwitchCompat mBehaviorTrackSwitch;

    @BindView(R.id.switch_history)
    SwitchCompat mHistorySwitch;

    @BindView(R.id.layout_history)
    View mHistoryLayout;

    @BindView(R.id.layout_behavior_track)
    View mBehaviorTrackingLayout;

    @BindView(R.id.tv_share_behavior_desc)
    TextView tvShareBehaviorDesc;

    private PrivacySettingPresenter presenter;

    /**
     * True only while setHistoryChecked is changing the switch, so the checked-change listener can
     * tell those updates apart from user ones.
     */
    private boolean mUpdatingHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        // Binding must come first, because setupActionBar, the title call and initViews all read
        // the bound fields.
        ButterKnife.bind(this);

        setupActionBar(mToolbar);
        mToolbar.setTitle(R.string.privacy_setting);
        initViews();

        // The click lambdas read this field when tapped, not when registered, so creating the
        // presenter after initViews still gives them a non-null presenter.
        presenter = new PrivacySettingPresenter(this, new PrivacySettingLogic());
        presenter.loadSettings();
    }

    private void initViews() {
        // A click listener fires only on taps, not on setChecked, so updates pushed by the
        // presenter do not turn back into toggles.
        mBehaviorTrackSwitch.setOnClickListener(v -> presenter.toggleBehaviorTrack());
        mHistorySwitch.setOnClickListener(v -> presenter.toggleHistory());
        // This fires on every checked change; changes made through setHistoryChecked from the
        // presenter are skipped, so loading settings records no event.
        mHistorySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mUpdatingHistory) {
                return;
            }
            EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_setting)
                .putProperty(R.string.a_eprop_category, isChecked ? R.string.a_control_on : R.string.a_control_off)
                .track(R.string.a_event_set_view_history);
        });

        final String intro = getString(R.string.share_behavior_desc);
        final String read = getString(R.string.read_privacy_policy);
        final String html = intro + read;
        SpannableString spannableString = new SpannableString(html);
        // only the trailing "read privacy policy" part is clickable
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openPrivacyPolicy(PrivacySettingActivity.this);
            }
        }, html.length() - read.length(), html.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShareBehaviorDesc.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tvShareBehaviorDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setHistoryVisible(boolean isVisible) {
        mHistoryLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHistoryChecked(boolean isChecked) {
        // setChecked calls the checked-change listener synchronously, so the flag is raised just
        // around that call and lowered right after it.
        mUpdatingHistory = true;
        mHistorySwitch.setChecked(isChecked);
        mUpdatingHistory = false;
    }

    @Override
    public void setBehaviorTrackVisible(boolean isVisible) {
        // The description belongs to the behavior-tracking row and is shown or hidden together
        // with it.
        if (isVisible) {
            mBehaviorTrackingLayout.setVisibility(View.VISIBLE);
            tvShareBehaviorDesc.setVisibility(View.VISIBLE);
        } else {
            mBehaviorTrackingLayout.setVisibility(View.GONE);
            tvShareBehaviorDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBehaviorTrackChecked(boolean isChecked) {
        // No guard is needed here, because this switch has only a click listener and setChecked
        // does not trigger it.
        mBehaviorTrackSwitch.setChecked(isChecked);
    }
}
