/*
 * Connects the four view fields of OrgReportActivity to views found by id under the given root
 * view, and clears them again on unbind. Each lookup fails straight away if the view is missing
 * or, for the typed ones, of another class.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgReportActivity_ViewBinding<T extends OrgReportActivity> implements Unbinder {
    protected T target;

    /**
     * The error text names the field, so a layout without one of these ids points straight to the
     * field affected.
     */
    public OrgReportActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.reportWebView, "field 'webView'", WebView.class);
        target.placeHolder = Utils.findRequiredView(source, R.id.reportPlaceHolder, "field 'placeHolder'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.projectNameTv = null;
        target.webView = null;
        target.placeHolder = null;

        this.target = null;
    }
}
