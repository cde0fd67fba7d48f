/*
 * Holds the two views of the image preview page, set once by a concrete subclass.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.lanvaza.thoughts.widget.PinchImageView;

/**
 * Views of the image preview page: a zoomable image under a toolbar.
 */
public abstract class ImagePreviewBinding extends ViewDataBinding {
    @NonNull
    public final PinchImageView pinchImage;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass supplies both views; this class only stores them.
     */
    protected ImagePreviewBinding(Object bindingComponent, View root, int localFieldCount, PinchImageView pinchImage, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.pinchImage = pinchImage;
        this.toolbar = toolbar;
    }
}
