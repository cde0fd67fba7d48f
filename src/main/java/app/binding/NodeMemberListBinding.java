/*
 * Binds a node member list screen to a NodeMembersViewModel. The model's nodeMembers list feeds
 * the RecyclerView through BindingAdapters.setCollaboratorMembers, and its loading3 flag drives
 * the SwipeRefreshLayout spinner. setViewModel and observer callbacks set bits in dirtyFlags.
 * executeBindings takes and clears those bits under the lock, re-registers observers for the
 * current list and flag, and updates only the views whose bits were set. Observer slots are 0 for
 * members, 1 for the view model and 2 for refreshing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.NodeMember;

import app.config.BindingIds;
import app.viewmodel2.NodeMembersViewModel;

public class NodeMemberListBinding extends NodeMemberListBindingBase {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Only the toolbar and the add button get id entries; slots 0 to 2 (root, refresh layout,
    // recycler view) have none here.
    viewIdMap.put(R.id.toolbar, 3);
    viewIdMap.put(R.id.menu_add_tv, 4);
  }

  /* flag mapping
      flag 0 (0x1L): members
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): refreshing
      flag 3 (0x8L): invalidate all
    flag mapping end*/
  private long dirtyFlags = -1;

  @NonNull
  private final LinearLayout rootLayout;

  public NodeMemberListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  private NodeMemberListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observer slots that updateRegistration uses below.
    super(bindingComponent, root, 3
        , (Button) bindings[4]
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        , (Toolbar) bindings[3]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 3 (0x8) means invalidate all. Both masks 0xb and 0xe in executeBindings include it, so
      // a full invalidation refreshes both the list and the spinner.
      dirtyFlags = 8;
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
    // Any other id returns false, telling the caller the variable was not applied to this binding.
    if (BindingIds.viewModel == variableId) {
      setViewModel((NodeMembersViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NodeMembersViewModel viewModel) {
    // Registers the model in slot 1, so its change notifications reach onViewModelChanged and set
    // bit 1 again.
    updateRegistration(1, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 1 is in both 0xb and 0xe, so a new view model makes the next pass re-read both
      // nodeMembers and loading3.
      dirtyFlags |= 2;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration. A handler returns true only
    // when it set a dirty bit, which marks the binding as needing a rebind.
    switch (localFieldId) {
      case 0 :
        return onMembersChanged((ObservableList<NodeMember>) object, fieldId);
      case 1 :
        return onViewModelChanged((NodeMembersViewModel) object, fieldId);
      case 2 :
        return onRefreshingChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Acts only on the whole-object id BindingIds._all. Any specific field id is ignored and returns
   * false; the same rule holds for the two handlers below.
   */
  private boolean onMembersChanged(ObservableList<NodeMember> MembersRef, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onViewModelChanged(NodeMembersViewModel ViewModelRef, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onRefreshingChanged(ObservableBoolean RefreshingRef, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags inside the lock means a change arriving during the view
    // updates sets fresh bits for the next pass instead of being wiped.
    long dirtyFlagsLocal = 0;
    synchronized(this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    NodeMembersViewModel viewModel = this.viewModel;
    boolean refreshingGet = false;
    ObservableBoolean refreshingRef = null;
    ObservableList<NodeMember> membersRef = null;

    if ((dirtyFlagsLocal & 0xfL) != 0) {
        // 0xb covers bits 0, 1 and 3: list changed, model replaced, or full invalidate. After
        // setViewModel the flags are 0x2, and 0x2 & 0xb = 0x2, so the list is re-read. A lone 0x4
        // (refreshing changed) gives 0 here, and the adapter call is skipped.
        if ((dirtyFlagsLocal & 0xbL) != 0) {
            if (viewModel != null) {
                membersRef = viewModel.nodeMembers;
            }
            // Runs even when membersRef is null, which replaces any earlier list in slot 0 once
            // there is no view model.
            updateRegistration(0, membersRef);
        }
        // 0xe covers bits 1, 2 and 3. A lone 0x1 (list changed) leaves the spinner untouched.
        if ((dirtyFlagsLocal & 0xeL) != 0) {
            if (viewModel != null) {
                refreshingRef = viewModel.loading3;
            }
            updateRegistration(2, refreshingRef);
            // With a null model or null flag, refreshingGet stays false and the spinner is
            // switched off.
            if (refreshingRef != null) {
                refreshingGet = refreshingRef.get();
            }
        }
    }
    if ((dirtyFlagsLocal & 0xbL) != 0) {
        // Receives the current list, or null when there is no view model, whenever any bit in 0xb
        // was set.
        BindingAdapters.setCollaboratorMembers(this.recyclerView, membersRef);
    }
    if ((dirtyFlagsLocal & 0xeL) != 0) {
        this.refreshLayout.setRefreshing(refreshingGet);
    }
  }
}
