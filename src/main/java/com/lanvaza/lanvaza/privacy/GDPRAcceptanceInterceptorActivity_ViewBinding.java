/*
 * Binds the consent activity's agree and decline buttons to its fields, on top of the base web
 * view binding, which the constructor runs first. unbind undoes this in order: it nulls the
 * target, clears both buttons, then lets the base binding clear its own views.
 */
package com.lanvaza.lanvaza.privacy;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.others.BaseWebViewActivity_ViewBinding;

public final class GDPRAcceptanceInterceptorActivity_ViewBinding extends BaseWebViewActivity_ViewBinding {
    private GDPRAcceptanceInterceptorActivity target;

    public GDPRAcceptanceInterceptorActivity_ViewBinding(GDPRAcceptanceInterceptorActivity gDPRAcceptanceInterceptorActivity, View view) {
        super(gDPRAcceptanceInterceptorActivity, view);
        this.target = gDPRAcceptanceInterceptorActivity;
        // These lookups are required: if either id is missing from the layout, Butter Knife throws
        // instead of leaving the field null.
        gDPRAcceptanceInterceptorActivity.btnAgree = Utils.findRequiredViewAsType(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
        gDPRAcceptanceInterceptorActivity.btnDecline = Utils.findRequiredViewAsType(view, R.id.btn_decline, "field 'btnDecline'", Button.class);
    }

    @Override
    public void unbind() {
        GDPRAcceptanceInterceptorActivity gDPRAcceptanceInterceptorActivity = this.target;
        if (gDPRAcceptanceInterceptorActivity != null) {
            this.target = null;
            gDPRAcceptanceInterceptorActivity.btnAgree = null;
            gDPRAcceptanceInterceptorActivity.btnDecline = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
