/*
 * Builds a RoleSettingsBinding from an already inflated root. mapBindings walks the view tree once
 * and fills an array whose slot numbers come from the id table; the private constructor casts each
 * slot to its field type, tags the root and schedules a first pass. With no expressions or
 * variables, every pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

/**
 * Binds frag_node_member_inherited_role_dialog; InheritedRoleDialog sets every row itself.
 */
public class RoleSettingsBindingImpl extends RoleSettingsBinding {
    /**
     * Null because the layout holds no include tags for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root and is not listed
     * here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0: full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inherited_header_tv, 1);
        sViewsWithIds.put(R.id.role_inherited_rl, 2);
        sViewsWithIds.put(R.id.role_inherited_tv, 3);
        sViewsWithIds.put(R.id.role_inherited_desc_tv, 4);
        sViewsWithIds.put(R.id.role_inherited_checkbox, 5);
        sViewsWithIds.put(R.id.role_all_rl, 6);
        sViewsWithIds.put(R.id.role_all_tv, 7);
        sViewsWithIds.put(R.id.role_all_checkbox, 8);
        sViewsWithIds.put(R.id.role_edit_rl, 9);
        sViewsWithIds.put(R.id.role_edit_tv, 10);
        sViewsWithIds.put(R.id.role_edit_checkbox, 11);
        sViewsWithIds.put(R.id.role_read_only_rl, 12);
        sViewsWithIds.put(R.id.role_read_only_tv, 13);
        sViewsWithIds.put(R.id.role_read_only_checkbox, 14);
    }

    public RoleSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at index 0, then one slot per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast index must match the id table. For example, role_all_checkbox was put at 8, so
     * bindings[8] becomes roleAllCheckbox; a mismatch throws ClassCastException or binds the wrong
     * view.
     */
    private RoleSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (android.widget.LinearLayout) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.CheckBox) bindings[5],
            (android.widget.LinearLayout) bindings[6],
            (android.widget.TextView) bindings[7],
            (android.widget.CheckBox) bindings[8],
            (android.widget.LinearLayout) bindings[9],
            (android.widget.TextView) bindings[10],
            (android.widget.CheckBox) bindings[11],
            (android.widget.LinearLayout) bindings[12],
            (android.widget.TextView) bindings[13],
            (android.widget.CheckBox) bindings[14]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to place the root in slot 0.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can later be found from the view, for example by
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings stays true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to a long are not guaranteed atomic in Java, so every read and write of the flags
        // takes this lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view of this layout holds a binding expression, so a rebind only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
