/*
 * ButterKnife-style binder for the project row holder. It assigns the title, icon and root views
 * by id and forwards root taps, including the tapped view, to enterDetail. unbind clears
 * everything and throws if it is called twice.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportListHolder_ViewBinding<T extends ReportListHolder> implements Unbinder {
  protected T target;

  private View viewRootFl;

  public ReportListHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    viewRootFl = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enterDetail'");
    target.rootFl = Utils.castView(viewRootFl, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    // Debouncing drops rapid repeat taps, and the clicked view is passed on because enterDetail
    // reads its context.
    viewRootFl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.iconIv = null;
    target.rootFl = null;

    // Detaching the listener releases the holder's reference from the view.
    viewRootFl.setOnClickListener(null);
    viewRootFl = null;

    this.target = null;
  }
}
