/*
 * Converts the single stored user between the app's User model and the RealmUser record, and reads
 * or clears that record through the DataManager base class. getUser opens a Realm from
 * RealmProvider and lets querySingle turn the matching RealmUser into a User through
 * createObjectFromRealm. It then closes the Realm. createRealmObject and createObjectFromRealm
 * mirror each other: both copy the same fields, turn Date values into long milliseconds on the way
 * in and back into Date on the way out, and copy the nested LastEntered values into their own
 * object.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.User;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmLastEntered;
import com.lanvaza.lanvaza.realm.object.RealmUser;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Date;

public class UserDataManager extends DataManager<User> {

    public UserDataManager() {
    }

    /**
     * Queries RealmUser with no filter, so the result is whichever record querySingle picks. The
     * Realm is closed only after querySingle has returned the User it built.
     */
    public User getUser() {
        Realm realm = RealmProvider.getRealm();
        User user = querySingle(realm.where(RealmUser.class));
        realm.close();
        return user;
    }

    /**
     * Removes every RealmUser record by passing the Realm opened here, together with an unfiltered
     * query, to the base deleteAll.
     */
    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmUser.class));
    }


    @Override
    protected RealmObject createRealmObject(User user) {
        RealmUser realmUser = new RealmUser();

        realmUser.set_id(user.get_id());

        // Each Date field is stored as getTime() milliseconds. When the Date is null the setter is
        // skipped, and createObjectFromRealm later reads a stored 0 as null.
        if (user.getActived() != null) realmUser.setActived(user.getActived().getTime());
        realmUser.setAvatarUrl(user.getAvatarUrl());
        if (user.getBirthday() != null) realmUser.setBirthday(user.getBirthday().getTime());
        realmUser.setEmail(user.getEmail());

        realmUser.setFirstName(user.getFirstName());
        realmUser.setIsOnline(user.isOnline());
        realmUser.setName(user.getName());
        realmUser.setPhone(user.getPhone());
        realmUser.setPhoneticFirstName(user.getPhoneticFirstName());

        realmUser.setPinyin(user.getPinyin());

        realmUser.setHasLoginOpenRight(user.isHasLoginOpenRight());
        realmUser.setHasLoginTalk(user.isHasLoginTalk());
        realmUser.setHasLoginTodayRight(user.isHasLoginTodayRight());
        if (user.getLatestActived() != null)
            realmUser.setLatestActived(user.getLatestActived().getTime());
        realmUser.setIsPay(user.isPay());
        realmUser.setIsActive(user.isActive());
        if (user.getUpdated() != null) realmUser.setUpdated(user.getUpdated().getTime());
        if (user.getCreated() != null) realmUser.setCreated(user.getCreated().getTime());
        realmUser.setWebsite(user.getWebsite());
        realmUser.setLocation(user.getLocation());
        realmUser.setTitle(user.getTitle());
        realmUser.setSurname(user.getSurname());
        realmUser.setIsArchived(user.isArchived());
        realmUser.setBadge(user.getBadge());
        realmUser.setCalLink(user.getCalLink());
        realmUser.setStrikerAuth(user.getStrikerAuth());

        // LastEntered is copied field by field into a new RealmLastEntered. When it is null, no
        // nested object is attached.
        User.LastEntered lastEntered = user.getLastEntered();
        if (lastEntered != null) {
            RealmLastEntered realmLastEntered = new RealmLastEntered();
            realmLastEntered.setAndroid(lastEntered.getAndroid());
            realmLastEntered.setIos(lastEntered.getIos());
            realmLastEntered.setWeb(lastEntered.getWeb());
            realmUser.setLastEntered(realmLastEntered);
        }

        return realmUser;
    }

    @Override
    protected User createObjectFromRealm(RealmObject realmObject) {
        User user = null;
        // Anything that is not a RealmUser, including null, yields a null User.
        if (realmObject instanceof RealmUser) {
            RealmUser realmUser = (RealmUser) realmObject;
            user = new User();

            user.set_id(realmUser.get_id());
            // A stored 0 means no date, so a Date at epoch millisecond 0 also comes back as null.
            // Any other value, e.g. 86400000, becomes new Date(86400000), one day after the epoch.
            user.setActived(realmUser.getActived() == 0 ? null : new Date(realmUser.getActived()));
            user.setAvatarUrl(realmUser.getAvatarUrl());
            user.setBirthday(realmUser.getBirthday() == 0 ? null : new Date(realmUser.getBirthday()));
            user.setEmail(realmUser.getEmail());
            user.setFirstName(realmUser.getFirstName());
            user.setOnline(realmUser.isOnline());
            user.setName(realmUser.getName());
            user.setPhone(realmUser.getPhone());
            user.setPhoneticFirstName(realmUser.getPhoneticFirstName());
            user.setPinyin(realmUser.getPinyin());

            user.setHasLoginOpenRight(realmUser.isHasLoginOpenRight());
            user.setHasLoginTalk(realmUser.isHasLoginTalk());
            user.setHasLoginTodayRight(realmUser.isHasLoginTodayRight());
            user.setLatestActived(realmUser.getLatestActived() == 0 ? null : new Date(realmUser.getLatestActived()));
            user.setPay(realmUser.isPay());
            user.setActive(realmUser.isActive());
            user.setUpdated(realmUser.getUpdated() == 0 ? null : new Date(realmUser.getUpdated()));
            user.setCreated(realmUser.getCreated() == 0 ? null : new Date(realmUser.getCreated()));
            user.setWebsite(realmUser.getWebsite());
            user.setLocation(realmUser.getLocation());
            user.setTitle(realmUser.getTitle());
            user.setSurname(realmUser.getSurname());
            user.setArchived(realmUser.isArchived());
            user.setBadge(realmUser.getBadge());
            user.setCalLink(realmUser.getCalLink());
            user.setStrikerAuth(realmUser.getStrikerAuth());
            RealmLastEntered lastEntered = realmUser.getLastEntered();
            // Without a stored RealmLastEntered, the User's lastEntered setter is never called.
            if (lastEntered != null) {
                User.LastEntered realmLastEntered = new User.LastEntered();
                realmLastEntered.setAndroid(lastEntered.getAndroid());
                realmLastEntered.setIos(lastEntered.getIos());
                realmLastEntered.setWeb(lastEntered.getWeb());
                user.setLastEntered(realmLastEntered);
            }
        }

        return user;
    }

}
