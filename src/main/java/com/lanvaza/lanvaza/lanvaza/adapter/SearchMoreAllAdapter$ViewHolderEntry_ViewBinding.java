/*
 * Wires the three TextViews of a search entry row into a ViewHolderEntry: the constructor looks
 * each one up by id and assigns it to the holder's field, and unbind sets those fields back to
 * null. ButterKnife.bind in the holder's constructor creates this object.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAllAdapter$ViewHolderEntry_ViewBinding<T extends SearchMoreAllAdapter.ViewHolderEntry>
        implements Unbinder {
  protected T target;

  public SearchMoreAllAdapter$ViewHolderEntry_ViewBinding(T target, View source) {
    this.target = target;

    target.entryProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'entryProjectName'", TextView.class);
    target.entryTitle = Utils.findRequiredViewAsType(source, R.id.entry_title, "field 'entryTitle'", TextView.class);
    target.entryamount = Utils.findRequiredViewAsType(source, R.id.entry_amount, "field 'entryamount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.entryProjectName = null;
    target.entryTitle = null;
    target.entryamount = null;

    this.target = null;
  }
}
