/*
 * Binds the one text view of a section header row, which the adapter fills with the section name,
 * and releases it on unbind.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderTitle_ViewBinding<T extends SearchAdapter.ViewHolderTitle> implements Unbinder {
  protected T target;

  public SearchAdapter$ViewHolderTitle_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the header layout has no TextView under search_type.
    target.boundedType = Utils.findRequiredViewAsType(source, R.id.search_type, "field 'boundedType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.boundedType = null;

    this.target = null;
  }
}
