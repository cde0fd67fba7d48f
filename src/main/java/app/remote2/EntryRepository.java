/*
 * Exposes entry operations (likes, favorites, collections, tags, names, dates and categories) by
 * handing every call to one EntryNetworkRepo. No caching or transformation happens here. Each
 * method returns the network layer's Observable or Single unchanged, so errors, threading and
 * request timing are whatever that layer gives.
 */
package app.remote2;

import app.remote.EntryNetworkRepo;

import api2.EntryApi;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class EntryRepository implements EntryApi {
    /**
     * Built in the constructor, so each EntryRepository owns its own network repo instance.
     */
    private final EntryNetworkRepo remoteApi;

    public EntryRepository() {
        this.remoteApi = new EntryNetworkRepo();
    }

    @Override
    public Observable<LikeData> likeEntry(String entryId) {
        return remoteApi.likeEntry(entryId);
    }

    @Override
    public Observable<Entry> getEntry(String entryId) {
        return remoteApi.getEntry(entryId);
    }

    @Override
    public Observable<FavoriteData> favoriteEntry(String entryId) {
        return remoteApi.favoriteEntry(entryId);
    }

    @Override
    public Observable<Entry> addEntryToCollection(String entryId, UserCollectionData userCollectionData) {
        return remoteApi.addEntryToCollection(entryId, userCollectionData);
    }

    @Override
    public Observable<Entry> getEntryDetail(String entryId) {
        return remoteApi.getEntryDetail(entryId);
    }

    @Override
    public Observable<Entry> get(String entryId) {
        // Forwards to the network layer's get. It is kept separate from getEntry and
        // getEntryDetail, which call their own network methods with the same entry id.
        return remoteApi.get(entryId);
    }

    @Override
    public Observable<Entry> archiveEntry(String entryId) {
        return remoteApi.archiveEntry(entryId);
    }

    @Override
    public Observable<FavoritesModel> getFavoritesModel(String entryId) {
        return remoteApi.getFavoritesModel(entryId);
    }

    @Override
    public Observable<UpdateTagResponse> updateEntryTags(String entryId, String[] tagIds) {
        return remoteApi.updateEntryTags(entryId, tagIds);
    }

    @Override
    public Observable<Entry> updateEntryName(String entryId, String content) {
        return remoteApi.updateEntryName(entryId, content);
    }

    @Override
    public Observable<LikeData> unlikeEntry(String entryId) {
        // Mirrors likeEntry and yields the same LikeData type, so callers can read the updated
        // like state from either call.
        return remoteApi.unlikeEntry(entryId);
    }

    @Override
    public Single<List<Tag>> getEntryTags(String entryId) {
        // Unlike most lookups here this returns a Single, so callers get exactly one tag list or
        // an error rather than a stream.
        return remoteApi.getEntryTags(entryId);
    }

    @Override
    public Observable<FavoriteData> unfavoriteEntry(String entryId) {
        return remoteApi.unfavoriteEntry(entryId);
    }

    @Override
    public Observable<Entry> setEntryDate(String entryId, Date date) {
        // The Date is forwarded as it is. Any formatting or time-zone handling belongs to the
        // network layer.
        return remoteApi.setEntryDate(entryId, date);
    }

    @Override
    public Observable<EntryCategory> getEntryCategory(String projectId, String categoryId) {
        // Categories are addressed by project id plus category id, not by entry id like most
        // methods in this class.
        return remoteApi.getEntryCategory(projectId, categoryId);
    }

    @Override
    public Observable<Entry> createEntry(String entryId, String content, String amount, String note, String entryCategoryId) {
        // All five strings go through in the same order. Swapping content, amount or note at a
        // call site is therefore not caught by the compiler.
        return remoteApi.createEntry(entryId, content, amount, note, entryCategoryId);
    }

    @Override
    public Observable<EntryCategory> addEntryCategory(String projectId, int type, String title) {
        // type is an int passed through with no check here. Its valid values are set by the
        // network layer.
        return remoteApi.addEntryCategory(projectId, type, title);
    }

    @Override
    public Observable<List<EntryCategory>> getEntryCategories(String projectId) {
        return remoteApi.getEntryCategories(projectId);
    }

    @Override
    public Observable<LikeData> getEntryLikes(String entryId) {
        return remoteApi.getEntryLikes(entryId);
    }
}
