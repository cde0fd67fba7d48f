/*
 * Shows one folder's contents in a RecyclerView and offers create, move, collaborate, copy-link
 * and delete actions on that folder. A GroupMemberListView built from the workspace and folder ids
 * in the arguments loads the data. Its LiveData snapshots, role, workspace and errors go to
 * handlers that fill the adapter, toggle the create button or close the activity. Long-pressing a
 * row starts a platform drag whose local state is the row's adapter position, and the
 * RecyclerView's drag listener turns the drop point into a NodeLocation for viewModel.moveNode.
 * Actions that start other activities pass request codes, and onActivityResult matches those codes
 * to refresh the list or close the page.
 */
package folderpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.collaborator.CollaboratorActivity;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.ChangeFolderActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.folder.adapter.holder.DraggableItemHolder;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.HttpNotFoundException;
import com.lanvaza.utils.ToastUtils;

import app.base.DataBindingFragment;
import app.binding.ListPageBinding;
import app.common.Analytics;
import app.nodeactions.NodeActionListener;
import viewmodel.GroupMemberListView;
import app.thoughts.tree.ThoughtsNodeAdapter;
import document.CreateDocumentBottomSheet;
import member.BoundTypes;
import app.common.ClipboardUtils;
import ih.ExceptionMessages;
import com.lanvaza.lanvaza.util.AnalyticsTracker;
import ids.ObjectIds;
import document.UrlBuilder;
import workspacedir.NodeDragShadowBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs the arguments set by newInstance; onViewCreated throws without them.
 */
public class FolderDetailFragment extends DataBindingFragment<ListPageBinding> {
    /**
     * Package-private so that CreateChoiceListener can read both ids; both are filled from the
     * arguments in onViewCreated and stay null before it.
     */
    String workspaceId;
    String folderId;
    /**
     * Running sum of the signed vertical scroll deltas from onScrolled, compared against
     * space_large_3 to pick the toolbar mode; nothing in this class resets it.
     */
    private int scrollOffset;
    /**
     * Starts at 0, which matches neither 1000 nor 1001, so the first updateToolbarElevation call
     * always applies.
     */
    private int elevationMode;
    /**
     * Shown in the toolbar in mode 1000; set from each snapshot, and empty when the snapshot has
     * no folder.
     */
    private String folderTitle;
    /**
     * Last non-null role; confirmDeleteFolder does nothing while this is null.
     */
    private RoleMine roleMine;
    /**
     * May be null; onCollaborate returns early without it because it needs the organizationId.
     */
    private Workspace workspace;
    /**
     * Null until the first snapshot arrives, so onCreateClicked and the more-menu item ignore taps
     * until then.
     */
    private Node folderNode;
    private ThoughtsNodeAdapter folderAdapter;
    private GroupMemberListView viewModel;
    
    

    /**
     * Opens the create sheet unless the folder is nested too deep. With MAX_DEPTH_LIMIT at 10, the
     * check blocks once there are 9 or more ancestor ids: a folder with 8 ancestors still gets the
     * sheet, but one with 9 shows the limit toast with "10" filled in.
     */
    private void onCreateClicked(View view) {
        if (getContext() == null || folderNode == null) {
            return;
        }
        
        // 限制文件夹嵌套层级
        final int MAX_DEPTH_LIMIT = 10;
        if (folderNode._ancestorIds.size() >= MAX_DEPTH_LIMIT - 1) {
            ToastUtils.showToast(String.format(getString(R.string.create_limit_prompt_content), String.valueOf(MAX_DEPTH_LIMIT)));
            return;
        }
        
        // The sheet is handed to its own listener so that either choice can dismiss it before the
        // next activity starts.
        CreateDocumentBottomSheet bottomSheet = new CreateDocumentBottomSheet();
        bottomSheet.showWithListener(getChildFragmentManager(),
                new CreateChoiceListener(this, bottomSheet));
    }
    
    

