/*
 * Concrete binding for a two-row role picker with admin and member choices, each made of a frame,
 * a label and a selection image. It locates its views through the static id map and hands them to
 * the base class. It binds no variables, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class MemberRoleBinding extends ItemActionsBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each id maps to its slot in the views array that mapBindings fills; slot 0 holds the
        // root row.
        viewIdMap.put(R.id.admin_fl, 1);
        viewIdMap.put(R.id.admin_tv, 2);
        viewIdMap.put(R.id.select_admin_iv, 3);
        viewIdMap.put(R.id.member_fl, 4);
        viewIdMap.put(R.id.member_tv, 5);
        viewIdMap.put(R.id.select_member_iv, 6);
    }

    public MemberRoleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The super call passes zero local fields, so no observable is registered and no field change
     * ever marks the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    private MemberRoleBinding(DataBindingComponent bindingComponent, View semanticallySameAsRoot, Object[] views) {
        super(bindingComponent, semanticallySameAsRoot, 0,
                (android.widget.FrameLayout) views[1]
        , (android.widget.TextView) views[2]
        , (android.widget.FrameLayout) views[4]
        , (android.widget.TextView) views[5]
        , (android.widget.LinearLayout) views[0]
        , (androidx.appcompat.widget.AppCompatImageView) views[3]
        , (androidx.appcompat.widget.AppCompatImageView) views[6]
        );
        // Clears the layout tag that data binding uses to find views, now that the views have been
        // mapped.
        this.row.setTag(null);
        setRootTag(semanticallySameAsRoot);
        invalidateAll();
    }
}
