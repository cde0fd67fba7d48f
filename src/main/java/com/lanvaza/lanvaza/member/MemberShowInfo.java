/*
 * Wraps a MentionShowInfo with a display name, its mention type string and a selection flag, and
 * defines the equality and ordering used for lists of mention targets. Members are equal by
 * Member.equals or by a shared non-empty email, and teams by a shared non-empty id. Two entries of
 * any other type compare unequal. Because hashCode is constant, hash-based collections put every
 * instance in one bucket and decide everything through equals.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.utils.StringUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MemberShowInfo {
    String name;
    String type;
    MentionShowInfo showInfo;
    boolean selected = false;

    public String getName() {
        return name;
    }

    public MentionShowInfo getShowInfo() {
        return showInfo;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The mention type is read from the info at construction, so a null info throws here.
     */
    public MemberShowInfo(MentionShowInfo type, String name) {
        this.showInfo = type;
        this.name = name;
        this.type = type.getMentionType();
    }

    /**
     * Keeps type in step with the new info, since equals and the comparator read type rather than
     * the info.
     */
    public void setShowInfo(MentionShowInfo showInfo) {
        this.showInfo = showInfo;
        this.type = showInfo.getMentionType();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MemberShowInfo))
            return false;

        MemberShowInfo info = (MemberShowInfo) o;

        // Both sides must be "member" before the casts, which assume a member-typed info is a
        // Member.
        if ("member".equals(type) && "member".equals(info.getType())) {
            Member member = (Member) getShowInfo();
            Member otherMember = (Member) info.getShowInfo();
            // Falls back to email, so two Member objects that are not equal but share a non-empty
            // email still count as equal.
            if (member.equals(otherMember))
                return true;
            else if (!StringUtils.isEmpty(member.getEmail()) && member.getEmail().equals(otherMember.getEmail())) {
                return true;
            }
        } else if ("team".equals(type) && "team".equals(info.getType())) {
            Team team = (Team) getShowInfo();
            Team otherTeam = (Team) info.getShowInfo();
            if (!StringUtils.isEmpty(team.get_id()) && team.get_id().equals(otherTeam.get_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant keeps the hash consistent with equals, which may match on Member equality or
        // on email, so no single field could be hashed.
        return 142;
    }

    public static final class MemberShowInfoComparator implements Comparator<MemberShowInfo> {

        /**
         * Puts "team" first, then "group", and treats every other pair as equal; a null first
         * value also gives 0. Example: ("group", "member") gives -1 and ("member", "team") gives
         * 1.
         */
        protected int compareTypes(String typeA, String typeB) {
            if (typeA == null || typeA.equals(typeB)) {
                return 0;
            }

            if ("team".equals(typeA) || "team".equals(typeB)) {
                return "team".equals(typeA) ? -1 : 1;
            } else if ("group".equals(typeA) || "group".equals(typeB)) {
                return "group".equals(typeA) ? -1 : 1;
            }
            return 0;
        }

        @Override
        public int compare(MemberShowInfo a, MemberShowInfo b) {

            // The display names, not the mention types, feed compareTypes and the owner_admin
            // check below.
            String typeA = a.getName();
            String typeB = b.getName();
            int result = compareTypes(typeA, typeB);
            if (result != 0) {
                return result;
            } else {
                Collator instance = Collator.getInstance(Locale.CHINA);
                if ("member".equals(a.getType()) && "member".equals(b.getType())) {
                    Member memberA = (Member) a.getShowInfo();
                    Member memberB = (Member) b.getShowInfo();
                    // Members with different isNotInProject flags compare as 0. Otherwise enabled
                    // members come before disabled ones, then a name of "owner_admin" goes first,
                    // then trimmed pinyin is compared with a Chinese-locale Collator.
                    if (memberA.isNotInProject() == memberB.isNotInProject()) {
                        if (memberA.isDisabled() != memberB.isDisabled()) {
                            return memberA.isDisabled() ? 1 : -1;
                        } else if ("owner_admin".equals(typeA) || "owner_admin".equals(typeB)) {
                            return "owner_admin".equals(typeA) ? -1 : 1;
                        } else if (StringUtils.isBlank(memberA.getPinyin()) || StringUtils.isBlank(memberB.getPinyin())) {
                            // A blank pinyin on either side leaves the pair unordered.
                            return 0;
                        }

                        return instance.compare(memberA.getPinyin().trim(), memberB.getPinyin().trim());
                    }
                    return 0;
                } else if (a.getType().equals(b.getType())) {
                    MentionShowInfo objA = a.getShowInfo();
                    MentionShowInfo objB = b.getShowInfo();
                    if (StringUtils.isBlank(objA.getPinyin()) || StringUtils.isBlank(objB.getPinyin())) {
                        return 0;
                    }

                    return instance.compare(objA.getPinyin().trim(), objB.getPinyin().trim());
                }
                return 0;
            }
        }
    }
}
