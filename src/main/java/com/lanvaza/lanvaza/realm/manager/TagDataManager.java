/*
 * Keeps project tags in the local Realm database, mapping Tag to RealmTag and back. Tags can be
 * fetched or deleted by id, deleted per project through their _projectId, or cleared all at once.
 * Dates are kept as epoch milliseconds, with 0 read back as no date.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Tag;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmTag;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Date;

public class TagDataManager extends DataManager<Tag> {

    /**
     * Returns the tag whose _id matches through querySingle, closing the Realm afterwards.
     */
    public Tag getTagById(String tagId) {
        Realm foreRealm = RealmProvider.getRealm();
        Tag tag = querySingle(foreRealm.where(RealmTag.class).equalTo("_id", tagId));
        foreRealm.close();
        return tag;
    }

    /**
     * Passes deleteSingle a Tag that holds only the id, so the tag need not be loaded before it is
     * deleted.
     */
    public void deleteTagById(String tagId) {
        Tag tag = new Tag();
        tag.set_id(tagId);
        deleteSingle(tag);
    }

    /**
     * Removes every tag whose _projectId equals project_id; tags belonging to other projects stay.
     */
    public void deleteProjectTags(String project_id) {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmTag.class).equalTo("_projectId", project_id));
    }

    /**
     * Removes every stored tag by giving the inherited deleteAll an unfiltered query on the Realm
     * opened here.
     */
    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmTag.class));
    }

    @Override
    protected RealmObject createRealmObject(Tag obj) {
        RealmTag realmTag = new RealmTag();
        realmTag.set_id(obj.get_id());
        realmTag.setName(obj.getName());
        realmTag.set_creatorId(obj.get_creatorId());
        realmTag.set_projectId(obj.get_projectId());
        realmTag.setColor(obj.getColor());
        // Null dates are skipped; otherwise the Date is stored as milliseconds, so a Date of 1000
        // ms stores 1000.
        if (obj.getCreated() != null) {
            realmTag.setCreated(obj.getCreated().getTime());
        }
        if (obj.getUpdated() != null) {
            realmTag.setUpdated(obj.getUpdated().getTime());
        }
        realmTag.setIsArchived(obj.isArchived());
        return realmTag;
    }

    @Override
    protected Tag createObjectFromRealm(RealmObject realmObject) {
        Tag tag = null;
        if (realmObject instanceof RealmTag) {
            RealmTag realmTag = (RealmTag) realmObject;
            tag = new Tag();
            tag.set_id(realmTag.get_id());
            tag.setName(realmTag.getName());
            tag.set_creatorId(realmTag.get_creatorId());
            tag.set_projectId(realmTag.get_projectId());
            tag.setColor(realmTag.getColor());
            // A stored 0 reads back as null, so created and updated both round-trip unless one of
            // them lies exactly at the epoch.
            tag.setCreated(realmTag.getCreated() != 0 ? new Date(realmTag.getCreated()) : null);
            tag.setUpdated(realmTag.getUpdated() != 0 ? new Date(realmTag.getUpdated()) : null);
            tag.setArchived(realmTag.isArchived());
        }
        return tag;
    }
}
