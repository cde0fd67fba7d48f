/*
 * Declares asynchronous operations on entries, most of them keyed by a single entry id string.
 * Every method except getEntryTags returns an RxJava Observable. getEntryTags returns a Single,
 * which yields one list or one error. The like/unlike and favorite/unfavorite pairs share a result
 * type (LikeData and FavoriteData), so one handler can take the result of either direction.
 */
package api2;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;

import java.util.Date;
import java.util.List;

/**
 * entry 相关的 API
 */
public interface EntryApi {

    io.reactivex.Observable<LikeData> likeEntry(String entryId);

    io.reactivex.Observable<Entry> getEntry(String entryId);

    io.reactivex.Observable<FavoriteData> favoriteEntry(String entryId);

    io.reactivex.Observable<Entry> addEntryToCollection(String entryId, UserCollectionData data);

    io.reactivex.Observable<Entry> getEntryDetail(String entryId);

    io.reactivex.Observable<Entry> get(String entryId);

    io.reactivex.Observable<Entry> archiveEntry(String entryId);

    io.reactivex.Observable<FavoritesModel> getFavoritesModel(String refOid);

    /**
     * The tag ids go as one array. This interface has no method that adds or removes a single tag
     * on an entry.
     */
    io.reactivex.Observable<UpdateTagResponse> updateEntryTags(String entryId, final String[] tagIds);

    io.reactivex.Observable<Entry> updateEntryName(String entryId, String title);

    io.reactivex.Observable<LikeData> unlikeEntry(String entryId);

    io.reactivex.Single<List<Tag>> getEntryTags(String entryId);

    io.reactivex.Observable<FavoriteData> unfavoriteEntry(String entryId);

    /**
     * The date is a java.util.Date here, while createEntry takes its date as a String.
     */
    io.reactivex.Observable<Entry> setEntryDate(String entryId, Date date);

    io.reactivex.Observable<EntryCategory> getEntryCategory(String entryId, String categoryId);

    /**
     * fields and advFields are each passed as one String, not as lists.
     */
    io.reactivex.Observable<Entry> createEntry(String recordId, String categoryId, String date, String fields, String advFields);

    /**
     * fieldId is a primitive int, so unlike the string ids beside it, it can never be null.
     */
    io.reactivex.Observable<EntryCategory> addEntryCategory(String entryId, int fieldId, String categoryId);

    io.reactivex.Observable<List<EntryCategory>> getEntryCategories(String entryId);

    io.reactivex.Observable<LikeData> getEntryLikes(String entryId);

}
