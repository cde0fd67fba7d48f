/*
 * Binds a row with an avatar ImageView, a name TextView and a team icon view under a
 * ConstraintLayout root. mapBindings gathers a four-slot array: slot 0 is the root, kept here in
 * rootLayout, and slots 1 to 3 come from the id map and go to the base class. One dirty flag, read
 * and written under this object's lock, is set by invalidateAll and cleared by executeBindings. No
 * variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class TeamAvatarItemBinding extends TeamIconRowBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map as avatar_iv to 1, team_logo to 2 and name_tv to 3, while the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_iv, 1);
        sViewsWithIds.put(R.id.team_logo, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // all bits set: everything is dirty until the first executeBindings
    private long dirtyFlags = 0xffffffffffffffffL;

    public TeamAvatarItemBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array has four slots: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TeamAvatarItemBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings
    ) {
        // Slots are passed in the base constructor's parameter order, which is 1, then 3, then 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.lanvaza.lanvaza.widget.TeamIconView) bindings[2]
            );
        // The root is kept in this class because the base receives only the three child views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with a single bit, so hasPendingBindings
                // reports true until executeBindings resets the flag to 0.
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
