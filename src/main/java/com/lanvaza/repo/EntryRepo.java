/*
 * Declares operations on entries, their categories and tags. Every method except getTags emits
 * through an Observable, and most take an entry or category id as a String and emit an Entry, an
 * EntryCategory or a response type.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Date;
import java.util.List;

/**
 * The operations of EntryRepo, as its implementations provide them:
 * EntryNetworkImpl, EntryRepoImpl.
 */
public interface EntryRepo {
    Observable<Entry> archiveEntry(String entryId);

    Observable<Entry> restoreEntry(String entryId);

    Observable<FavoritesModel> getEntryFavorites(String entryId);

    /**
     * likeEntry and unlikeEntry both emit LikeData, the same type getEntryLikes reads, just as
     * favoriteEntry and unfavoriteEntry share FavoriteData.
     */
    Observable<LikeData> likeEntry(String entryId);

    Observable<LikeData> unlikeEntry(String entryId);

    Observable<LikeData> getEntryLikes(String entryId);

    Observable<FavoriteData> favoriteEntry(String entryId);

    Observable<FavoriteData> unfavoriteEntry(String entryId);

    Observable<Entry> updateEntryVisibility(String entryId, String visible);

    Observable<EntryCategory> updateCategory(String categoryId, String content);

    Observable<Entry> createEntry(String categoryId, String title, String content, String thumbnailUrl, String visible);

    Observable<Entry> updateEntryDate(String categoryId, Date specialDate);

    /**
     * previousId is an int, unlike the String ids elsewhere.
     */
    Observable<EntryCategory> createCategory(String accountId, int previousId, String title);

    Observable<Entry> get(String eid);

    Observable<Entry> deleteEntry(String categoryId);

    /**
     * Tags go out as a String array and come back as an UpdateTagResponse.
     */
    Observable<UpdateTagResponse> updateEntryTags(String entryId, String[] params);

    /**
     * The only Single here: an account's tags arrive once as a list.
     */
    Single<List<Tag>> getTags(String accountId);

    Observable<Entry> updateEntryFollowers(String entryId, UserCollectionData userCollectionData);

    Observable<List<EntryCategory>> getCategories(String repoId);

    /** Links another entry to the entry (POST objectlinks). */
    Observable<ObjectLink> linkEntry(String entryId, String linkedEntryId);
}
