/*
 * Wires the four action rows of ProjectBottomDialogFragment. Each id is looked up, cast to
 * TextView into the fragment's field, remembered here, and given a debouncing click listener that
 * calls the matching onClick method. Unbind reverses this by nulling the fragment fields and
 * removing the listeners from the remembered views.
 */
package com.lanvaza.lanvaza.widget.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectBottomDialogFragment_ViewBinding implements Unbinder {
  private ProjectBottomDialogFragment target;

  /**
   * Kept apart from the fragment's fields so that unbind can still reach the views after those
   * fields are nulled.
   */
  private View goToProjectView;

  private View actionMoveView;

  private View addProjectRelationView;

  private View removeProjectRelationView;

  public ProjectBottomDialogFragment_ViewBinding(final ProjectBottomDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Looking the view up once as a plain View lets the same instance serve both the field cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.go_to_project, "field 'goToProject' and method 'onClickGoToProject'");
    target.goToProject = Utils.castView(view, R.id.go_to_project, "field 'goToProject'", TextView.class);
    goToProjectView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has processed the
    // current one, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures target, which is why the constructor parameter is final.
        target.onClickGoToProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_move, "field 'actionMove' and method 'onClickActionMove'");
    target.actionMove = Utils.castView(view, R.id.action_move, "field 'actionMove'", TextView.class);
    actionMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickActionMove();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_project_relation, "field 'actionAddProjectRelation' and method 'onClickAddProjectRelation'");
    target.actionAddProjectRelation = Utils.castView(view, R.id.add_project_relation, "field 'actionAddProjectRelation'", TextView.class);
    addProjectRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddProjectRelation();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_project_relation, "field 'actionRemoveProjectRelation' and method 'onClickRemoveProjectRelation'");
    target.actionRemoveProjectRelation = Utils.castView(view, R.id.remove_project_relation, "field 'actionRemoveProjectRelation'", TextView.class);
    removeProjectRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRemoveProjectRelation();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectBottomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.goToProject = null;
    target.actionMove = null;
    target.actionAddProjectRelation = null;
    target.actionRemoveProjectRelation = null;

    // Removing the listeners drops the views' reference to the fragment that each anonymous
    // listener captured.
    goToProjectView.setOnClickListener(null);
    goToProjectView = null;
    actionMoveView.setOnClickListener(null);
    actionMoveView = null;
    addProjectRelationView.setOnClickListener(null);
    addProjectRelationView = null;
    removeProjectRelationView.setOnClickListener(null);
    removeProjectRelationView = null;
  }
}
