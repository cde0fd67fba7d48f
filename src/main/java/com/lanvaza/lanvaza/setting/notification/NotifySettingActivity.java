/*
 * Shows and edits the user's reminder and notification preferences as the view half of a
 * ReminderSettingsPresenter, which holds the stored values. onCreate binds the layout, asks the
 * presenter to load preferences, then fills the quiet-time switch and time label from it. The
 * ReminderSettingsView callbacks render the push rules, the daily-email switch and the daily
 * report section. User actions flow back the other way: switch and click handlers write to the
 * presenter, reschedule the daily alarm through AttentionListPresenter and log analytics.
 * Push-rule rows are tracked by rule name, so a rule edited in the detail screen can be rebound in
 * its existing row.
 */
package com.lanvaza.lanvaza.setting.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.notifications.entity.PushRule;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.others.CommonBrowserActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.RegionUtils;
import com.lanvaza.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.AttentionListPresenter;

import app.notifications.ReminderSettingsPresenter;
import app.notifications.ReminderSettingsView;
import app.notifications.PushRuleLabels;

import app.util.DateFormatUtils;
import app.util.LocaleUtils;
import app.util.PickerDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifySettingActivity extends BaseActivity implements ReminderSettingsView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    Toolbar toolbar;

    SwitchCompat silentSwitch;
    View silentTime;
    TextView silentTimeTv;
    LinearLayout notificationRulesSv;

    SwitchCompat dailyEmailSwitch;
    View dailyEmail;
    View dailyReportPage;
    TextView hint;
    View hintContainer;

    /**
     * Built at field initialization with this activity as its view, so it exists before onCreate
     * runs and every handler can use it.
     */
    private ReminderSettingsPresenter presenter = new ReminderSettingsPresenter(this);
    /**
     * Maps each push rule's name to its inflated row. showPushRules fills it and bindRule reads
     * it, so a rule whose name has no row here is skipped on rebind.
     */
    private Map<String, View> notificationRuleViewMap = new HashMap<>();

    /**
     * Opens the given address in the in-app browser by passing it under the "loadUrl" extra.
     */
    private void openUrl(String url, View view) {
        Bundle extras = new Bundle();
        extras.putString("loadUrl", url);
        ActivityNavigator.startActivityWithExtras(this, CommonBrowserActivity.class, extras);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtils.showToastRes(R.string.error_server);
    }

    /**
     * Runs when the time picker returns. The chosen hour and minute are saved to the presenter,
     * the daily alarm is rescheduled at that time and the label is updated. The alarm is passed as
     * enabled because the label that opens the picker is only visible while the silent switch is
     * checked.
     */
    private void onQuietTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {
        presenter.setReminderHour(hourOfDay);
        presenter.setReminderMinute(minute);
        AttentionListPresenter.scheduleDailyAlarm(NotifySettingActivity.this, true, hourOfDay, minute);
        silentTimeTv.setText(DateFormatUtils.formatHourMinute(hourOfDay, minute));
    }

    @Override
    public void showEmailSaved() {
        ToastUtils.showToastRes(R.string.save_success);
    }

    /**
     * Inserts the region name into the localized template and makes the whole hint text open the
     * matching guide page.
     */
    private void showHint(String community, String communityUrl) {
        hintContainer.setVisibility(View.VISIBLE);
        hint.setText(String.format(getString(R.string.mobile_notification_qa), community));
        hint.setOnClickListener(v -> {
            openUrl(communityUrl, v);
        });
    }

    private void showQuietTimePicker() {
        PickerDialogUtils.showTimePicker(
                NotifySettingActivity.this,
                presenter.getReminderHour(),
                presenter.getReminderMinute(),
                this::onQuietTimeSet);
    }

    /**
     * Logs a switch change on the notification settings page, recording open or closed as the
     * category along with the given control and event resource ids.
     */
    private void trackPushToggle(boolean checked, int control, int event) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_setting_notification)
                .putResource(R.string.a_eprop_category, checked ? R.string.a_prop_value_open : R.string.a_prop_value_close)
                .putResource(R.string.a_eprop_control, control)
                .track(event);
    }

    /**
     * The hint is shown only under a Chinese locale and only when RegionUtils reports one of its
     * two checked regions, with the first check taking precedence. Every other case hides the
     * container.
     */
    private void refreshHint() {
        String currentCommunity = null;
        String communityUrl = null;
        if (LocaleUtils.isChineseLocale(this)) {
            if (RegionUtils.isWeWork()) {
                currentCommunity = getString(R.string.wework);
                communityUrl = "https://docs.example/share/wework-guide";
            } else if (RegionUtils.isWeChat()) {
                currentCommunity = getString(R.string.wechat);
                communityUrl = "https://docs.example/share/wechat-guide";
            }
        }
        // 显示提示
        if (currentCommunity != null) {
            showHint(currentCommunity, communityUrl);
        } else {
            hintContainer.setVisibility(View.GONE);
        }
    }

    private void openRuleDetail(PushRule rule, View v) {
        NotificationSettingDetailActivity.Companion.launch(NotifySettingActivity.this, rule);
    }

    /**
     * Fills a row with the rule's title and badge text and stores the rule as the view tag. A
     * click opens the detail screen for this rule instance, so rebinding with a newer rule
     * replaces both the tag and the click listener.
     */
    private void bindRule(PushRule rule) {
        View view = notificationRuleViewMap.get(rule.getName());
        if (view != null) {
            view.setTag(rule);
            TextView title = view.findViewById(R.id.rule_title);
            TextView badge = view.findViewById(R.id.push_type);
            title.setText(PushRuleLabels.INSTANCE.ruleTitle(this, rule));
            String ruleBadge = PushRuleLabels.INSTANCE.badgeLabel(this, rule);
            badge.setText(ruleBadge);
            view.setOnClickListener(v -> {
                openRuleDetail(rule, v);
            });
        }
    }

    // <editor-fold desc="Override Methods">

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1024 is handled. The updated rule arrives as
        // a serializable "rule" extra and is rebound into its existing row; a missing extra is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            PushRule newRule = (PushRule) data.getSerializableExtra("rule");
            if (newRule == null) return;
            bindRule(newRule);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The id check limits the reaction to the silent switch.
        if (buttonView.getId() == R.id.silent_switch) {
            // The new state shows or hides the time label and its row, and is passed with the
            // stored hour and minute to the daily alarm scheduler.
            presenter.setNotificationsEnabled(isChecked);
            silentTimeTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            silentTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            AttentionListPresenter.scheduleDailyAlarm(
                    NotifySettingActivity.this,
                    isChecked,
                    presenter.getReminderHour(),
                    presenter.getReminderMinute());
            trackPushToggle(isChecked, R.string.a_control_notify_quiet, R.string.a_event_switch_modify);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.daily_email_switch:
                // Toggling is delegated to the presenter; showDailyEmail is the callback that sets
                // this switch's checked state.
                presenter.toggleDailyEmail();
                break;
            case R.id.silent_time_tv:
                showQuietTimePicker();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        toolbar = findViewById(R.id.toolbar);
        silentSwitch = findViewById(R.id.silent_switch);
        silentTime = findViewById(R.id.silent_time);
        silentTimeTv = findViewById(R.id.silent_time_tv);
        notificationRulesSv = findViewById(R.id.notification_rules_sv);
        dailyEmailSwitch = findViewById(R.id.daily_email_switch);
        dailyEmail = findViewById(R.id.daily_email);
        dailyReportPage = findViewById(R.id.daily_report_page);
        hint = findViewById(R.id.hint);
        hintContainer = findViewById(R.id.hint_container);
        // All views are looked up above, before this call, so any view callback reached while
        // loading finds its fields set.
        presenter.loadPreferences();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.title_activity_msg_set);
        }
        boolean silentChecked = presenter.isNotificationsEnabled();
        // The saved state is applied before the listener is attached, so restoring it neither
        // reschedules the alarm nor logs an analytics event.
        silentSwitch.setChecked(silentChecked);
        silentSwitch.setOnCheckedChangeListener(this);
        silentTimeTv.setVisibility(silentChecked ? View.VISIBLE : View.GONE);
        silentTime.setVisibility(silentChecked ? View.VISIBLE : View.GONE);
        silentTimeTv.setOnClickListener(this);
        int hour = presenter.getReminderHour();
        int minute = presenter.getReminderMinute();
        silentTimeTv.setText(DateFormatUtils.formatHourMinute(hour, minute));
        dailyEmailSwitch.setOnClickListener(this);
        refreshHint();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // </editor-fold>

    // <editor-fold desc="Override Methods for ReminderSettingsView">

    @Override
    public void showDailyEmail(boolean isDailyEmailOn) {
        dailyEmailSwitch.setChecked(isDailyEmailOn);
    }

    @Override
    public void showPushRules(List<PushRule> notificationRulesList) {
        // 渲染已有数据，减少重复 find
        for (int i = 0; i < notificationRulesList.size(); i++) {
            PushRule rule = notificationRulesList.get(i);
            // Rows are appended without clearing the container, so each call adds to earlier rows.
            // Each row is registered by name before binding so bindRule can find it; a repeated
            // name keeps only the last row in the map.
            View ruleView = LayoutInflater.from(this).inflate(R.layout.item_push_rule, notificationRulesSv, false);
            notificationRuleViewMap.put(rule.getName(), ruleView);
            notificationRulesSv.addView(ruleView);
            // A divider goes between rows but not after the last one; for example, three rules
            // give row, divider, row, divider, row.
            if (i != notificationRulesList.size() - 1) {
                View divider = LayoutInflater.from(this).inflate(R.layout.divier_left_12, notificationRulesSv, false);
                notificationRulesSv.addView(divider);
            }
            bindRule(rule);
        }
    }

    @Override
    public void showDailyReportPage() {
        // showDailyReportPage shows the report section and showReportSetup hides it.
        dailyReportPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReportSetup() {
        dailyReportPage.setVisibility(View.GONE);
    }

    // </editor-fold>
}
