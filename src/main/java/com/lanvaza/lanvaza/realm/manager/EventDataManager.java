/*
 * Converts Event models to and from RealmEvent rows, including their nested lists, and adds
 * lookups and deletions by id or by the current user. Lookups open a realm, run querySingle to map
 * the row to a detached Event, and close the realm. Deletions either pass the realm to
 * DataManager.deleteAll, which closes it, or go through deleteSingle with an id-only stub. String
 * arrays become RealmLists of RealmString wrappers on the way in and plain arrays again on the way
 * out.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Event;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmEvent;
import com.lanvaza.lanvaza.realm.object.RealmReminder;
import com.lanvaza.lanvaza.realm.object.RealmSimpleUser;
import com.lanvaza.lanvaza.realm.object.RealmString;
import com.lanvaza.lanvaza.lanvaza.MainApp;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class EventDataManager extends DataManager<Event> {

    public Event getEventById(String eventId) {
        Realm realm = RealmProvider.getRealm();
        // Returns null when no row has this _id, because createObjectFromRealm yields null for a
        // null row.
        Event event = querySingle(realm.where(RealmEvent.class).equalTo("_id", eventId));
        realm.close();
        return event;
    }

    public void deleteMyEvents() {
        Realm realm = RealmProvider.getRealm();
        // Matches events whose involveMembers list holds a RealmString whose value equals the
        // signed-in user's id from MainApp.getUSER(). The realm is closed inside deleteAll.
        deleteAll(realm, realm.where(RealmEvent.class).equalTo("involveMembers.value", MainApp.getUSER().get_id()));
    }

    public void deleteEventById(String _id) {
        // An Event carrying only _id is enough for deleteSingle, which upserts it and removes the
        // resulting row in one transaction.
        Event event = new Event();
        event.set_id(_id);
        deleteSingle(event);
    }
    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        deleteAll(realm, realm.where(RealmEvent.class));
    }

    // -----------------------------------------------------------------------------------------------------
    // 以下为抽象方法的实现
    // Below implement abstract methods

    protected RealmObject createRealmObject(Event event) {
        RealmEvent realmEvent = new RealmEvent();

        realmEvent.set_id(event.get_id());
        // A null array on the model is skipped, so the matching list on the row is not set. A
        // non-null array of two ids becomes a two-element RealmList in the same order.
        if (event.getRecurrence() != null) {
            RealmList<RealmString> recurrence = new RealmList<>();
            for (String r : event.getRecurrence()) {
                recurrence.add(new RealmString(r));
            }
            realmEvent.setRecurrence(recurrence);
        }
        realmEvent.set_creatorId(event.get_creatorId());
        realmEvent.set_projectId(event.get_projectId());
        realmEvent.set_sourceId(event.get_sourceId());
        realmEvent.setContent(event.getContent());
        // Dates go in as epoch milliseconds, and only when they are non-null.
        if (event.getEndDate() != null) realmEvent.setEndDate(event.getEndDate().getTime());
        realmEvent.setLocation(event.getLocation());
        if (event.getSourceDate() != null) realmEvent.setSourceDate(event.getSourceDate().getTime());
        if (event.getStartDate() != null) realmEvent.setStartDate(event.getStartDate().getTime());
        realmEvent.setTitle(event.getTitle());
        if (event.getUpdated() != null) realmEvent.setUpdated(event.getUpdated().getTime());
        if (event.getCreated() != null) realmEvent.setCreated(event.getCreated().getTime());
        realmEvent.setIsDeleted(event.isDeleted());
        // getVisiable on the model feeds the row's visible field, and setVisiable is used on the
        // way back.
        realmEvent.setVisible(event.getVisiable());
        realmEvent.setIsArchived(event.isArchived());
        if (event.getInvolveMembers() != null) {
            RealmList<RealmString> involveMembers = new RealmList<>();
            for (String i : event.getInvolveMembers()) {
                involveMembers.add(new RealmString(i));
            }
            realmEvent.setInvolveMembers(involveMembers);
        }
        if (event.getTagIds() != null) {
            RealmList<RealmString> tagIds = new RealmList<>();
            for (String t : event.getTagIds()) {
                tagIds.add(new RealmString(t));
            }
            realmEvent.setTagIds(tagIds);
        }

        // Status, like state, like count and favorite flag are copied as they are, with no
        // conversion.
        realmEvent.setStatus(event.getStatus());
        realmEvent.setIsLike(event.isLike());
        realmEvent.setLikesCount(event.getLikesCount());
        if (event.getLikesGroup() != null) {
            RealmList<RealmSimpleUser> likesGroup = new RealmList<>();
            for (SimpleUser simpleUser : event.getLikesGroup()) {
                // Only the id, name and avatar URL of each liking user are kept.
                likesGroup.add(new RealmSimpleUser(simpleUser.get_id(), simpleUser.getName(), simpleUser.getAvatarUrl()));
            }
            realmEvent.setLikesGroup(likesGroup);
        }
        realmEvent.setIsFavorite(event.isFavorite());

        if (event.getReminders() != null) {
            RealmList<RealmReminder> reminders = new RealmList<>();
            for (Event.Reminder reminder : event.getReminders()) {
                // Only the minutes value of each reminder is stored.
                reminders.add(new RealmReminder(reminder.getMinutes()));
            }
            realmEvent.setReminders(reminders);
        }

        return realmEvent;
    }

    protected Event createObjectFromRealm(RealmObject realmObject) {
        Event event = null;

        if (realmObject instanceof RealmEvent) {
            RealmEvent realmEvent = ((RealmEvent) realmObject);

            event = new Event();

            event.set_id(realmEvent.get_id());
            // Each list is copied into a new array of the same size in index order, so an empty
            // list yields a zero-length array rather than null.
            String[] recurrence = new String[realmEvent.getRecurrence().size()];
            for (int i = 0; i < realmEvent.getRecurrence().size(); i++) {
                recurrence[i] = realmEvent.getRecurrence().get(i).getValue();
            }
            event.setRecurrence(recurrence);
            event.set_creatorId(realmEvent.get_creatorId());
            event.set_projectId(realmEvent.get_projectId());
            event.set_sourceId(realmEvent.get_sourceId());
            event.setContent(realmEvent.getContent());
            // A stored 0 means no date and becomes null. Any other value is rebuilt as a Date from
            // its milliseconds.
            event.setEndDate(realmEvent.getEndDate() != 0 ?
                    new Date(realmEvent.getEndDate()) : null);
            event.setLocation(realmEvent.getLocation());
            event.setSourceDate(realmEvent.getSourceDate() != 0 ?
                    new Date(realmEvent.getSourceDate()) : null);
            event.setStartDate(realmEvent.getStartDate() != 0 ?
                    new Date(realmEvent.getStartDate()) : null);
            event.setTitle(realmEvent.getTitle());
            event.setUpdated(realmEvent.getUpdated() != 0 ?
                    new Date(realmEvent.getUpdated()) : null);
            event.setCreated(realmEvent.getCreated() != 0 ?
                    new Date(realmEvent.getCreated()) : null);
            event.setDeleted(realmEvent.isDeleted());
            event.setVisiable(realmEvent.getVisible());
            event.setIsArchived(realmEvent.isArchived());

            String[] involveMembers = new String[realmEvent.getInvolveMembers().size()];
            for (int i = 0; i < realmEvent.getInvolveMembers().size(); i++) {
                involveMembers[i] = realmEvent.getInvolveMembers().get(i).getValue();
            }
            event.setInvolveMembers(involveMembers);

            String[] tagIds = new String[realmEvent.getTagIds().size()];
            for (int i = 0; i < realmEvent.getTagIds().size(); i++) {
                tagIds[i] = realmEvent.getTagIds().get(i).getValue();
            }
            event.setTagIds(tagIds);

            event.setStatus(realmEvent.getStatus());
            event.setIsLike(realmEvent.isLike());
            event.setLikesCount(realmEvent.getLikesCount());
            // Each liking user is rebuilt as a new SimpleUser from the three stored fields.
            SimpleUser[] likesGroup = new SimpleUser[realmEvent.getLikesGroup().size()];
            for (int i = 0; i < realmEvent.getLikesGroup().size(); i++) {
                RealmSimpleUser realmSimpleUser = realmEvent.getLikesGroup().get(i);
                likesGroup[i] = new SimpleUser(realmSimpleUser.get_id(), realmSimpleUser.getName(), realmSimpleUser.getAvatarUrl());
            }
            event.setLikesGroup(likesGroup);
            event.setIsFavorite(realmEvent.isFavorite());

            // Reminders come back holding only their minutes, as written by createRealmObject.
            Event.Reminder[] reminders = new Event.Reminder[realmEvent.getReminders().size()];
            for (int i = 0; i < realmEvent.getReminders().size(); i++) {
                RealmReminder realmReminder = realmEvent.getReminders().get(i);
                reminders[i] = new Event.Reminder(realmReminder.getMinutes());
            }
            event.setReminders(reminders);
        }

        // Stays null when the argument was not a RealmEvent, including a null row.
        return event;
    }
}
