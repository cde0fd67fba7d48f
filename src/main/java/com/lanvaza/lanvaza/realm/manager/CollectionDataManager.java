/*
 * Maps Collection models to and from RealmCollection rows and adds collection-specific lookups and
 * deletions on top of the generic DataManager operations. Every public method opens its own realm
 * through RealmProvider. Queries convert rows to plain Collection objects before the realm is
 * closed. Deletions hand the realm to DataManager.deleteAll, which closes it.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Collection;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmCollection;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;

public class CollectionDataManager extends DataManager<Collection> {

    /**
     * Only _id is filled in. deleteSingle converts this stub with createRealmObject, upserts it
     * through copyToRealmOrUpdate and then removes the resulting row, all in one transaction.
     */
    public void deleteById(String _id) {
        Collection collection = new Collection();
        collection.set_id(_id);
        deleteSingle(collection);
    }

    public ArrayList<Collection> getCollectionsByParentId(String parentId) {
        Realm realm = RealmProvider.getRealm();
        // querySorted turns the results into detached Collection objects before the close, so the
        // returned list stays usable afterwards. Rows are ordered by title in Realm's default
        // ascending direction.
        ArrayList<Collection> collections = querySorted(realm.where(RealmCollection.class).equalTo("_parentId", parentId), "title");
        realm.close();
        return collections;
    }

    public void deleteCollectionsByParentId(String parentId) {
        Realm realm = RealmProvider.getRealm();
        // There is no close here because DataManager.deleteAll commits the removal and then closes
        // the realm passed to it.
        deleteAll(realm, realm.where(RealmCollection.class).equalTo("_parentId", parentId));
    }

    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmCollection.class));
    }

    // -----------------------------------------------------------------------------------------------------
    // 以下为抽象方法的实现
    // Below implement abstract methods

    @Override
    protected RealmObject createRealmObject(Collection collection) {
        RealmCollection realmCollection = new RealmCollection();

        realmCollection.set_id(collection.get_id());
        realmCollection.set_creatorId(collection.get_creatorId());
        realmCollection.set_parentId(collection.get_parentId());
        realmCollection.set_projectId(collection.get_projectId());
        realmCollection.setColor(collection.getColor());
        realmCollection.setTitle(collection.getTitle());
        // Dates are stored as epoch milliseconds. A null date is skipped, so the row's field is
        // left unset.
        if (collection.getUpdated() != null) realmCollection.setUpdated(collection.getUpdated().getTime());
        if (collection.getCreated() != null) realmCollection.setCreated(collection.getCreated().getTime());
        realmCollection.setIsArchived(collection.isArchived());
        realmCollection.setWorkCount(collection.getWorkCount());
        realmCollection.setCollectionCount(collection.getCollectionCount());

        return realmCollection;
    }

    @Override
    protected Collection createObjectFromRealm(RealmObject realmObject) {
        // Stays null when the argument is not a RealmCollection. This includes a null row from
        // findFirst, which is how querySingle reports that nothing matched.
        Collection collection = null;

        if (realmObject instanceof RealmCollection) {
            RealmCollection realmCollection = ((RealmCollection) realmObject);

            collection = new Collection();

            collection.set_id(realmCollection.get_id());
            collection.set_creatorId(realmCollection.get_creatorId());
            collection.set_parentId(realmCollection.get_parentId());
            collection.set_projectId(realmCollection.get_projectId());
            collection.setColor(realmCollection.getColor());
            collection.setTitle(realmCollection.getTitle());
            // A stored 0 is read back as a missing date. For example, updated=0 gives null, while
            // 1700000000000 gives the Date for that many milliseconds.
            collection.setUpdated(realmCollection.getUpdated() != 0 ?
                    new Date(realmCollection.getUpdated()) : null);
            collection.setCreated(realmCollection.getCreated() != 0 ?
                    new Date(realmCollection.getCreated()) : null);
            collection.setArchived(realmCollection.isArchived());
            collection.setWorkCount(realmCollection.getWorkCount());
            collection.setCollectionCount(realmCollection.getCollectionCount());
        }

        return collection;
    }

}
