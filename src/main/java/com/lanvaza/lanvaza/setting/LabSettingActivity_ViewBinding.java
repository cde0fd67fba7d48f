/*
 * Fills the four view fields of a LabSettingActivity by id from the source view, and clears them
 * again on unbind. Each lookup also checks the view's type, and its description string names the
 * field in the error raised when the id is missing or the view has another type.
 */
package com.lanvaza.lanvaza.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class LabSettingActivity_ViewBinding<T extends LabSettingActivity> implements Unbinder {
    protected T target;

    public LabSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.customNavigationDes = Utils.findRequiredViewAsType(source, R.id.custom_navigation_des, "field 'customNavigationDes'", TextView.class);
        target.mGanttChartSwitch = Utils.findRequiredViewAsType(source, R.id.switch_gantt_chart, "field 'mGanttChartSwitch'", SwitchCompat.class);
        target.mDefaultExecutorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_default_executor, "field 'mDefaultExecutorSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once: target is dropped at the end, so a second call finds null here
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolbar = null;
        target.customNavigationDes = null;
        target.mGanttChartSwitch = null;
        target.mDefaultExecutorSwitch = null;

        this.target = null;
    }
}
