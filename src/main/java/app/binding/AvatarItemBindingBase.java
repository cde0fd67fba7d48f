/*
 * Holds direct references to the views of an avatar list row, so callers reach them without
 * looking them up again. A subclass resolves the views from the layout and passes them in. The
 * constructor first hands the binding component, root view and local field count to
 * ViewDataBinding, then stores each view in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarItemBindingBase extends ViewDataBinding
{
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final RelativeLayout contentRow;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final FrameLayout avatarFrame;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FrameLayout iconFrame;

    /**
     * Two ImageView and two FrameLayout parameters share a type, so a swapped argument still
     * compiles and silently crosses views; callers must keep this exact order.
     */
    protected AvatarItemBindingBase( Object bindingComponent, View root, int localFieldCount, ImageView avatarView,
                                     RelativeLayout contentRow, TextView nameView, FrameLayout avatarFrame,
                                     ImageView iconView, FrameLayout iconFrame )
    {
        super( bindingComponent, root, localFieldCount );
        this.avatarView = avatarView;
        this.contentRow = contentRow;
        this.nameView = nameView;
        this.avatarFrame = avatarFrame;
        this.iconView = iconView;
        this.iconFrame = iconFrame;
    }
}
