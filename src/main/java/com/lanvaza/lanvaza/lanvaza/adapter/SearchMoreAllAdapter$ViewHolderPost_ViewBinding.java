/*
 * Connects a ViewHolderPost to its row's views: each of the four lookups stores a view from the
 * inflated layout in the holder field named in its description, and unbind reverses this field by
 * field. ButterKnife.bind in the holder's constructor builds it.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAllAdapter$ViewHolderPost_ViewBinding<T extends SearchMoreAllAdapter.ViewHolderPost>
        implements Unbinder {
  protected T target;

  public SearchMoreAllAdapter$ViewHolderPost_ViewBinding(T target, View source) {
    this.target = target;

    target.postProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'postProjectName'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing twice is an error: after the first unbind target is null, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postProjectName = null;
    target.postTitle = null;
    target.postContent = null;
    target.checkBox = null;

    this.target = null;
  }
}
