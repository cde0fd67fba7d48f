/*
 * Pairs a Member with a selection flag, and can travel through intents as a Parcelable.
 * getInviteMemberList builds wrappers for a candidate list: it marks the members already in as
 * selected and drops disabled members that are not already in. Parceling writes the member as a
 * Serializable and then one byte for the flag, and the protected constructor reads them back in
 * that order.
 */
package com.lanvaza.lanvaza.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvaza.model.Member;

import java.util.ArrayList;
import java.util.List;

public class MemberWrapper implements Parcelable {

    private Member member;
    private boolean isSelected;

    public MemberWrapper(Member member) {
        this.member = member;
    }

    public static List<MemberWrapper> getInviteMemberList(List<Member> memberList, List<Member> alreadyInMembers) {
        // If either list is null the result is null, not an empty list.
        if (memberList == null || alreadyInMembers == null) {
            return null;
        }
        List<MemberWrapper> memberWrapperList = new ArrayList<>();
        for (Member member : memberList) {
            MemberWrapper memberWrapper = new MemberWrapper(member);
            // Membership relies on Member equality through contains.
            boolean isMemberWrapperInMembers = alreadyInMembers.contains(member);
            // ignore disabled member
            if (!(member.isDisabled() && !isMemberWrapperInMembers)) {
                // Reached unless the member is disabled and not already in. A disabled member
                // already in stays listed and selected, and an enabled outsider is listed
                // unselected.
                memberWrapper.setSelected(isMemberWrapperInMembers);
                memberWrapperList.add(memberWrapper);
            }
        }
        return memberWrapperList;
    }

    public static final Creator<MemberWrapper> CREATOR = new Parcelable.Creator<MemberWrapper>() {
        @Override
        public MemberWrapper createFromParcel(Parcel source) {
            return new MemberWrapper(source);
        }

        @Override
        public MemberWrapper[] newArray(int size) {
            return new MemberWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Member getMember() {
        return member;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the protected Parcel constructor.
        dest.writeSerializable(this.member);
        // The flag is stored as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected MemberWrapper(Parcel in) {
        this.member = (Member) in.readSerializable();
        this.isSelected = in.readByte() != 0;
    }
}
