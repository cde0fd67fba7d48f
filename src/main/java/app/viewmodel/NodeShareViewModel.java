/*
 * Loads a node's sharing state and the caller's role from the API, exposes them as observables for
 * binding, and lets the user turn sharing on or off. nodeId and projectId must be set first, since
 * every request passes them. Each request observes on the main thread, raises loading on
 * subscribe, clears it on termination and posts failures to error. When a node is shared, its
 * public link is fetched by a separate request into sharedUrl, and a successful share change is
 * broadcast on the event bus.
 */
package app.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import thoughts.api.ThoughtsApi;

import com.lanvaza.thoughts.base2.BaseViewModel;

import com.lanvaza.util.event.EventBus;

import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.SharedUrl;
import com.lanvaza.thoughts.model.SummaryModel;
import com.lanvaza.thoughts.model.request.ShareNodeBody;

import rxutil.EmptyConsumers;

import event.ShareChangedEvent;

import ids.ObjectIds;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class NodeShareViewModel extends BaseViewModel {

  private String nodeId;
  private String projectId;

  /**
   * One flag for all three requests: each raises it on subscribe and clears it on terminate.
   */
  public MutableLiveData<Boolean> loading = new MutableLiveData<Boolean>();

  /**
   * Set false when a node load starts and true only when it completes; role and share requests
   * never touch it.
   */
  public MutableLiveData<Boolean> loaded = new MutableLiveData<Boolean>();

  public ObservableBoolean shared = new ObservableBoolean(false);

  public ObservableBoolean owner = new ObservableBoolean(false);

  public MutableLiveData<SharedUrl> sharedUrl = new MutableLiveData<SharedUrl>();

  public ObservableField<String> shareLink = new ObservableField<String>();

  public MutableLiveData<String> title = new MutableLiveData<String>();

  public MutableLiveData<SummaryModel> summary = new MutableLiveData<SummaryModel>();

  public MutableLiveData<Throwable> error = new MutableLiveData<Throwable>();

  public NodeShareViewModel() {
    loading.setValue(false);
  }

  private void postError(Throwable throwable) throws Exception {
    error.setValue(throwable);
  }

  private void hideLoading() throws Exception {
    loading.setValue(false);
  }

  /**
   * This request has no loading hooks, so fetching the link does not show as loading.
   */
  private void loadSharedUrl() {
    //在线链接
    ThoughtsApi.getInstance().getSharedUrl(nodeId, projectId)
                   .observeOn(SchedulerProvider.mainThread())
                   .doOnNext(this::postSharedUrl)
                   .subscribe(EmptyConsumers.empty());
  }

  private void showLoading(Disposable disposable) throws Exception {
    loading.setValue(true);
    loaded.setValue(false);
  }

  private void applyNode(Node node) throws Exception {
    shared.set(node.isShared);
    title.setValue(node.title);
    summary.setValue(node.summary);
    if (node.isShared) {
      loadSharedUrl();
    }
  }

  private void markLoaded() throws Exception {
    loading.setValue(false);
    loaded.setValue(true);
  }

  private void showRoleLoading(Disposable disposable) throws Exception {
    loading.setValue(true);
  }

  private void applyRole(RoleMine roleMine) throws Exception {
    // owner is only ever set to true here; an invalid id leaves the earlier value in place.
    if (ObjectIds.isValid(roleMine._id)) {
      owner.set(true);
    }
  }

  private void hideRoleLoading() throws Exception {
    loading.setValue(false);
  }

  private void postSharedUrl(SharedUrl url) throws Exception {
    sharedUrl.setValue(url);
  }

  private void showShareLoading(Disposable disposable) throws Exception {
    loading.setValue(true);
  }

  private void applyShareResult(Node node) throws Exception {
    shared.set(node.isShared);
    // The link is fetched only when none is held yet and the node is now shared; turning sharing
    // off keeps the old sharedUrl.
    if (sharedUrl.getValue() == null && node.isShared) {
      loadSharedUrl();
    }
    // Posted on every successful response, carrying the state the server returned.
    EventBus.getInstance().post(new ShareChangedEvent(node.isShared));
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  public void changeShare(boolean newShare) {
    // No request when the wanted state already matches, e.g. shared true and newShare true returns
    // at once.
    if (newShare == shared.get()) return;
    ShareNodeBody body = new ShareNodeBody(newShare);
    ThoughtsApi.getInstance().shareNode(nodeId, projectId, body)
                   .observeOn(SchedulerProvider.mainThread())
                   .doOnSubscribe(this::showShareLoading)
                   .doOnNext(this::applyShareResult)
                   .doOnError(this::postError)
                   .doOnTerminate(this::hideLoading)
                   .subscribe(EmptyConsumers.empty());
  }

  public void loadNode() {
    // doOnComplete runs before doOnTerminate, so on success markLoaded sets loaded and hideLoading
    // then clears loading again; on error loaded stays false.
    ThoughtsApi.getInstance().getNode(nodeId, projectId)
                   .observeOn(SchedulerProvider.mainThread())
                   .doOnSubscribe(this::showLoading)
                   .doOnNext(this::applyNode)
                   .doOnError(this::postError)
                   .doOnComplete(this::markLoaded)
                   .doOnTerminate(this::hideLoading)
                   .subscribe(EmptyConsumers.empty());
  }

  public void loadRole() {
    // The role hooks only raise and clear loading, leaving loaded unchanged.
    ThoughtsApi.getInstance().getRoleMine(nodeId, projectId)
                   .observeOn(SchedulerProvider.mainThread())
                   .doOnSubscribe(this::showRoleLoading)
                   .doOnNext(this::applyRole)
                   .doOnError(this::postError)
                   .doOnTerminate(this::hideRoleLoading)
                   .subscribe(EmptyConsumers.empty());
  }
}
