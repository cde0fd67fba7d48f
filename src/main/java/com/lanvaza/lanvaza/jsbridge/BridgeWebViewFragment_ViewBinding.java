/*
 * Looks up the web view and the progress bar in an inflated layout and stores them in a
 * BridgeWebViewFragment's fields, then sets both fields to null on unbind; a second unbind throws.
 */
package com.lanvaza.lanvaza.jsbridge;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvaza.lanvaza.R;

public class BridgeWebViewFragment_ViewBinding implements Unbinder {
    private BridgeWebViewFragment target;

    public BridgeWebViewFragment_ViewBinding(BridgeWebViewFragment bridgeWebViewFragment, View view) {
        this.target = bridgeWebViewFragment;
        // Each lookup fails with an error naming the field if the id is missing or has another
        // type, so the layout must contain both views.
        bridgeWebViewFragment.bridgeWebView = (BridgeWebView) Utils.findRequiredViewAsType(view, R.id.bridge_webview, "field 'bridgeWebView'", BridgeWebView.class);
        bridgeWebViewFragment.progressBarIndicator = Utils.findRequiredViewAsType(view, R.id.progressBarIndicator, "field 'progressBarIndicator'", ProgressBar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BridgeWebViewFragment bridgeWebViewFragment = this.target;
        if (bridgeWebViewFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bridgeWebViewFragment.bridgeWebView = null;
        bridgeWebViewFragment.progressBarIndicator = null;
    }
}
