/*
 * Runs a notification settings screen: it inflates a layout of switches, binds them with
 * ButterKnife and hands each user action to a NotifySettingPresenter built with this activity as
 * its view. The presenter calls back through the NotifySettingView methods here to set switch
 * states, show or hide the email daily reminder and monthly subscription rows, and show toasts.
 * The daily reminder switch reports through onCheckedChanged and reschedules the alarm through
 * AttentionListPresenter. The other switches report through onClick. Most toggles are logged
 * through trackSettingToggle. The reminder time row opens a picker, and its result is passed to
 * the presenter, scheduled and shown.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.NotifySettingPresenter;
import com.lanvaza.lanvaza.view.NotifySettingView;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.DatePickerHelper;
import com.lanvaza.lanvaza.util.EventTracker;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public class NotifySettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NotifySettingView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.daily_reminder_switch)
    SwitchCompat dailyReminderSwitch;
    /**
     * Divider that is shown and hidden together with remindTime, so both follow the daily reminder
     * switch.
     */
    @BindView(R.id.daily_reminder_line)
    View dailyReminderLineView;
    @BindView(R.id.reminder_time)
    TextView remindTime;
    @BindView(R.id.basic_dynamic_switch)
    SwitchCompat basicDynamicSwitch;
    @BindView(R.id.update_dynamic_switch)
    SwitchCompat updateDynamicSwitch;
    @BindView(R.id.link_content_dynamic_switch)
    SwitchCompat linkContentDynamicSwitch;
    @BindView(R.id.email_notification_switch)
    SwitchCompat emailNotificationSwitch;
    @BindView(R.id.email_daily_reminder_switch)
    SwitchCompat emailDailyReminderSwitch;
    @BindView(R.id.email_task_reminder_switch)
    SwitchCompat emailTaskReminderSwitch;
    @BindView(R.id.monthly_subscription_switch)
    SwitchCompat monthlySubscriptionSwitch;
    /**
     * These two rows change visibility only through the presenter's show and hide callbacks below.
     */
    @BindView(R.id.email_daily_reminder_layout)
    View emailDailyReminderLayout;
    @BindView(R.id.monthly_subscription_layout)
    View monthlySubscriptionLayout;
    private NotifySettingPresenter presenter;

    /**
     * The presenter exists before onCreate runs, but the views it calls back into are bound only
     * by ButterKnife.bind in onCreate.
     */
    public NotifySettingActivity() {
        presenter = new NotifySettingPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        // Binding has to come before the presenter calls below, or any callback into the setters
        // would hit null view fields.
        ButterKnife.bind(this);
        presenter.m();
        presenter.b();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setTitle(R.string.notification_settings);

        // The listener is attached only after setChecked, so restoring the saved state does not
        // fire onCheckedChanged, which would reschedule the alarm and log a toggle the user never
        // made.
        final boolean enableReminder = presenter.l();
        dailyReminderSwitch.setChecked(enableReminder);
        dailyReminderSwitch.setOnCheckedChangeListener(this);
        // The time row and its divider are visible only while the reminder is on, so the time can
        // be tapped only in that state.
        remindTime.setVisibility(enableReminder ? View.VISIBLE : View.GONE);
        dailyReminderLineView.setVisibility(enableReminder ? View.VISIBLE : View.GONE);
        remindTime.setOnClickListener(this);
        int hour = presenter.j();
        int minute = presenter.k();
        remindTime.setText(DateFormatter.a(hour, minute));

        // These switches use click listeners rather than checked-change listeners, so the
        // presenter setting them through the set...Checked callbacks triggers no presenter call or
        // tracking event; only a user tap reaches onClick.
        basicDynamicSwitch.setOnClickListener(this);
        updateDynamicSwitch.setOnClickListener(this);
        linkContentDynamicSwitch.setOnClickListener(this);
        emailNotificationSwitch.setOnClickListener(this);
        emailDailyReminderSwitch.setOnClickListener(this);
        emailTaskReminderSwitch.setOnClickListener(this);
        monthlySubscriptionSwitch.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button; every other item goes to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the daily reminder switch registers this listener, so it is the one id handled
        // here.
        switch (compoundButton.getId()) {
            case R.id.daily_reminder_switch:
                // The new state goes to the presenter, the time row and divider follow it, and the
                // daily alarm is rescheduled with flag b and the hour and minute read back from
                // the presenter.
                presenter.a(b);
                remindTime.setVisibility(b ? View.VISIBLE : View.GONE);
                dailyReminderLineView.setVisibility(b ? View.VISIBLE : View.GONE);
                AttentionListPresenter.scheduleDailyAlarm(NotifySettingActivity.this, b, presenter.j(), presenter.k());
                this.trackSettingToggle(b, R.string.a_type_switch_daily_notification, R.string.a_event_toggle_daily_notification);
                break;
        }
    }

    /**
     * The presenter calls these setters to show stored state; setChecked does not reach onClick,
     * so they never send a change back.
     */
    @Override
    public void setBasicDynamicChecked(boolean isBasicDynamicChecked) {
        basicDynamicSwitch.setChecked(isBasicDynamicChecked);
    }

    @Override
    public void setUpdateDynamicChecked(boolean isUpdateDynamicChecked) {
        updateDynamicSwitch.setChecked(isUpdateDynamicChecked);
    }

    @Override
    public void setLinkContentDynamicChecked(boolean isLinkContentDynamicChecked) {
        linkContentDynamicSwitch.setChecked(isLinkContentDynamicChecked);
    }

    @Override
    public void setEmailNotificationChecked(boolean isEmailNotificationChecked) {
        emailNotificationSwitch.setChecked(isEmailNotificationChecked);
    }

    @Override
    public void setEmailDailyReminderChecked(boolean isEmailDailyReminderChecked) {
        emailDailyReminderSwitch.setChecked(isEmailDailyReminderChecked);
    }

    @Override
    public void setEmailTaskReminderChecked(boolean isEmailTaskReminderChecked) {
        emailTaskReminderSwitch.setChecked(isEmailTaskReminderChecked);
    }

    @Override
    public void setMonthlySubscriptionChecked(boolean isMonthlySubscriptionChecked) {
        monthlySubscriptionSwitch.setChecked(isMonthlySubscriptionChecked);
    }

    @Override
    public void showChangeFailed() {
        ToastUtils.show(R.string.change_failed);
    }

    @Override
    public void showChangeSucceeded() {
        ToastUtils.show(R.string.change_successfully);
    }

    /**
     * The error is not shown; the user sees only a generic toast.
     */
    @Override
    public void showGetSettingFailed(Throwable e) {
        ToastUtils.show(R.string.get_notify_setting_failed);
    }

    @Override
    public void showMonthlySubscriptionLayout() {
        monthlySubscriptionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMonthlySubscriptionLayout() {
        monthlySubscriptionLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmailDailyReminderLayout() {
        this.emailDailyReminderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmailDailyReminderLayout() {
        this.emailDailyReminderLayout.setVisibility(View.GONE);
    }

    /**
     * Opens a time picker seeded with the stored hour and minute; the seconds value from the
     * picker is ignored.
     */
    private void showTimePicker() {
        int hour = presenter.j();
        int minute = presenter.k();
        DatePickerHelper.a(this, hour, minute, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                // The chosen hour and minute are passed to the presenter before the alarm is
                // scheduled and the label is reformatted with the same values.
                presenter.a(hourOfDay);
                presenter.b(minute);
                // The enabled flag is hard-coded to true because the time row is visible, and so
                // clickable, only while the reminder is on.
                AttentionListPresenter.scheduleDailyAlarm(NotifySettingActivity.this, true,
                        hourOfDay, minute);
                remindTime.setText(DateFormatter.a(hourOfDay, minute));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // SwitchCompat toggles its checked state before the click listener runs, so isChecked()
        // below gives the state the user just chose. For example, tapping an off basic switch
        // calls presenter.c() and logs category on with type a_type_basic_news under
        // a_event_toggle_notification_settings.
        switch (view.getId()) {
            case R.id.reminder_time:
                showTimePicker();
                break;
            case R.id.basic_dynamic_switch:
                presenter.c();
                this.trackSettingToggle(basicDynamicSwitch.isChecked(), R.string.a_type_basic_news, R.string.a_event_toggle_notification_settings);
                break;
            case R.id.update_dynamic_switch:
                presenter.d();
                this.trackSettingToggle(updateDynamicSwitch.isChecked(), R.string.a_type_update_news, R.string.a_event_toggle_notification_settings);
                break;
            case R.id.link_content_dynamic_switch:
                presenter.e();
                this.trackSettingToggle(linkContentDynamicSwitch.isChecked(), R.string.a_type_contextual_activity, R.string.a_event_toggle_notification_settings);
                break;
            case R.id.email_notification_switch:
                presenter.f();
                this.trackSettingToggle(emailNotificationSwitch.isChecked(), R.string.a_type_email_notification, R.string.a_event_toggle_email_settings);
                break;
            case R.id.email_daily_reminder_switch:
                presenter.g();
                this.trackSettingToggle(emailDailyReminderSwitch.isChecked(), R.string.a_type_daily_notification, R.string.a_event_toggle_email_settings);
                break;
            case R.id.email_task_reminder_switch:
                presenter.h();
                break;
            case R.id.monthly_subscription_switch:
                presenter.i();
                this.trackSettingToggle(monthlySubscriptionSwitch.isChecked(), R.string.a_type_monthly_subscription, R.string.a_event_toggle_email_settings);
                break;
        }
    }

    /**
     * Sends one event on the shared EventTracker: the page is always the notice-setting page, the
     * category is on or off depending on isChecked, the type is eventType, and eventName names the
     * event. All three int arguments are string resource ids.
     */
    private void trackSettingToggle(boolean isChecked, int eventType, int eventName) {
        int category = isChecked ? R.string.a_category_on : R.string.a_category_off;
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_notice_setting)
                .putProperty(R.string.a_eprop_category, category).putProperty(R.string.a_eprop_type, eventType).track(eventName);
    }
}
