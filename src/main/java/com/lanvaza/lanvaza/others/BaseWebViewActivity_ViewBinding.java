/*
 * Wires the views of a BaseWebViewActivity layout into the activity's toolbar, shadowLine, webView
 * and progressBar fields when constructed, and clears them again through unbind. The constructor
 * must run against the inflated layout before those fields are used, and unbind may be called only
 * once.
 */
package com.lanvaza.lanvaza.others;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind call is detected.
   */
  private BaseWebViewActivity target;

  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    this.target = target;

    // Toolbar id comes from com.lanvaza.util.R, the rest from the app's R; each lookup throws
    // if the view is absent or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // shadowLine is kept as a plain View, so no type check is made on it.
    target.shadowLine = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.shadow_line, "field 'shadowLine'");
    target.webView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.webView, "field 'webView'",
        WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source,
        com.lanvaza.lanvaza.R.id.progressBarIndicator, "field 'progressBarIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.shadowLine = null;
    target.webView = null;
    target.progressBar = null;
  }
}
