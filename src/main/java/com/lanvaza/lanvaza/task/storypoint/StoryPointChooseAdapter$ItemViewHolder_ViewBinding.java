/*
 * Fills a StoryPointChooseAdapter row holder's value text and check image from the row view, and
 * clears both on unbind. The holder's constructor reaches this through ButterKnife.bind, so both
 * fields are set before it attaches its click listener.
 */
package com.lanvaza.lanvaza.task.storypoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class StoryPointChooseAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StoryPointChooseAdapter.ItemViewHolder target;

  public StoryPointChooseAdapter$ItemViewHolder_ViewBinding(StoryPointChooseAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.customFieldValue = Utils.findRequiredViewAsType(source, R.id.custom_fields_value, "field 'customFieldValue'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoryPointChooseAdapter.ItemViewHolder target = this.target;
    // Guards against a double unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customFieldValue = null;
    target.check = null;
  }
}
