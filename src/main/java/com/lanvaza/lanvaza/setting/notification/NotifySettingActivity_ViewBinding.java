/*
 * Binds the notification settings screen's toolbar, switches, text views and containers from a
 * root view into the activity's fields, and nulls the same ten fields in unbind. The toolbar id
 * comes from com.lanvaza.util.R, while every other id comes from com.lanvaza.lanvaza.R. Both
 * resource classes must therefore define their ids in the inflated layout.
 */
package com.lanvaza.lanvaza.setting.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class NotifySettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null makes a later unbind throw.
     */
    private NotifySettingActivity target;

    public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
        this.target = target;

        // If any required id is absent, construction stops with IllegalStateException at that
        // lookup, and the fields after it stay unset.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.silentSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.silent_switch, "field 'silentSwitch'", SwitchCompat.class);
        // silentTime, dailyEmail, dailyReportPage and hintContainer are kept as plain View without
        // a type check.
        target.silentTime = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.silent_time, "field 'silentTime'");
        target.silentTimeTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.silent_time_tv, "field 'silentTimeTv'", TextView.class);
        target.notificationRulesSv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.notification_rules_sv, "field 'notificationRulesSv'", LinearLayout.class);
        target.dailyEmailSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.daily_email_switch, "field 'dailyEmailSwitch'", SwitchCompat.class);
        target.dailyEmail = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.daily_email, "field 'dailyEmail'");
        target.dailyReportPage = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.daily_report_page, "field 'dailyReportPage'");
        target.hint = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.hint, "field 'hint'", TextView.class);
        target.hintContainer = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.hint_container, "field 'hintContainer'");
    }

    @Override
    public void unbind() {
        NotifySettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so unbind can succeed only once.
        this.target = null;

        target.toolbar = null;
        target.silentSwitch = null;
        target.silentTime = null;
        target.silentTimeTv = null;
        target.notificationRulesSv = null;
        target.dailyEmailSwitch = null;
        target.dailyEmail = null;
        target.dailyReportPage = null;
        target.hint = null;
        target.hintContainer = null;
    }
}
