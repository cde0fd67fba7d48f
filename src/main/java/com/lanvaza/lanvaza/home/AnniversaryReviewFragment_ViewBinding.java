/*
 * Looks up the fragment's toolbar, mask layer, web view and two buttons in the inflated source
 * view and stores them in the fragment's fields. Both button clicks go to the fragment's single
 * onClick. The constructor must run before the fragment reads these fields, and unbind reverses it
 * once by clearing the fields and listeners.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AnniversaryReviewFragment_ViewBinding implements Unbinder {
    private AnniversaryReviewFragment target;

    /**
     * These keep the clicked views so unbind can detach their listeners; the close button has no
     * fragment field, so closeView is its only reference here.
     */
    private View goView;
    private View closeView;

    public AnniversaryReviewFragment_ViewBinding(final AnniversaryReviewFragment target, View source) {
        this.target = target;

        // The toolbar id comes from the util module's R class and the other ids from the app
        // module's; each lookup throws if the id is absent or the view has the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewMask = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_mask, "field 'mViewMask'");
        target.mWebView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.webView, "field 'mWebView'", WebView.class);

        View view;
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.btn_anniversary_go, "field 'mBtnGo' and method 'onClick'");
        target.mBtnGo = Utils.castView(view, com.lanvaza.lanvaza.R.id.btn_anniversary_go, "field 'mBtnGo'", Button.class);
        goView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap reaches onClick once.
        goView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.btn_anniversary_close, "method 'onClick'");
        closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AnniversaryReviewFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields are.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mViewMask = null;
        target.mWebView = null;
        target.mBtnGo = null;

        goView.setOnClickListener(null);
        goView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
