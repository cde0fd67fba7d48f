/*
 * Pairs a Member with an added flag for the invite lists, builds such lists from raw members, and
 * can travel in a Parcel.
 */
package com.lanvaza.lanvaza.invite;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvaza.model.Member;

import java.util.ArrayList;
import java.util.List;

public class MemberWrapper implements Parcelable {
    private boolean added;
    private Member member;

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public MemberWrapper(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    /**
     * Returns null if either list is null. Membership is checked with List.contains, so the result
     * depends on Member.equals. Disabled members are dropped unless already added: members a, b
     * (disabled) and c (disabled) with added list [c] give a (not added) and c (added).
     */
    public static List<MemberWrapper> wrapMembers(List<Member> members, List<Member> addedMembers) {
        if (members == null || addedMembers == null) return null;
        List<MemberWrapper> memberWrappers = new ArrayList<>();
        for (Member member : members) {
            MemberWrapper memberWrapper = new MemberWrapper(member);
            boolean isAdded = addedMembers.contains(member);
            if (member.isDisabled() && !isAdded) continue;
            memberWrapper.setAdded(isAdded);
            memberWrappers.add(memberWrapper);
        }
        return memberWrappers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The member is written as a Serializable and the flag as one byte after it. The Parcel
        // constructor reads them back in that order, so both must change together.
        dest.writeSerializable(this.member);
        dest.writeByte(this.added ? (byte) 1 : (byte) 0);
    }

    protected MemberWrapper(Parcel in) {
        this.member = (Member) in.readSerializable();
        this.added = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MemberWrapper> CREATOR = new Parcelable.Creator<MemberWrapper>() {
        @Override
        public MemberWrapper createFromParcel(Parcel source) {
            return new MemberWrapper(source);
        }

        @Override
        public MemberWrapper[] newArray(int size) {
            return new MemberWrapper[size];
        }
    };

}
