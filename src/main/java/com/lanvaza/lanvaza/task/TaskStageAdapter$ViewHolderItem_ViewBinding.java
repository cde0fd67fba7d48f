/*
 * Copies the stage row's tag marker, stage icon, title and operate button from the inflated view
 * into the holder's fields. Unbind nulls them all and releases the holder, so it may run only
 * once.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageAdapter$ViewHolderItem_ViewBinding<T extends TaskStageAdapter.ViewHolderItem> implements Unbinder {
  protected T target;

  public TaskStageAdapter$ViewHolderItem_ViewBinding(T target, View source) {
    this.target = target;

    // The tag is looked up as a plain View with no type check, because the holder only toggles its
    // visibility.
    target.tag = Utils.findRequiredView(source, R.id.tag, "field 'tag'");
    target.stageImg = Utils.findRequiredViewAsType(source, R.id.stage_img, "field 'stageImg'", ImageView.class);
    target.taskStageTitle = Utils.findRequiredViewAsType(source, R.id.task_stage_title, "field 'taskStageTitle'", TextView.class);
    target.operate = Utils.findRequiredViewAsType(source, R.id.operate, "field 'operate'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tag = null;
    target.stageImg = null;
    target.taskStageTitle = null;
    target.operate = null;

    this.target = null;
  }
}
