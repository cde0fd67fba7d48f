/*
 * Holds the views of a file node row, with a drag indicator above and below it, as final fields
 * set once by the constructor. It declares no variable, so a user of the row fills the views
 * itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a file node row with drag indicators above and below.
 */
public abstract class DocumentHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDragIndicator;
    @NonNull
    public final TextView descTv;
    @NonNull
    public final ImageView iconIv;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final View topDragIndicator;

    /**
     * The parameters follow the field names alphabetically, not their place on screen. descTv and
     * titleTv, and the two indicator Views, share a type, so a swapped argument would compile
     * without error.
     */
    protected DocumentHeaderBinding(Object bindingComponent, View root, int localFieldCount, View bottomDragIndicator, TextView descTv, ImageView iconIv, RelativeLayout rootLayout, TextView titleTv, View topDragIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDragIndicator = bottomDragIndicator;
        this.descTv = descTv;
        this.iconIv = iconIv;
        this.rootLayout = rootLayout;
        this.titleTv = titleTv;
        this.topDragIndicator = topDragIndicator;
    }
}
