/*
 * Contract for saving, loading and updating a directory's node listing keyed by storeDirId, with
 * loads returned as an RxJava Observable.
 */
package app.nodes;

import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;

import io.reactivex.Observable;

import java.util.List;

public interface DirNodeSource {

    void saveDirNodes(String storeDirId, HttpResult<List<Node>> nodes, String cStrId);

    Observable<HttpResult<List<Node>>> loadDirNodes(String storeDirId,
                                            boolean fromCache, boolean ignoreCache, int fileType, String cStrId);

    void updateNode(String storeDirId, Node node);
}
