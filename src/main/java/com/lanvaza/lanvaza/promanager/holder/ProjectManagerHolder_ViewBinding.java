/*
 * Wires ProjectManagerHolder to its layout. The four required views are looked up and assigned to
 * the holder, and the root_ll view gets a debouncing click listener that calls enterDetail. unbind
 * clears those fields and the listener, and it may be called only once.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerHolder_ViewBinding<T extends ProjectManagerHolder> implements Unbinder {
  protected T target;

  private View rootView;

  public ProjectManagerHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_ll, "field 'rootLl' and method 'enterDetail'");
    target.rootLl = Utils.castView(view, R.id.root_ll, "field 'rootLl'", LinearLayout.class);
    rootView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, which helps
    // keep a double tap from opening the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterDetail();
      }
    });
    target.fieldListLl = Utils.findRequiredViewAsType(source, R.id.field_list_ll, "field 'fieldListLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.titleTv = null;
    target.rootLl = null;
    target.fieldListLl = null;

    // Only root_ll has a listener to remove; the other views were only assigned.
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
