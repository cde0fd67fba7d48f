/*
 * Binds a tree node row made of a FrameLayout root, a RelativeLayout, an icon FrameLayout, a node
 * ImageView, a caret ImageView and a name TextView. mapBindings fills a six-slot array, with slot
 * 0 for the root and slots 1 to 5 from the id map. The private constructor casts each slot to its
 * view type and passes them all to the base class. One dirty flag under this object's lock records
 * a pending rebind: invalidateAll sets it, executeBindings clears it, and no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class TreeNodeItemBinding extends AvatarItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map as item_rl to 1, node_icon_fl to 2, node_iv to 3, caret_iv to 4 and name_tv to
     * 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_rl, 1);
        sViewsWithIds.put(R.id.node_icon_fl, 2);
        sViewsWithIds.put(R.id.node_iv, 3);
        sViewsWithIds.put(R.id.caret_iv, 4);
        sViewsWithIds.put(R.id.name_tv, 5);
    }

    // all bits set: everything is dirty until the first executeBindings
    private long dirtyFlags = 0xffffffffffffffffL;

    public TreeNodeItemBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array has six slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TreeNodeItemBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings
    ) {
        // Arguments follow the base constructor's order, so the slots appear as 4, 1, 5, 2, 3, 0,
        // with the root's FrameLayout passed last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            );
        // The root FrameLayout (bindings[0]) is the base's iconFrame.
        this.iconFrame.setTag(null);
        // Attaches this binding to the root view once its plain tag is cleared, so the binding can
        // be looked up from that view.
        setRootTag(root);

        // This comes after all views are stored, so the rebind it requests starts from a complete
        // object with the flag at 1.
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
