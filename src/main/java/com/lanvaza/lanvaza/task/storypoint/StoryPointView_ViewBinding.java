/*
 * Binds StoryPointView's required-marker image and story point text to views under a root view,
 * and sets both back to null on unbind. The target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.task.storypoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class StoryPointView_ViewBinding implements Unbinder {
  private StoryPointView target;

  public StoryPointView_ViewBinding(StoryPointView target, View source) {
    this.target = target;

    target.requiredIv = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'requiredIv'", ImageView.class);
    // A missing tv_story_point id, or a view at that id that is not a TextView, makes construction
    // throw.
    target.tvStoryPoint = Utils.findRequiredViewAsType(source, R.id.tv_story_point, "field 'tvStoryPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryPointView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requiredIv = null;
    target.tvStoryPoint = null;
  }
}
