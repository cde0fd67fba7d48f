/*
 * Connects a MoveForkTaskFragment to three rows, one each for project, task group and stage. Each
 * row is a RelativeLayout paired with a TextView that shows a name. The constructor looks the
 * views up by id, and unbind clears them and can succeed only once.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MoveForkTaskFragment_ViewBinding<T extends MoveForkTaskFragment> implements Unbinder {
  protected T target;

  public MoveForkTaskFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is cast-checked. Changing a row in the layout from RelativeLayout to
    // another container type, or removing any id, makes construction throw IllegalStateException.
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectNameTv'", TextView.class);
    target.projectLayout = Utils.findRequiredViewAsType(source, R.id.project_layout, "field 'projectLayout'", RelativeLayout.class);
    target.taskGroupNameTv = Utils.findRequiredViewAsType(source, R.id.task_group_name, "field 'taskGroupNameTv'", TextView.class);
    target.taskGroupLayout = Utils.findRequiredViewAsType(source, R.id.task_group_layout, "field 'taskGroupLayout'", RelativeLayout.class);
    target.stageNameTv = Utils.findRequiredViewAsType(source, R.id.stage_name, "field 'stageNameTv'", TextView.class);
    target.stageLayout = Utils.findRequiredViewAsType(source, R.id.stage_layout, "field 'stageLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectNameTv = null;
    target.projectLayout = null;
    target.taskGroupNameTv = null;
    target.taskGroupLayout = null;
    target.stageNameTv = null;
    target.stageLayout = null;

    this.target = null;
  }
}
