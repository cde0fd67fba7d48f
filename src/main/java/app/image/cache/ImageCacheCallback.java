/*
 * Supplies the list to cache and receives each result by its list index.
 */
package app.image.cache;

import java.util.List;

public interface ImageCacheCallback<T> {
    void onCacheComplete(int indexOfList, T cachedItem);
    List<T> getUncachedList();
}
