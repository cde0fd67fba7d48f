/*
 * Connects an ImagePreviewFragment to its four views by id. The constructor fills skitchView,
 * miniMapView, progressWheel and gifView, and unbind nulls them once.
 */
package com.lanvaza.lanvaza.work;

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

    /**
     * Each lookup throws if the id is missing or the view is of another class, so the layout must
     * hold all four ids with these view types.
     */
    public ImagePreviewFragment_ViewBinding(ImagePreviewFragment imagePreviewFragment, View view) {
        this.target = imagePreviewFragment;
        imagePreviewFragment.skitchView = Utils.findRequiredViewAsType(view, R.id.image, "field 'skitchView'", SkitchView.class);
        imagePreviewFragment.miniMapView = Utils.findRequiredViewAsType(view, R.id.mini, "field 'miniMapView'", MiniMapSubsamplingView.class);
        imagePreviewFragment.progressWheel = Utils.findRequiredViewAsType(view, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        imagePreviewFragment.gifView = Utils.findRequiredViewAsType(view, R.id.gif_image, "field 'gifView'", GifSurfaceView.class);
    }

    @Override
    public void unbind() {
        ImagePreviewFragment imagePreviewFragment = this.target;
        if (imagePreviewFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is dropped first, so a repeated unbind throws instead of touching the
            // fragment again. Afterwards, the fragment's guarded methods such as
            // dismissProgressBar and setGifVisible see null views and do nothing.
            this.target = null;
            imagePreviewFragment.skitchView = null;
            imagePreviewFragment.miniMapView = null;
            imagePreviewFragment.progressWheel = null;
            imagePreviewFragment.gifView = null;
        }
    }
}
