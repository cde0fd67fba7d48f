/*
 * Abstract base that stores six row views a concrete subclass has already found in its inflated
 * layout. Each field is final and assigned once in the constructor, and no method here reads or
 * replaces them, so callers use these fields for direct view access.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a node row with drag indicators above and below.
 */
public abstract class ItemRowBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDragIndicator;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final ImageView iconIv;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final View topDragIndicator;

    /**
     * localFieldCount is passed straight to ViewDataBinding, which uses it as the number of
     * observed fields. The views are stored exactly as given, so a subclass must pass them in this
     * parameter order, and a null argument is kept as is.
     */
    protected ItemRowBinding(Object bindingComponent, View root, int localFieldCount, View bottomDragIndicator, TextView subtitleTv, ImageView iconIv, RelativeLayout contentLayout, TextView titleTv, View topDragIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDragIndicator = bottomDragIndicator;
        this.subtitleTv = subtitleTv;
        this.iconIv = iconIv;
        this.contentLayout = contentLayout;
        this.titleTv = titleTv;
        this.topDragIndicator = topDragIndicator;
    }
}
