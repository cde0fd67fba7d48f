/*
 * Fills the privacy settings activity's toolbar, two switches, four layout views and a summary
 * text from a root view, and sets all eight fields back to null in unbind. The toolbar id is taken
 * from com.lanvaza.util.R and the rest from com.lanvaza.lanvaza.R.
 */
package com.lanvaza.lanvaza.setting.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards.
     */
    private PrivacySettingActivity target;

    public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
        this.target = target;

        // Lookups run in this order, and the first missing or wrongly typed view throws
        // IllegalStateException naming its field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBehaviorTrackSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.switch_behavior_track, "field 'mBehaviorTrackSwitch'", SwitchCompat.class);
        target.mHistorySwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.switch_history, "field 'mHistorySwitch'", SwitchCompat.class);
        // These four layout fields are stored as plain View, so no class is enforced for them.
        target.mHistoryLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_history, "field 'mHistoryLayout'");
        target.mBehaviorTrackingLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_behavior_track, "field 'mBehaviorTrackingLayout'");
        target.mSystemPrivacySettingLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_system_privacy_setting, "field 'mSystemPrivacySettingLayout'");
        target.layoutUserInfoExport = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layoutUserInfoExport, "field 'layoutUserInfoExport'");
        target.tvPrivacySummary = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tvPrivacySummary, "field 'tvPrivacySummary'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacySettingActivity target = this.target;
        // A second unbind finds target null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mBehaviorTrackSwitch = null;
        target.mHistorySwitch = null;
        target.mHistoryLayout = null;
        target.mBehaviorTrackingLayout = null;
        target.mSystemPrivacySettingLayout = null;
        target.layoutUserInfoExport = null;
        target.tvPrivacySummary = null;
    }
}
