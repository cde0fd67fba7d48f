/*
 * Wires four views of the report activity layout onto OrgReportActivity's fields and clears them
 * again on unbind. The constructor needs every id to be present with the expected type. Unbind
 * nulls the target reference first, so a second call throws, and then drops each view field.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class OrgReportActivity_ViewBinding implements Unbinder {
    private OrgReportActivity target;

    public OrgReportActivity_ViewBinding(OrgReportActivity target, View source) {
        this.target = target;

        // The toolbar id comes from com.lanvaza.util.R, while the other three ids come from
        // com.lanvaza.lanvaza.R.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.projectNameTv = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.reportWebView, "field 'webView'", WebView.class);
        // placeHolder is bound as a plain View, so any view type is accepted for that id.
        target.placeHolder = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.reportPlaceHolder, "field 'placeHolder'");
    }

    @Override
    public void unbind() {
        OrgReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.projectNameTv = null;
        target.webView = null;
        target.placeHolder = null;
    }
}
