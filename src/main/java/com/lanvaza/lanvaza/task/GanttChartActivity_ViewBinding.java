package com.lanvaza.lanvaza.task;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.util.R;

/**
 * The toolbar id comes from com.lanvaza.util.R; the web view and tabs come from the app's R.
 * All three are required, so a missing view fails during binding.
 */
public class GanttChartActivity_ViewBinding implements Unbinder {
  private GanttChartActivity target;

  public GanttChartActivity_ViewBinding(GanttChartActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTab = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tab, "field 'mTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GanttChartActivity target = this.target;
    // Clearing twice throws. Afterwards the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mTab = null;
  }
}
