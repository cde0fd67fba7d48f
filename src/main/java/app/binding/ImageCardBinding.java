/*
 * Abstract data-binding holder for an image card, keeping the card container, its image and one
 * text view as non-null final fields that subclasses set once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    /**
     * The views arrive already located by the subclass; none are looked up here.
     */
    protected ImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, TextView textView, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
        this.cardView = cardView;
    }
}
