/*
 * Connects RepeatLayout's divider and repeatValue fields to views in its inflated layout for
 * ButterKnife, and clears them again on unbind.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RepeatLayout_ViewBinding implements Unbinder {
    private RepeatLayout target;

    public RepeatLayout_ViewBinding(RepeatLayout repeatLayout, View view) {
        this.target = repeatLayout;
        // Binding fails immediately if the layout lacks R.id.divider, or lacks a TextView with
        // R.id.repeat_value.
        repeatLayout.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        repeatLayout.repeatValue = Utils.findRequiredViewAsType(view, R.id.repeat_value, "field 'repeatValue'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RepeatLayout repeatLayout = this.target;
        // unbind may run only once; a second call throws because target was nulled.
        if (repeatLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        repeatLayout.divider = null;
        repeatLayout.repeatValue = null;
    }
}
