/*
 * Holds the observable state of one opened document screen and fills it from the ThoughtsApi: the
 * node, its workspace, the caller's role, its children and a node list. It also sends create,
 * rename and delete requests. Each request is observed on the main thread, and its result is
 * written into one field or LiveData, so the view reacts through data binding or observers rather
 * than callbacks. initDocument should run before a new document's loads so stale state is cleared.
 * attachView must precede any createChildDocument failure. Workspace, role, node and children
 * failures set the inherited error field; the others are only logged.
 */
package document2;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.client.exceptions.HttpBadRequestException;
import com.lanvaza.utils.LogUtils;

import ih.StringResUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.ref.WeakReference;
import java.util.List;

import app.base.LoadViewModel;
import thoughts.api.ThoughtsApi;
import document.DocumentView;
import schedulers.SchedulerProvider;
import rxutil.EmptyConsumers;

public class DocumentDetailViewModel extends LoadViewModel {
    /**
     * Set only by createDocument, to the newly created node.
     */
    public ObservableField<Node> currentNode = new ObservableField<>();
    public ObservableField<RoleMine> roleMine = new ObservableField<>();
    // Set once the child nodes have been loaded
    public ObservableBoolean childrenLoaded = new ObservableBoolean(false);
    public ObservableList<Node> childNodes = new ObservableArrayList<>();
    /**
     * Set by createChildDocument to the newly created child.
     */
    public ObservableField<Node> selectedNode = new ObservableField<>();
    public ObservableField<Workspace> workspace = new ObservableField<>();
    /**
     * loadNode writes each fetched node here and into lastNode together.
     */
    public MutableLiveData<Node> nodeLiveData = new MutableLiveData<>();
    public ObservableField<Node> lastNode = new ObservableField<>();
    /**
     * Filled by loadNodeList; left unchanged when that request fails.
     */
    public MutableLiveData<List<Node>> nodeListLiveData = new MutableLiveData<>();

    public ObservableBoolean showCreate = new ObservableBoolean(true);
    public ObservableBoolean creating = new ObservableBoolean(false);
    public ObservableBoolean refreshing = new ObservableBoolean(false);

    /**
     * Weak, so the view model does not keep the view alive; it is read only when creating a child
     * fails with a bad request.
     */
    private WeakReference<DocumentView> viewRef;

    /** The document this view model holds state for; null until initDocument. */
    private String documentWorkspaceId;
    private String documentId;

    /**
     * Called before the loads of an opened document. The view model outlives the fragment's view,
     * so when it is pointed at another document, the previous one's workspace, role, nodes and
     * children are dropped first and never shown for the new one. Re-opening the same document
     * keeps them until the new loads replace them. The error field is left alone: the view treats
     * any change of it as a failure.
     */
    public void initDocument(String workspaceId, String nodeId) {
        // A null nodeId never counts as the same document, so it always clears; workspace ids are
        // compared null-safely, so two null ids match.
        boolean sameDocument = nodeId != null && nodeId.equals(documentId)
                && (workspaceId == null ? documentWorkspaceId == null : workspaceId.equals(documentWorkspaceId));
        // Stored before the early return so the next call compares against the latest document.
        documentWorkspaceId = workspaceId;
        documentId = nodeId;
        if (sameDocument) {
            return;
        }
        // The LiveData fields are cleared with setValue, so this must run on the main thread, like
        // the loads' results.
        workspace.set(null);
        roleMine.set(null);
        currentNode.set(null);
        lastNode.set(null);
        nodeLiveData.setValue(null);
        nodeListLiveData.setValue(null);
        selectedNode.set(null);
        childNodes.clear();
        // Reset so a children list shown as loaded always belongs to the current document.
        childrenLoaded.set(false);
    }

