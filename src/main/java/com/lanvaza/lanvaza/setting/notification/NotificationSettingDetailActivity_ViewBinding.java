/*
 * Looks up the notification detail screen's views in a root view, stores them in the activity's
 * fields, and clears those fields again in unbind. The constructor does all fifteen lookups at
 * once, so every id must already exist under the source view when it runs. Unbind works once per
 * instance: it drops its own reference first, and a second call throws.
 */
package com.lanvaza.lanvaza.setting.notification;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class NotificationSettingDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null by unbind, and that null is how a repeated unbind is
     * detected.
     */
    private NotificationSettingDetailActivity target;

    public NotificationSettingDetailActivity_ViewBinding(NotificationSettingDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is missing, with the
        // quoted field name used in the message. The AsType form also throws when the found view
        // is not of the given class.
        target.pushNumLayout = Utils.findRequiredViewAsType(source, R.id.rule_push_num, "field 'pushNumLayout'", RelativeLayout.class);
        target.numLayout = Utils.findRequiredViewAsType(source, R.id.rule_num, "field 'numLayout'", RelativeLayout.class);
        target.dotLayout = Utils.findRequiredViewAsType(source, R.id.rule_dot, "field 'dotLayout'", RelativeLayout.class);
        target.noneLayout = Utils.findRequiredViewAsType(source, R.id.rule_none, "field 'noneLayout'", RelativeLayout.class);
        // The four check views are stored as plain View with no cast, so any view type under these
        // ids is accepted.
        target.pushNumCheck = Utils.findRequiredView(source, R.id.check_push_num, "field 'pushNumCheck'");
        target.numCheck = Utils.findRequiredView(source, R.id.check_num, "field 'numCheck'");
        target.dotCheck = Utils.findRequiredView(source, R.id.check_dot, "field 'dotCheck'");
        target.noneCheck = Utils.findRequiredView(source, R.id.check_none, "field 'noneCheck'");
        target.pushNumTextView = Utils.findRequiredViewAsType(source, R.id.text_push_num, "field 'pushNumTextView'", TextView.class);
        target.numTextView = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numTextView'", TextView.class);
        target.dotTextView = Utils.findRequiredViewAsType(source, R.id.text_dot, "field 'dotTextView'", TextView.class);
        target.noneTextView = Utils.findRequiredViewAsType(source, R.id.text_none, "field 'noneTextView'", TextView.class);
        target.emailRemindSwitch = Utils.findRequiredViewAsType(source, R.id.switch_email_remind, "field 'emailRemindSwitch'", SwitchCompat.class);
        target.ruleTipTextView = Utils.findRequiredViewAsType(source, R.id.rule_tip, "field 'ruleTipTextView'", TextView.class);
        target.ruleEmail = Utils.findRequiredView(source, R.id.rule_email, "field 'ruleEmail'");
    }

    @Override
    public void unbind() {
        // Read into a local so the member field can be cleared before the activity's fields are
        // nulled.
        NotificationSettingDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a second unbind hits the check above and throws
        // instead of running again.
        this.target = null;

        // Nulls the same fifteen fields the constructor set, so the activity no longer holds
        // references to its views.
        target.pushNumLayout = null;
        target.numLayout = null;
        target.dotLayout = null;
        target.noneLayout = null;
        target.pushNumCheck = null;
        target.numCheck = null;
        target.dotCheck = null;
        target.noneCheck = null;
        target.pushNumTextView = null;
        target.numTextView = null;
        target.dotTextView = null;
        target.noneTextView = null;
        target.emailRemindSwitch = null;
        target.ruleTipTextView = null;
        target.ruleEmail = null;
    }
}
