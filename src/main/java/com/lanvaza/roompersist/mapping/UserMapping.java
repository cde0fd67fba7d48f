/*
 * Converts User models to and from UserEntity, and returns null for null input. Every Date field
 * is kept as epoch milliseconds, with 0 on the entity side meaning no date. The nested LastEntered
 * value is copied into a separate column class of the same simple name. Both methods must list the
 * same fields, because a field missing from either side is lost when a user is stored and read
 * back.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.User;
import com.lanvaza.roompersist.column.LastEntered;
import com.lanvaza.roompersist.entity.UserEntity;

import java.util.Date;

public class UserMapping {

    public static UserEntity toUserEntity(User user) {
        UserEntity entity = null;
        if (user != null) {
            entity = new UserEntity();
            entity.userId = user.get_id();

            // Each Date is converted with getTime only when it is non-null. A null Date leaves the
            // entity field unset, and toUser reads the field back as null when it holds 0.
            if (user.getActived() != null) {
                entity.actived = user.getActived().getTime();
            }

            entity.avatarUrl = user.getAvatarUrl();

            if (user.getBirthday() != null) {
                entity.birthday = user.getBirthday().getTime();
            }

            entity.email = user.getEmail();
            entity.firstName = user.getFirstName();
            entity.online = user.isOnline();
            entity.name = user.getName();
            entity.phone = user.getPhone();
            entity.phoneticFirstName = user.getPhoneticFirstName();
            entity.pinyin = user.getPinyin();
            entity.hasLoginOpenRight = user.isHasLoginOpenRight();
            entity.hasLoginTalk = user.isHasLoginTalk();
            entity.hasLoginTodayRight = user.isHasLoginTodayRight();

            if (user.getLatestActived() != null) {
                entity.latestActived = user.getLatestActived().getTime();
            }

            entity.pay = user.isPay();
            entity.active = user.isActive();

            if (user.getUpdated() != null) {
                entity.updated = user.getUpdated().getTime();
            }

            if (user.getCreated() != null) {
                entity.created = user.getCreated().getTime();
            }

            entity.website = user.getWebsite();
            entity.location = user.getLocation();
            entity.title = user.getTitle();
            entity.surname = user.getSurname();
            entity.archived = user.isArchived();
            entity.badge = user.getBadge();
            // The model's getter is spelled calLink while the column is callLink; toUser maps it
            // back the same way.
            entity.callLink = user.getCalLink();
            // strikerAuth and snapperToken are copied unchanged in both directions.
            entity.strikerAuth = user.getStrikerAuth();
            entity.snapperToken = user.getSnapperToken();

            // LastEntered exists both as a nested model class and as a column class. The column
            // copy is made field by field, so the entity holds no reference to the model object.
            User.LastEntered lastEntered = user.getLastEntered();
            if (lastEntered != null) {
                LastEntered column = new LastEntered();
                column.android = lastEntered.getAndroid();
                column.web = lastEntered.getWeb();
                column.ios = lastEntered.getIos();
                entity.lastEntered = column;
            }
        }

        return entity;
    }

    public static User toUser(UserEntity userEntity) {
        User user = null;

        if (userEntity != null) {
            user = new User();
            user.set_id(userEntity.userId);
            // Each nonzero millisecond value becomes a Date and 0 gives null, so a user stored
            // without an activation time comes back with getActived() returning null.
            user.setActived(userEntity.actived != 0 ? new Date(userEntity.actived) : null);
            user.setAvatarUrl(userEntity.avatarUrl);
            user.setBirthday(userEntity.birthday != 0 ? new Date(userEntity.birthday) : null);
            user.setEmail(userEntity.email);
            user.setFirstName(userEntity.firstName);
            user.setOnline(userEntity.online);
            user.setName(userEntity.name);
            user.setPhone(userEntity.phone);
            user.setPhoneticFirstName(userEntity.phoneticFirstName);
            user.setPinyin(userEntity.pinyin);
            user.setHasLoginOpenRight(userEntity.hasLoginOpenRight);
            user.setHasLoginTalk(userEntity.hasLoginTalk);
            user.setHasLoginTodayRight(userEntity.hasLoginTodayRight);
            user.setLatestActived(userEntity.latestActived != 0 ? new Date(userEntity.latestActived) : null);
            user.setPay(userEntity.pay);
            user.setActive(userEntity.active);
            user.setUpdated(userEntity.updated != 0 ? new Date(userEntity.updated) : null);
            user.setCreated(userEntity.created != 0 ? new Date(userEntity.created) : null);
            user.setWebsite(userEntity.website);
            user.setLocation(userEntity.location);
            user.setTitle(userEntity.title);
            user.setSurname(userEntity.surname);
            user.setArchived(userEntity.archived);
            user.setBadge(userEntity.badge);
            user.setCalLink(userEntity.callLink);
            user.setStrikerAuth(userEntity.strikerAuth);
            user.setSnapperToken(userEntity.snapperToken);

            // A missing lastEntered column leaves the user's LastEntered unset rather than an
            // empty object.
            if (userEntity.lastEntered != null) {
                User.LastEntered lastEntered = new User.LastEntered();
                lastEntered.setAndroid(userEntity.lastEntered.android);
                lastEntered.setIos(userEntity.lastEntered.ios);
                lastEntered.setWeb(userEntity.lastEntered.web);
                user.setLastEntered(lastEntered);
            }
        }

        return user;
    }
}
