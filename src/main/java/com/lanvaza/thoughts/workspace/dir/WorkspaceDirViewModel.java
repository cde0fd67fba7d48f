/*
 * Loads a workspace directory for display. It resolves the workspace a node belongs to, then with
 * that id fetches the workspace details and up to 1000 nodes together, sorts the nodes by pos and
 * fills nodes, dirName and workspace. Both the node-based and the direct path go through setDirId,
 * which also starts the role request that sets canEdit. loadMore fetches a further page from a
 * marker into pageNodes and tells the RefreshListener when it ends, and loadNode reads one node of
 * the current directory. A stored preference decides whether a banner shows until dismissBanner
 * turns it off for good.
 */
package com.lanvaza.thoughts.workspace.dir;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.util.Pair;

import rxutil.EmptyConsumers;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.role.RoleUtils;
import com.lanvaza.thoughts.api.ThoughtsService;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

public class WorkspaceDirViewModel extends BaseViewModel {

    private static final String TAG = WorkspaceDirViewModel.class.getSimpleName();

    public ObservableField<String> dirName = new ObservableField<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean showBanner = new ObservableBoolean(false);
    /**
     * nodes holds the first load of the directory, while pageNodes is replaced wholesale on each
     * loadMore rather than appended to.
     */
    public ObservableList<Node> nodes = new ObservableArrayList<>();
    public ObservableList<Node> pageNodes = new ObservableArrayList<>();
    public ObservableField<Node> selectedNode = new ObservableField<>();
    public MutableLiveData<Integer> page = new MutableLiveData<>();

    public MutableLiveData<Node> node = new MutableLiveData<>();
    public MutableLiveData<Workspace> workspace = new MutableLiveData<>();
    public MutableLiveData<Throwable> error3 = new MutableLiveData<>();
    public MutableLiveData<Boolean> canEdit = new MutableLiveData<>();

    private RefreshListener listener;

