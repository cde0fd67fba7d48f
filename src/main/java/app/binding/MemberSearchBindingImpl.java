/*
 * Keeps three observable lists of the view model wired to two RecyclerViews. setViewModel or a
 * change in a list sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and re-registers each list the bits touch, so replaced lists
 * stop reporting. It then passes the current lists to the matching BindingAdapters method. The
 * search views are looked up but bound to nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;

import app.adapter.BindingAdapters;
import app.config.BindingIds;
import app.viewmodel2.NodeMembersViewModel;

/**
 * Binds frag_add_node_member: the search results (the view model's orgMembers and teams) reach
 * list_view through BindingAdapters.bindAddNodeMembers, its workspaceMembers reach workspace_list
 * through bindNodeWorkspaceMembers; AddNodeMemberFragment drives the search field.
 */
public class MemberSearchBindingImpl extends MemberSearchBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bits 0-2: orgMembers, teams, workspaceMembers changed; bit 3: viewModel replaced; bit 4: full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 6 must agree with the casts in the private constructor; the root takes slot
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_rl, 1);
        sViewsWithIds.put(R.id.search_et, 2);
        sViewsWithIds.put(R.id.cancel_iv, 3);
        sViewsWithIds.put(R.id.cancel_tv, 4);
        sViewsWithIds.put(R.id.workspace_list, 5);
        sViewsWithIds.put(R.id.list_view, 6);
    }

    public MemberSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at index 0, then one slot per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MemberSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 orgMembers, 1 teams, 2 workspaceMembers.
        super(bindingComponent, root, 3,
            (android.widget.LinearLayout) bindings[1],
            (android.widget.EditText) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.TextView) bindings[4],
            (androidx.recyclerview.widget.RecyclerView) bindings[5],
            (androidx.recyclerview.widget.RecyclerView) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4, which both masks in executeBindings contain, so a full rebind
            // reaches both lists.
            mDirtyFlags = 0x10L;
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
        // Only the viewModel id is accepted. Any other id returns false, so the caller can tell
        // the variable was not used.
        if (BindingIds.viewModel == variableId) {
            setViewModel((NodeMembersViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NodeMembersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 is in both masks, so a new view model rebinds both lists on the next pass.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding that its viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each list reports its changes as the whole object.
        if (fieldId == BindingIds._all && localFieldId >= 0 && localFieldId < 3) {
            synchronized (this) {
                // Slot 0, 1 or 2 maps straight to bit 0, 1 or 2. For example, a change in teams
                // (slot 1) sets bit 1, and only the 0x1b mask picks that up.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Reading and clearing the flags inside one lock means a change that arrives during
            // this pass is kept for the next pass.
            dirtyFlagsLocal = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        NodeMembersViewModel viewModel = this.viewModel;
        // With no view model, every list is null, so the registrations below are all dropped.
        ObservableList<OrganizationMember> orgMembers = viewModel == null ? null : viewModel.orgMembers;
        ObservableList<Team> teams = viewModel == null ? null : viewModel.teams;
        ObservableList<WorkspaceMember> workspaceMembers = viewModel == null ? null : viewModel.workspaceMembers;
        // 0x1b: orgMembers, teams, viewModel, all; 0x1c: workspaceMembers, viewModel, all.
        if ((dirtyFlagsLocal & 0x1bL) != 0) {
            // updateRegistration observes the given list in its slot and drops whatever that slot
            // held before; a null list only drops it.
            updateRegistration(0, orgMembers);
            updateRegistration(1, teams);
            // The results adapter is skipped while no view model is set, but the workspace adapter
            // below is still called, with null.
            if (viewModel != null) {
                BindingAdapters.bindAddNodeMembers(this.listView, orgMembers, teams);
            }
        }
        if ((dirtyFlagsLocal & 0x1cL) != 0) {
            updateRegistration(2, workspaceMembers);
            BindingAdapters.bindNodeWorkspaceMembers(this.workspaceList, workspaceMembers);
        }
    }
}
