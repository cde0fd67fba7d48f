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

    io.reactivex.r_2<LikeData> likeEntry(String entryId);

    io.reactivex.r_2<Entry> getEntry(String entryId);

    io.reactivex.r_2<FavoriteData> favoriteEntry(String entryId);

    io.reactivex.r_2<Entry> addEntryToCollection(String entryId, UserCollectionData data);

    io.reactivex.r_2<Entry> getEntryDetail(String entryId);

    io.reactivex.r_2<Entry> get(String entryId);

    io.reactivex.r_2<Entry> archiveEntry(String entryId);

    io.reactivex.r_2<FavoritesModel> getFavoritesModel(String refOid);

    io.reactivex.r_2<UpdateTagResponse> updateEntryTags(String entryId, final String[] tagIds);

    io.reactivex.r_2<Entry> updateEntryName(String entryId, String title);

    io.reactivex.r_2<LikeData> unlikeEntry(String entryId);

    io.reactivex.a0_2<List<Tag>> getEntryTags(String entryId);

    io.reactivex.r_2<FavoriteData> unfavoriteEntry(String entryId);

    io.reactivex.r_2<Entry> setEntryDate(String entryId, Date date);

    io.reactivex.r_2<EntryCategory> getEntryCategory(String entryId, String categoryId);

    io.reactivex.r_2<Entry> createEntry(String recordId, String categoryId, String date, String fields, String advFields);

    io.reactivex.r_2<EntryCategory> addEntryCategory(String entryId, int fieldId, String categoryId);

    io.reactivex.r_2<List<EntryCategory>> getEntryCategories(String entryId);

    io.reactivex.r_2<LikeData> getEntryLikes(String entryId);

}
