/*
 * Fills TaskRatingView's rating text and BaseRatingBar fields from views under a given root, and
 * clears both on unbind. Each lookup throws if its id is absent or the view there has another
 * type.
 */
package com.lanvaza.lanvaza.task.rating;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.willy.ratingbar.BaseRatingBar;

public class TaskRatingView_ViewBinding implements Unbinder {
  private TaskRatingView target;

  public TaskRatingView_ViewBinding(TaskRatingView target, View source) {
    this.target = target;

    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_task_rating, "field 'tvRating'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", BaseRatingBar.class);
  }

  @Override
  public void unbind() {
    TaskRatingView target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails fast instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRating = null;
    target.ratingBar = null;
  }
}
