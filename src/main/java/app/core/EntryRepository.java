/*
 * Delegates entry, category, tag, favorite and like calls to the EntryApi obtained from
 * ServiceLocator.getProjectService at construction. Each public method maps to one API call, whose
 * name may differ from the method's own, and most return that stream unchanged.
 * addEntryToCollectionWithSync chains a save, an optional rename and a refetch into one result.
 * getEntryTags passes its Single through ErrorFallbacks.forSingle, and likeEntry adjusts each
 * LikeData before delivery.
 */
package app.core;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

import rxutils.ErrorFallbacks;

import api2.EntryApi;
import api2.ServiceLocator;

public class EntryRepository {
    private EntryApi entryApi;

    public EntryRepository() {
        entryApi = ServiceLocator.getProjectService();
    }

    public Observable<Entry> fetchEntry(String entryId) {
        return entryApi.getEntryDetail(entryId);
    }

    public Observable<List<EntryCategory>> getEntryCategories(String projectId) {
        return entryApi.getEntryCategories(projectId);
    }

    public Observable<FavoriteData> fetchFavorite(String projectId) {
        return entryApi.favoriteEntry(projectId);
    }

    public Observable<Entry> fetchEntryDetail(String id) {
        return entryApi.getEntry(id);
    }

    public Observable<Entry> getEntry(String id) {
        return entryApi.get(id);
    }

    public Observable<Entry> getEntriesByDate(String entryId, Date date){
        return entryApi.setEntryDate(entryId, date);
    }

    public Observable<Entry> createEntry(String containerId, String containerType, String body, String date, String categoryId) {
        return entryApi.createEntry(containerId, containerType, body, date, categoryId);
    }

    public Observable<Entry> addEntryToCollection(String entryId, UserCollectionData data) {
        // Uses the sync variant with needSync false, so no rename is sent and the null name is
        // never used.
        return addEntryToCollectionWithSync(entryId, false, null, data);
    }

    /**
     * concatWith subscribes to each step only after the previous one completes, so the rename runs
     * after the save and the refetch sees both changes. An error in the save ends the chain before
     * the refetch. ErrorFallbacks.forObservable wraps only the rename. The raw saveAction type
     * lets non-Entry items into the chain, and lastElement drops them. If the refetch emits
     * nothing, the last earlier item is emitted instead.
     */
    public Observable<Entry> addEntryToCollectionWithSync(String entryId, boolean needSync, String entryName, UserCollectionData data) {
        Observable saveAction = entryApi.addEntryToCollection(entryId, data);
        Observable<Entry> fetchAction = entryApi.get(entryId);
        // runs the save (and optional rename) first, then emits only the refetched entry
        return (needSync ? saveAction.concatWith(entryApi.updateEntryName(entryId, entryName).compose(ErrorFallbacks.forObservable())) : saveAction)
                .concatWith(fetchAction).lastElement().toObservable();
    }

    public Single<List<Tag>> getEntryTags(String entryId) {
        // The only read here composed with ErrorFallbacks.forSingle; the other methods return the
        // API stream with no extra operators.
        return entryApi.getEntryTags(entryId)
                .compose(ErrorFallbacks.forSingle());
    }

    public Observable<UpdateTagResponse> updateTags(String entryId, String[] tags) {
        return entryApi.updateEntryTags(entryId, tags);
    }

    public Observable<Entry> getEntryByCollection(String collectionId) {
        return entryApi.archiveEntry(collectionId);
    }

    public Observable<FavoriteData> getUserCollection(String entryId) {
        return entryApi.unfavoriteEntry(entryId);
    }

    public Observable<FavoritesModel> getFavorites(String entryId) {
        return entryApi.getFavoritesModel(entryId);
    }

    public Observable<EntryCategory> getEntryCategory(String projectId, int pageSize, String nextToken) {
        return entryApi.addEntryCategory(projectId, pageSize, nextToken);
    }

    public Observable<EntryCategory> findEntryCategory(String projectId, String catId) {
        return entryApi.getEntryCategory(projectId, catId);
    }

    public Observable<LikeData> likeEntry(String entryId) {
        // Every emitted LikeData passes through MemberHelper.moveSelfLikeToFront before
        // reaching subscribers.
        return entryApi.getEntryLikes(entryId).doOnNext(MemberHelper::moveSelfLikeToFront);
    }

    public Observable<LikeData> likeEntryItem(String entryItemId) {
        return entryApi.likeEntry(entryItemId);
    }

    public Observable<LikeData> unlikeEntry(String entryItemId) {
        return entryApi.unlikeEntry(entryItemId);
    }
}
