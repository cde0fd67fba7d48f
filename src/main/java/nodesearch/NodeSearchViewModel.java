/*
 * Fetches one node by workspace id and path, then publishes the outcome as LiveData: the node goes
 * to nodeData, and a failure is logged and goes to errorData.
 */
package nodesearch;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvaza.thoughts.model.Node;
import com.lanvaza.utils.LogUtils;

import thoughts.api.ThoughtsApiImpl;

import schedulers.SchedulerProvider;

import rxutil.EmptyConsumers;

public class NodeSearchViewModel extends ViewModel {
  private static final String TAG = "g";
  public MutableLiveData<Node> nodeData = new MutableLiveData<>();
  public MutableLiveData<Throwable> errorData = new MutableLiveData<>();
  
  private void postError(Throwable throwable) throws Exception {
    LogUtils.error(TAG, throwable, throwable);
    
    errorData.setValue(throwable);
  }
  private void postNode(Node node) throws Exception {
    nodeData.setValue(node);
  }
  /**
   * The request is switched to the main thread before either callback runs, because
   * LiveData.setValue must be called there. Both outcomes are handled as side effects, so the
   * final subscriber does nothing.
   */
  public void searchNodes(String workspaceId, String path) {
    new ThoughtsApiImpl().getNode(workspaceId, path)
      .observeOn(SchedulerProvider.mainThread())
      .doOnError(e -> postError(e))
      .doOnNext(node -> postNode(node))
      .subscribe(EmptyConsumers.empty());
  }
}