    /**
     * Each observer is tied to this fragment's lifecycle; onViewCreated registers them before
     * start and refresh so that the first results reach these handlers.
     */
    private void observeViewModel() {
        viewModel.getNodeData().observe(this, this::bindFolderData);
        viewModel.roleLiveData.observe(this, this::onRoleChanged);
        viewModel.workspaceLiveData.observe(this, this::onWorkspaceChanged);
        viewModel.errorLiveData.observe(this, this::onErrorOccurred);
        
    }

    /**
     * Each non-null snapshot replaces folderNode, the adapter rows and folderTitle; a null
     * snapshot leaves all of them unchanged.
     */
    private void bindFolderData(@Nullable GroupMemberListView.Snapshot snapshot) {
        if (snapshot != null) {
            Node parent = snapshot.parent;
            Node folder = snapshot.folder;
            folderNode = folder;
            List<Node> folderChildren = snapshot.children;
            // An archived link on the folder shows a toast and closes the activity; finish does
            // not stop this method, so the tracking and adapter update below still run.
            if (folder != null && folder.extra != null && folder.extra.link != null &&
                    folder.extra.link.isArchived) {
                ToastUtils.showToastRes(R.string.folder_deleted_prompt);
                getActivity().finish();
            }
            // A display event is tracked for every delivered non-null snapshot, so each refresh
            // counts again.
            Analytics.newEvent()
                    .putResource(R.string.b_eprop_action, R.string.b_action_detail_displayed)
                    .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                    .putResource(R.string.b_eprop_type, R.string.b_type_folder)
                    .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                    .track(R.string.b_action_detail_displayed);
            folderAdapter.setNodes(parent, folderNode, folderChildren);
            folderTitle = snapshot.folder == null ? "" : snapshot.folder.title;
            
        }
    }

    /**
     * A null role is ignored, which keeps the previous role and leaves the create button as it
     * was.
     */
    private void onRoleChanged(RoleMine roleMine) {
        if (roleMine != null) {
            this.roleMine = roleMine;
            // 权限检查：显示或隐藏创建按钮
            if (ObjectIds.compare("000000000000000000000100", roleMine._id) > 0) {
                binding.createFab.show();
            } else {
                binding.createFab.hide();
            }
        }
    }

    /**
     * Stores the workspace even when it is null; a recycled workspace shows a toast and closes the
     * activity.
     */
    private void onWorkspaceChanged(@Nullable Workspace workspace) {
        this.workspace = workspace;
        if (workspace != null && workspace.isRecycled) {
            ToastUtils.showToastRes(R.string.recycled_workspace_prompt);
            getActivity().finish();
        }
    }

