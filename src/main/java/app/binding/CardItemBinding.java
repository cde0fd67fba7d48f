/*
 * Abstract data-binding holder for a card item layout. Concrete bindings pass in the card
 * container, one image view and two text views, which stay exposed as non-null final fields for
 * callers to read.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView nameView;

    /**
     * The argument order differs from the field order, so callers must match arguments by name,
     * not by position.
     */
    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameView, ImageView imageView, TextView descriptionView, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.imageView = imageView;
        this.descriptionView = descriptionView;
        this.cardView = cardView;
    }
}
