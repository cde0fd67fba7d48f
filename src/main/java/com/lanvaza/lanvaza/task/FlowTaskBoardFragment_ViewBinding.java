/*
 * Looks up the board, page indicator, task-group containers, task list and view-switch labels and
 * icons, and the menu overlay in the fragment's root view, and stores them in the fragment's
 * fields; unbind later drops every reference. The constructor must run before the fragment touches
 * any of these fields, and unbind may run only once per binding.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.cardboard.BoardView;
import com.lanvaza.cardboard.CirclePageIndicator;
import com.lanvaza.lanvaza.R;

public class FlowTaskBoardFragment_ViewBinding implements Unbinder {
  private FlowTaskBoardFragment target;

  public FlowTaskBoardFragment_ViewBinding(FlowTaskBoardFragment target, View source) {
    this.target = target;

    target.mBoardView = Utils.findRequiredViewAsType(source, R.id.board_view, "field 'mBoardView'", BoardView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    // These three containers and menuOverlay are looked up without a type, so they stay plain View
    // fields; only their presence is checked, not their class.
    target.llTaskGroup = Utils.findRequiredView(source, R.id.llTaskGroup, "field 'llTaskGroup'");
    target.llHasTaskGroup = Utils.findRequiredView(source, R.id.llHasTaskGroup, "field 'llHasTaskGroup'");
    target.llNoTaskGroup = Utils.findRequiredView(source, R.id.llNoTaskGroup, "field 'llNoTaskGroup'");
    target.tvTaskListIcon = Utils.findRequiredViewAsType(source, R.id.tvTaskListIcon, "field 'tvTaskListIcon'", TextView.class);
    target.tvTaskList = Utils.findRequiredViewAsType(source, R.id.tvTaskList, "field 'tvTaskList'", TextView.class);
    target.imgTaskView = Utils.findRequiredViewAsType(source, R.id.imgTaskView, "field 'imgTaskView'", ImageView.class);
    target.tvTaskView = Utils.findRequiredViewAsType(source, R.id.tvTaskView, "field 'tvTaskView'", TextView.class);
    target.imgTaskView2 = Utils.findRequiredViewAsType(source, R.id.imgTaskView2, "field 'imgTaskView2'", ImageView.class);
    target.tvTaskView2 = Utils.findRequiredViewAsType(source, R.id.tvTaskView2, "field 'tvTaskView2'", TextView.class);
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    FlowTaskBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw, while the
    // nulls below let the fragment drop its view references.
    this.target = null;

    target.mBoardView = null;
    target.mIndicator = null;
    target.llTaskGroup = null;
    target.llHasTaskGroup = null;
    target.llNoTaskGroup = null;
    target.tvTaskListIcon = null;
    target.tvTaskList = null;
    target.imgTaskView = null;
    target.tvTaskView = null;
    target.imgTaskView2 = null;
    target.tvTaskView2 = null;
    target.menuOverlay = null;
  }
}
