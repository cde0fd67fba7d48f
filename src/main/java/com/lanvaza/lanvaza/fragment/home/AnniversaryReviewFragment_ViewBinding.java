/*
 * Binds the anniversary review fragment's toolbar, mask, web view and go button from a source
 * view, and routes taps on the go and close buttons to the fragment's onClick. The go button's
 * view is looked up once and serves both as the field and as a click source. The close button has
 * no field and is kept only so unbind can detach its listener. unbind clears the fields and both
 * listeners, and throws if it has already run.
 */
package com.lanvaza.lanvaza.fragment.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AnniversaryReviewFragment_ViewBinding<T extends AnniversaryReviewFragment> implements Unbinder {
    protected T target;
    private View goClickView;
    private View closeClickView;

    public AnniversaryReviewFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mToolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'mViewMask'");
        target.mWebView = (WebView) Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.btn_anniversary_go, "field 'mBtnGo' and method 'onClick'");
        // castView checks the same view again as a Button, naming the field in the error if the
        // view has another class.
        target.mBtnGo = (Button) Utils.castView(view, R.id.btn_anniversary_go, "field 'mBtnGo'", Button.class);
        this.goClickView = view;
        // The debouncing listener drops clicks that arrive before it has re-enabled itself, so a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.closeClickView = Utils.findRequiredView(source, R.id.btn_anniversary_close, "method 'onClick'");
        this.closeClickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mToolbar = null;
        target.mViewMask = null;
        target.mWebView = null;
        target.mBtnGo = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into a released target.
        this.goClickView.setOnClickListener(null);
        this.goClickView = null;
        this.closeClickView.setOnClickListener(null);
        this.closeClickView = null;
        this.target = null;
    }
}
