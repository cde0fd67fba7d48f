/*
 * Wires ProjectManagerPopHolder to its layout. The title, icon and root views are required and
 * assigned to the holder, and the root_fl frame gets a debouncing click listener that calls
 * selectOrg. unbind nulls the fields and removes that listener, and a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerPopHolder_ViewBinding<T extends ProjectManagerPopHolder>
    implements Unbinder {
  protected T target;

  private View rootView;

  public ProjectManagerPopHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, failing with the given description if the id is
    // missing or the view is of another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'selectOrg'");
    target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrg();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.iconIv = null;
    target.rootFl = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
