/*
 * Forwards every entry, category, tag, like and favorite operation to one network implementation
 * and returns its stream as is. No result is cached locally and no scheduler is applied here, so
 * callers get whatever threading and error behavior the network layer produces.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.repo.EntryRepo;
import com.lanvaza.repoimpl.network.EntryNetworkImpl;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public class EntryRepoImpl implements EntryRepo {
    /**
     * Typed as the concrete network class rather than the repository interface, and created once
     * with the instance.
     */
    private final EntryNetworkImpl networkRepo = new EntryNetworkImpl();

    @Override
    public Observable<LikeData> getEntryLikes(String entryId) {
        return this.networkRepo.getEntryLikes(entryId);
    }

    @Override
    public Observable<Entry> archiveEntry(String entryId) {
        return this.networkRepo.archiveEntry(entryId);
    }

    @Override
    public Observable<FavoriteData> favoriteEntry(String entryId) {
        return this.networkRepo.favoriteEntry(entryId);
    }

    @Override
    public Observable<Entry> updateEntryFollowers(String entryId, UserCollectionData userCollectionData) {
        return this.networkRepo.updateEntryFollowers(entryId, userCollectionData);
    }

    @Override
    public Observable<Entry> restoreEntry(String entryId) {
        return this.networkRepo.restoreEntry(entryId);
    }

    @Override
    public Observable<Entry> get(String entryId) {
        return this.networkRepo.get(entryId);
    }

    @Override
    public Observable<Entry> deleteEntry(String entryId) {
        return this.networkRepo.deleteEntry(entryId);
    }

    @Override
    public Observable<FavoritesModel> getEntryFavorites(String entryId) {
        return this.networkRepo.getEntryFavorites(entryId);
    }

    @Override
    public Observable<UpdateTagResponse> updateEntryTags(String entryId, String[] tagIds) {
        // The tag id array goes to the network call as given, with no copy, null check or
        // emptiness check here.
        return this.networkRepo.updateEntryTags(entryId, tagIds);
    }

    /**
     * The only method here that returns a Single, so it delivers one tag list or an error rather
     * than a stream.
     */
    @Override
    public Single<List<Tag>> getTags(String entryId) {
        return this.networkRepo.getTags(entryId);
    }

    @Override
    public Observable<Entry> updateEntryVisibility(String projectId, String path) {
        // Takes a project id and a path rather than an entry id, and both go straight to the
        // network call.
        return this.networkRepo.updateEntryVisibility(projectId, path);
    }

    @Override
    public Observable<LikeData> likeEntry(String entryId) {
        // Like and unlike both yield the same LikeData type that getEntryLikes returns.
        return this.networkRepo.likeEntry(entryId);
    }

    @Override
    public Observable<FavoriteData> unfavoriteEntry(String entryId) {
        return this.networkRepo.unfavoriteEntry(entryId);
    }

    @Override
    public Observable<Entry> updateEntryDate(String entryId, Date date) {
        // Passes the Date object itself, with no conversion or null check in this method.
        return this.networkRepo.updateEntryDate(entryId, date);
    }

    @Override
    public Observable<EntryCategory> updateCategory(String projectId, String categoryId) {
        return this.networkRepo.updateCategory(projectId, categoryId);
    }

    /**
     * All five arguments are forwarded in the same order, and no defaults are filled in for a null
     * keyword, type or sort.
     */
    @Override
    public Observable<Entry> createEntry(String projectId, String categoryId, String keyword, String type, String sort) {
        return this.networkRepo.createEntry(projectId, categoryId, keyword, type, sort);
    }

    @Override
    public Observable<EntryCategory> createCategory(String projectId, int index, String name) {
        // The index is forwarded as a plain int with no range check, so negative or out-of-range
        // values reach the network call unchanged.
        return this.networkRepo.createCategory(projectId, index, name);
    }

    @Override
    public Observable<List<EntryCategory>> getCategories(String projectId) {
        return this.networkRepo.getCategories(projectId);
    }

    @Override
    public Observable<LikeData> unlikeEntry(String entryId) {
        return this.networkRepo.unlikeEntry(entryId);
    }

    @Override
    public Observable<ObjectLink> linkEntry(String entryId, String linkedEntryId) {
        // Emits the ObjectLink that joins the two entries, keeping the order of entryId and
        // linkedEntryId as given.
        return this.networkRepo.linkEntry(entryId, linkedEntryId);
    }
}
