/*
 * Looks up TaskBoardFragment's board view, page indicator, group name label and menu overlay in
 * its layout, and nulls them on unbind so the fragment keeps no view references afterwards. Unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.cardboard.BoardView;
import com.lanvaza.cardboard.CirclePageIndicator;
import com.lanvaza.lanvaza.R;

public class TaskBoardFragment_ViewBinding implements Unbinder {
  private TaskBoardFragment target;

  public TaskBoardFragment_ViewBinding(TaskBoardFragment target, View source) {
    this.target = target;

    target.mBoardView = Utils.findRequiredViewAsType(source, R.id.board_view, "field 'mBoardView'", BoardView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mTaskGroupTextView = Utils.findRequiredViewAsType(source, R.id.task_group_name, "field 'mTaskGroupTextView'", TextView.class);
    // The overlay is taken as a plain View with no class check, unlike the other three fields.
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    TaskBoardFragment target = this.target;
    // Target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoardView = null;
    target.mIndicator = null;
    target.mTaskGroupTextView = null;
    target.menuOverlay = null;
  }
}
