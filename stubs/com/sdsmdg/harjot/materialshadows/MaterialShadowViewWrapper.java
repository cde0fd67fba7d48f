// Stand-in for the material-shadows library (com.sdsmdg.harjot.materialshadows, served by no Maven registry): a plain FrameLayout that holds the views it wraps.
package com.sdsmdg.harjot.materialshadows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialShadowViewWrapper extends FrameLayout {

    public MaterialShadowViewWrapper(Context context) {
        super(context);
    }

    public MaterialShadowViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialShadowViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
