/*
 * Keeps typed references to the image, three text views, card container and team icon of a card
 * detail layout. A subclass resolves the views and passes them to the constructor. The constructor
 * first initialises ViewDataBinding with the binding component, root and local field count, then
 * stores the views in public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.lanvaza.widget.TeamIconView;

public abstract class CardDetailBindingBase extends ViewDataBinding
{
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TeamIconView teamIcon;

    /**
     * The three TextView parameters share a type, so only their order decides which view becomes
     * titleView, subtitleView and countView.
     */
    protected CardDetailBindingBase( Object bindingComponent, View root, int localFieldCount, ImageView imageView,
                                     TextView titleView, TextView subtitleView, TextView countView, CardView cardView,
                                     TeamIconView teamIcon )
    {
        super( bindingComponent, root, localFieldCount );
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.cardView = cardView;
        this.teamIcon = teamIcon;
    }
}
