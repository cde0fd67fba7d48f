/*
 * Binds ScrumCatalogFragment's recyclerView field to the MaxHeightRecyclerView with id
 * scrum_catalog in the given root view, and nulls it on unbind. Unbind works once; a second call
 * finds no target and throws.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView;

public final class ScrumCatalogFragment_ViewBinding implements Unbinder {
  private ScrumCatalogFragment target;

  public ScrumCatalogFragment_ViewBinding(ScrumCatalogFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scrum_catalog, "field 'recyclerView'", MaxHeightRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScrumCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
