/*
 * Sets the label TextView of a category holder from the row's root view at construction and nulls
 * it on unbind. The adapter builds both header rows and organization-kind rows with this holder.
 */
package com.lanvaza.lanvaza.tag;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TagDetailAdapter$TagCategoryHolder_ViewBinding implements Unbinder {
  private TagDetailAdapter.TagCategoryHolder target;

  public TagDetailAdapter$TagCategoryHolder_ViewBinding(TagDetailAdapter.TagCategoryHolder target,
      View source) {
    this.target = target;

    // Throws if txt_tag_category is missing or is not a TextView, so both layouts that use this
    // holder must have it.
    target.txtTagCategory = Utils.findRequiredViewAsType(source, R.id.txt_tag_category, "field 'txtTagCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    TagDetailAdapter.TagCategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTagCategory = null;
  }
}
