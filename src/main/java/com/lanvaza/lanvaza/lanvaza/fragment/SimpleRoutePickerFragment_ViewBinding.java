/*
 * Binds the route recycler list and the title label of the route picker fragment by id from its
 * root view, and on unbind nulls both fields and the stored fragment; a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SimpleRoutePickerFragment_ViewBinding<T extends SimpleRoutePickerFragment> implements Unbinder {
  protected T target;

  public SimpleRoutePickerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or mismatched view class throws here with the quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.txtTitle = null;

    this.target = null;
  }
}
