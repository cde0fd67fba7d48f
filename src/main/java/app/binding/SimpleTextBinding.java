/*
 * Holds the one TextView of the item layout as a final field, set once when a subclass passes it
 * to the protected constructor along with the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the item_text layout: a single text view.
 */
public abstract class SimpleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected SimpleTextBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
