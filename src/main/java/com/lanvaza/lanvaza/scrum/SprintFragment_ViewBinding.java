/*
 * Attaches eight views from SprintFragment's layout to its fields by resource id when constructed,
 * and nulls the same fields on unbind so the fragment stops holding them. createButton,
 * menuOverlay and progressWheel are taken as plain Views with no type check; the other five are
 * checked against their declared classes. Unbind clears the binding's own reference first, so it
 * can run only once.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.cardboard.BoardView;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.DragContainer;

public class SprintFragment_ViewBinding implements Unbinder {
  private SprintFragment target;

  /**
   * Every lookup is required, so a layout lacking any of the eight ids makes construction fail
   * with an error naming that field.
   */
  public SprintFragment_ViewBinding(SprintFragment target, View source) {
    this.target = target;

    target.createButton = Utils.findRequiredView(source, R.id.sprint_create_button, "field 'createButton'");
    target.mBoardView = Utils.findRequiredViewAsType(source, R.id.board_view, "field 'mBoardView'", BoardView.class);
    target.sprintGroupName = Utils.findRequiredViewAsType(source, R.id.sprint_group_name, "field 'sprintGroupName'", TextView.class);
    target.menuOverlay = Utils.findRequiredView(source, R.id.sprint_menu_overlay, "field 'menuOverlay'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dragContainer = Utils.findRequiredViewAsType(source, R.id.drag_container, "field 'dragContainer'", DragContainer.class);
    target.progressWheel = Utils.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
  }

  @Override
  public void unbind() {
    SprintFragment target = this.target;
    // A second unbind throws here because the reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here match the ones set in the constructor, so no view stays referenced
    // after unbind.
    target.createButton = null;
    target.mBoardView = null;
    target.sprintGroupName = null;
    target.menuOverlay = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.dragContainer = null;
    target.progressWheel = null;
  }
}
