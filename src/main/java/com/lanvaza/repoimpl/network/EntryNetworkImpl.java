/*
 * Network-backed EntryRepo covering entries and their categories, tags, followers, likes,
 * favorites and links. Each method fetches the CoreApi from the CoreApiFactory singleton and
 * subscribes on RxJava's io() scheduler. Some first build a small request object from plain
 * arguments. No state is kept between calls, so any ordering of operations is left to callers.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Tag;
import com.lanvaza.model.request.CreateEntryCategoryRequest;
import com.lanvaza.model.request.EntryDate;
import com.lanvaza.model.request.EntryRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.VisibleRequest;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.EntryRepo;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class EntryNetworkImpl implements EntryRepo {
    private CoreApi api() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<Entry> archiveEntry(String entryId) {
        return api().archiveEntry(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Entry> restoreEntry(String entryId) {
        return api().restoreEntry(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoritesModel> getEntryFavorites(String entryId) {
        return api().getEntryFavorites(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> likeEntry(String entryId) {
        return api().likeEntry(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> unlikeEntry(String entryId) {
        return api().unlikeEntry(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LikeData> getEntryLikes(String entryId) {
        return api().getEntryLikes(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> favoriteEntry(String entryId) {
        return api().favoriteEntry(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> unfavoriteEntry(String entryId) {
        return api().unfavoriteEntry(entryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Entry> updateEntryVisibility(String entryId, String visible) {
        // The visible string is wrapped in a VisibleRequest without being checked.
        return api().updateEntryVisibility(entryId, new VisibleRequest(visible)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<EntryCategory> updateCategory(String categoryId, String content) {
        // The api takes content first and categoryId second, the reverse of this method's
        // parameter order.
        return api().updateCategory(content, categoryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Entry> createEntry(String categoryId, String title, String content, String thumbnailUrl, String visible) {
        // The EntryRequest constructor order is content, amount, note, category id.
        EntryRequest entryRequest = new EntryRequest(title, content, thumbnailUrl, visible);
        // categoryId is sent as a separate argument, outside the request body.
        return api().createEntry(categoryId, entryRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Entry> updateEntryDate(String categoryId, Date specialDate) {
        // A fresh EntryDate carries only the date; specialDate is passed through as given, null
        // included.
        EntryDate entryDate = new EntryDate();
        entryDate.setDate(specialDate);
        return api().updateEntryDate(categoryId,entryDate).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<EntryCategory> createCategory(String accountId, int previousId, String title) {
        // The request constructor takes title, accountId, previousId, a different order from this
        // method's parameters. previousId is an int, so 0 is sent as a value rather than being
        // absent.
        CreateEntryCategoryRequest createEntryCategoryRequest= new CreateEntryCategoryRequest(title,accountId,previousId);
        return api().createCategory(createEntryCategoryRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Entry> get(String eid){
        return api().getEntry(eid).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Entry> deleteEntry(String categoryId){
        return api().deleteEntry(categoryId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UpdateTagResponse> updateEntryTags(String entryId, String[] params) {
        // A null tag array becomes an empty one, so the request always carries an array. For
        // example, params null becomes new String[]{} and yields an UpdateTagRequest with zero
        // tags instead of a null field.
        if (params == null) {
            params = new String[]{};
        }
        UpdateTagRequest updateTagRequest = new UpdateTagRequest(params);
        return api().updateEntryTags(entryId, updateTagRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Tag>> getTags(String accountId) {
        return api().getTags(accountId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Entry> updateEntryFollowers(String entryId, UserCollectionData userCollectionData) {
        // userCollectionData must be non-null. getFollowerRequest() runs while the stream is being
        // built, so a null argument throws NullPointerException at call time instead of arriving
        // as a stream error.
        return api().updateEntryFollowers(entryId, userCollectionData.getFollowerRequest()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<EntryCategory>> getCategories(String repoId) {
        return api().getCategories(repoId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ObjectLink> linkEntry(String entryId, String linkedEntryId) {
        // Both ends are typed with the literal "entry", so this method only links one entry to
        // another entry.
        return api().createLink(entryId, "entry", linkedEntryId, "entry").subscribeOn(Schedulers.io());
    }
}
