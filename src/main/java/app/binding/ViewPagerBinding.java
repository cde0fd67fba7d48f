/*
 * Binds a LinearLayout root and the ViewPager found in it by the viewPager id. mapBindings fills a
 * two-slot array: slot 0 is the root, kept here as rootLayout, and slot 1 goes to the base class.
 * A single dirty flag under this object's lock marks a pending rebind; invalidateAll sets it and
 * executeBindings clears it. The pager itself is never touched here.
 */
package app.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class ViewPagerBinding extends ViewPagerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewPager, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // all bits set: everything is dirty until the first executeBindings
    private long dirtyFlags = 0xffffffffffffffffL;

    public ViewPagerBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array has two slots, one for the root and one for the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewPagerBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag links this binding to that view.
        this.rootLayout.setTag(null);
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

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and again after each
        // invalidateAll.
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