    private String dirId;

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the workspace that holds the node, then continues through setDirId with that
     * workspace's id. On failure the error is logged and loading is cleared, but error3 is not
     * set.
     */
    public void loadWorkspace(String workspaceId, String nodeId) {
        ThoughtsService.getInstance()
                .getNodeWorkspace(workspaceId, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Disposable>) disposable -> showLoading(disposable))
                .doOnError(WorkspaceDirViewModel.this::onWorkspaceError)
                .subscribe(WorkspaceDirViewModel.this::onWorkspaceLoaded);
    }

    private void onWorkspaceError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
        loading.set(false);
    }

    private void onWorkspaceLoaded(Workspace headWorkspace) throws Exception {
        setDirId(headWorkspace.id);
    }

    private void showLoading(Disposable disposable) throws Exception {
        loading.set(true);
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        // Stored first because loadRole, loadMore and loadNode all read dirId.
        this.dirId = dirId;

        loadRole();

        // combineLatest emits only after both sources have produced a value, pairing the latest
        // workspace with the latest node list. The node request asks for 1000 items with no
        // marker, so it starts from the first page.
        Observable.combineLatest(
                ThoughtsService.getInstance().getWorkspace(dirId)
                        .doOnSubscribe((Consumer<Disposable>) this::showDirLoading).toObservable(),
                ThoughtsService.getInstance().getNodes(dirId, false, false, 1000, null)
                        .flatMap(WorkspaceDirViewModel::extractResult),
                Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onLoadError)
                .doOnNext(this::onDirLoaded)
                .subscribe(EmptyConsumers.empty());
    }

    private void showDirLoading(Disposable disposable) throws Exception {
        loading.set(true);
    }

    private static ObservableSource<List<Node>> extractResult(
            HttpResult<List<Node>> listResult) throws Exception {
        // Unwraps the HttpResult to the bare list. A null result fails the stream, because
        // Observable.just rejects null in RxJava 2.
        return Observable.just(listResult.getResult());
    }

    private void onLoadError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
        error3.setValue(throwable);
        loading.set(false);
    }

    private void onDirLoaded(Pair<Workspace, List<Node>> result) throws Exception {
        Workspace workspace1 = result.first;
        // Clears the flag that showDirLoading set once the paired result arrives.
        loading.set(false);
        workspace.setValue(workspace1);
        dirName.set(workspace1.name);
        List<Node> nodes = result.second;

        // Each node takes the workspace's disableShare setting before it is shown.
        for (Node n : nodes) {
            n.disableShare = workspace1.workspaceSecurity.disableShare;
        }

        // Sorts the received list in place, ascending by pos with Double.compare; pos values 2.5,
        // 1.0 and 3.0 come out as 1.0, 2.5 and 3.0.
        Collections.sort(nodes, WorkspaceDirViewModel::compareByPos);

        this.nodes.clear();
        this.nodes.addAll(nodes);
        // The banner shows unless dismissBanner has stored sp_doc_banner as false; a missing key
        // counts as true.
        showBanner.set(PreferenceUtils.getPreferences().getBoolean("sp_doc_banner", true));
    }

    private static int compareByPos(Node n1, Node n2) {
        return Double.compare(n1.pos, n2.pos);
    }

    /**
     * Fetches the page that follows marker. Errors are only logged, and because notifyRefreshDone
     * runs on termination, the listener hears of both success and failure.
     */
    public void loadMore(String marker) {
        ThoughtsService.getInstance()
                .getNodes(dirId, false, false, 1000, marker)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(WorkspaceDirViewModel::logLoadMoreError)
                .flatMap(WorkspaceDirViewModel::extractPageResult)
                .doOnNext(this::onMoreLoaded)
                .doOnTerminate(this::notifyRefreshDone)
                .subscribe(EmptyConsumers.empty());
    }

    private static void logLoadMoreError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
    }

    private static ObservableSource<? extends List<Node>> extractPageResult(
            HttpResult<List<Node>> listResult) throws Exception {
        return Observable.just(listResult.getResult());
    }

    private static int compareNodesByPos(Node n1, Node n2) {
        return Double.compare(n1.pos, n2.pos);
    }

    /**
     * Sorted by pos as in the first load, then replaces the whole previous page.
     */
    private void onMoreLoaded(List<Node> nodes) throws Exception {
        Collections.sort(nodes, WorkspaceDirViewModel::compareNodesByPos);
        pageNodes.clear();
        pageNodes.addAll(nodes);
    }

    private void notifyRefreshDone() throws Exception {
        // No listener may have been set, in which case the end of the refresh goes unreported.
        if (listener != null) {
            listener.onRefreshComplete();
        }
    }

    public void setPage(int p) {
        page.setValue(p);
    }

    /**
     * Uses dirId as the workspace id, so setDirId must have run first.
     */
    public void loadNode(String nodeId) {
        ThoughtsService.getInstance()
                .getNode(dirId, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onNodeLoaded)
                .subscribe(EmptyConsumers.empty());
    }

    private void onNodeLoaded(Node node1) throws Exception {
        this.node.setValue(node1);
    }

    public void dismissBanner() {
        showBanner.set(false);
        // Persists the dismissal, so later loads read false and keep the banner hidden.
        PreferenceUtils.getPreferences().edit().putBoolean("sp_doc_banner", false).apply();
    }

    public void loadRole() {
        ThoughtsService.getInstance()
                .getWorkspaceRole(dirId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(WorkspaceDirViewModel::logError)
                .doOnSuccess(WorkspaceDirViewModel.this::onRoleLoaded)
                .subscribe(EmptyConsumers.empty());
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
    }

    private void onRoleLoaded(RoleMine roleMine) throws Exception {
        // canEdit is true when RoleUtils.compareRole of the fixed role id and the user's role id
        // returns zero or more, and false otherwise.
        boolean allowed = RoleUtils.compareRole("000000000000000000000100", roleMine._id) >= 0 ?
                true : false;
        canEdit.setValue(allowed);
    }
}
