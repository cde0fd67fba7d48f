package com.lanvaza.lanvaza.setting.notification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * Every id below must exist in the layout passed as source, or construction throws before the
 * remaining fields are set.
 */
public class NotifySettingActivity_ViewBinding implements Unbinder {
    private NotifySettingActivity target;

    public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
        this.target = target;

        // The toolbar id comes from the util module's R class and the rest from the app module's
        // R. All of them must resolve to views inside this one layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.dailyReminderSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.daily_reminder_switch, "field 'dailyReminderSwitch'", SwitchCompat.class);
        // Untyped lookups leave these fields as plain View, so no class check applies to them.
        target.dailyReminderLineView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.daily_reminder_line, "field 'dailyReminderLineView'");
        target.remindTime = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.reminder_time, "field 'remindTime'", TextView.class);
        target.dynamicNotificationSettingLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.dynamicNotificationSettingLayout, "field 'dynamicNotificationSettingLayout'", LinearLayout.class);
        target.emailDailyReminderSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.email_daily_reminder_switch, "field 'emailDailyReminderSwitch'", SwitchCompat.class);
        target.emailDailyReminderLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.email_daily_reminder_layout, "field 'emailDailyReminderLayout'");
        target.layoutEmailSetting = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layoutEmailSetting, "field 'layoutEmailSetting'");
        target.phoneAdapterText = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.phone_adapter_txt, "field 'phoneAdapterText'", TextView.class);
        target.phoneAdapterView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.phone_adapter_rl, "field 'phoneAdapterView'");
    }

    @Override
    public void unbind() {
        NotifySettingActivity target = this.target;
        // this.target is cleared before the fields, so calling unbind() twice throws instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.dailyReminderSwitch = null;
        target.dailyReminderLineView = null;
        target.remindTime = null;
        target.dynamicNotificationSettingLayout = null;
        target.emailDailyReminderSwitch = null;
        target.emailDailyReminderLayout = null;
        target.layoutEmailSetting = null;
        target.phoneAdapterText = null;
        target.phoneAdapterView = null;
    }
}
