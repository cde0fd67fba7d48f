/*
 * Binds the two rows of ProjectGoToBottomDialogFragment to its fields and routes their taps,
 * through debouncing listeners, to onClickGoToProject and onClickGoToProjectFile. Unbind clears
 * the fields and the listeners.
 */
package com.lanvaza.lanvaza.widget.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGoToBottomDialogFragment_ViewBinding implements Unbinder {
  private ProjectGoToBottomDialogFragment target;

  /**
   * Own references to the clickable views, which unbind needs after the fragment's fields are
   * nulled.
   */
  private View goToProjectView;

  private View goToProjectFileView;

  public ProjectGoToBottomDialogFragment_ViewBinding(final ProjectGoToBottomDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_to_project, "field 'goToProject' and method 'onClickGoToProject'");
    // castView throws if the found view is not a TextView, naming the field.
    target.goToProject = Utils.castView(view, R.id.go_to_project, "field 'goToProject'", TextView.class);
    goToProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGoToProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_project_file, "field 'goToProjectFile' and method 'onClickGoToProjectFile'");
    target.goToProjectFile = Utils.castView(view, R.id.go_to_project_file, "field 'goToProjectFile'", TextView.class);
    goToProjectFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGoToProjectFile();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectGoToBottomDialogFragment target = this.target;
    // Unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goToProject = null;
    target.goToProjectFile = null;

    // Clearing the listeners releases the fragment, which each anonymous listener captured.
    goToProjectView.setOnClickListener(null);
    goToProjectView = null;
    goToProjectFileView.setOnClickListener(null);
    goToProjectFileView = null;
  }
}
