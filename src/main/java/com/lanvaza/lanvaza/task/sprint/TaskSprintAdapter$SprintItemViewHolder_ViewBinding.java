/*
 * Fills a TaskSprintAdapter row holder's sprint name and check-mark fields from its row view, and
 * releases them on unbind. Each binding allows one unbind: the stored target is cleared first, and
 * a later call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.task.sprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskSprintAdapter$SprintItemViewHolder_ViewBinding implements Unbinder {
  private TaskSprintAdapter.SprintItemViewHolder target;

  public TaskSprintAdapter$SprintItemViewHolder_ViewBinding(TaskSprintAdapter.SprintItemViewHolder target,
      View source) {
    this.target = target;

    // Both lookups run in the constructor, so a row layout missing either id fails as soon as the
    // holder is bound.
    target.sprintName = Utils.findRequiredViewAsType(source, R.id.sprint_name, "field 'sprintName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskSprintAdapter.SprintItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sprintName = null;
    target.ivCheck = null;
  }
}
