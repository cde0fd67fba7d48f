/*
 * Binds a workspace directory list to a WorkspaceDirViewModel. The loading flag drives the
 * swipe-refresh spinner, the node list drives an empty-state title and the RecyclerView, and the
 * sorted nodes and current node are pushed to the RecyclerView through WorkspaceBindingAdapters.
 * setViewModel, invalidateAll and the onFieldChange handlers each set bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, re-registers the observables it
 * reads, and updates only the views whose bits are set. The registration indices 0 to 3 used there
 * must match the onFieldChange cases.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;

import app.config.BR;
import workspacedir.WorkspaceBindingAdapters;
import workspacedir.WorkspaceDirViewModel;

public class NodeListBinding extends SwipeListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Only the floating action button is looked up by id, into slot 4. Slots 0 to 3 are filled
    // from the layout's binding tags, so mapBindings gets a size of 5.
    viewIds.put(R.id.create_doc_fab, 4);
  }

  /**
   * The bits are 0x1 loading, 0x2 nodes, 0x4 sortedNodes, 0x8 currentNode, 0x10 viewModel and 0x20
   * full rebind. The initial -1 is replaced by 0x20 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final FrameLayout container;

  @NonNull
  private final TextView title;

  public NodeListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
  }
  private NodeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the count of observed local fields, one for each registration index.
    super(bindingComponent, root, 4
        , (FloatingActionButton) bindings[4]
        , (SwipeRefreshLayout) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.title = (TextView) bindings[3];
    this.title.setTag(null);
    this.swipeRefresh.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every branch mask in executeBindings includes 0x20, so a full rebind reruns all of the
        // branches.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is accepted. Any other id returns false, so the caller knows the
    // variable was not set.
    if (BR.viewModel == variableId) {
      setViewModel((WorkspaceDirViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setViewModel(@Nullable WorkspaceDirViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x10 is in every branch mask, so a new view model makes the next pass reread and
      // re-register all four observables.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The case numbers are the indices given to updateRegistration: 0 loading, 1 nodes, 2
    // sortedNodes, 3 currentNode. An unknown index is ignored.
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onChildNodesChanged((ObservableList<com.lanvaza.thoughts.model.Node>) object, fieldId);
      case 2 :
        return onSelectedNodesChanged((ObservableList<com.lanvaza.thoughts.model.Node>) object, fieldId);
      case 3 :
        return onCurrentNodeChanged((ObservableField<com.lanvaza.thoughts.model.Node>) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChanged(ObservableBoolean ObservableBoolean, int fieldId) {
    // Only a change reported for BR._all sets the loading bit and asks for a rebind by returning
    // true. Any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChildNodesChanged(ObservableList<com.lanvaza.thoughts.model.Node> ObservableList, int fieldId) {
    // Registered at index 1 for viewModel.nodes. Bit 0x2 refreshes both the empty-state title and
    // the bound node list.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onSelectedNodesChanged(ObservableList<com.lanvaza.thoughts.model.Node> ObservableList, int fieldId) {
    // Registered at index 2 for viewModel.sortedNodes. Bit 0x4 makes only bindAddedNodes rerun.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onCurrentNodeChanged(ObservableField<com.lanvaza.thoughts.model.Node> ObservableField, int fieldId) {
    // Registered at index 3 for viewModel.currentNode. Bit 0x8 rereads the node and passes it to
    // bindReplaceNode.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and resetting the flags under the lock means a change that arrives mid-update sets
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableBoolean viewModelLoading = null;
    com.lanvaza.thoughts.model.Node viewModelCurrentNodeGet = null;
    int viewModelChildNodesViewVISIBLEViewGONE = 0;
    ObservableField<com.lanvaza.thoughts.model.Node> viewModelCurrentNode = null;
    WorkspaceDirViewModel viewModel = this.viewModel;
    ObservableList<com.lanvaza.thoughts.model.Node> viewModelSortedNodes = null;
    boolean viewModelLoadingGet = false;
    ObservableList<com.lanvaza.thoughts.model.Node> viewModelNodes = null;
    int viewModelNodesSize = 0;
    boolean viewModelNodessizeEqualsInt0 = false;

    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x31 covers a change to loading, to the view model, or a full rebind. updateRegistration
      // moves listener 0 to the current loading object, or removes the listener when there is
      // none.
      if ((dirtyFlags & 0x31L) != 0) {
            // read viewModel.loading
            viewModelLoading = ((viewModel != null) ? viewModel.loading : null);
            updateRegistration(0, viewModelLoading);


            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                else {
                    // A null view model or a null loading field turns the spinner off.
                    viewModelLoadingGet = false;
                }
            }
      }
      if ((dirtyFlags & 0x32L) != 0) {
            // read viewModel.nodes
            viewModelNodes = ((viewModel != null) ? viewModel.nodes : null);
            updateRegistration(1, viewModelNodes);


            if(viewModelNodes != null) {
                // read viewModel.nodes.size()
                viewModelNodesSize = viewModelNodes.size();
            }


            // read viewModel.nodes.size() == 0
            viewModelNodessizeEqualsInt0 = (viewModelNodesSize) == (0);
            if((dirtyFlags & 0x32L) != 0) {
                // For example, an empty or null list gives size 0, so the title is VISIBLE; a list
                // of three nodes gives size 3, so the title is GONE. Bits 0x40 and 0x80 are set
                // only in the local copy and lie outside every mask checked later.
                if(viewModelNodessizeEqualsInt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read viewModel.nodes.size() == 0 ? View.VISIBLE : View.GONE
            viewModelChildNodesViewVISIBLEViewGONE = ((viewModelNodessizeEqualsInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0x34L) != 0) {
            // read viewModel.sortedNodes
            viewModelSortedNodes = ((viewModel != null) ? viewModel.sortedNodes : null);
            updateRegistration(2, viewModelSortedNodes);
      }
      if ((dirtyFlags & 0x38L) != 0) {
            // read viewModel.currentNode
            viewModelCurrentNode = ((viewModel != null) ? viewModel.currentNode : null);
            updateRegistration(3, viewModelCurrentNode);


            if((dirtyFlags & 0x38L) != 0) {
                // The current value is read once here. A null field or a null view model passes
                // null to bindReplaceNode.
                if(viewModelCurrentNode != null) {
                    // read viewModel.currentNode.get()
                    viewModelCurrentNodeGet = viewModelCurrentNode.get();
                }
                else {
                    viewModelCurrentNodeGet = null;
                }
            }
      }
    }
    if ((dirtyFlags & 0x32L) != 0) {

        this.title.setVisibility(viewModelChildNodesViewVISIBLEViewGONE);
        WorkspaceBindingAdapters.bindWorkspaceNodes(this.recyclerView, viewModelNodes);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        this.swipeRefresh.setRefreshing(viewModelLoadingGet);
    }
    // The branches run in this fixed order, so when several bits are set, bindAddedNodes runs
    // after bindWorkspaceNodes and before bindReplaceNode.
    if ((dirtyFlags & 0x34L) != 0) {

        WorkspaceBindingAdapters.bindAddedNodes(this.recyclerView, viewModelSortedNodes);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        WorkspaceBindingAdapters.bindReplaceNode(this.recyclerView, viewModelCurrentNodeGet);
    }
  }
}
