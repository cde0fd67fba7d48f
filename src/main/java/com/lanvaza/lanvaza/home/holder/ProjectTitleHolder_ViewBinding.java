/*
 * Fills the title TextView of a ProjectTitleHolder and later clears it. The lookup throws if the
 * id is absent or the view is not a TextView, and unbind throws if it is called twice.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectTitleHolder_ViewBinding<T extends ProjectTitleHolder> implements Unbinder {
  protected T target;

  public ProjectTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_projectlist_orgName, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;

    this.target = null;
  }
}
