/*
 * Joins two stores into one Member. The membership part (bound object, type, joined date, rights)
 * lives in member_info, keyed by member id, and the user part lives in the user table, keyed by
 * user id, through MemberUserDataHelper. Writes split a member across both helpers. Reads fetch
 * the membership row first, then the user row by that row's user id, and merge the two in
 * conjunction, which yields null when either half is missing. Deletes touch only member_info, so
 * user rows remain.
 */
package com.lanvaza.lanvaza.database;

import android.content.Context;

import com.lanvaza.model.Member;

import java.util.ArrayList;

public class MemberDataHelper {

    private MemberInfoDataHelper infoDataHelper;
    private MemberUserDataHelper userDataHelper;

    public MemberDataHelper(Context context) {
        infoDataHelper = new MemberInfoDataHelper(context);
        userDataHelper = new MemberUserDataHelper(context);
    }

    /**
     * The membership row decides between insert and update; a missing user row is inserted.
     */
    public void insertOrUpdateExist(Member member) {
        if (infoDataHelper.query(member.get_memberId()) == null) {
            insert(member);
        } else if (userDataHelper.query(member.get_userId()) == null) {
            infoDataHelper.update(member);
            userDataHelper.insert(member);
        } else {
            update(member);
        }
    }

    /**
     * Always adds a membership row. The user row is updated when it already exists, so a user with
     * several memberships keeps a single user row.
     */
    public void insert(Member member) {
        infoDataHelper.insert(member);


        if (userDataHelper.query(member.get_userId()) != null) {
            userDataHelper.update(member);
        } else {
            userDataHelper.insert(member);
        }
    }

    public void delete(Member member) {
        infoDataHelper.delete(member);
    }

    public void deleteWithBoundId(String boundToObjectId) {
        infoDataHelper.deleteWithBoundId(boundToObjectId);
    }

    public void update(Member member) {
        infoDataHelper.update(member);
        userDataHelper.update(member);
    }

    /**
     * Returns null when either the membership row or its user row is missing.
     */
    public Member query(String memberId) {
        Member member = null;
        final Member memberFromInfo = infoDataHelper.query(memberId);
        if (memberFromInfo != null) {
            final Member memberFromUser = userDataHelper.query(memberFromInfo.get_userId());
            member = conjunction(memberFromInfo, memberFromUser);
        }

        return member;
    }

    public Member query(String userId, String boundToObjectId) {
        final Member memberFromInfo = infoDataHelper.query(userId, boundToObjectId);
        if (memberFromInfo == null) {
            return null;
        }
        final Member memberFromUser = userDataHelper.query(memberFromInfo.get_userId());
        Member member = conjunction(memberFromInfo, memberFromUser);
        return member;
    }

    /**
     * Members whose user row is missing are left out. The result is null when the object has no
     * membership rows, and may be an empty list when none of those rows have a user row.
     */
    public ArrayList<Member> queryMemberBelongs(String boundToObjectId) {
        ArrayList<Member> members = null;
        ArrayList<Member> membersFromInfo = infoDataHelper.queryMemberBelongs(boundToObjectId);
        if (membersFromInfo != null) {
            members = new ArrayList<Member>();
            for (Member memberFromInfo : membersFromInfo) {
                Member memberFromUser = userDataHelper.query(memberFromInfo.get_userId());
                Member member = conjunction(memberFromInfo, memberFromUser);
                if (member != null)
                    members.add(member);
            }
        }
        return members;
    }

    /**
     * Returns the user-side object, changed in place to carry the membership fields. Only the six
     * fields set below are copied; canQuit, canDelete, canArchive and canTransfer keep whatever
     * the user-side object holds.
     */
    private Member conjunction(Member memberFromInfo, Member memberFromUser) {
        Member member;
        if (memberFromInfo == null || memberFromUser == null) {
            member = null;
        } else {
            member = memberFromUser;
            member.set_memberId(memberFromInfo.get_memberId());
            member.set_boundToObjectId(memberFromInfo.get_boundToObjectId());
            member.setBoundToObjectType(memberFromInfo.getBoundToObjectType());
            member.setJoined(memberFromInfo.getJoined());
            member.setHasRight(memberFromInfo.isHasRight());
            member.setType(memberFromInfo.getType());
        }

        return member;
    }
}
