/*
 * View binding for ConvertSubTaskActivity: fills its toolbar and two icon fields from the layout
 * and sends clicks on two layouts to the activity's onClick. It keeps those layout views so unbind
 * can detach their listeners.
 */
package com.lanvaza.lanvaza.task;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ConvertSubTaskActivity_ViewBinding<T extends ConvertSubTaskActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View doLinkLayout;

  private View doLinkedLayout;

  public ConvertSubTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.doLinkIv = Utils.findRequiredViewAsType(source, R.id.iv_do_link, "field 'doLinkIv'", ImageView.class);
    target.doLinkedIv = Utils.findRequiredViewAsType(source, R.id.iv_do_linked, "field 'doLinkedIv'", ImageView.class);
    doLinkLayout = Utils.findRequiredView(source, R.id.layout_do_link, "method 'onClick'");
    // The debouncing listener drops rapid repeated taps before they reach onClick; both layouts
    // share onClick, which tells them apart by the view it receives.
    doLinkLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    doLinkedLayout = Utils.findRequiredView(source, R.id.layout_do_linked, "method 'onClick'");
    doLinkedLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.doLinkIv = null;
    target.doLinkedIv = null;

    // Removing the listeners drops their reference to the activity.
    doLinkLayout.setOnClickListener(null);
    doLinkLayout = null;
    doLinkedLayout.setOnClickListener(null);
    doLinkedLayout = null;

    this.target = null;
  }
}
