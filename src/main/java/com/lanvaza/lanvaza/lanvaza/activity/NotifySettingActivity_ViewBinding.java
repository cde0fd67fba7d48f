/*
 * Fills and clears the view fields of a NotifySettingActivity for ButterKnife. The constructor
 * finds each annotated id in the source view and assigns the view to the matching field. unbind
 * sets every field back to null. The target reference is kept until unbind, which works only once
 * per binding.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NotifySettingActivity_ViewBinding<T extends NotifySettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws an exception naming the field when its id is missing from the
   * layout, so a layout change that drops a view fails at bind time instead of later as a null
   * field. The AsType lookups also check the view's class, while the three plain View fields
   * accept any view.
   */
  public NotifySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dailyReminderSwitch = Utils.findRequiredViewAsType(source, R.id.daily_reminder_switch, "field 'dailyReminderSwitch'", SwitchCompat.class);
    target.dailyReminderLineView = Utils.findRequiredView(source, R.id.daily_reminder_line, "field 'dailyReminderLineView'");
    target.remindTime = Utils.findRequiredViewAsType(source, R.id.reminder_time, "field 'remindTime'", TextView.class);
    target.basicDynamicSwitch = Utils.findRequiredViewAsType(source, R.id.basic_dynamic_switch, "field 'basicDynamicSwitch'", SwitchCompat.class);
    target.updateDynamicSwitch = Utils.findRequiredViewAsType(source, R.id.update_dynamic_switch, "field 'updateDynamicSwitch'", SwitchCompat.class);
    target.linkContentDynamicSwitch = Utils.findRequiredViewAsType(source, R.id.link_content_dynamic_switch, "field 'linkContentDynamicSwitch'", SwitchCompat.class);
    target.emailNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.email_notification_switch, "field 'emailNotificationSwitch'", SwitchCompat.class);
    target.emailDailyReminderSwitch = Utils.findRequiredViewAsType(source, R.id.email_daily_reminder_switch, "field 'emailDailyReminderSwitch'", SwitchCompat.class);
    target.emailTaskReminderSwitch = Utils.findRequiredViewAsType(source, R.id.email_task_reminder_switch, "field 'emailTaskReminderSwitch'", SwitchCompat.class);
    target.monthlySubscriptionSwitch = Utils.findRequiredViewAsType(source, R.id.monthly_subscription_switch, "field 'monthlySubscriptionSwitch'", SwitchCompat.class);
    target.emailDailyReminderLayout = Utils.findRequiredView(source, R.id.email_daily_reminder_layout, "field 'emailDailyReminderLayout'");
    target.monthlySubscriptionLayout = Utils.findRequiredView(source, R.id.monthly_subscription_layout, "field 'monthlySubscriptionLayout'");
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because this.target is set to null at the end of the first
    // call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the view tree, so no views are
    // reached through it after unbinding.
    target.toolbar = null;
    target.dailyReminderSwitch = null;
    target.dailyReminderLineView = null;
    target.remindTime = null;
    target.basicDynamicSwitch = null;
    target.updateDynamicSwitch = null;
    target.linkContentDynamicSwitch = null;
    target.emailNotificationSwitch = null;
    target.emailDailyReminderSwitch = null;
    target.emailTaskReminderSwitch = null;
    target.monthlySubscriptionSwitch = null;
    target.emailDailyReminderLayout = null;
    target.monthlySubscriptionLayout = null;

    // Setting the target to null releases the activity and marks the bindings as cleared for the
    // check above.
    this.target = null;
  }
}
