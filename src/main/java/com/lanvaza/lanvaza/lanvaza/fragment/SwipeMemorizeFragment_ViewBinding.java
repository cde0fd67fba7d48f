/*
 * Connects a SwipeMemorizeFragment to a mask view and four choice rows, for project, task list,
 * stage and folder. Each row is a RelativeLayout paired with a TextView. The constructor looks
 * every view up by id under the root, and unbind nulls all nine fields and then the target
 * reference, so a second unbind fails.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SwipeMemorizeFragment_ViewBinding<T extends SwipeMemorizeFragment> implements Unbinder {
  protected T target;

  public SwipeMemorizeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // maskView is a plain View with no cast check, so any view type under mask_view is accepted.
    target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    // The remaining lookups alternate between a TextView and its RelativeLayout row. Each one is
    // cast-checked, so retyping a row or removing an id makes construction throw
    // IllegalStateException.
    target.memorizeProjectTextView = Utils.findRequiredViewAsType(source, R.id.memorize_project_textView, "field 'memorizeProjectTextView'", TextView.class);
    target.projectChoose = Utils.findRequiredViewAsType(source, R.id.project_choose, "field 'projectChoose'", RelativeLayout.class);
    target.memorizeTaskListTextView = Utils.findRequiredViewAsType(source, R.id.memorize_taskList_textView, "field 'memorizeTaskListTextView'", TextView.class);
    target.tasklistChoose = Utils.findRequiredViewAsType(source, R.id.tasklist_choose, "field 'tasklistChoose'", RelativeLayout.class);
    target.memorizeStageTextView = Utils.findRequiredViewAsType(source, R.id.memorize_stage_textView, "field 'memorizeStageTextView'", TextView.class);
    target.stageChoose = Utils.findRequiredViewAsType(source, R.id.stage_choose, "field 'stageChoose'", RelativeLayout.class);
    target.memorizeFolderTextView = Utils.findRequiredViewAsType(source, R.id.memorize_folder_textView, "field 'memorizeFolderTextView'", TextView.class);
    target.folderChoose = Utils.findRequiredViewAsType(source, R.id.folder_choose, "field 'folderChoose'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if this binding was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the fragment outlive its view hierarchy without keeping the views
    // reachable.
    target.maskView = null;
    target.memorizeProjectTextView = null;
    target.projectChoose = null;
    target.memorizeTaskListTextView = null;
    target.tasklistChoose = null;
    target.memorizeStageTextView = null;
    target.stageChoose = null;
    target.memorizeFolderTextView = null;
    target.folderChoose = null;

    this.target = null;
  }
}
