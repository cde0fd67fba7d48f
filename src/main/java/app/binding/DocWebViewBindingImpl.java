/*
 * Keeps a document page in step with a DocumentDetailViewModel and three included child bindings.
 * setThought and the change callbacks OR bits into mDirtyFlags under the object lock and request a
 * rebind. executeBindings later snapshots and clears those bits, reads only the model fields they
 * call for, and turns the refreshing and creating flags, the workspace and the node list into
 * visibility values. It then writes the affected views and rebinds the children. The node LiveData
 * is observed only with a lifecycle owner, which setLifecycleOwner also passes to each child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.webview.ThoughtsWebView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;

import app.config.BindingIds;
import document2.DocumentDetailViewModel;

import java.util.List;

public class DocWebViewBindingImpl extends ThoughtPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView7;
    @NonNull
    private final TextView mboundView8;
    /**
     * The -1 start is replaced in the constructor by invalidateAll. Every read and write of this
     * field holds the object lock.
     */
    private long mDirtyFlags = -1L;

    static {
        // There are twenty-one binding slots. The view in slot 1 hosts three includes whose
        // bindings land in slots 12, 13 and 14, which the constructor casts to header, footer and
        // emptyState in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, new String[]{"layout_text_status_bottom_sheet", "layout_text_inset_bottom_sheet", "layout_create_doc_text_control"}, new int[]{12, 13, 14}, new int[]{R.layout.layout_text_status_bottom_sheet, R.layout.layout_text_inset_bottom_sheet, R.layout.layout_create_doc_text_control});
        // Views that have an id but no binding expression get slots 15 to 20, so they can still be
        // handed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.web_view, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.close_all_docs_iv, 18);
        sViewsWithIds.put(R.id.more_iv, 19);
        sViewsWithIds.put(R.id.share_iv, 20);
    }

    public DocWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private DocWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of local observable field ids, matching cases 0 to 7 in
        // onFieldChange. Each argument is one slot of the mapped array, and its position must
        // follow the superclass constructor's parameter order.
        super(bindingComponent, root, 8
                , (HeaderBinding) bindings[12]    // header
                , (LinearLayout) bindings[4]           // container
                , (ImageView) bindings[18]              // closeIcon
                , (CoordinatorLayout) bindings[1]    // coordinator
                , (TextView) bindings[2]               // title
                , (FooterBinding) bindings[13]   // footer
                , (KeyBoardLayout) bindings[0]         // keyboardLayout
                , (ImageView) bindings[19]              // sendIcon
                , (NestedScrollView) bindings[15]   // scrollView
                , (ImageView) bindings[10]            // moreIcon
                , (EmptyStateBinding) bindings[14] // emptyState
                , (RelativeLayout) bindings[9]    // editorContainer
                , (Toolbar) bindings[17]               // toolbar
                , (ThoughtsWebView) bindings[16]  // webView
                , (LinearLayout) bindings[6]         // bottomBar
                , (TextView) bindings[5]              // countText
                , (ImageView) bindings[20]            // shareIcon
        );

        // 设置关联的绑定
        setContainedBinding(this.header);
        // setContainedBinding links each include to this parent. setTag(null) removes the marker
        // that mapBindings matched on each bound view.
        this.container.setTag(null);
        this.coordinator.setTag(null);
        this.title.setTag(null);
        setContainedBinding(this.footer);
        this.keyboardLayout.setTag(null);
        // This field is filled from slot 11. executeBindings shows it only when not creating and
        // not refreshing.
        this.mboundView1 = (RelativeLayout) bindings[11];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.moreIcon.setTag(null);
        setContainedBinding(this.emptyState);
        this.editorContainer.setTag(null);
        this.bottomBar.setTag(null);
        this.countText.setTag(null);

        // 设置当前根视图
        setRootTag(root);
        // invalidateAll must come after every field is set, because it touches the three child
        // bindings and schedules the first executeBindings.
        invalidateAll();
    }


    // Dirty bits: 0x4 refreshing, 0x8 node list, 0x20 workspace, 0x40 creating,
    // 0x80 view model, 0x100 invalidate all; higher bits select the branch taken.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and zeroing the flags under the lock means a change flagged while
            // views are being written sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model may be null. Every read below then falls back to null or false, so a null
        // model is treated as not refreshing and not creating: the title shows and the editor
        // container hides.
        DocumentDetailViewModel viewModel = this.thought;
        List<Node> nodes = null;
        ObservableBoolean refreshing;
        boolean isRefreshing;
        ObservableField<Workspace> workspace;
        Workspace viewWorkspaceData;
        String workspaceLogo;
        String workspaceName;
        boolean viewWorkspaceDataWorkspaceSecurityDisableShare;
        boolean isCreateDoc;
        boolean isNotCreateDoc;
        boolean isNotRefreshing;
        // 0x1ec covers the model-driven bits 0x4 to 0x100 but not 0x1, 0x2 or 0x10. Those come
        // only from the child callbacks and need no recomputation here.
        if ((dirtyFlags & 0x1ecL) != 0L) {
            // refreshing is read only when its own bit, the model bit or invalidate-all is set.
            // updateRegistration points local field 2 at the current ObservableBoolean, so
            // swapping models stops listening to the old one.
            if ((dirtyFlags & 0x184L) != 0L) {
                if (viewModel != null) {
                    refreshing = viewModel.refreshing;
                } else {
                    refreshing = null;
                }
                updateRegistration(2, refreshing);
                if (refreshing != null) {
                    isRefreshing = refreshing.get();
                } else {
                    isRefreshing = false;
                }
                isNotRefreshing = !isRefreshing;
            } else {
                refreshing = null;
                isRefreshing = false;
                isNotRefreshing = false;
            }
            // The workspace field follows the same pattern on local field 5. Logo, name and
            // security are taken from its current value.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                if (viewModel != null) {
                    workspace = viewModel.workspace;
                } else {
                    workspace = null;
                }
                updateRegistration(5, workspace);
                if (workspace != null) {
                    viewWorkspaceData = workspace.get();
                } else {
                    viewWorkspaceData = null;
                }
                Workspace.WorkspaceSecurity workspaceSecurity;
                if (viewWorkspaceData != null) {
                    workspaceSecurity = viewWorkspaceData.workspaceSecurity;
                    workspaceLogo = viewWorkspaceData.logo;
                    workspaceName = viewWorkspaceData.name;
                } else {
                    workspaceName = null;
                    workspaceSecurity = null;
                    workspaceLogo = null;
                }
                // moreIcon shows unless the workspace security sets disableShare. A missing
                // workspace or security object counts as not disabled, so the icon shows.
                viewWorkspaceDataWorkspaceSecurityDisableShare = !(workspaceSecurity != null ? workspaceSecurity.disableShare : false);
            } else {
                workspaceName = null;
                workspace = null;
                viewWorkspaceData = null;
                workspaceLogo = null;
                viewWorkspaceDataWorkspaceSecurityDisableShare = false;
            }
            // creating is read whenever this block runs, because every branch choice below depends
            // on it.
            ObservableBoolean creating;
            if (viewModel != null) {
                creating = viewModel.creating;
            } else {
                creating = null;
            }
            updateRegistration(6, creating);
            if (creating != null) {
                isCreateDoc = creating.get();
            } else {
                isCreateDoc = false;
            }
            // The next four steps turn creating into branch bits on the local copy: 0x4000/0x2000,
            // 0x40000/0x20000, 0x100000/0x80000 and 0x1000/0x800. Later blocks then fetch nodes or
            // workspace only on a path that uses them. Example: with only 0x40 dirty and creating
            // true, the bits 0x4000, 0x40000, 0x100000 and 0x800 are added.
            if ((dirtyFlags & 0x1c4L) != 0L) {
                if (isCreateDoc) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x1e4L) != 0L) {
                if (isCreateDoc) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1ccL) != 0L) {
                if (isCreateDoc) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            long createDocFlags = dirtyFlags & 0x1c4L;
            if (createDocFlags != 0L) {
                isNotCreateDoc = !isCreateDoc;
                if (createDocFlags != 0L) {
                    if (isNotCreateDoc) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x0800L;
                    }
                }
            } else {
                isNotCreateDoc = false;
            }
        } else {
            // With no model bit set, everything defaults to null or false. No branch bit is added,
            // and each view-writing guard below tests a subset of 0x1ec, so no view is touched.
            refreshing = null;
            workspaceName = null;
            workspace = null;
            viewWorkspaceData = null;
            workspaceLogo = null;
            isCreateDoc = false;
            viewWorkspaceDataWorkspaceSecurityDisableShare = false;
            isRefreshing = false;
            isNotRefreshing = false;
            isNotCreateDoc = false;
        }

        // 0x5000 is 0x4000 | 0x1000, and one of them is always set when 0x1c4 is, so refreshing
        // gets re-read even when only creating changed. Example: dirty 0x40 skips the 0x184 read
        // and leaves isNotRefreshing false; this block corrects it before the editor and list
        // visibility use it.
        if ((dirtyFlags & 0x5000L) != 0L) {
            if (viewModel != null) {
                refreshing = viewModel.refreshing;
            }
            updateRegistration(2, refreshing);
            if (refreshing != null) {
                isRefreshing = refreshing.get();
            }
            isNotRefreshing = !isRefreshing;
        }
        boolean viewContainerDataJava;
        // The node list is read only in create mode (0x100000) and is observed as local field 3. A
        // null model, LiveData or value counts as zero nodes; for example, three nodes give true
        // and an empty list gives false.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData<List<Node>> nodeListLiveData;
            if (viewModel != null) {
                nodeListLiveData = viewModel.nodeListLiveData;
            } else {
                nodeListLiveData = null;
            }
            updateLiveDataRegistration(3, nodeListLiveData);
            if (nodeListLiveData != null) {
                nodes = nodeListLiveData.getValue();
            }
            viewContainerDataJava = (nodes != null ? nodes.size() : 0) > 0;
        } else {
            viewContainerDataJava = false;
        }
        boolean viewWorkspaceVisibility;
        // In create mode the workspace is re-read, so a pass started only by 0x40 still knows
        // whether a value exists. If the field itself is null, the fallback is also null here, so
        // it counts as no workspace.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModel != null) {
                workspace = viewModel.workspace;
            }
            updateRegistration(5, workspace);
            viewWorkspaceVisibility = (workspace != null ? workspace.get() : viewWorkspaceData) != null;
        } else {
            viewWorkspaceVisibility = false;
        }
        boolean viewContainerVisibility;
        boolean viewEditorContainerVisibility;
        // At most one of these is true: the slot-11 view shows when not creating, the editor
        // container shows when creating, and neither shows while refreshing.
        if ((dirtyFlags & 0x1c4L) != 0L) {
            viewContainerVisibility = isNotCreateDoc ? isNotRefreshing : false;
            viewEditorContainerVisibility = isCreateDoc ? isNotRefreshing : false;
        } else {
            viewContainerVisibility = false;
            viewEditorContainerVisibility = false;
        }
        long mainLayoutFlags = dirtyFlags & 0x1e4L;
        if (mainLayoutFlags != 0L) {
            // Outside create mode the workspace flag is forced false. The result then picks
            // 0x10000 or 0x8000 to steer the refreshing read below.
            if (!isCreateDoc) {
                viewWorkspaceVisibility = false;
            }
            if (mainLayoutFlags != 0L) {
                if (viewWorkspaceVisibility) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            viewWorkspaceVisibility = false;
        }

        long bottomBarFlags = dirtyFlags & 0x1ccL;
        if (bottomBarFlags != 0L) {
            // Likewise, the node flag only counts in create mode, and its value picks 0x400 or
            // 0x200.
            if (!isCreateDoc) {
                viewContainerDataJava = false;
            }
            if (bottomBarFlags != 0L) {
                if (viewContainerDataJava) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            viewContainerDataJava = false;
        }

        // 0x10400 is 0x10000 | 0x400. refreshing is read again whenever a workspace or a non-empty
        // node list may be shown, since the earlier reads can have been skipped; if the field is
        // null, the earlier value stands.
        if ((dirtyFlags & 0x10400L) != 0L) {
            if (viewModel != null) {
                refreshing = viewModel.refreshing;
            }
            updateRegistration(2, refreshing);
            isNotRefreshing = !(refreshing != null ? refreshing.get() : isRefreshing);
        }
        long bottomBarViewFlags = dirtyFlags & 0x1ccL;
        boolean viewBottomBarVisibility;
        // container and the slot-3 view show only in create mode, with nodes present and no
        // refresh running. Example: creating true, three nodes and refreshing false give true;
        // refreshing true gives false.
        if (bottomBarViewFlags != 0L && viewContainerDataJava) {
            viewBottomBarVisibility = isNotRefreshing;
        } else {
            viewBottomBarVisibility = false;
        }
        long mainLayoutViewFlags = dirtyFlags & 0x1e4L;
        // bottomBar and countText use the same rule, with a present workspace in place of present
        // nodes.
        boolean viewMainLayoutVisibility = mainLayoutViewFlags != 0L && viewWorkspaceVisibility ? isNotRefreshing : false;

        // Each write is guarded by exactly the bits its inputs depend on, so an unrelated change
        // leaves that view as it was.
        if (bottomBarViewFlags != 0L) {
            BindingAdapters.setVisible(this.container, viewBottomBarVisibility);
            BindingAdapters.setVisible(this.mboundView3, viewBottomBarVisibility);
        }

        if ((dirtyFlags & 0x184L) != 0L) {
            // The title hides while a refresh is running.
            BindingAdapters.setVisible(this.title, isNotRefreshing);
        }

        if ((dirtyFlags & 0x1c4L) != 0L) {
            BindingAdapters.setVisible(this.mboundView1, viewContainerVisibility);
            BindingAdapters.setVisible(this.editorContainer, viewEditorContainerVisibility);
        }

        // 顶部信息,Logo,Name
        if ((dirtyFlags & 0x1a0L) != 0L) {
            // With no workspace value, logo and name are both null and are passed on to the
            // adapters as such.
            BindingAdapters.loadRoundedImage(this.mboundView7, workspaceLogo);
            TextViewBindingAdapter.setText(this.mboundView8, workspaceName);
            BindingAdapters.setVisible(this.moreIcon, viewWorkspaceDataWorkspaceSecurityDisableShare);
        }

        if (mainLayoutViewFlags != 0L) {
            BindingAdapters.setVisible(this.bottomBar, viewMainLayoutVisibility);
            BindingAdapters.setVisible(this.countText, viewMainLayoutVisibility);
        }

        // 绑定当前值给子布局
        executeBindingsOn(header);
        // The children are rebound after this binding's own views; executeBindingsOn runs each
        // child's pending work.
        executeBindingsOn(footer);
        executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        // 线程安全
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // 子视图
        if (this.header.hasPendingBindings()) {
            return true;
        }

        if (this.footer.hasPendingBindings()) {
            return true;
        }

        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 线程安全
        synchronized (this) {
            // 0x100 lies in every recompute mask, so the next pass recomputes every derived value.
            // Each child is invalidated as well.
            this.mDirtyFlags = 0x100L;
        }

        // 子视图也要重绘
        this.header.invalidateAll();
        this.footer.invalidateAll();
        this.emptyState.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration. A true result makes the base class
        // request a rebind.
        switch (localFieldId) {
            case 0: {
                return this.onStatusBottomSheetChanged((HeaderBinding) object, fieldId);
            }
            case 1: {
                return this.onCreateDocControlChanged((EmptyStateBinding) object, fieldId);
            }
            case 2: {
                return this.onPrimaryFlagChanged((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return this.onNodesChanged((MutableLiveData<List<Node>>) object, fieldId);
            }
            case 4: {
                return this.onInsetBottomSheetChanged((FooterBinding) object, fieldId);
            }
            case 5: {
                return this.onWorkspaceChanged((ObservableField<Workspace>) object, fieldId);
            }
            case 6: {
                return this.onSecondaryFlagChanged((ObservableBoolean) object, fieldId);
            }
            case 7: {
                return this.onViewModelChanged((DocumentDetailViewModel) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child gets the same owner, so LiveData used in their own expressions is observed
        // too.
        this.header.setLifecycleOwner(lifecycleOwner);
        this.footer.setLifecycleOwner(lifecycleOwner);
        this.emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
                boolean variableSet = true;
        // Only the thought variable is accepted; any other id returns false.
        if (BindingIds.thought == variableId) {
            setThought((DocumentDetailViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setThought(@Nullable DocumentDetailViewModel thought) {
        // Registering the model as local field 7 makes its whole-object changes set 0x80. That bit
        // is in every recompute mask, so a new or changed model re-reads every field.
        this.updateRegistration(7, thought);
        this.thought = thought;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(BindingIds.thought);
        super.requestRebind();
    }

    private boolean onStatusBottomSheetChanged(HeaderBinding statusBottomSheet, int fieldId) {
        // Only whole-object notifications (BindingIds.all) set a bit. Any other field id returns
        // false and schedules nothing; each handler below follows this rule.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onInsetBottomSheetChanged(FooterBinding insetBottomSheet, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onCreateDocControlChanged(EmptyStateBinding createDocControl, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(DocumentDetailViewModel viewModel, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * LiveData local field 3 maps to bit 0x8, which only the node-list branch and the bottom-bar
     * writes test.
     */
    private boolean onNodesChanged(MutableLiveData<List<Node>> node, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPrimaryFlagChanged(ObservableBoolean flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondaryFlagChanged(ObservableBoolean flag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onWorkspaceChanged(ObservableField<Workspace> workspace, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
}
