/*
 * Connects a TaskEditActivity to the views of its layout, and later disconnects it. The
 * constructor looks up each view under the given root by resource id and stores it in the matching
 * field of the target. unbind sets each of those fields back to null and then drops its own
 * reference, so it can succeed only once per binding. The constructor and unbind must list the
 * same fields: a field bound here but not cleared in unbind keeps its view reachable after
 * unbinding.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.CustomFieldLayout;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TaskDateView;
import com.lanvaza.lanvaza.widget.TaskRemindLayout;
import com.lanvaza.lanvaza.widget.task.WorkLogView;

public class TaskEditActivity_ViewBinding<T extends TaskEditActivity> implements Unbinder {
  /**
   * The object whose fields are filled in. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * source is the root view to search. If an id is not found under it, or is found with a type
   * other than the requested class, ButterKnife throws IllegalStateException naming the field from
   * the description string, so construction fails instead of leaving a field null.
   */
  public TaskEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    // The resource id and the field name differ here (executorIv fills executorAvatarIv), as they
    // do for priority_value, repeat_value and the other snake_case ids below. Only the id decides
    // which view is found, so renaming a field does not change the lookup.
    target.executorAvatarIv = Utils.findRequiredViewAsType(source, R.id.executorIv, "field 'executorAvatarIv'", ImageView.class);
    target.executorNameTv = Utils.findRequiredViewAsType(source, R.id.executorNameTv, "field 'executorNameTv'", TextView.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.noteTv, "field 'noteTv'", TBRichTextView.class);
    target.noteShowAllTv = Utils.findRequiredViewAsType(source, R.id.noteShowAllTv, "field 'noteShowAllTv'", TextView.class);
    target.addSubtaskTv = Utils.findRequiredViewAsType(source, R.id.addSubtaskTv, "field 'addSubtaskTv'", TextView.class);
    target.priorityIv = Utils.findRequiredViewAsType(source, R.id.priorityIv, "field 'priorityIv'", ImageView.class);
    target.priorityTv = Utils.findRequiredViewAsType(source, R.id.priority_value, "field 'priorityTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.repeat_value, "field 'repeatTv'", TextView.class);
    // findRequiredView returns a plain View with no cast check, so these layout fields accept any
    // view type under their ids.
    target.executorLayout = Utils.findRequiredView(source, R.id.executorLayout, "field 'executorLayout'");
    target.taskDateView = Utils.findRequiredViewAsType(source, R.id.taskDateView, "field 'taskDateView'", TaskDateView.class);
    target.addSubtaskLayout = Utils.findRequiredView(source, R.id.addSubtaskLayout, "field 'addSubtaskLayout'");
    target.workLogView = Utils.findRequiredViewAsType(source, R.id.layout_work_log, "field 'workLogView'", WorkLogView.class);
    target.priorityLayout = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityLayout'");
    target.repeatLayout = Utils.findRequiredView(source, R.id.repeat_layout, "field 'repeatLayout'");
    target.noteLayout = Utils.findRequiredView(source, R.id.noteLayout, "field 'noteLayout'");
    target.tagLayout = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout'");
    target.taskRemindLayout = Utils.findRequiredViewAsType(source, R.id.task_remind_view, "field 'taskRemindLayout'", TaskRemindLayout.class);
    // The five no-permission tip views are looked up like every other view, so each must exist in
    // the layout for binding to succeed.
    target.executorNoPermissionTv = Utils.findRequiredViewAsType(source, R.id.executor_no_permission_tip, "field 'executorNoPermissionTv'", TextView.class);
    target.addSubTaskNoPermissionTv = Utils.findRequiredViewAsType(source, R.id.addSubTask_no_permission_tip, "field 'addSubTaskNoPermissionTv'", TextView.class);
    target.priorityNoPermissionTv = Utils.findRequiredViewAsType(source, R.id.priority_no_permission_tip, "field 'priorityNoPermissionTv'", TextView.class);
    target.repeatNoPermissionTv = Utils.findRequiredViewAsType(source, R.id.repeat_no_permission_tip, "field 'repeatNoPermissionTv'", TextView.class);
    target.tagNoPermissionTv = Utils.findRequiredViewAsType(source, R.id.tag_no_permission_tip, "field 'tagNoPermissionTv'", TextView.class);
    target.customFieldLayout = Utils.findRequiredViewAsType(source, R.id.layout_custom_fields, "field 'customFieldLayout'", CustomFieldLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even while the target object lives on. The
    // order of these assignments does not matter.
    target.toolbar = null;
    target.contentEt = null;
    target.executorAvatarIv = null;
    target.executorNameTv = null;
    target.noteTv = null;
    target.noteShowAllTv = null;
    target.addSubtaskTv = null;
    target.priorityIv = null;
    target.priorityTv = null;
    target.repeatTv = null;
    target.executorLayout = null;
    target.taskDateView = null;
    target.addSubtaskLayout = null;
    target.workLogView = null;
    target.priorityLayout = null;
    target.repeatLayout = null;
    target.noteLayout = null;
    target.tagLayout = null;
    target.taskRemindLayout = null;
    target.executorNoPermissionTv = null;
    target.addSubTaskNoPermissionTv = null;
    target.priorityNoPermissionTv = null;
    target.repeatNoPermissionTv = null;
    target.tagNoPermissionTv = null;
    target.customFieldLayout = null;

    // Cleared last, after the fields, so that the null check above marks this binding as spent.
    this.target = null;
  }
}
