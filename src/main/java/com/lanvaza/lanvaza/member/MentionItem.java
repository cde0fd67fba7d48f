/*
 * Wraps a mention candidate, either a member or a team, together with the section it is listed
 * under and a selection flag. It also defines when two candidates count as the same and how a list
 * of them sorts. equals matches members by Member.equals or a shared email, and teams by id. The
 * nested comparator orders by section first, then by member state and pinyin.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.utils.StringUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MentionItem {
    /**
     * Copied from info at construction and again in setInfo, so equals and the comparator can
     * switch on it.
     */
    String mentionType;
    String sectionKey;
    MentionShowInfo info;
    boolean selected = false;

    public MentionItem(MentionShowInfo info, String sectionKey) {
        this.info = info;
        this.sectionKey = sectionKey;
        this.mentionType = info.getMentionType();
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public MentionShowInfo getInfo() {
        return info;
    }

    public String getMentionType() {
        return mentionType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Items of different mention types are never equal, and only the member and team types can be
     * equal at all.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof MentionItem)) {
            return false;
        }
        MentionItem that = (MentionItem) obj;
        if ("member".equals(mentionType) && "member".equals(that.getMentionType())) {
            Member member = (Member) this.getInfo();
            Member thatMember = (Member) that.getInfo();
            if (member.equals(thatMember)) {
                return true;
            }
            // A non-blank email shared by two members makes them equal even when Member.equals
            // says otherwise.
            if (!StringUtils.isBlank(member.getEmail()) && member.getEmail().equals(thatMember.getEmail())) {
                return true;
            }
        }
        if ("team".equals(mentionType) && "team".equals(that.getMentionType())) {
            Team team = (Team) this.getInfo();
            Team thatTeam = (Team) that.getInfo();
            // Teams match only on a non-blank id; two teams without ids are never equal.
            if (!StringUtils.isBlank(team.get_id()) && team.get_id().equals(thatTeam.get_id())) {
                return true;
            }
        }

        return false;
    }

    public void setInfo(MentionShowInfo info) {
        this.info = info;
        this.mentionType = info.getMentionType();
    }

    @Override
    public int hashCode() {
        // A constant hash puts every item in the same bucket, which keeps hashing consistent with
        // equals, since equality can rest on member identity or on email and no single field
        // covers both.
        return 142;
    }
    /**
     * Sorts by section rank first; a tie is broken only between two members, or between two items
     * of the same type, and otherwise stays 0.
     */
    public static final class MentionItemComparator implements Comparator<MentionItem> {
        @Override
        public int compare(MentionItem lhs, MentionItem rhs) {
            String leftSection = lhs.getSectionKey();
            String rightSection = rhs.getSectionKey();

            int result = compareSection(leftSection, rightSection);

            if (result == 0) {
                // Pinyin strings are trimmed and compared with a Chinese-locale collator.
                Collator c = Collator.getInstance(Locale.CHINA);
                if ("member".equals(lhs.getMentionType()) && "member".equals(rhs.getMentionType())) {
                    Member leftMember = (Member) lhs.getInfo();
                    Member rightMember = (Member) rhs.getInfo();

                    // Members that differ in isNotInProject stay tied at 0. Among the rest,
                    // enabled members come before disabled ones, then an owner_admin section comes
                    // first, and then pinyin decides when both members have one.
                    if (leftMember.isNotInProject() == rightMember.isNotInProject()) {
                        if (leftMember.isDisabled() != rightMember.isDisabled()) {
                            result = leftMember.isDisabled() ? 1 : -1;
                        } else if ("owner_admin".equals(leftSection) || "owner_admin".equals(rightSection)) {
                            // Reached, for example, with sections owner_admin and member, which
                            // compareSection ranks equal; the owner_admin side sorts first.
                            result = "owner_admin".equals(leftSection) ? -1 : 1;
                        } else if (!StringUtils.isEmpty(leftMember.getPinyin()) && !StringUtils.isEmpty(rightMember.getPinyin())) {
                            result = c.compare(leftMember.getPinyin().trim(), rightMember.getPinyin().trim());
                        }
                    }
                } else {
                    // 同种类型的 mention 相互比较
                    if (lhs.getMentionType().equals(rhs.getMentionType())) {
                        MentionShowInfo leftInfo = lhs.getInfo();
                        MentionShowInfo rightInfo = rhs.getInfo();
                        if (!StringUtils.isEmpty(leftInfo.getPinyin()) && !StringUtils.isEmpty(rightInfo.getPinyin())) {
                            result = c.compare(leftInfo.getPinyin().trim(), rightInfo.getPinyin().trim());
                        }
                    }
                }
            }

            return result;
        }

        protected int compareSection(String leftSection, String rightSection) {
            // A null left section ties with anything, including team; equal sections also tie.
            if (leftSection == null || leftSection.equals(rightSection)) {
                return 0;
            }

            // Rank is team, then group, then every other section, and the other sections tie with
            // each other: team vs group gives -1, group vs member gives -1, member vs owner_admin
            // gives 0.
            if ("team".equals(leftSection) || "team".equals(rightSection)) {
                return "team".equals(leftSection) ? -1 : 1;
            } else if ("group".equals(leftSection) || "group".equals(rightSection)) {
                return "group".equals(leftSection) ? -1 : 1;
            }
            return 0;
        }
    }
}
