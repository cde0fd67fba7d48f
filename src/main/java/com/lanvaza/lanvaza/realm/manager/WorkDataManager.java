/*
 * Maps Work items between the app model and RealmWork records, and offers lookups and deletes
 * keyed by _id or _parentId. Each public query opens a Realm from RealmProvider and hands the
 * query to a DataManager helper that builds Work objects through createObjectFromRealm. The Realm
 * is closed afterwards. String arrays are stored as RealmList<RealmString> and rebuilt as arrays
 * on read. Liked-by users are kept only as ids; on read, those ids and the creator id are turned
 * back into SimpleUser objects through the MemberUserDataManager held in userDataManager.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmString;
import com.lanvaza.lanvaza.realm.object.RealmWork;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;

public class WorkDataManager extends DataManager<Work> {

    /**
     * Shared by every createObjectFromRealm call to turn stored user ids into SimpleUser objects
     * for the creator and the likes group.
     */
    MemberUserDataManager userDataManager = new MemberUserDataManager();

    /**
     * Matches on the _id field. querySingle builds the Work before the Realm is closed.
     */
    public Work getWorkById(String _id) {
        Realm realm = RealmProvider.getRealm();
        Work work = querySingle(realm.where(RealmWork.class).equalTo("_id", _id));
        realm.close();
        return work;
    }

    /**
     * Returns the children of one parent, ordered by the fileName field as sorted by querySorted.
     */
    public ArrayList<Work> getWorksByParentId(String _parentId) {
        Realm realm = RealmProvider.getRealm();
        ArrayList<Work> list = querySorted(realm.where(RealmWork.class).equalTo("_parentId", _parentId), "fileName");
        realm.close();
        return list;
    }

    /**
     * Builds a Work carrying only the given id and hands it to deleteSingle; no other field of
     * that Work is set.
     */
    public void deleteById(String _id) {
        Work work = new Work();
        work.set_id(_id);
        deleteSingle(work);
    }

    /**
     * Deletes every RealmWork whose _parentId equals the argument, using a Realm opened here and
     * given to the base deleteAll.
     */
    public void deleteByParentId(String _parentId) {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmWork.class).equalTo("_parentId", _parentId));
    }

    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmWork.class));
    }

    @Override
    protected RealmObject createRealmObject(Work object) {
        RealmWork realmWork = new RealmWork();

        realmWork.set_id(object.get_id());
        realmWork.set_creatorId(object.get_creatorId());
        realmWork.set_parentId(object.get_parentId());
        realmWork.set_projectId(object.get_projectId());

        realmWork.setDescription(object.getDescription());
        realmWork.setDownloadUrl(object.getDownloadUrl());
        realmWork.setFileCategory(object.getFileCategory());

        realmWork.setFileName(object.getFileName());
        realmWork.setFileSize(object.getFileSize());
        realmWork.setFileType(object.getFileType());
        realmWork.setFileKey(object.getFileKey());

        realmWork.setThumbnailUrl(object.getThumbnailUrl());
        realmWork.setVisible(object.getVisiable());

        if (object.getUpdated() != null) realmWork.setUpdated(object.getUpdated().getTime());
        if (object.getCreated() != null) realmWork.setCreated(object.getCreated().getTime());

        realmWork.setSource(object.getSource());

        // Each list is converted only when non-null. A null array leaves the RealmList unset,
        // while an empty array stores an empty list.
        if (object.getInvolveMembers() != null) {
            RealmList<RealmString> involveUserIds = new RealmList<>();
            for (String userId : object.getInvolveMembers()) {
                involveUserIds.add(new RealmString(userId));
            }
            realmWork.setInvolveMembers(involveUserIds);
        }

        if (object.getTagIds() != null) {
            RealmList<RealmString> tagIds = new RealmList<>();
            for (String tagId : object.getTagIds()) {
                tagIds.add(new RealmString(tagId));
            }
            realmWork.setTagIds(tagIds);
        }

        realmWork.setIsLike(object.isLike());
        realmWork.setLikesCount(object.getLikesCount());

        // Only each SimpleUser's _id is stored, so any other user details on the Work are dropped
        // here. They are looked up again by id on read.
        if (object.getLikesGroup() != null) {
            RealmList<RealmString> likesGroupIds = new RealmList<>();
            for (SimpleUser simpleUser : object.getLikesGroup()) {
                likesGroupIds.add(new RealmString(simpleUser.get_id()));
            }
            realmWork.setLikesGroup(likesGroupIds);
        }

        realmWork.setFolder(object.getFolder());
        realmWork.setIsFavorite(object.isFavorite());
        realmWork.setIsArchived(object.isArchived());

        return realmWork;
    }

    @Override
    protected Work createObjectFromRealm(RealmObject realmObject) {
        Work work = null;
        if (realmObject instanceof RealmWork) {
            RealmWork realmWork = (RealmWork) realmObject;
            work = new Work();

            work.set_id(realmWork.get_id());
            work.set_creatorId(realmWork.get_creatorId());
            // The creator is resolved by id through userDataManager, so the result depends on what
            // that manager holds for the id at read time.
            work.setCreator(userDataManager.getSimpleUserById(realmWork.get_creatorId()));
            work.set_parentId(realmWork.get_parentId());
            work.set_projectId(realmWork.get_projectId());

            work.setDescription(realmWork.getDescription());
            work.setDownloadUrl(realmWork.getDownloadUrl());
            work.setFileCategory(realmWork.getFileCategory());

            work.setFileName(realmWork.getFileName());
            work.setFileSize(realmWork.getFileSize());
            work.setFileType(realmWork.getFileType());
            work.setFileKey(realmWork.getFileKey());

            work.setThumbnailUrl(realmWork.getThumbnailUrl());
            work.setVisiable(realmWork.getVisible());
            work.setUpdated(realmWork.getUpdated() == 0 ? null : new Date(realmWork.getUpdated()));
            work.setCreated(realmWork.getCreated() == 0 ? null : new Date(realmWork.getCreated()));

            work.setSource(realmWork.getSource());

            // Rebuilds the array in stored order. For example, a list of three RealmString values
            // gives a three-element array whose index 0 comes from the first element.
            String[] involveUserIds = new String[realmWork.getInvolveMembers().size()];
            for (int i = 0; i < realmWork.getInvolveMembers().size(); i++) {
                involveUserIds[i] = realmWork.getInvolveMembers().get(i).getValue();
            }
            work.setInvolveMembers(involveUserIds);

            String[] tagIds = new String[realmWork.getTagIds().size()];
            for (int i = 0; i < realmWork.getTagIds().size(); i++) {
                tagIds[i] = realmWork.getTagIds().get(i).getValue();
            }
            work.setTagIds(tagIds);

            work.setIsLike(realmWork.isLike());
            work.setLikesCount(realmWork.getLikesCount());

            // Each stored id goes through getSimpleUserById, one lookup per liker, keeping the
            // order in which the ids were stored.
            SimpleUser[] simpleUsers = new SimpleUser[realmWork.getLikesGroup().size()];
            for (int i = 0; i < realmWork.getLikesGroup().size(); i++) {
                simpleUsers[i] = userDataManager.getSimpleUserById(realmWork.getLikesGroup().get(i).getValue());
            }
            work.setLikesGroup(simpleUsers);

            work.setFolder(realmWork.getFolder());
            work.setIsFavorite(realmWork.isFavorite());
            work.setIsArchived(realmWork.isArchived());
        }
        return work;
    }
}
