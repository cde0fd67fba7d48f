/*
 * Connects the seven views of a ledger-entry row to the fields of a
 * ProjectHomeAdapter.ViewHolderEntry, and later releases them. The constructor looks up each id
 * under the row's root view and stores the result in the holder. unbind drops the holder reference
 * and nulls every field it set, so each binder serves one holder for one cycle. ButterKnife.bind
 * in the holder's constructor builds this binder.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderEntry_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs. After that it is null, and this null is the signal that
   * the bindings are gone.
   */
  private ProjectHomeAdapter.ViewHolderEntry target;

  @UiThread
  public ProjectHomeAdapter$ViewHolderEntry_ViewBinding(ProjectHomeAdapter.ViewHolderEntry target,
      View source) {
    this.target = target;

    // Utils.findRequiredView throws an exception naming the field when the id is missing from the
    // inflated layout. The AsType calls also check the view's class, so a layout change fails here
    // instead of later in a bind method.
    target.topLayout = Utils.findRequiredView(source, R.id.activity_top_layout, "field 'topLayout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.entryType = Utils.findRequiredViewAsType(source, R.id.entry_type, "field 'entryType'", TextView.class);
    target.entryAmount = Utils.findRequiredViewAsType(source, R.id.entry_amount, "field 'entryAmount'", TextView.class);
    target.entryContent = Utils.findRequiredViewAsType(source, R.id.entry_content, "field 'entryContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectHomeAdapter.ViewHolderEntry target = this.target;
    // The first unbind cleared the reference, so any second call stops here with an exception
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.entryType = null;
    target.entryAmount = null;
    target.entryContent = null;
  }
}
