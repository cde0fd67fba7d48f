/*
 * Cache-backed DirNodeSource that stores one directory listing per storeDirId in a shared
 * ResponseCache, under the key "dirNodes" plus that id. Saving and loading act only when cStrId is
 * null. loadDirNodes returns a lazy observable that reads the cache on the io scheduler.
 * updateNode replaces one node of a cached listing and stores the listing back.
 */
package app.nodes;

import android.content.Context;

import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;

import ih.ResponseCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import app.schedulers.AppSchedulers;

public final class DirNodeRepository implements DirNodeSource {

    private ResponseCache cache;

    public DirNodeRepository(Context context) {
        this.cache = ResponseCache.getInstance(context);
    }

    @Override
    public void saveDirNodes(String storeDirId, HttpResult<List<Node>> nodes, String cStrId) {
        // A null listing or a non-null cStrId leaves the cache untouched.
        if (nodes != null && cStrId == null) {
            String key = "dirNodes" + storeDirId;
            cache.put(key, nodes);
        }
    }

    @Override
    public Observable<HttpResult<List<Node>>> loadDirNodes(String storeDirId,
                                                  boolean fromCache, boolean ignoreCache, int fileType, String cStrId) {
        // Returned as is when the id is null or cStrId is set, so subscribers get only completion.
        Observable<HttpResult<List<Node>>> observable = Observable.empty();
        if (storeDirId != null && cStrId == null) {
            String key = "dirNodes" + storeDirId;
            // The cache is read when the observable is subscribed, not when this method is called.
            observable = Observable.create(e -> readCache(key, e));
            observable = observable.subscribeOn(AppSchedulers.io());
        }
        return observable;
    }

    private void readCache(String key, ObservableEmitter<HttpResult<List<Node>>> e) throws Exception {
        HttpResult<List<Node>> nodes;
        Object c = cache.getObject(key);
        // On a miss nothing is emitted; either way the stream completes, so it yields zero or one
        // listing.
        if (c != null) {
            nodes = (HttpResult<List<Node>>) c;
            e.onNext(nodes);
        }
        e.onComplete();
    }

    @Override
    public void updateNode(String storeDirId, Node node) {
        if (storeDirId != null && node != null) {
            String key = "dirNodes" + storeDirId;
            Object resList = cache.getObject(key);
            if (resList != null) {
                HttpResult<List<Node>> dirList = (HttpResult<List<Node>>) resList;
                List<Node> nodes = dirList.getResult();
                int position = -1;
                // The loop does not break on a match; it keeps scanning to the end of the list.
                for (Node n : nodes) {
                    if (n._id.equals(node._id)) {
                        position = nodes.indexOf(n);
                    }
                }
                if (position != -1) {
                    // Removing and then adding at the same index keeps the listing order; with no
                    // match the listing is left as it was.
                    nodes.remove(position);
                    nodes.add(position, node);
                }
                // The listing is written back even when nothing matched.
                cache.put(key, dirList);
            }
        }
    }
}
