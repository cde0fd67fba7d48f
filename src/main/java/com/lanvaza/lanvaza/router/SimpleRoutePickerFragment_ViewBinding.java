/*
 * Finds the list and title views in the fragment's inflated layout and stores them in the
 * fragment's fields. Unbind clears both fields and drops the fragment.
 */
package com.lanvaza.lanvaza.router;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SimpleRoutePickerFragment_ViewBinding implements Unbinder {
  private SimpleRoutePickerFragment target;

  public SimpleRoutePickerFragment_ViewBinding(SimpleRoutePickerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleRoutePickerFragment target = this.target;
    // Throws when unbind is called a second time, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtTitle = null;
  }
}
