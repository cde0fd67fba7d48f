/*
 * Binds the toolbar, shadow line, web view and progress bar of a WebViewActivity by resource id,
 * and clears them on unbind. Every lookup is required, so construction fails if any id is absent
 * from the source view. After unbind the target reference is gone, and any further unbind throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // shadowLine is only used as a plain View, so no cast is applied.
    target.shadowLine = Utils.findRequiredView(source, R.id.shadow_line, "field 'shadowLine'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBarIndicator = Utils.findRequiredViewAsType(source, R.id.progressBarIndicator, "field 'progressBarIndicator'", ProgressBar.class);
  }
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.shadowLine = null;
    target.webView = null;
    target.progressBarIndicator = null;

    this.target = null;
  }
}
