/*
 * Binds the organization-name TextView of a project-list header into HeadViewHolder.title, failing
 * on construction if the header layout lacks that id. unbind clears the field and throws if it is
 * called a second time.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectGroupChooseAdapter$HeadViewHolder_ViewBinding<T extends ProjectGroupChooseAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public ProjectGroupChooseAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_projectlist_orgName, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
