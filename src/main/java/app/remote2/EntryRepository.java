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

/**
 * There is no local store here. Every call, including likes, favorites and tag changes, goes
 * straight to EntryNetworkRepo, so results depend entirely on that network service.
 */
public class EntryRepository implements EntryApi {
    /**
     * This field is typed as the concrete network class rather than EntryApi, so it cannot be
     * swapped for another EntryApi implementation without changing this class.
     */
    private final EntryNetworkRepo remoteApi;

    public EntryRepository() {
        this.remoteApi = new EntryNetworkRepo();
    }

    @Override
    public Observable<LikeData> likeEntry(String str) {
        return remoteApi.likeEntry(str);
    }

    @Override
    public Observable<Entry> getEntry(String str) {
        return remoteApi.getEntry(str);
    }

    @Override
    public Observable<FavoriteData> favoriteEntry(String str) {
        return remoteApi.favoriteEntry(str);
    }

    @Override
    public Observable<Entry> addEntryToCollection(String str, UserCollectionData userCollectionData) {
        return remoteApi.addEntryToCollection(str, userCollectionData);
    }

    @Override
    public Observable<Entry> getEntryDetail(String str) {
        return remoteApi.getEntryDetail(str);
    }

    @Override
    public Observable<Entry> get(String str) {
        return remoteApi.get(str);
    }

    @Override
    public Observable<Entry> archiveEntry(String str) {
        return remoteApi.archiveEntry(str);
    }

    @Override
    public Observable<FavoritesModel> getFavoritesModel(String str) {
        return remoteApi.getFavoritesModel(str);
    }

    @Override
    public Observable<UpdateTagResponse> updateEntryTags(String str, String[] strArr) {
        return remoteApi.updateEntryTags(str, strArr);
    }

    @Override
    public Observable<Entry> updateEntryName(String str, String str2) {
        return remoteApi.updateEntryName(str, str2);
    }

    @Override
    public Observable<LikeData> unlikeEntry(String str) {
        return remoteApi.unlikeEntry(str);
    }

    @Override
    public Single<List<Tag>> getEntryTags(String str) {
        return remoteApi.getEntryTags(str);
    }

    @Override
    public Observable<FavoriteData> unfavoriteEntry(String str) {
        return remoteApi.unfavoriteEntry(str);
    }

    @Override
    public Observable<Entry> setEntryDate(String str, Date date) {
        return remoteApi.setEntryDate(str, date);
    }

    @Override
    public Observable<EntryCategory> getEntryCategory(String str, String str2) {
        return remoteApi.getEntryCategory(str, str2);
    }

    @Override
    public Observable<Entry> createEntry(String str, String str2, String str3, String str4, String str5) {
        return remoteApi.createEntry(str, str2, str3, str4, str5);
    }

    /**
     * The int and both strings are passed through unchanged. Any range checks on the int happen in
     * the network service.
     */
    @Override
    public Observable<EntryCategory> addEntryCategory(String str, int i, String str2) {
        return remoteApi.addEntryCategory(str, i, str2);
    }

    @Override
    public Observable<List<EntryCategory>> getEntryCategories(String str) {
        return remoteApi.getEntryCategories(str);
    }

    @Override
    public Observable<LikeData> getEntryLikes(String str) {
        return remoteApi.getEntryLikes(str);
    }
}
