/*
 * Looks up the four views of ImageSkitchFragment in its inflated layout, stores them in the
 * fragment's fields, and clears them again on unbind.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;
import com.lanvaza.util.R;

public class ImageSkitchFragment_ViewBinding implements Unbinder {
    private ImageSkitchFragment target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the message names
     * the field.
     */
    public ImageSkitchFragment_ViewBinding(ImageSkitchFragment target, View source) {
        this.target = target;
        // The toolbar id comes from com.lanvaza.util.R. The other three ids come from the app's
        // R.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.skitchView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.image,
                "field 'skitchView'", SkitchView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.progress_wheel,
                "field 'progressWheel'", ProgressWheel.class);
        target.llDone = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.ll_done,
                "field 'llDone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ImageSkitchFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields drops the fragment's references to the views of the layout it was
        // bound to.
        target.toolbar = null;
        target.skitchView = null;
        target.progressWheel = null;
        target.llDone = null;
    }
}
