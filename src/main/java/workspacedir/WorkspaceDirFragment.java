/*
 * Fragment that shows a workspace's node tree and routes user actions on it. onViewCreated reads
 * the arguments, builds the view model, sets up the list, wires the observers and starts the first
 * load. reload either loads a known workspace id or resolves the workspace from the project. Row
 * taps open documents, files or folders, toggles load or collapse children, and the create button
 * appears when hasRole becomes true. Screens started for a result trigger reload through
 * onActivityResult.
 */
package workspacedir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.binding.SwipeListBinding;

import com.lanvaza.thoughts.base2.BaseFragment;

import com.lanvaza.model.Project;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.other.TreeNode;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.HttpNotFoundException;
import com.lanvaza.utils.ToastUtils;

import document.CreateDocumentBottomSheet;

import ih.ExceptionMessages;

import java.io.Serializable;

import com.lanvaza.lanvaza.util.AnalyticsTracker;

import recycler.HeaderFooterAdapter;

public class WorkspaceDirFragment extends BaseFragment<SwipeListBinding, WorkspaceDirViewModel> {
  private WorkspaceDirAdapter adapter;
  private String workspaceId;
  WorkspaceDirViewModel viewModel;
  /**
   * Records whether createFab is currently shown.
   */
  private boolean loadingShown;
  private Project project;

  @Override protected Class<WorkspaceDirViewModel> getViewModelClass() {
    return WorkspaceDirViewModel.class;
  }

  /**
   * newInstance stores only the project, so for fragments made by it workspaceId stays null. Every
   * reload, including pull-to-refresh, then resolves the workspace through createNode again.
   */
  private void reload() {
    if (workspaceId != null) {
      viewModel.loadWorkspace(workspaceId);
    } else {
      if (project != null) {
        viewModel.createNode(project.get_organizationId(), project.get_id());
      }
    }
  }

  /**
   * position indexes adapter.getItems(), the flat tree list. Documents and folders open with
   * request codes 1600 and 1601, which onActivityResult watches. Files are first fetched by id and
   * then opened when openNode fires. Rows without a bean or with any other type do nothing.
   */
  private void onNodeClick(int position) {
    TreeNode<Node> treeNode = adapter.getItems().get(position);
    Node item = treeNode.getBean();
    if (item != null) {
      String type = item.type;
      if ("document".equals(type)) {
        AnalyticsTracker.getInstance().trackClick();
        DocumentDetailActivity.startFromFragmentWithType(this, item._workspaceId, item._id,6000, 1600);
      } else if ("file".equals(type)) {
        viewModel.openNodeById(item._id);
      } else if ("folder".equals(type)) {
        FolderActivity.startForResult(getActivity(),item._workspaceId, item._id, 1601);
      }
    }
  }

  /**
   * Must run after initView, because collapseAt uses the adapter created there.
   */
  private void observeViewModel() {
    viewModel.openNode.observe(this, it -> openFileNode(it));
    viewModel.expandPosition.observe(this, it -> collapseAt(it));
    viewModel.errorEvent.observe(this, it -> showError(it));
    viewModel.hasRole.observe(this, it -> {
      setLoadingVisible(it);
    });
  }

  private void openFileNode(Node node) {
    if (node != null) {
      FileActivity.startFromFragment(this, node._workspaceId, node._id);
    }
  }

  private void collapseAt(Integer position) {
    adapter.collapseChildren(position);
  }
  private static void showError(Throwable throwable) {
    ToastUtils.showToast(ExceptionMessages.getExceptionMessage(throwable));
    if (throwable instanceof HttpForbiddenException) {

    } else if (throwable instanceof HttpNotFoundException) {
    }
  }
  /**
   * Drives createFab: a null or false value hides it and true shows it.
   */
  private void setLoadingVisible(Boolean visible) {
    if (visible == null || !visible) {
      binding.createFab.hide();
      loadingShown = false;
    } else {
      binding.createFab.show();
      loadingShown = true;
    }
  }
  private void showAddMenu(View v) {
    CreateDocumentBottomSheet dialog = new CreateDocumentBottomSheet();
    dialog.showWithListener(getFragmentManager(), new AddMenuCallback(this, dialog));
  }

  /**
   * Only the project goes into the arguments, and onViewCreated reads it back under the same key.
   */
  public static WorkspaceDirFragment newInstance(Project project){
    WorkspaceDirFragment fragment = new WorkspaceDirFragment();
    Bundle data = new Bundle();
    data.putSerializable("project", project);
    fragment.setArguments(data);
    return fragment;
  }

  /**
   * Skipped when the fragment is not attached. The list adapter is wrapped in a
   * HeaderFooterAdapter with one footer row, and the binding adapters unwrap that wrapper to reach
   * it.
   */
  private void initView() {
    if (getContext() == null || getActivity() == null) {
      return;
    }
    binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(),
        R.color.colorAccent));
    binding.swipeRefresh.setOnRefreshListener(() -> reload());

    View footerView =
        getLayoutInflater().inflate(R.layout.item_workspace_dir_footer, binding.recyclerView, false);

    adapter = new WorkspaceDirAdapter(new WorkspaceItemListener() {
      @Override public void onToggle(View view, int position) {
        TreeNode<Node> treeNode = adapter.getItems().get(position);
        // The flag is flipped before the check, so the branch follows the new state. Opening loads
        // the node's children by id, and closing sends the position through the view model back to
        // collapseAt.
        treeNode.setExpanded(!treeNode.isExpanded());
        Node item = treeNode.getBean();
        if (treeNode.isExpanded()) {
          viewModel.loadChildren(item._id);
        } else {
          viewModel.postExpandPosition(position);
        }
      }

      @Override public void onOpen(View view, int position) {
        onNodeClick(position);
      }

      @Override public boolean onLongClick(View view, int position) {
        return true;
      }
    });
    HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);

    headerFooterAdapter.addFooterView(footerView);
    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    binding.recyclerView.setAdapter(headerFooterAdapter);

    binding.createFab.setOnClickListener(v -> {
      showAddMenu(v);
    });
  }


  @Override protected int getLayoutId() {
    return R.layout.activity_workspace_dir;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reload after creating or editing a document, folder or node
    if (1000 == requestCode
        || (1600 == requestCode && 1992 == resultCode)) {
      // Request code 1000 reloads for any result, 1600 only when the result code is 1992, and 1601
      // and 716 only on RESULT_OK.
      reload();
    } else if (1601 == requestCode && resultCode == Activity.RESULT_OK) {
      reload();
    } else if (716 == requestCode && resultCode == Activity.RESULT_OK) {
      reload();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without arguments the method returns before the view model, the binding or the list are set
    // up.
    if (getArguments() == null) {
      return;
    }
    viewModel = new WorkspaceDirViewModel();
    Serializable serializable = getArguments().getSerializable("project");
    if(serializable!=null){
      project = (Project)serializable;
    }
    workspaceId = getArguments().getString("workspaceId");

    viewModel.setLoadCallback(new LoadCallback() {
      @Override
      public void onFinish() {

      }
    });

    // The order matters: the binding needs the view model, the observers need the adapter created
    // in initView, and reload needs both.
    binding.setViewModel(viewModel);
    initView();
    observeViewModel();
    reload();
  }

}
