/*
 * Drives a share screen for one node. It loads the user's role on the node to decide canShare,
 * loads the node's shared state, title and summary, and toggles sharing through ThoughtsService.
 * When the node is shared, it also fetches the share URL into sharedUrl. Every result is observed
 * on the main thread and written to LiveData or data-binding observables. The role, node and share
 * requests all write the one loading flag, so whichever ends first clears it. workspaceId and
 * nodeId must be set before any load or toggle call, because every request reads them.
 */
package com.lanvaza.thoughts.share;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import rxutil.EmptyConsumers;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.event.ShareStateEvent;
import com.lanvaza.thoughts.role.RoleUtils;
import com.lanvaza.thoughts.api.ThoughtsService;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.SharedUrl;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.thoughts.model.request.ShareNodeBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ShareDocumentViewModel extends BaseViewModel {

    private String workspaceId;
    private String nodeId;

    /**
     * loaded becomes true only when a node load completes; it is reset to false each time a node
     * load starts.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    public ObservableBoolean shared = new ObservableBoolean(false);
    public ObservableBoolean canShare = new ObservableBoolean(false);

    public MutableLiveData<SharedUrl> sharedUrl = new MutableLiveData<>();
    public ObservableField<String> shareUrlText = new ObservableField<>();

    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<SummaryModel> summary = new MutableLiveData<>();
    /**
     * Receives failures of the share toggle only; the inherited error LiveData is not written
     * here.
     */
    public MutableLiveData<Throwable> error2 = new MutableLiveData<>();


    /**
     * Gives loading a definite false before any request, since a new LiveData holds null.
     */
    public ShareDocumentViewModel() {
        loading.setValue(false);
    }

    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * loading goes true on subscribe and false on completion or error.
     */
    public void loadRoles() {
        ThoughtsService.getInstance()
                .getNodeRole(workspaceId, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showRoleLoading)
                .doOnNext(this::updateRole)
                .doOnTerminate(this::hideRoleLoading)
                .subscribe(EmptyConsumers.empty());
    }

    private void showRoleLoading(Disposable disposable) throws Exception {
        loading.setValue(true);
    }

    private void updateRole(RoleMine roleMine) throws Exception {
        // canShare only ever moves from false to true here; a role without share rights leaves it
        // as it was.
        if (RoleUtils.canShare(roleMine._id)) {
            canShare.set(true);
        }
    }

    private void hideRoleLoading() throws Exception {
        loading.setValue(false);
    }

    public void loadNode() {
        ThoughtsService.getInstance()
                .getNode(workspaceId, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showNodeLoading)
                .doOnNext(this::onNodeLoaded)
                .doOnError(throwable -> loading.setValue(false))
                .doOnComplete(this::onNodeLoadComplete)
                .subscribe(EmptyConsumers.empty());
    }

    private void showNodeLoading(Disposable disposable) throws Exception {
        loading.setValue(true);
        loaded.setValue(false);
    }

    private void onNodeLoaded(Node node) throws Exception {
        shared.set(node.isShared);
        title.setValue(node.title);
        summary.setValue(node.summary);

        // The URL is requested only for shared nodes, so sharedUrl stays unset for a node that is
        // not shared.
        if (node.isShared) {
            loadSharedUrl();
        }
    }

    private void onNodeLoadComplete() throws Exception {
        loading.setValue(false);
        loaded.setValue(true);
    }

    public void toggleShare(boolean shareState) {
        // Returns early when the requested state already matches shared, so a repeated switch
        // callback sends no request; with shared true and shareState true, nothing is called.
        if (shareState == shared.get()) {
            return;
        }

        ShareNodeBody body = new ShareNodeBody(shareState);
        ThoughtsService.getInstance()
                .shareNode(workspaceId, nodeId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showShareLoading)
                .doOnNext(this::onShareResult)
                .doOnError(this::onShareError)
                .doOnTerminate(this::hideShareLoading)
                .subscribe(EmptyConsumers.empty());
    }

    private void showShareLoading(Disposable disposable) throws Exception {
        loading.setValue(true);
    }

    private void onShareResult(Node node) throws Exception {
        shared.set(node.isShared);
        // The URL is fetched only while sharedUrl is still unset. After an unshare and a later
        // reshare, the earlier URL value is kept.
        if (sharedUrl.getValue() == null && node.isShared) {
            loadSharedUrl();
        }

        // Posted after shared is updated, so other subscribers on the default EventBus receive the
        // server's new share state.
        EventBus.getDefault().post(new ShareStateEvent(node.isShared));
    }

    private void onShareError(Throwable throwable) throws Exception {
        error2.setValue(throwable);
    }

    private void hideShareLoading() throws Exception {
        loading.setValue(false);
    }

    /**
     * Only onNext is handled, so a failed URL fetch leaves sharedUrl unchanged.
     */
    private void loadSharedUrl() {
        ThoughtsService.getInstance()
                .getSharedUrl(workspaceId, nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onSharedUrlLoaded)
                .subscribe(EmptyConsumers.empty());
    }

    private void onSharedUrlLoaded(SharedUrl sharedUrl1) throws Exception {
        sharedUrl.setValue(sharedUrl1);
    }
}
