/*
 * Loads a workspace and its nodes from the remote API and exposes them through observable fields
 * and LiveData. loadWorkspace records the workspace id that loadChildren, openNodeById and
 * loadRole read later. It then fetches the workspace and its node list together and publishes the
 * nodes, sorted by pos, into nodes. loadChildren publishes one node's children into sortedNodes.
 * Every result is observed on the main thread before it touches these fields, and failures are
 * logged, with some also posted to errorEvent.
 */
package workspacedir;

import android.util.Pair;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.utils.LogUtils;

import thoughts.api.ThoughtsApiImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

import rxutil.EmptyConsumers;

import ids.ObjectIds;

import java.util.Collections;
import java.util.List;

public class WorkspaceDirViewModel extends com.lanvaza.thoughts.base2.BaseViewModel{
  private static final String TAG = "i0";

  public ObservableField<String> workspaceName = new ObservableField<>();
  public ObservableBoolean loading = new ObservableBoolean(false);
  private String workspaceId;
  public ObservableList<Node> nodes = new ObservableArrayList<>();
  public ObservableList<Node> sortedNodes = new ObservableArrayList<>();
  public ObservableField<Node> currentNode = new ObservableField<>();
  public MutableLiveData<Integer> expandPosition = new MutableLiveData<>();
  public MutableLiveData<Node> openNode = new MutableLiveData<>();
  public MutableLiveData<Workspace> workspace = new MutableLiveData<>();
  public MutableLiveData<Boolean> hasRole = new MutableLiveData<>();
  public MutableLiveData<Throwable> errorEvent = new MutableLiveData<>();
  private LoadCallback loadCallback;

