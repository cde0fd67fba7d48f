/*
 * Copies the toolbar view from an inflated layout into a BridgeWebViewActivity's toolbar field,
 * and clears that field again on unbind.
 */
package com.lanvaza.lanvaza.jsbridge;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class BridgeWebViewActivity_ViewBinding implements Unbinder {
    private BridgeWebViewActivity target;

    public BridgeWebViewActivity_ViewBinding(BridgeWebViewActivity bridgeWebViewActivity, View view) {
        this.target = bridgeWebViewActivity;
        bridgeWebViewActivity.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BridgeWebViewActivity bridgeWebViewActivity = this.target;
        if (bridgeWebViewActivity == null) {
            // A second unbind finds target already null and fails here, so each binding can be
            // unbound only once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bridgeWebViewActivity.toolbar = null;
    }
}
