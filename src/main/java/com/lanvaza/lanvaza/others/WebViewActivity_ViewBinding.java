/*
 * Connects WebViewActivity's four view fields to views found by id in a source view, and clears
 * them again on unbind. The constructor fails if any id is missing or refers to a view of the
 * wrong type. unbind may run only once: a second call throws because the target reference was
 * already cleared.
 */
package com.lanvaza.lanvaza.others;

import androidx.appcompat.widget.Toolbar;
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
    target.shadowLine = Utils.findRequiredView(source, R.id.shadow_line, "field 'shadowLine'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBarIndicator = Utils.findRequiredViewAsType(source, R.id.progressBarIndicator, "field 'progressBarIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.shadowLine = null;
    target.webView = null;
    target.progressBarIndicator = null;

    this.target = null;
  }
}