  /**
   * Both comparators order nodes ascending by pos.
   */
  private static int compareByPos(Node o1, Node o2) {
    return Double.compare(o1.pos, o2.pos);
  }
  /**
   * Uses setValue, so callers must be on the main thread; the fragment calls this from a row
   * toggle.
   */
  public void postExpandPosition(int position) {
    expandPosition.setValue(position);
  }
  private void postOpenNode(Node node) throws Exception {
    openNode.setValue(node);
  }
  /**
   * Casts the untyped result to a node list and re-emits it as a one-item Observable for flatMap.
   */
  private static ObservableSource<List<Node>> unwrapChildList(HttpResult result) throws Exception {
    List<Node> nodes = (List<Node>)result.getResult();
    return Observable.just(nodes);
  }
  private static ObservableSource<List<Node>> unwrapNodeList(HttpResult result) throws Exception {
    List<Node> nodes = (List<Node>)result.getResult();
    return Observable.just(nodes);
  }
  private static int compareNodesByPos(Node o1, Node o2) {
    return Double.compare(o1.pos, o2.pos);
  }
  /**
   * Sorts the given list in place, then replaces the contents of sortedNodes with it.
   */
  private void applyNodes(List<Node> items) throws Exception {
    Collections.sort(items, (o1, o2) -> compareByPos(o1, o2));
    sortedNodes.clear();
    sortedNodes.addAll(items);
  }
  private void finishLoading() throws Exception {
    if (loadCallback != null){
      loadCallback.onFinish();
    }
  }
  private static void logLoadError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
  }
  /**
   * Clears loading so that a failed load does not leave it raised. errorEvent makes the fragment
   * show a toast.
   */
  private void onLoadError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
    errorEvent.setValue(throwable);
    loading.set(false);
  }
  private void showLoading(Disposable disposable) throws Exception {
    loading.set(true);
  }

  /**
   * Clears loading on success. Each node takes the workspace's disableShare value before the
   * sorted list replaces nodes.
   */
  private void applyWorkspace(Pair<Workspace, List<Node>> workspaceListPair) throws Exception {
    Workspace workspaceInfo = workspaceListPair.first;
    loading.set(false);
    workspace.setValue(workspaceInfo);
    workspaceName.set(workspaceInfo.name);

    List<Node> items = workspaceListPair.second;
    for (Node item : items) {
      item.disableShare = workspaceInfo.workspaceSecurity.disableShare;
    }
    Collections.sort(items, (o1, o2) -> compareNodesByPos(o1, o2));
    nodes.clear();
    nodes.addAll(items);
  }
  private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
    loading.set(true);
  }

  private void loadWorkspaceNodes(Workspace workspace) throws Exception {
    loadWorkspace(workspace.id);
  }

  private void onFinishWithError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
    loading.set(false);
  }
  
  private void checkRole(RoleMine roleMine) throws Exception {
    // hasRole is true when the role grants at least what the read-only id grants.
    if (ObjectIds.compare("000000000000000000000100", roleMine._id) >= 0) {

      // In the fragment, true shows the create button and false hides it.
      hasRole.setValue(Boolean.TRUE);
    } else {
      hasRole.setValue(Boolean.FALSE);
    }
  }
  private static void logFetchError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
  }
  /**
   * The fragment passes the toggled node's id as path. workspaceId must already be set by
   * loadWorkspace. doOnTerminate runs finishLoading on both completion and error.
   */
  public void loadChildren(String path) {
    new ThoughtsApiImpl().listNodes(workspaceId, false, false, 1000, path)
      .observeOn(SchedulerProvider.mainThread())
      .doOnError(e -> logLoadError(e))
      .flatMap(result -> unwrapNodeList(result))
      .doOnNext(list -> applyNodes(list))
      .doOnTerminate(() -> finishLoading())
      .subscribe(EmptyConsumers.empty());
  }

  public void setLoadCallback(LoadCallback loadCallback){
    this.loadCallback = loadCallback;
  }

  /**
   * The fetched node goes to openNode, which the fragment turns into a file screen. A failure is
   * logged and posted to errorEvent.
   */
  public void openNodeById(String nodeId) {
    new ThoughtsApiImpl().getNode(workspaceId, nodeId)
      .observeOn(SchedulerProvider.mainThread())
      .doOnNext(it -> postOpenNode(it))
      .subscribe(it -> { }, e -> {
        logLoadError(e);
        errorEvent.setValue(e);
      });
  }

  public String getWorkspaceId() {
    return workspaceId;
  }

  public void loadWorkspace(String id) {
    // Set before loadRole, because loadRole reads workspaceId.
    workspaceId = id;
    loadRole();
    // combineLatest emits only after both the workspace and the node list have arrived, and pairs
    // them for applyWorkspace. loading is raised when the workspace request is subscribed.
    Observable
      .combineLatest(new ThoughtsApiImpl()
          .getWorkspace(id)
          .doOnSubscribe(disposable -> showLoading(disposable))
          .toObservable(), new ThoughtsApiImpl()
          .listNodes(id, false , false, 1000 , null)
          .flatMap(result -> unwrapChildList(result)),
        (workspaceInfo, items) -> new Pair<Workspace, List<Node>>(workspaceInfo, items))
      .observeOn(SchedulerProvider.mainThread())
      .doOnError(e -> onLoadError(e))
      .doOnNext(pair -> applyWorkspace(pair))
      .subscribe(EmptyConsumers.empty());
  }

  /**
   * Gets the project's workspace, then loads it, which also sets workspaceId. loading stays raised
   * until that load ends.
   */
  public void createNode(String _organizationId, String _projectId) {
    // On failure, loading is cleared without posting to errorEvent, so no toast appears.
    new ThoughtsApiImpl()
      .getWorkspaceByProject(_projectId, _organizationId)
      .observeOn(SchedulerProvider.mainThread())
      .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
      .doOnError(e -> onFinishWithError(e))
      .subscribe(workspace -> loadWorkspaceNodes(workspace));
  }

  /**
   * Failures are only logged, which leaves hasRole unchanged.
   */
  public void loadRole() {
    new ThoughtsApiImpl()
      .getMyRole(workspaceId)
      .observeOn(SchedulerProvider.mainThread())
      .doOnError(it -> logFetchError(it))
      .doOnSuccess(it -> checkRole(it))
      .subscribe(EmptyConsumers.empty());
  }
}
