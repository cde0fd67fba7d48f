/*
 * Fetches one node from ThoughtsApi for a workspace id and node id and publishes it, or the
 * failure, to LiveData on the main thread. Each fetch's subscription goes into a
 * CompositeDisposable that is cleared with the view model.
 */
package com.lanvaza.thoughts.file;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import thoughts.api.ThoughtsApi;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class FileViewModel extends ViewModel {

  private static final String TAG = FileViewModel.class.getSimpleName();

  public MutableLiveData<Node> node = new MutableLiveData<>();
  public MutableLiveData<Throwable> error = new MutableLiveData<>();

  private final CompositeDisposable disposables = new CompositeDisposable();

  public void fetchNode(String workspaceId, String nodeId) {
    // A failure reaches handleError through doOnError. The empty error callback in subscribe is
    // still needed, since RxJava reports an error that has no consumer as unhandled.
    disposables.add(ThoughtsApi.getInstance()
        .getNode(workspaceId, nodeId)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(this::handleError)
        .doOnNext(this::handleNode)
        .subscribe(value -> { }, throwable -> { }));
  }

  private void handleNode(Node node) throws Exception {
    this.node.setValue(node);
  }

  private void handleError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
    this.error.setValue(throwable);
  }

  @Override
  protected void onCleared() {
    // Clearing disposes every pending fetch, so no result is set after the view model is gone.
    disposables.clear();
    super.onCleared();
  }
}