    public void loadNode(String nodeId, String workspaceId) {
        // Errors set the error field and are logged; the node goes through postNode.
        ThoughtsApi.get()
                .getNode(nodeId, workspaceId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(throwable -> {
                    onChildLoadError(throwable);
                })
                .doOnNext(node -> postNode(node))
                .subscribe(EmptyConsumers.empty());
    }

    public void loadChildren(String workspaceId, String currentId) {
        // Cleared first and set again only when addChildNodes receives a list, so it stays false
        // while the request runs and after a failure.
        childrenLoaded.set(false);
        ThoughtsApi
                .get()
                .listChildNodes(workspaceId, currentId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::setLoadError)
                .flatMap(DocumentDetailViewModel::extractChildNodes)
                .doOnNext(this::addChildNodes)
                .subscribe(EmptyConsumers.empty());
    }

    public void loadNodeList(String workspaceId, String nodeId) {
        // Failures are only logged, so nodeListLiveData keeps its previous value.
        ThoughtsApi
                .get()
                .listNodes(workspaceId, true, true, 1000, nodeId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(DocumentDetailViewModel::logListError)
                .flatMap(DocumentDetailViewModel::extractNodeList)
                .doOnNext(this::postNodeList).subscribe(EmptyConsumers.empty());
    }

    public void createChildDocument(String currentNodeId, String parentId) {
        CreateDocumentBody body = new CreateDocumentBody();
        // Every new child gets the same localized title from the string resources.
        body.title = StringResUtils.getString2(R.string.create_document_title);
        body._parentId = parentId;
        body.isPrepend = true;
        ThoughtsApi
                .get()
                .createDocument(currentNodeId, body)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onCreateDocumentError)
                .doOnNext(this::setSelectedNode)
                .subscribe(EmptyConsumers.empty());
    }

    /**
     * Same request as createChildDocument, under parentId (null: at the workspace's top level), but
     * the new document becomes currentNode. Failures here are only logged and never shown by the
     * view.
     */
    public void createDocument(String currentNodeId, String parentId) {
        CreateDocumentBody body = new CreateDocumentBody();
        body.title = StringResUtils.getString2(R.string.create_document_title);
        body._parentId = parentId;
        body.isPrepend = true;
        ThoughtsApi
                .get()
                .createDocument(currentNodeId, body)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(DocumentDetailViewModel::logCreateNodeError)
                .doOnNext(this::setCurrentNode)
                .subscribe(EmptyConsumers.empty());
    }

    /** Renames the node; the summary is left out of the request, so it stays as it is. */
    public void renameNode(String workspaceId, String renameNodeId, String title) {
        ThoughtsApi
                .get()
                .renameNode(workspaceId, renameNodeId, title, null)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(DocumentDetailViewModel::logFetchError)
                .subscribe(EmptyConsumers.empty());
    }

    public void deleteNode(String workspaceId, String deleteNodeId) {
        // As with renameNode, success changes no field and failure is only logged.
        ThoughtsApi
                .get()
                .deleteNode(workspaceId, deleteNodeId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(DocumentDetailViewModel::logMoveError)
                .subscribe(EmptyConsumers.empty());
    }

    public void attachView(DocumentView view) {
        // Replaces any earlier view; the reference may be cleared once the view is no longer held
        // elsewhere.
        viewRef = new WeakReference<>(view);
    }

    public void loadWorkspace(String workspaceId) {
        ThoughtsApi
                .get()
                .getWorkspace(workspaceId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onWorkspaceError)
                .doOnSuccess(this::setWorkspace)
                .subscribe(EmptyConsumers.empty());
    }

    public void loadRole(String workspaceId, String targetId) {
        ThoughtsApi
                .get()
                .getRoleMine(workspaceId, targetId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::setRoleError)
                .doOnNext(this::setRoleMine)
                .subscribe(EmptyConsumers.empty());
    }

    private static void logMoveError(Throwable throwable) throws Exception {
        LogUtils.error("DocumentDetailViewModel", throwable, throwable);
    }

    private void setWorkspace(Workspace workspace1) throws Exception {
        workspace.set(workspace1);
    }

    private void onWorkspaceError(Throwable throwable) throws Exception {
        error.set(throwable);
        LogUtils.error("DocumentDetailViewModel", throwable, throwable);
    }

    private void setRoleMine(RoleMine roleMine1) throws Exception {
        roleMine.set(roleMine1);
    }

    private void setRoleError(Throwable throwable) throws Exception {
        error.set(throwable);
    }

    /**
     * Both holders get the same node: the LiveData for observers, the ObservableField for data
     * binding.
     */
    private void postNode(Node node) throws Exception {
        nodeLiveData.setValue(node);
        lastNode.set(node);
    }

    /**
     * Handles loadNode failures: sets error and logs.
     */
    private void onChildLoadError(Throwable throwable) throws Exception {
        error.set(throwable);
        LogUtils.error("DocumentDetailViewModel", throwable, throwable);
    }

    private void addChildNodes(List<Node> nodes) throws Exception {
        // A null list leaves the previous children in place and childrenLoaded false.
        if (nodes == null) {
            return;
        }
        // Replaces rather than appends, so reloading the same parent does not duplicate entries.
        childNodes.clear();
        childNodes.addAll(nodes);
        childrenLoaded.set(true);
    }

    /**
     * Wraps the payload in a one-item Observable for flatMap.
     */
    private static ObservableSource<List<Node>> extractChildNodes(HttpResult<List<Node>> result) throws Exception {
        return Observable.just(result.getResult());
    }

    private void setLoadError(Throwable throwable) throws Exception {
        error.set(throwable);
    }

    private void postNodeList(List<Node> nodes) throws Exception {
        nodeListLiveData.setValue(nodes);
    }

    private static ObservableSource<List<Node>> extractNodeList(HttpResult<List<Node>> data) throws Exception {
        return Observable.just(data.getResult());
    }

    private static void logListError(Throwable throwable) throws Exception {
        LogUtils.error("DocumentDetailViewModel", throwable, throwable);
    }

    private void setCurrentNode(Node node) throws Exception {
        currentNode.set(node);
    }

    private static void logCreateNodeError(Throwable throwable) throws Exception {
        LogUtils.error("DocumentDetailViewModel", throwable, throwable);
    }

    private void setSelectedNode(Node node) throws Exception {
        selectedNode.set(node);
    }

    private static void logFetchError(Throwable throwable) throws Exception {
        LogUtils.error("DocumentDetailViewModel", throwable, throwable);
    }

    private void onCreateDocumentError(Throwable throwable) {
        LogUtils.error("DocumentDetailViewModel", throwable, throwable);
        // Any other failure is only logged.
        if (throwable instanceof HttpBadRequestException) {
            // Reached only from createChildDocument; attachView must have set viewRef before this,
            // and a cleared reference skips the callback.
            DocumentView view = viewRef.get();
            if (view != null) {
                view.onCreateChildDocFailed();
            }
        }
    }
}
