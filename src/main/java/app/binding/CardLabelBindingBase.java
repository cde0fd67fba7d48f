/*
 * Holds a card container and its label text view for a small labelled card layout; the constructor
 * forwards binding setup to ViewDataBinding and keeps both views as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardLabelBindingBase extends ViewDataBinding
{
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView labelView;

    protected CardLabelBindingBase( Object bindingComponent, View root, int localFieldCount, CardView cardView,
                                    TextView labelView )
    {
        super( bindingComponent, root, localFieldCount );
        this.cardView = cardView;
        this.labelView = labelView;
    }
}
