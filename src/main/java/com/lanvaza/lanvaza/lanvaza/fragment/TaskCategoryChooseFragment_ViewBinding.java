/*
 * Connects the nine views of TaskCategoryChooseFragment to its fields by layout id and clears them
 * in unbind. The constructor must run on the inflated fragment layout before bindClickListeners
 * touches any of these fields. Each lookup fails at once if the id is missing or the view has the
 * wrong type.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskCategoryChooseFragment_ViewBinding<T extends TaskCategoryChooseFragment> implements Unbinder {
  protected T target;

  public TaskCategoryChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.undoneTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.undone_task_choose_image, "field 'undoneTaskChooseImage'", ImageView.class);
    target.hasdoneTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.hasdone_task_choose_image, "field 'hasdoneTaskChooseImage'", ImageView.class);
    target.involvedTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.involved_task_choose_image, "field 'involvedTaskChooseImage'", ImageView.class);
    target.createdTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.created_task_choose_image, "field 'createdTaskChooseImage'", ImageView.class);
    target.undoneTaskLayout = Utils.findRequiredViewAsType(source, R.id.undone_task_layout, "field 'undoneTaskLayout'", RelativeLayout.class);
    target.doneTaskLayout = Utils.findRequiredViewAsType(source, R.id.done_task_layout, "field 'doneTaskLayout'", RelativeLayout.class);
    target.involvedTaskLayout = Utils.findRequiredViewAsType(source, R.id.involved_task_layout, "field 'involvedTaskLayout'", RelativeLayout.class);
    target.createdTaskLayout = Utils.findRequiredViewAsType(source, R.id.created_task_layout, "field 'createdTaskLayout'", RelativeLayout.class);
    // blankView is declared as a plain View, so it is fetched without a type check.
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is set to null only after every field has been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.undoneTaskChooseImage = null;
    target.hasdoneTaskChooseImage = null;
    target.involvedTaskChooseImage = null;
    target.createdTaskChooseImage = null;
    target.undoneTaskLayout = null;
    target.doneTaskLayout = null;
    target.involvedTaskLayout = null;
    target.createdTaskLayout = null;
    target.blankView = null;

    // Dropping target marks the binding as cleared and releases the fragment.
    this.target = null;
  }
}
