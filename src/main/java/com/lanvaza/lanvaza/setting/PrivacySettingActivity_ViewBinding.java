/*
 * Generated ButterKnife binding that ButterKnife.bind finds for PrivacySettingActivity. The
 * constructor fills the activity's six bound view fields from the view tree, and unbind clears
 * them again and can succeed only once.
 */
package com.lanvaza.lanvaza.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PrivacySettingActivity_ViewBinding<T extends PrivacySettingActivity> implements Unbinder {
  protected T target;

  public PrivacySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted text
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBehaviorTrackSwitch = Utils.findRequiredViewAsType(source, R.id.switch_behavior_track, "field 'mBehaviorTrackSwitch'", SwitchCompat.class);
    target.mHistorySwitch = Utils.findRequiredViewAsType(source, R.id.switch_history, "field 'mHistorySwitch'", SwitchCompat.class);
    target.mHistoryLayout = Utils.findRequiredView(source, R.id.layout_history, "field 'mHistoryLayout'");
    target.mBehaviorTrackingLayout = Utils.findRequiredView(source, R.id.layout_behavior_track, "field 'mBehaviorTrackingLayout'");
    target.tvShareBehaviorDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_behavior_desc, "field 'tvShareBehaviorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBehaviorTrackSwitch = null;
    target.mHistorySwitch = null;
    target.mHistoryLayout = null;
    target.mBehaviorTrackingLayout = null;
    target.tvShareBehaviorDesc = null;

    this.target = null;
  }
}
