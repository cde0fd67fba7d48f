/*
 * Assigns StageColumn's seven view fields from ids in the source view, casting each one to its
 * widget type, and nulls them on unbind.
 */
package com.lanvaza.lanvaza.widget.task;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class StageColumn_ViewBinding<T extends StageColumn> implements Unbinder {
  protected T target;

  public StageColumn_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts; a missing id or a view of another type fails
    // right here, with the quoted field name in the message.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'mLayoutContainer'", FrameLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.stage_name, "field 'mTvName'", TextView.class);
    target.mTvTaskCount = Utils.findRequiredViewAsType(source, R.id.stage_task_count, "field 'mTvTaskCount'", TextView.class);
    // StageColumn reads mCard's and mLayoutContent's positions in getContentX and getContentY, so
    // these ids must point at the views that hold the list.
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
    target.mButtonStage = Utils.findRequiredViewAsType(source, R.id.action_stage, "field 'mButtonStage'", ImageButton.class);
    target.mTvAddTask = Utils.findRequiredViewAsType(source, R.id.tv_add_task, "field 'mTvAddTask'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled after the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mLayoutContent = null;
    target.mTvName = null;
    target.mTvTaskCount = null;
    target.mCard = null;
    target.mButtonStage = null;
    target.mTvAddTask = null;

    this.target = null;
  }
}
