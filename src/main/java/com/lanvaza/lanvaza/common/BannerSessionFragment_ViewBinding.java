/*
 * Binds eight banner views (text, two action labels, a close control, two images and two
 * containers) from an inflated layout onto the fragment's fields. Each lookup throws if its id is
 * absent or has the wrong type. unbind nulls every field and throws IllegalStateException if
 * called a second time.
 */
package com.lanvaza.lanvaza.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class BannerSessionFragment_ViewBinding implements Unbinder {
    private BannerSessionFragment target;

    public BannerSessionFragment_ViewBinding(BannerSessionFragment target, View source) {
        this.target = target;

        target.description = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'description'", TextView.class);
        target.actionNegative = Utils.findRequiredViewAsType(source, R.id.action_negative, "field 'actionNegative'", TextView.class);
        target.actionPositive = Utils.findRequiredViewAsType(source, R.id.action_positive, "field 'actionPositive'", TextView.class);
        // The close control is kept as a plain View, so any widget type with this id is accepted.
        target.closeBtn = Utils.findRequiredView(source, R.id.tip_close_btn, "field 'closeBtn'");
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.tip_right_img, "field 'imgRight'", ImageView.class);
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.tip_left, "field 'imgLeft'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        target.actionButtonContainer = Utils.findRequiredViewAsType(source, R.id.actionButtonContainer, "field 'actionButtonContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BannerSessionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields, so a repeated call fails at the null check
        // above.
        this.target = null;

        target.description = null;
        target.actionNegative = null;
        target.actionPositive = null;
        target.closeBtn = null;
        target.imgRight = null;
        target.imgLeft = null;
        target.container = null;
        target.actionButtonContainer = null;
    }
}
