/*
 * Converts the membership part of a Member to and from a RealmMemberInfo row for the DataManager
 * operations. That part covers its ids, type, bound object, join time and right flag.
 */
package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.realm.object.RealmMemberInfo;

import io.realm.RealmObject;

import java.util.Date;

public class MemberInfoDataManager extends DataManager<Member> {

    protected RealmObject createRealmObject(Member member) {
        RealmMemberInfo realmMemberInfo = new RealmMemberInfo();

        realmMemberInfo.set_memberId(member.get_memberId());
        realmMemberInfo.setType(member.getType());
        realmMemberInfo.set_userId(member.get_userId());
        realmMemberInfo.set_boundToObjectId(member.get_boundToObjectId());
        realmMemberInfo.setBoundToObjectType(member.getBoundToObjectType());
        // The join time is stored as epoch milliseconds and skipped when null.
        if (member.getJoined() != null) realmMemberInfo.setJoined(member.getJoined().getTime());
        realmMemberInfo.setHasRight(member.isHasRight());

        return realmMemberInfo;
    }

    protected Member createObjectFromRealm(RealmObject realmObject) {
        Member member = null;

        // Any other argument, including a null row from a query with no match, leaves member null.
        if (realmObject instanceof RealmMemberInfo) {
            RealmMemberInfo realmMemberInfo = ((RealmMemberInfo) realmObject);

            member = new Member();

            member.set_memberId(realmMemberInfo.get_memberId());
            member.setType(realmMemberInfo.getType());
            member.set_userId(realmMemberInfo.get_userId());
            member.set_boundToObjectId(realmMemberInfo.get_boundToObjectId());
            member.setBoundToObjectType(realmMemberInfo.getBoundToObjectType());
            // A stored 0 is read back as no join time, so it becomes null.
            member.setJoined(realmMemberInfo.getJoined() != 0 ? new Date(realmMemberInfo.getJoined()) : null);
            member.setHasRight(realmMemberInfo.getHasRight());
        }

        return member;
    }

}
