package com.lanvaza.lanvaza.setting.lab;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class LabSettingActivity_ViewBinding implements Unbinder {
  private LabSettingActivity target;

  public LabSettingActivity_ViewBinding(LabSettingActivity target, View source) {
    this.target = target;

    // The toolbar id comes from com.lanvaza.util.R, imported above; the switch ids are
    // qualified with the app's own R, so each id must exist in its named package.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGanttChartSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.switch_gantt_chart, "field 'mGanttChartSwitch'", SwitchCompat.class);
    target.mDefaultExecutorSwitch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.switch_default_executor, "field 'mDefaultExecutorSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    LabSettingActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mGanttChartSwitch = null;
    target.mDefaultExecutorSwitch = null;
  }
}
