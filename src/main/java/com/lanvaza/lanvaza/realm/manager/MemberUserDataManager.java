/*
 * Converts team members between the plain Member model and the stored RealmMemberUser record, and
 * looks members up by id. getMemberById opens a Realm from RealmProvider, hands an _id query to
 * the inherited querySingle and closes the Realm afterwards. getSimpleUserById builds on it to
 * give a smaller id, name and avatar view. The two conversion overrides work as a matched pair, so
 * a field copied one way must also be copied back the other way.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmMemberUser;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Date;

public class MemberUserDataManager extends DataManager<Member> {

    public Member getMemberById(String _id) {
        // A null id returns null at once, before any Realm is opened.
        if (_id == null) {
            return null;
        }
        Realm realm = RealmProvider.getRealm();
        Member member = querySingle(realm.where(RealmMemberUser.class).equalTo("_id", _id));
        realm.close();
        return member;
    }

    public SimpleUser getSimpleUserById(String _id) {
        if (_id == null) {
            return null;
        }
        Member member = getMemberById(_id);
        // An unknown id yields an empty SimpleUser rather than null, so callers such as a post's
        // creator lookup still get an object for members not stored locally; only a null id gives
        // null.
        return member == null ? new SimpleUser() : new SimpleUser(member.get_id(), member.getName(), member.getAvatarUrl());
    }

    @Override
    protected RealmObject createRealmObject(Member object) {
        RealmMemberUser realmMemberUser = new RealmMemberUser();
        realmMemberUser.set_id(object.get_id());
        realmMemberUser.setIsArchived(object.isArchived());
        realmMemberUser.setName(object.getName());
        realmMemberUser.setLocation(object.getLocation());
        realmMemberUser.setPhone(object.getPhone());
        realmMemberUser.setEmail(object.getEmail());
        realmMemberUser.setIsActive(object.isActive());
        realmMemberUser.setWebsite(object.getWebsite());
        // The birthday is stored as epoch milliseconds; a null Date leaves the stored field at its
        // default, which createObjectFromRealm reads back as null.
        if (object.getBirthday() != null) {
            realmMemberUser.setBirthday(object.getBirthday().getTime());
        }
        realmMemberUser.setAvatarUrl(object.getAvatarUrl());
        realmMemberUser.setTitle(object.getTitle());
        realmMemberUser.setPinyin(object.getPinyin());
        realmMemberUser.setPy(object.getPy());
        return realmMemberUser;
    }

    @Override
    protected Member createObjectFromRealm(RealmObject obj) {
        Member member = null;
        if (obj instanceof RealmMemberUser) {
            RealmMemberUser realmMemberUser = (RealmMemberUser) obj;
            member = new Member();
            member.set_id(realmMemberUser.get_id());
            member.setArchived(realmMemberUser.isArchived());
            member.setName(realmMemberUser.getName());
            member.setLocation(realmMemberUser.getLocation());
            member.setPhone(realmMemberUser.getPhone());
            member.setEmail(realmMemberUser.getEmail());
            member.setActive(realmMemberUser.isActive());
            member.setWebsite(realmMemberUser.getWebsite());
            // A stored 0 maps back to a null birthday, e.g. a member saved without one returns
            // null rather than a 1970 date.
            member.setBirthday(realmMemberUser.getBirthday() != 0 ? new Date(realmMemberUser.getBirthday()) : null);
            member.setAvatarUrl(realmMemberUser.getAvatarUrl());
            member.setTitle(realmMemberUser.getTitle());
            member.setPinyin(realmMemberUser.getPinyin());
            member.setPy(realmMemberUser.getPy());
        }
        return member;
    }
}
