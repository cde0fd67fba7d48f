/*
 * Converts users between the User2 row and the User model, and both methods return null for null
 * input. The row keeps every date (activated, birthday, latest active, updated, created) as epoch
 * milliseconds, with 0 meaning none. The model uses Date objects that are null when absent. The
 * nested last-entered value is copied field by field into a new object of the other side's
 * LastEntered type.
 */
package app.convert2;

import com.lanvaza.model.User;

import app.model.User2;
import com.lanvaza.roompersist.column.LastEntered;

import java.util.Date;

public class UserConverter {

    public static User toUser(User2 user2) {
        User user = null;
        if (user2 != null) {
            user = new User();
            user.set_id(user2.userId);
            // All five date fields follow this pattern: a stored 0 becomes null, and any other
            // value becomes a Date at that millisecond. For example, 86400000 gives a Date one day
            // after the epoch. The model spells this field actived, while the row spells it
            // activated.
            user.setActived(user2.activated != 0 ? new Date(user2.activated) : null);
            user.setAvatarUrl(user2.avatarUrl);
            user.setBirthday(user2.birthday != 0 ? new Date(user2.birthday) : null);
            user.setEmail(user2.email);
            user.setFirstName(user2.firstName);
            user.setOnline(user2.isOnline);
            user.setName(user2.name);
            user.setPhone(user2.phone);
            user.setPhoneticFirstName(user2.phoneticFirstName);
            user.setPinyin(user2.pinyin);
            user.setHasLoginOpenRight(user2.hasLoginOpenRight);
            user.setHasLoginTalk(user2.hasLoginTalk);
            user.setHasLoginTodayRight(user2.hasLoginTodayRight);
            user.setLatestActived(user2.latestActived != 0 ? new Date(user2.latestActived) : null);
            user.setPay(user2.isPay);
            user.setActive(user2.isActive);
            user.setUpdated(user2.updatedAt != 0 ? new Date(user2.updatedAt) : null);
            user.setCreated(user2.createdAt != 0 ? new Date(user2.createdAt) : null);
            user.setWebsite(user2.website);
            user.setLocation(user2.location);
            user.setTitle(user2.title);
            user.setSurname(user2.surname);
            user.setArchived(user2.isArchived);
            user.setBadge(user2.badge);
            // The model's calLink and the row's callLink hold the same value under different
            // spellings, so a search for one name misses the other.
            user.setCalLink(user2.callLink);
            user.setStrikerAuth(user2.strikerAuth);
            user.setSnapperToken(user2.snapperToken);
            LastEntered lastEnteredData = user2.lastEntered;
            // Without a stored lastEntered, the model's value stays unset. With one, a new
            // User.LastEntered is filled from its android, ios and web fields.
            if (lastEnteredData != null) {
                User.LastEntered entered = new User.LastEntered();
                entered.setAndroid(lastEnteredData.android);
                entered.setIos(lastEnteredData.ios);
                entered.setWeb(lastEnteredData.web);
                user.setLastEntered(entered);
            }
        }
        return user;
    }

    /**
     * Dates are written as getTime() milliseconds and only when non-null. A user whose birthday is
     * null keeps that User2 field as constructed.
     */
    public static User2 toUserData(User user) {
        User2 user2 = null;
        if (user != null) {
            user2 = new User2();
            user2.userId = user.get_id();
            if (user.getActived() != null) {
                user2.activated = user.getActived().getTime();
            }
            user2.avatarUrl = user.getAvatarUrl();
            if (user.getBirthday() != null) {
                user2.birthday = user.getBirthday().getTime();
            }
            user2.email = user.getEmail();
            user2.firstName = user.getFirstName();
            user2.isOnline = user.isOnline();
            user2.name = user.getName();
            user2.phone = user.getPhone();
            user2.phoneticFirstName = user.getPhoneticFirstName();
            user2.pinyin = user.getPinyin();
            // The three login flags are read through is-prefixed getters and stored under the same
            // names in the row.
            user2.hasLoginOpenRight = user.isHasLoginOpenRight();
            user2.hasLoginTalk = user.isHasLoginTalk();
            user2.hasLoginTodayRight = user.isHasLoginTodayRight();
            if (user.getLatestActived() != null) {
                user2.latestActived = user.getLatestActived().getTime();
            }
            user2.isPay = user.isPay();
            user2.isActive = user.isActive();
            if (user.getUpdated() != null) {
                user2.updatedAt = user.getUpdated().getTime();
            }
            if (user.getCreated() != null) {
                user2.createdAt = user.getCreated().getTime();
            }
            user2.website = user.getWebsite();
            user2.location = user.getLocation();
            user2.title = user.getTitle();
            user2.surname = user.getSurname();
            user2.isArchived = user.isArchived();
            user2.badge = user.getBadge();
            user2.callLink = user.getCalLink();
            user2.strikerAuth = user.getStrikerAuth();
            user2.snapperToken = user.getSnapperToken();
            // The platform values are rebuilt field by field into LastEntered. A field added
            // to one side needs adding in toUser as well.
            User.LastEntered lastEntered = user.getLastEntered();
            if (lastEntered != null) {
                LastEntered lastEnteredData = new LastEntered();
                lastEnteredData.android = lastEntered.getAndroid();
                lastEnteredData.web = lastEntered.getWeb();
                lastEnteredData.ios = lastEntered.getIos();
                user2.lastEntered = lastEnteredData;
            }
        }
        return user2;
    }
}
