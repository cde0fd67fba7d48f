/*
 * Fills each view field of a ViewHolderTaskItem by id from its row view: the done checkbox, the
 * content and date texts, the executor avatar, the three feature icons, the feature container and
 * the priority strip. Each lookup is required and typed, so a missing id or a view of another
 * class fails when the holder is constructed. unbind nulls every field before the target, and a
 * second call finds target null and throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TodayArrangeAdapter$ViewHolderTaskItem_ViewBinding<T extends TodayArrangeAdapter.ViewHolderTaskItem> implements Unbinder {
  protected T target;

  public TodayArrangeAdapter$ViewHolderTaskItem_ViewBinding(T target, View source) {
    this.target = target;

    target.isDone = Utils.findRequiredViewAsType(source, R.id.task_is_done, "field 'isDone'", CheckBox.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'content'", TextView.class);
    target.taskDate = Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDate'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
    target.isRepeat = Utils.findRequiredViewAsType(source, R.id.task_repeatIcon, "field 'isRepeat'", ImageView.class);
    target.hasAttachment = Utils.findRequiredViewAsType(source, R.id.task_attachIcon, "field 'hasAttachment'", ImageView.class);
    target.hasLink = Utils.findRequiredViewAsType(source, R.id.task_linkIcon, "field 'hasLink'", ImageView.class);
    target.feature_view = Utils.findRequiredViewAsType(source, R.id.task_feature_view, "field 'feature_view'", LinearLayout.class);
    // The priority strip is kept as a plain View because the adapter only sets its background
    // colour.
    target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isDone = null;
    target.content = null;
    target.taskDate = null;
    target.avatar = null;
    target.isRepeat = null;
    target.hasAttachment = null;
    target.hasLink = null;
    target.feature_view = null;
    target.priorityView = null;

    this.target = null;
  }
}
