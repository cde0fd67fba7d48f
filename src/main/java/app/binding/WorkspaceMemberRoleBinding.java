/*
 * Binds a role-choice layout. It has a LinearLayout root and a LinearLayout from
 * workspace_member_role_rg. It also has three RelativeLayouts and, for the public, public read and
 * private options, a text and a checkbox each, with description texts for the first two.
 * mapBindings fills a thirteen-slot array from the root and the id map. The private constructor
 * casts twelve slots for the base class and keeps slot 0 here as rootLayout. A dirty flag guarded
 * by this object's lock marks a pending rebind, and no variables or observed fields are bound, so
 * nothing here writes checkbox state.
 */
package app.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class WorkspaceMemberRoleBinding extends CheckableListBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The twelve ids map to slots 1 to 12 in the order listed, and slot 0 is reserved for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.workspace_member_role_rg, 1);
        sViewsWithIds.put(R.id.public_rl, 2);
        sViewsWithIds.put(R.id.public_tv, 3);
        sViewsWithIds.put(R.id.public_desc_tv, 4);
        sViewsWithIds.put(R.id.public_checkbox, 5);
        sViewsWithIds.put(R.id.public_read, 6);
        sViewsWithIds.put(R.id.public_read_tv, 7);
        sViewsWithIds.put(R.id.public_read_desc_tv, 8);
        sViewsWithIds.put(R.id.public_read_checkbox, 9);
        sViewsWithIds.put(R.id.private_rl, 10);
        sViewsWithIds.put(R.id.private_tv, 11);
        sViewsWithIds.put(R.id.private_checkbox, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // all bits set: everything is dirty until the first executeBindings
    private long dirtyFlags = 0xffffffffffffffffL;

    public WorkspaceMemberRoleBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array has thirteen slots: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WorkspaceMemberRoleBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings
    ) {
        // Slots go in the base constructor's parameter order, not slot order. The private views
        // (12, 10, 11) come first, then the public and public read views, and slot 1's
        // LinearLayout comes last. A slot whose view has the wrong type fails here with
        // ClassCastException. A same-typed slot in the wrong place would just store the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root is cast from slot 0 and kept only in this class; the base never receives it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Called after every view is stored, so the first rebind runs on a complete object. It
        // also lowers the all-ones start value to 1.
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
            // Returns true for any id and value, and keeps nothing.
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
