/*
 * Extends the base list activity's binding. super binds the shared list views first, then this
 * class binds the view stub and the search text view. Clicks on the search view call
 * target.search() through a DebouncingOnClickListener, which ignores repeat clicks arriving in
 * quick succession. unbind clears its own fields and listener before letting the base class
 * release the rest.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;

public class UnassignedMemberActivity_ViewBinding extends NewBaseListActivity_ViewBinding {
  private UnassignedMemberActivity target;

  private View searchTvView;

  public UnassignedMemberActivity_ViewBinding(final UnassignedMemberActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub_bf8, "field 'viewStub'", ViewStub.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'tvSearch' and method 'search'");
    target.tvSearch = Utils.castView(view, R.id.search_tv, "field 'tvSearch'", TextView.class);
    // The view is kept separately so unbind can detach the listener after tvSearch is nulled.
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    UnassignedMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.tvSearch = null;

    // Removing the listener stops later clicks from calling into the released activity.
    searchTvView.setOnClickListener(null);
    searchTvView = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
