/*
 * Puts a search entry row's project name, title and amount text views and its divider into the
 * holder's fields, and clears them on unbind. ButterKnife.bind finds this class by the holder's
 * binary name plus "_ViewBinding" and calls its (target, View) constructor.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderEntry_ViewBinding<T extends SearchAdapter.ViewHolderEntry> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if source has no view with that id or the view is not a TextView. The
   * quoted field name goes into that error message.
   */
  public SearchAdapter$ViewHolderEntry_ViewBinding(T target, View source) {
    this.target = target;

    target.entryProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'entryProjectName'", TextView.class);
    target.entryTitle = Utils.findRequiredViewAsType(source, R.id.entry_title, "field 'entryTitle'", TextView.class);
    target.entryamount = Utils.findRequiredViewAsType(source, R.id.entry_amount, "field 'entryamount'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.entryProjectName = null;
    target.entryTitle = null;
    target.entryamount = null;
    target.divider = null;

    this.target = null;
  }
}
