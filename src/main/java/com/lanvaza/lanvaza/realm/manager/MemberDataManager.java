/*
 * Stores a Member as two rows: a membership row keyed by _memberId through MemberInfoDataManager,
 * and a user row keyed by _id through MemberUserDataManager. One Member is rebuilt by reading both
 * rows and merging them. Queries find the membership row first, then fetch the user row by its
 * _userId and copy the membership fields onto it.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.object.RealmMemberInfo;
import com.lanvaza.lanvaza.realm.object.RealmMemberUser;

import io.realm.Realm;

public class MemberDataManager {

    MemberUserDataManager memberUserDataManager = new MemberUserDataManager();
    MemberInfoDataManager memberInfoDataManager = new MemberInfoDataManager();

    public void insertOrUpdate(Member member) {
        // Each half is written only when its key is set. For example, a Member without _memberId
        // updates just the user row.
        if (member.get_memberId() != null) memberInfoDataManager.insertOrUpdate(member);
        if (member.get_id() != null) memberUserDataManager.insertOrUpdate(member);
    }

    public void delete(Member member) {
        // Only the membership row is removed, and the user row stays.
        memberInfoDataManager.deleteSingle(member);
    }

    public void deleteByBoundId(String boundToObjectId) {
        Realm realm = RealmProvider.getRealm();
        // Every row with the given bound id is removed. deleteAll closes the realm it is given.
        memberInfoDataManager.deleteAll(realm, realm.where(RealmMemberInfo.class).equalTo("_boundToObjectId", boundToObjectId));
    }

    public void deleteAll() {
        Realm realm = RealmProvider.getRealm();
        memberInfoDataManager.deleteAll(realm, realm.where(RealmMemberInfo.class));

        // A new realm is opened because the first deleteAll closed the previous one.
        realm = RealmProvider.getRealm();
        memberUserDataManager.deleteAll(realm, realm.where(RealmMemberUser.class));
    }

    public Member queryByMemberId(String memberId) {
        Realm realm = RealmProvider.getRealm();
        Member qMember = memberInfoDataManager.querySingle(realm.where(RealmMemberInfo.class).equalTo("_memberId", memberId));
        realm.close();

        // Without a membership row or its user id there is nothing to join, so null is returned
        // before the user lookup.
        if (qMember == null || qMember.get_userId() == null) return null;
        Member member = queryByUserId(qMember.get_userId());
        return conjunction(qMember, member);
    }

    public Member queryByUserId(String userId) {
        return memberUserDataManager.getMemberById(userId);
    }

    public Member query(String userId, String contextId) {
        Realm realm = RealmProvider.getRealm();
        // Both conditions must hold, so this finds the user's membership in one context object.
        Member qMember = memberInfoDataManager.querySingle(realm.where(RealmMemberInfo.class).equalTo("_userId", userId).equalTo("_boundToObjectId", contextId));
        realm.close();
        if (qMember == null) return null;
        Member member = memberUserDataManager.getMemberById(qMember.get_userId());
        return conjunction(qMember, member);
    }

    private Member conjunction(Member qMember, Member member) {
        // Returns null if either half is missing. Otherwise the user-side Member is changed in
        // place, gets the membership fields copied onto it, and is returned.
        if (qMember == null || member == null) return null;
        member.set_memberId(qMember.get_memberId());
        member.set_boundToObjectId(qMember.get_boundToObjectId());
        member.setBoundToObjectType(qMember.getBoundToObjectType());
        member.setJoined(qMember.getJoined());
        member.setHasRight(qMember.isHasRight());
        member.setType(qMember.getType());
        return member;
    }
}
