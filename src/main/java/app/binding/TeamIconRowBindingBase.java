/*
 * Holds an icon image, a title text and a team icon view for a row layout. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then keeps the
 * three views in public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.lanvaza.widget.TeamIconView;

public abstract class TeamIconRowBindingBase extends ViewDataBinding
{
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TeamIconView teamIcon;

    protected TeamIconRowBindingBase( Object bindingComponent, View root, int localFieldCount, ImageView iconImage,
                                      TextView titleView, TeamIconView teamIcon )
    {
        super( bindingComponent, root, localFieldCount );
        this.iconImage = iconImage;
        this.titleView = titleView;
        this.teamIcon = teamIcon;
    }
}
