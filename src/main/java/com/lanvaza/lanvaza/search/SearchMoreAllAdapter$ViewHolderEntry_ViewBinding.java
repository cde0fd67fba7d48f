/*
 * Looks up the views of one search-result entry row by id and stores them in the holder's fields.
 * ButterKnife.bind finds this class by its name and constructs it. unbind clears those fields and
 * the target.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAllAdapter$ViewHolderEntry_ViewBinding<T extends SearchMoreAllAdapter.ViewHolderEntry> implements Unbinder {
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
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.entryProjectName = null;
    target.entryTitle = null;
    target.entryamount = null;

    this.target = null;
  }
}
