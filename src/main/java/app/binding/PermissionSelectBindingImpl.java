/*
 * Maps a row of three option frames into fields of the base class, each with a label and a
 * selection icon. The LinearLayout root sits in slot 0 and nine id-only views fill slots 1 to 9.
 * There are no variables or observed fields, so executeBindings only clears the single dirty bit
 * that invalidateAll sets, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class PermissionSelectBindingImpl extends CounterGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These slot numbers must match the indexes the private constructor reads, so changing one
        // means changing the other.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.admin_fl, 1);
        sViewsWithIds.put(R.id.admin_tv, 2);
        sViewsWithIds.put(R.id.select_admin_iv, 3);
        sViewsWithIds.put(R.id.member_fl, 4);
        sViewsWithIds.put(R.id.member_tv, 5);
        sViewsWithIds.put(R.id.select_member_iv, 6);
        sViewsWithIds.put(R.id.remove_fl, 7);
        sViewsWithIds.put(R.id.remove_tv, 8);
        sViewsWithIds.put(R.id.select_remove_iv, 9);
    }

    public PermissionSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PermissionSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared. The casts follow the id order above, with the root
        // taken from slot 0.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]    // adminFl
                , (TextView) bindings[2]                // adminTv
                , (FrameLayout) bindings[4]    // memberFl
                , (TextView) bindings[5]               // memberTv
                , (FrameLayout) bindings[7]    // removeFl
                , (TextView) bindings[8]               // removeTv
                , (LinearLayout) bindings[0]          // iconRow
                , (AppCompatImageView) bindings[3]   // selectAdminIv
                , (AppCompatImageView) bindings[6]   // selectMemberIv
                , (AppCompatImageView) bindings[9] // selectRemoveIv
        );

        // Only the root's tag is cleared; the other nine views were located by id.
        this.iconRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind then schedules executeBindings, which does nothing but clear this bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for every variable id while storing nothing.
        return true;
    }
}
