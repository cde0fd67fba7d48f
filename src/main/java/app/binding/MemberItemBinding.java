/*
 * Binds a member row layout. The public constructor has mapBindings collect a six-slot view array,
 * and the private one casts each slot and hands the views to the base class. A single dirty flag
 * records whether a rebind is pending: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, all under this object's lock. No variables or observable fields take
 * part.
 */
package app.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class MemberItemBinding extends CardDetailBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 belongs to the root, so the
     * five ids fill slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_iv, 1);
        sViewsWithIds.put(R.id.team_logo, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.email_tv, 4);
        sViewsWithIds.put(R.id.role_tv, 5);
    }

    // all bits set: everything is dirty until the first executeBindings
    private long dirtyFlags = 0xffffffffffffffffL;

    public MemberItemBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The count 6 is one slot for the root plus the five mapped ids. For example, the view
        // with id name_tv lands in bindings[3].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MemberItemBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings
    ) {
        // The argument order must match the base constructor's parameter list, which is why the
        // slots appear as 1, 4, 3, 5, 0, 2. Passing 0 as the local field count means no observable
        // object is watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.lanvaza.lanvaza.widget.TeamIconView) bindings[2]
            );
        // Clears the root's plain view tag. setRootTag then links this binding to the root so it
        // can be found from that view later.
        this.cardView.setTag(null);
        setRootTag(root);

        // This runs last so that the first scheduled rebind sees a fully built object. It also
        // replaces the all-ones start value with 1.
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
            // Returns true for any id and value, and stores nothing.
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
