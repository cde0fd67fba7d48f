/*
 * Binds the post row holder of SearchMoreAdapter: the constructor fills its five view fields from
 * the inflated row and unbind sets them back to null.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAdapter$ViewHolderPost_ViewBinding implements Unbinder {
  private SearchMoreAdapter.ViewHolderPost target;

  public SearchMoreAdapter$ViewHolderPost_ViewBinding(SearchMoreAdapter.ViewHolderPost target,
      View source) {
    this.target = target;

    target.postProjectName = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'postProjectName'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // The divider is kept as a plain View, so no cast is applied to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SearchMoreAdapter.ViewHolderPost target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means any later unbind call hits the null check above and
    // throws.
    this.target = null;

    target.postProjectName = null;
    target.postTitle = null;
    target.postContent = null;
    target.checkBox = null;
    target.divider = null;
  }
}
