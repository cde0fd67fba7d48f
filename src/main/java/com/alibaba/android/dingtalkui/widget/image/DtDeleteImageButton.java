/*
 * Image button that, in each constructor, sets its image to a close-circle IconDrawable in the
 * delete color resource.
 */
package com.alibaba.android.dingtalkui.widget.image;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageButton;

import icon.IconDrawable;

public class DtDeleteImageButton extends AbstractImageButton {

    public DtDeleteImageButton(Context context) {
        super(context);
        applyBorderlessBackground();
    }

    public DtDeleteImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBorderlessBackground();
    }

    public DtDeleteImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBorderlessBackground();
    }

    /**
     * Runs after the superclass constructor, so this icon replaces any image set before it; a
     * later setImageDrawable call replaces it in turn.
     */
    private void applyBorderlessBackground() {
        Resources resources = getResources();
        IconDrawable iconDrawable = new IconDrawable(resources.getString(R.string.CloseCircleFill),
                resources.getColor(R.color.ui_common_util_image_button_delete_color));
        setImageDrawable(iconDrawable);
    }

}
