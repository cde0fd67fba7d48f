/*
 * Attaches a web-page activity's toolbar, shadow line, web view and progress indicator to views in
 * its layout, and releases them in unbind. The one-argument constructor delegates to the
 * two-argument one with the window's decor view as the root. Lookups run in field order, so the
 * first missing or mistyped view stops construction with an exception and leaves the later fields
 * unset.
 */
package com.lanvaza.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity) {
        this(webViewActivity, webViewActivity.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity, View view) {
        this.target = webViewActivity;
        webViewActivity.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // shadowLine is bound as a plain View, so any widget at shadow_line is accepted without a
        // type check.
        webViewActivity.shadowLine = Utils.findRequiredView(view, R.id.shadow_line, "field 'shadowLine'");
        webViewActivity.webView = (WebView) Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        webViewActivity.progressBarIndicator = (ProgressBar) Utils.findRequiredViewAsType(view, R.id.progressBarIndicator, "field 'progressBarIndicator'", ProgressBar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WebViewActivity webViewActivity = this.target;
        if (webViewActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw instead of repeating the clears.
        this.target = null;
        webViewActivity.toolbar = null;
        webViewActivity.shadowLine = null;
        webViewActivity.webView = null;
        webViewActivity.progressBarIndicator = null;
    }
}
