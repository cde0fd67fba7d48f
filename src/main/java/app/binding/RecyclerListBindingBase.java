/*
 * Exposes the single RecyclerView of a list layout; the constructor sets up ViewDataBinding and
 * then stores the view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBindingBase extends ViewDataBinding
{
    @NonNull
    public final RecyclerView recyclerView;

    protected RecyclerListBindingBase( Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView )
    {
        super( bindingComponent, root, localFieldCount );
        this.recyclerView = recyclerView;
    }
}
