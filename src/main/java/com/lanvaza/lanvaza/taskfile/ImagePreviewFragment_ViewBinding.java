/*
 * Assigns ImagePreviewFragment's four bound views from the inflated layout by id and clears them
 * on unbind. Each lookup is typed, so a missing view or one of another class throws with the field
 * name in the message. unbind drops the target before nulling the fields, and a second call throws
 * since no target remains.
 */
package com.lanvaza.lanvaza.taskfile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.GifSurfaceView;
import com.lanvaza.lanvaza.widget.minimap.MiniMapSubsamplingView;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
    private ImagePreviewFragment target;

    public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
        this.target = target;

        // The id here is image, not skitch, so the layout's view with that id must be a
        // SkitchView.
        target.skitchView = Utils.findRequiredViewAsType(source, R.id.image, "field 'skitchView'", SkitchView.class);
        target.miniMapView = Utils.findRequiredViewAsType(source, R.id.mini, "field 'miniMapView'", MiniMapSubsamplingView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifView'", GifSurfaceView.class);
    }

    @Override
    public void unbind() {
        ImagePreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so the binding stops holding the fragment before its fields are reset.
        this.target = null;

        target.skitchView = null;
        target.miniMapView = null;
        target.progressWheel = null;
        target.gifView = null;
    }
}
