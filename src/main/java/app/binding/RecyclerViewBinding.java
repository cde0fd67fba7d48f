/*
 * Wraps a layout whose only bound view is a RecyclerView at the root. Since the id map is null,
 * mapBindings fills a one-slot array holding just the root, which the private constructor casts
 * and passes to the base class. One dirty bit, guarded by this object's lock, tracks whether a
 * rebind is pending. executeBindings clears that bit without touching the list.
 */
package app.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerViewBinding extends RecyclerListBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left null because no child view needs an id-to-slot entry.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // all bits set: everything is dirty until the first executeBindings
    private long dirtyFlags = 0xffffffffffffffffL;

    public RecyclerViewBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array has one slot, index 0, for the root RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerViewBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
            
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the plain tag on the RecyclerView before setRootTag ties this binding to the root
        // view.
        this.recyclerView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after every
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