    /**
     * Every error shows its message; only forbidden and not-found errors also close the activity,
     * and only while an activity is attached.
     */
    private void onErrorOccurred(Throwable error) {
        ToastUtils.showToast(ExceptionMessages.getExceptionMessage(error));
        if (error instanceof HttpForbiddenException ||
                error instanceof HttpNotFoundException) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * These argument keys must match the ones onViewCreated reads back.
     */
    public static FolderDetailFragment newInstance(String workspaceId, String folderId) {
        Bundle bundle = new Bundle();
        bundle.putString("workspaceId", workspaceId);
        bundle.putString("folderId", folderId);
        FolderDetailFragment fragment = new FolderDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Needs folderNode to be set; this is reached only through the more-menu sheet, which is shown
     * only after the first snapshot. The result comes back as request 1422.
     */
    private void openMoveFolder() {
        ChangeFolderActivity
                .launch(this, workspaceId, folderId, folderNode.title,
                        folderNode.getFolderSummary(), 1422);
    }

    // 1000：显示阴影和标题；1001：无阴影
    private void updateToolbarElevation(int toMode) {
        // Only a change of mode touches the views, so repeated calls with the same mode from
        // onScrolled do nothing.
        if (toMode != elevationMode) {
            float elevation;
            if (toMode == 1000) {
                elevation = getResources().getDimension(R.dimen.toolbar_elevation);
            } else {
                elevation = getResources().getDimension(R.dimen.space_zero);
            }
            // The title is read from folderTitle at the moment of the switch; a title that arrives
            // later appears only after the next switch into mode 1000.
            binding.toolbarTv.setText(toMode == 1000 ? folderTitle : "");
            ViewCompat.setElevation(binding.toolbar, elevation);
            elevationMode = toMode;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2601) {
            // For request 2601, a result of 4001 is passed up to the host activity as 3601, and
            // the host activity then closes; any other result is ignored.
            if (resultCode == 4001) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(3601);
                    activity.finish();
                }
            }
        } else if (requestCode == 2602) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.refresh();
            }
        } else if (requestCode == 1616) {
            // 1616 refreshes whatever the result code, including a cancel, while the codes around
            // it refresh only on RESULT_OK.
            viewModel.refresh();
        } else if (requestCode == 1617) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.refresh();
            }
        } else if (requestCode == 1422) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.refresh();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu first leaves only the items from menu_more_gray, whatever was in the
        // menu before.
        menu.clear();
        inflater.inflate(R.menu.menu_more_gray, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other item, or a tap before the first snapshot, falls through to the default
        // handling.
        if (folderNode == null || id != R.id.action_item_more) {
            return super.onOptionsItemSelected(item);
        }
        // Built fresh on each tap, so the sheet's arguments hold the current folderNode.
        FolderSheetFragment folderSheetFragment =
                FolderSheetFragment.newInstance(workspaceId, folderNode);
        // The listener is set on the instance and is not stored in the arguments; the sheet
        // dismisses itself after calling each callback.
        folderSheetFragment.setListener(new FolderSheetFragment.FolderSheetListener() {
                                            @Override
                                            public void onMove() {
                                                openMoveFolder();
                                            }

                                            @Override
                                            public void onCollaborate() {
                                                // Needs the workspace for its organizationId and a
                                                // context for the type string.
                                                if (workspace == null || getContext() == null) {
                                                    return;
                                                }
                                                Analytics.newEvent()
                                                        .putResource(R.string.b_eprop_action,
                                                                R.string.b_action_open_collaborate_box)
                                                        .putResource(R.string.b_eprop_page,
                                                                R.string.b_thoughts_page)
                                                        .putResource(R.string.b_eprop_type,
                                                                R.string.b_type_folder)
                                                        .putResource(R.string.b_eprop_control,
                                                                R.string.b_control_collaborate_box)
                                                        .putResource(R.string.b_eprop_from,
                                                                R.string.b_from_lanvaza)
                                                        .track(R.string.b_action_open_collaborate_box);
                                                // Returns as request 2601, which onActivityResult
                                                // handles.
                                                CollaboratorActivity.start(
                                                        FolderDetailFragment.this, folderTitle, workspace.organizationId,
                                                        workspaceId, folderId,
                                                        2601,
                                                        getContext().getString(R.string.b_type_folder));
                                            }

                                            @Override
                                            public void onCopyLink() {
                                                Analytics.newEvent()
                                                        .putResource(R.string.b_eprop_action,
                                                                R.string.b_action_copy_link_content)
                                                        .putResource(R.string.b_eprop_page,
                                                                R.string.b_thoughts_page)
                                                        .putResource(R.string.b_eprop_type,
                                                                R.string.b_type_folder)
                                                        .putResource(R.string.b_eprop_control,
                                                                R.string.b_control_more_menu)
                                                        .putResource(R.string.b_eprop_from,
                                                                R.string.b_from_lanvaza)
                                                        .track(R.string.b_action_copy_link_content);
                                                // requireActivity throws if the fragment is no
                                                // longer attached when this callback runs.
                                                ClipboardUtils.copyToClipboard(requireActivity(),
                                                        UrlBuilder.buildFolderUrl(workspaceId, folderId));
                                                ToastUtils.showToastRes(R.string.copied_to_clipboard);
                                            }

                                            @Override
                                            public void onDelete() {
                                                Analytics.newEvent()
                                                        .putResource(R.string.b_eprop_action,
                                                                R.string.b_action_delete_content)
                                                        .putResource(R.string.b_eprop_page,
                                                                R.string.b_thoughts_page)
                                                        .putResource(R.string.b_eprop_type,
                                                                R.string.b_type_folder)
                                                        .putResource(R.string.b_eprop_control,
                                                                R.string.b_control_more_menu)
                                                        .putResource(R.string.b_eprop_from,
                                                                R.string.b_from_lanvaza)
                                                        .track(R.string.b_action_delete_content);
                                                // The delete event is tracked before the role check,
                                                // so it is recorded even when the role may not
                                                // delete.
                                                confirmDeleteFolder();
                                            }
                                        }
        );
        folderSheetFragment.show(getChildFragmentManager(),
                FolderSheetFragment.class.getSimpleName());
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_folder;
    }

    private void confirmDeleteFolder() {
        // Does nothing until a role has arrived.
        if (roleMine == null) {
            return;
        }
        // Roles that may not delete (BoundTypes.canDelete) get a toast instead of the confirmation dialog.
        if (BoundTypes.canDelete(roleMine._id)) {
            new MaterialDialog.Builder(getActivity()).content(R.string.delete_folder_title)
                    .positiveText(R.string.delete)
                    .negativeText(R.string.cancel)
                    .theme(Theme.LIGHT)
                    .contentColorRes(R.color.text_color)
                    .negativeColor(Color.parseColor("#FFA6A6A6"))
                    .positiveColor(Color.parseColor("#FFFD5C63"))
                    .onPositive(this::onDeleteConfirmed)
                    .onNegative(FolderDetailFragment::onDeleteCancelled)
                    .show();
        } else {
            Toast.makeText(getActivity(), R.string.role_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the page right after asking the view model to delete, without waiting for any outcome
     * from deleteFolder; the host activity gets RESULT_OK.
     */
    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
        viewModel.deleteFolder();
        Toast.makeText(getActivity(), R.string.folder_deleted, Toast.LENGTH_SHORT).show();
        Analytics.newEvent()
                .putResource(R.string.b_eprop_action, R.string.b_action_deleted_content)
                .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                .putResource(R.string.b_eprop_type, R.string.b_type_folder)
                .putResource(R.string.b_eprop_control, R.string.b_control_more_menu)
                .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                .track(R.string.b_action_deleted_content);
        AnalyticsTracker.getInstance().trackFolder(folderId);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private static void onDeleteCancelled(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // A fragment created without newInstance has no arguments and fails here.
        if (arguments == null) {
            throw new RuntimeException("you need newInstance Fragment setArguments !!!");
        }
        workspaceId = arguments.getString("workspaceId");
        folderId = arguments.getString("folderId");

         // Turns on menu callbacks so that onCreateOptionsMenu and onOptionsItemSelected run.
         setHasOptionsMenu(true);
        binding.toolbar.setTitle("");
        setToolbar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_light_gray);
        // Starts in mode 1001 because nothing is scrolled yet.
        updateToolbarElevation(1001);

        // The adapter must exist before the observers are attached, because bindFolderData calls
        // setNodes on it.
        folderAdapter = new ThoughtsNodeAdapter(new FolderItemListener());
        binding.recyclerView.setAdapter(folderAdapter);

        // 设置拖拽监听器
        binding.recyclerView.setOnDragListener(new View.OnDragListener() {
            // Captured at ACTION_DRAG_STARTED and kept until the drop; it is null when the start
            // position has no laid-out draggable holder, and then the drop is ignored.
            private Node draggedNode;

            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
                // receiving the later location, drop and end events.
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        draggedNode = getDraggedNode(event);
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        // do nothing
                        break;
                    // Each location event may scroll the list, then refreshes the indicators on
                    // the rows around the pointer.
                    case DragEvent.ACTION_DRAG_LOCATION:
                        autoScroll(event);
                        updateHolderIndicators(event);
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        // do nothing
                        break;
                    case DragEvent.ACTION_DROP:
                        GroupMemberListView.NodeLocation location = getDropTarget(event);
                        // A drop outside any row, or at a position that is neither ADJACENT_ABOVE
                        // nor ADJACENT_BELOW, gives no location and moves nothing.
                        if (draggedNode == null || location == null) {
                            break;
                        }
                        viewModel.moveNode(draggedNode, location);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Indicators are cleared when the drag ends, whether or not the drop
                        // landed.
                        hideAllIndicators();
                        break;
                    default:
                        break;
                }
                return true;
            }

            // Walks every adapter position, but findViewHolderForAdapterPosition returns null for
            // rows that are not laid out, so only visible holders are cleared.
            private void hideAllIndicators() {
                for (int i = 0; i < folderAdapter.getItemCount(); ++i) {
                    RecyclerView.ViewHolder holder =
                            binding.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof DraggableItemHolder) {
                        ((DraggableItemHolder) holder).hideIndicators();
                    }
                }
            }

            // Collects the holders at the positions before, at and after the given row and skips
            // any that are not laid out; for the first row this yields at most two holders.
            private List<RecyclerView.ViewHolder> getAdjacentHolders(View view) {
                List<RecyclerView.ViewHolder> results = new ArrayList<>();
                int currentItemTop = binding.recyclerView.getChildAdapterPosition(view);
                RecyclerView.ViewHolder topItem =
                        binding.recyclerView
                                .findViewHolderForAdapterPosition(currentItemTop - 1);
                RecyclerView.ViewHolder currentItem = binding.recyclerView.getChildViewHolder(view);
                RecyclerView.ViewHolder bottomItem =
                        binding.recyclerView
                                .findViewHolderForAdapterPosition(currentItemTop + 1);

                if (topItem != null) {
                    results.add(topItem);
                }
                if (currentItem != null) {
                    results.add(currentItem);
                }
                if (bottomItem != null) {
                    results.add(bottomItem);
                }
                return results;
            }

            @Nullable
            private GroupMemberListView.NodeLocation getDropTarget(DragEvent event) {
                View view = binding.recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (view == null) {
                    return null;
                }
                RecyclerView.ViewHolder targetHolder = binding.recyclerView.getChildViewHolder(view);
                if (targetHolder instanceof DraggableItemHolder) {
                    final DraggableItemHolder itemHolder =
                            (DraggableItemHolder) targetHolder;
                    DraggableItemHolder.RelativeDragPosition dragPosition =
                            itemHolder.getRelativeDragPosition(event);
                    if (dragPosition
                            == DraggableItemHolder.RelativeDragPosition.ADJACENT_ABOVE) {
                        return new GroupMemberListView.NodeLocation(itemHolder.getNode()._parentId,
                                itemHolder.getNode()._id);
                    } else if (dragPosition
                            == DraggableItemHolder.RelativeDragPosition.ADJACENT_BELOW) {
                        int currentItemTop = binding.recyclerView.getChildAdapterPosition(view);
                        RecyclerView.ViewHolder holder =
                                binding.recyclerView.findViewHolderForAdapterPosition(
                                        currentItemTop + 1);
                        if (holder instanceof DraggableItemHolder) {
                            DraggableItemHolder nextItemHolder =
                                    (DraggableItemHolder) holder;
                            return new GroupMemberListView.NodeLocation(nextItemHolder.getNode()._parentId, nextItemHolder.getNode()._id);
                        }
                        return new GroupMemberListView.NodeLocation(folderId, null);
                    }
                }
                return null;
            }

            @Nullable
            private Node getDraggedNode(DragEvent event) {
                if (event.getLocalState() == null) {
                    return null;
                }
                RecyclerView.ViewHolder holder =
                        binding.recyclerView.findViewHolderForAdapterPosition(
                                (Integer) event.getLocalState());
                if (holder instanceof DraggableItemHolder) {
                    return ((DraggableItemHolder) holder).getNode();
                }
                return null;
            }

            // Passes the same event to the row under the pointer and to its neighbours, so each
            // one updates its own indicators from it.
            private void updateHolderIndicators(DragEvent event) {
                View view = binding.recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (view == null) {
                    return;
                }
                for (RecyclerView.ViewHolder holder : getAdjacentHolders(view)) {
                    if (holder instanceof DraggableItemHolder) {
                        ((DraggableItemHolder) holder).updateIndicators(event);
                    }
                }
            }

            // Scrolls when the pointer is over the first two or last two visible rows: 150 pixels
            // on the edge row and 50 on the row next to it. With rows 5 to 12 visible, row 5
            // scrolls up 150, row 6 up 50, row 11 down 50 and row 12 down 150. With only rows 0
            // and 1 visible, row 0 gets both -150 and +50, a net 100 up.
            private void autoScroll(DragEvent event) {
                View view = binding.recyclerView.findChildViewUnder(event.getX(), event.getY());
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                if (view == null || layoutManager == null) {
                    return;
                }
                int currentItemTop = binding.recyclerView.getChildAdapterPosition(view);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (currentItemTop <= firstPosition + 1) {
                    if (currentItemTop == firstPosition) {
                        binding.recyclerView.scrollBy(0, -150);
                    } else {
                        binding.recyclerView.scrollBy(0, -50);
                    }
                }
                if (currentItemTop >= lastPosition - 1) {
                    if (currentItemTop == lastPosition) {
                        binding.recyclerView.scrollBy(0, 150);
                    } else {
                        binding.recyclerView.scrollBy(0, 50);
                    }
                }
            }
        });

        // Built only after the argument ids have been read.
        viewModel = new GroupMemberListView(workspaceId, folderId);

        // Listeners and observers are attached first, so the handlers are in place before the view
        // model is started and asked for data.
        setupListeners();
        observeViewModel();
        viewModel.start();
        viewModel.refresh();
        viewModel.subscribe();
    }
    
    private void setupListeners() {
        // 设置FAB点击监听器
        binding.createFab.setOnClickListener(this::onCreateClicked);
        
        // 监听滚动来更新工具栏elevation
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so scrolling back up subtracts; the abs below treats a negative
                // total like a positive one.
                scrollOffset = scrollOffset + dy;
                int normalOffset = (int)getResources().getDimension(R.dimen.space_large_3);
                // For example, if space_large_3 resolved to 48 pixels, a total offset of 60 would
                // select 1000 and 30 would select 1001.
                int toMode = (Math.abs(scrollOffset) > normalOffset)
                        ? 1000 : 1001;
                updateToolbarElevation(toMode);
            }
        });
    }

    /**
     * Row callbacks given to ThoughtsNodeAdapter; most of them open another screen with a request
     * code.
     */
    private class FolderItemListener implements NodeActionListener {
        @Override
        public void onItemClick(View view, int position, Node node) {
            // Started through the host activity rather than through this fragment, with request
            // 2602.
            FolderActivity.startForResult(getActivity(), node._workspaceId, node._id,
                    2602);
        }

        @Override
        public boolean onItemLongClick(View view, int position, Node node) {
            NodeDragShadowBuilder shadowBuilder = new NodeDragShadowBuilder(view);
            shadowBuilder.setScaleX(0.7f);
            shadowBuilder.setScaleY(0.7f);
            // The adapter position becomes the drag's local state, which getDraggedNode reads
            // back; no ClipData and no flags are passed.
            view.startDrag(null, shadowBuilder, position, 0);
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            return true;
        }

        @Override
        public void onItemDragStart(View v, int position, Node node) {
            // Opens the node the same way a click does.
            FolderActivity.startForResult(getActivity(), node._workspaceId, node._id,
                    2602);
        }

        @Override
        public void onItemDragEnd(View v, int position, Node node) {
            // Uses this fragment's workspaceId rather than the node's.
            FileActivity.startWithIds(getActivity(), workspaceId, node._id);
        }

        @Override
        public void onItemDrop(View v, int position, Node node) {
            // Started from this fragment with request 2601, so a 4001 result closes this page as
            // well.
            DocumentDetailActivity.startFromFragment(FolderDetailFragment.this, node._workspaceId,
                    node._id, 2601);
        }
    }
}
