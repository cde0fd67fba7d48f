/*
 * Connects the WebAuthenticatorActivity fields to views in an inflated layout, then releases them
 * on unbind. Each lookup is by resource id through ButterKnife's required-view helpers, so an
 * absent id fails while the binding is being built. unbind nulls the fields and drops the target,
 * so a second call throws.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WebAuthenticatorActivity_ViewBinding<T extends WebAuthenticatorActivity> implements Unbinder {
  protected T target;

  public WebAuthenticatorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.sign_in_webview, "field 'webView'", WebView.class);
    target.progressBarIndicator = Utils.findRequiredViewAsType(source, R.id.progressBarIndicator, "field 'progressBarIndicator'", ProgressBar.class);
    // progressLayout is kept as a plain View, with no type cast, unlike the two typed lookups
    // above.
    target.progressLayout = Utils.findRequiredView(source, R.id.progressBarLayout, "field 'progressLayout'");
  }
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBarIndicator = null;
    target.progressLayout = null;

    this.target = null;
  }
}
