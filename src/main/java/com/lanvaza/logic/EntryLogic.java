/*
 * Business layer for entries, their categories, tags, likes and favorites, built on one EntryRepo.
 * Most methods forward to a single repository call, often one with a different name: getFavorites
 * calls favoriteEntry and getLikeData calls unlikeEntry, and the repository call, not the method
 * name, decides the effect. getEntryLikes reorders likers through MemberLogic, tag reads handle
 * forbidden errors through ErrorCodeAgent, and loadCollectionEntryWithLink chains updates before a
 * fresh read.
 */
package com.lanvaza.logic;

import com.lanvaza.app.ErrorCodeAgent;
import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.EntryRepo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public class EntryLogic {
  private EntryRepo entryRepo;

  public EntryLogic() {
    entryRepo = RepoFactory.getEntryRepo();
  }

  public Observable<Entry> getEntry(String id) {
    return entryRepo.get(id);
  }

  public Observable<FavoriteData> getFavorites(String id) {
    return entryRepo.favoriteEntry(id);
  }

  public Observable<EntryCategory> getEntryCategory(String id, int limit, String nextId) {
    return entryRepo.createCategory(id, limit, nextId);
  }

  public Observable<Entry> getEntryById(String id) {
    return entryRepo.get(id);
  }

  public Observable<List<EntryCategory>> getEntryCategories(String id) {
    return entryRepo.getCategories(id);
  }

  public Observable<Entry> getEntryDetail(String id) {
    return entryRepo.get(id);
  }

  public Observable<EntryCategory> getCategoryByName(String id, String name) {
    return entryRepo.updateCategory(id, name);
  }

  public Observable<FavoritesModel> getFavoritesModel(String id) {
    return entryRepo.getEntryFavorites(id);
  }

  /**
   * MemberLogic.moveCurrentUserFirst is applied to each LikeData as a side effect before it
   * reaches the subscriber.
   */
  public Observable<LikeData> getEntryLikes(String id) {
    return entryRepo.getEntryLikes(id).doOnNext(MemberLogic::moveCurrentUserFirst);
  }

  /**
   * Forbidden errors are handled by the ErrorCodeAgent transformer rather than passed straight to
   * the subscriber.
   */
  public Single<List<Tag>> getEntryTags(String projectId) {
    return entryRepo.getTags(projectId).compose(ErrorCodeAgent.resumeSingleOnForbidden());
  }

  public Observable<LikeData> getEntryLikeData(String id) {
    return entryRepo.likeEntry(id);
  }

  public Observable<LikeData> getLikeData(String id) {
    return entryRepo.unlikeEntry(id);
  }

  public Observable<FavoriteData> getFavoriteData(String id) {
    return entryRepo.unfavoriteEntry(id);
  }

  public Observable<Entry> getEntryInfo(String id) {
    return entryRepo.get(id);
  }

  public Observable<Entry> getEntryByFields(String id, String searchKey,
      String sort, String tags, String categories) {
    return entryRepo.createEntry(id, searchKey, sort, tags, categories);
  }

  public Observable<Entry> getEntriesSince(String id, Date timestamp) {
    return entryRepo.updateEntryDate(id, timestamp);
  }

  public Observable<UpdateTagResponse> updateTags(String id, String[] tagIds) {
    return entryRepo.updateEntryTags(id, tagIds);
  }

  public Observable<Entry> loadCollectionEntry(String entryId, UserCollectionData colect) {
    return loadCollectionEntryWithLink(entryId, false, null, colect);
  }

  /**
   * Runs the follower update, then the optional link, then a fresh read of the entry, subscribing
   * to each only after the previous one completes; an error in any stage ends the chain.
   * lastElement keeps only the final emission, normally the entry from the read, and completes
   * empty if nothing is emitted. A forbidden error from the link step goes through
   * resumeObservableOnForbidden, so it need not stop the read.
   */
  public Observable<Entry> loadCollectionEntryWithLink(String entryId, boolean link,
      String entryLinkId, UserCollectionData body) {
    Observable entryObservable = entryRepo.updateEntryFollowers(entryId, body);
    Observable<Entry> entryById = entryRepo.get(entryId);
    if (link) {
      entryObservable = entryObservable.concatWith(entryRepo.linkEntry(entryId, entryLinkId)
          .compose(ErrorCodeAgent.resumeObservableOnForbidden()));
    }
    return entryObservable.concatWith(entryById)
        .lastElement()
        .toObservable();
  }

}
