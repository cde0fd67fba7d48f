package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.MoveNodeBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import schedulers.SchedulerProvider;
import thoughts.api.ThoughtsApi;

/**
 * State of one folder page of a workspace: the folder, its parent and its children (one
 * Snapshot per load), the user's role on the folder and the workspace. refresh() asks for a new
 * snapshot; the requests are served once subscribe() has connected them (a request made before
 * that is served then). Failures go to errorLiveData.
 */
public class GroupMemberListView {

    /** The folder, its parent (null at the top) and its children, as loaded together. */
    public static class Snapshot {
        public final Node parent;
        public final Node folder;
        public final List<Node> children;

        public Snapshot(Node parent, Node folder, List<Node> children) {
            this.parent = parent;
            this.folder = folder;
            this.children = children;
        }
    }

    /** Where a moved node goes: under parentId, before the node nextId (null: at the end). */
    public static class NodeLocation {
        public final String parentId;
        public final String nextId;

        public NodeLocation(String parentId, String nextId) {
            this.parentId = parentId;
            this.nextId = nextId;
        }
    }

    public final MutableLiveData<RoleMine> roleLiveData = new MutableLiveData<>();
    public final MutableLiveData<Workspace> workspaceLiveData = new MutableLiveData<>();
    public final MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();

    private final MutableLiveData<Snapshot> nodeData = new MutableLiveData<>();
    private final BehaviorSubject<Object> refreshRequests = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final String workspaceId;
    private final String folderId;

    public GroupMemberListView(String workspaceId, String folderId) {
        this.workspaceId = workspaceId;
        this.folderId = folderId;
    }

    public LiveData<Snapshot> getNodeData() {
        return nodeData;
    }

    /** Loads the user's role on the folder and the workspace. */
    public void start() {
        disposables.add(ThoughtsApi.get().getRoleMine(workspaceId, folderId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(roleLiveData::setValue, errorLiveData::setValue));
        disposables.add(ThoughtsApi.get().getWorkspace(workspaceId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(workspaceLiveData::setValue, errorLiveData::setValue));
    }

    public void refresh() {
        refreshRequests.onNext(Boolean.TRUE);
    }

    /** Serves refresh requests from now on; a new request drops a load still running. */
    public void subscribe() {
        disposables.add(refreshRequests
                .switchMap(request -> loadSnapshot()
                        .doOnError(errorLiveData::postValue)
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(nodeData::setValue));
    }

    /** One load of the folder's snapshot, without refresh requests. */
    public void load() {
        disposables.add(loadSnapshot()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(nodeData::setValue, errorLiveData::setValue));
    }

    public void deleteFolder() {
        disposables.add(ThoughtsApi.get().deleteNode(workspaceId, folderId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> { }, errorLiveData::setValue));
    }

    /** Moves the node and reloads the folder once the move is done. */
    public void moveNode(Node node, NodeLocation location) {
        MoveNodeBody body = new MoveNodeBody();
        body.parentId = location.parentId;
        body.nextId = location.nextId;
        disposables.add(ThoughtsApi.get().moveNode(workspaceId, node._id, body)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(moved -> refresh(), errorLiveData::setValue));
    }

    private Observable<Snapshot> loadSnapshot() {
        Observable<List<Node>> children = ThoughtsApi.get().listNodes(workspaceId, true, true, 0, folderId)
                .map(GroupMemberListView::resultOrEmpty);
        return ThoughtsApi.get().getNode(workspaceId, folderId)
                .flatMap(folder -> {
                    Observable<List<Node>> parent = folder._parentId == null
                            ? Observable.just(Collections.<Node>emptyList())
                            : ThoughtsApi.get().getNode(workspaceId, folder._parentId)
                                    .map(Collections::singletonList);
                    return Observable.zip(parent, children, (p, c) ->
                            new Snapshot(p.isEmpty() ? null : p.get(0), folder, c));
                });
    }

    private static List<Node> resultOrEmpty(HttpResult<List<Node>> result) {
        return result.getResult() == null ? new ArrayList<>() : result.getResult();
    }
}
