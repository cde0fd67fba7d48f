/*
 * Comment input that tracks the people, teams and groups picked for @-mention and, when a comment
 * is posted, turns those picks into the member list stored on its payload. A pick arrives through
 * onActivityResult with request 2203, which appends the name to the input, records the pick in
 * mentions and sends an analytics event; setDraft can also restore earlier picks. onMessageAdded
 * keeps only picks whose "@name" still appears in the posted text and expands teams and groups
 * into members, and onSendFinished empties mentions for the next comment. The host sets
 * involveMembers, which feeds the group named by R.string.add_involve_members, and
 * boundToObjectType, which picks the page reported with tracking events.
 */
package com.lanvaza.lanvaza.widget.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.CommentPanelFragment;
import com.lanvaza.lanvaza.lanvaza.data.message.CommentMessage;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.AttachmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论发送控件
 */
public class CommentSendView extends BaseSendView {

    /**
     * Mentions chosen for the comment being written, without duplicates as judged by equals;
     * emptied after each send.
     */
    private List<MentionShowInfo> mentions = new ArrayList<>();
    private String boundToObjectType;
    private List<Member> involveMembers; // 相关成员 @人的时候从这里面获取

    public CommentSendView(Context context) {
        this(context, null);
    }

    public CommentSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Switches the inherited attachment view into comment mode.
        attachmentView.setMode(AttachmentView.MODE_COMMENT);
    }

    @Override
    public List<CommentPanelFragment.PanelItem> getPanelItems() {
        // Builds a fresh list so the shared PRIMARY_ITEMS and SECONDARY_ITEMS lists are not
        // changed; primary items come first.
        List<CommentPanelFragment.PanelItem> panelItems = new ArrayList<>();
        panelItems.addAll(CommentPanelFragment.PRIMARY_ITEMS);
        panelItems.addAll(CommentPanelFragment.SECONDARY_ITEMS);
        return panelItems;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the mention picker result, request code 2203, is handled here; the pick comes back
        // as a serializable extra named "member". resolveMember later looks for "@" followed by
        // this name in the posted text, so the appended name is what ties the pick to the comment.
        if (resultCode == Activity.RESULT_OK && requestCode == 2203) {
            MentionShowInfo selectedMember = (MentionShowInfo) data.getSerializableExtra("member");
            appendText(selectedMember.getName() + " ");
            addMention(selectedMember);
            trackMentionEvent(selectedMember);
        }
    }

    /**
     * Ignores null picks and picks already present by equals, and recreates the list if it was
     * nulled.
     */
    public void addMention(MentionShowInfo selectedMember) {
        if (selectedMember != null) {
            if (mentions == null) {
                mentions = new ArrayList<>();
            }
            if (!mentions.contains(selectedMember)) {
                mentions.add(selectedMember);
            }
        }
    }

    @Override
    protected void onMessageAdded(CommentMessage message) {
        super.onMessageAdded(message);
        // With no mentions the payload is left with whatever involve members it already had.
        if (mentions == null || mentions.isEmpty()) {
            return;
        }
        CommentMessage.SendPayload payload = message.getPayload();
        // Only comment payloads carry involve members; any other payload type is left untouched.
        if (payload == null || !(payload instanceof CommentMessage.CommentPayload)) {
            return;
        }
        CommentMessage.CommentPayload commentPayload = (CommentMessage.CommentPayload) payload;
        // For example, with picks Ann (member) and Dev (team) and posted text containing "@Ann"
        // but not "@Dev", only Ann is set as an involve member.
        List<Member> members = resolveMembers(commentPayload.getContent(), mentions);
        commentPayload.setInvolveMembers(members);
    }

    /**
     * Returns null when content or the list is null; otherwise concatenates each pick's members in
     * pick order, so a member reached through several picks can appear more than once.
     */
    private List<Member> resolveMembers(String content, List<MentionShowInfo> mentionShowInfos) {
        if (content == null || mentionShowInfos == null) {
            return null;
        }
        List<Member> resolvedMembers = new ArrayList<>();
        for (MentionShowInfo mentionShowInfo : mentionShowInfos) {
            resolvedMembers.addAll(resolveMember(content, mentionShowInfo));
        }
        return resolvedMembers;
    }

    private List<Member> resolveMember(String content, MentionShowInfo mentionShowInfo) {
        List<Member> resolvedMembers = new ArrayList<Member>();
        if (content.contains("@" + mentionShowInfo.getName())) {
            if ("member".equals(mentionShowInfo.getMentionType())) {
                resolvedMembers.add((Member) mentionShowInfo);
            }
            if ("team".equals(mentionShowInfo.getMentionType())) {
                List<Team.TeamMember> teamMembers = ((Team) mentionShowInfo).getHasMembers();
                for (Team.TeamMember teamMember : teamMembers) {
                    Member member = new Member();
                    member.setName(teamMember.getName());
                    member.set_id(teamMember.get_id());
                    member.set_userId(teamMember.get_id());
                    member.set_memberId(teamMember.get_id());
                    resolvedMembers.add(member);
                }
            }
            if ("group".equals(mentionShowInfo.getMentionType())) {
                Group group = (Group) mentionShowInfo;
                if (context.getString(R.string.add_involve_members).equals(group.getName())) {
                    resolvedMembers.addAll(involveMembers);
                } else {
                    resolvedMembers.addAll(group.getHasMembers());
                }
            }
        }
        return resolvedMembers;
    }

    @Override
    protected void onSendFinished() {
        super.onSendFinished();
        // Emptied after the base class finishes sending so the next comment starts with no
        // mentions.
        mentions.clear();
    }


    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The hint is the R.string.mention format string filled with "@".
        String hint = String.format(context.getResources().getString(R.string.mention), "@");
        commentInput.setHint(hint);
        updateShareVisibility(true);
    }

    @Override
    public void onAttachmentsCleared() {
        // The attachment view is emptied before the base class runs its own handling.
        attachmentView.clear();
        super.onAttachmentsCleared();
    }

    public void setInvolveMember(List<Member> involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void trackMentionEvent(MentionShowInfo mentionShowInfo) {
        // An event is sent only when both lookups give a positive id, so plain member mentions and
        // unmatched object types are not tracked.
        int pageTypeId = getPageType();
        int mentionTypeId = getMentionTypeTitle(mentionShowInfo);

        if (mentionTypeId > 0 && pageTypeId > 0) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, pageTypeId).track(mentionTypeId);
        }
    }

    /**
     * Maps a pick to an event string id: the involve-members group, any other group, or a team;
     * members and other types give 0.
     */
    private int getMentionTypeTitle(MentionShowInfo mentionShowInfo) {
        int mentionTypeId = 0;
        String mentionType = mentionShowInfo.getMentionType();
        if ("group".equals(mentionType)) {
            if (context.getString(R.string.add_involve_members).equals(mentionShowInfo.getName()))
                mentionTypeId = R.string.mention_allfollow;
            else mentionTypeId = R.string.mention_group;
        } else if ("team".equals(mentionType)) {
            mentionTypeId = R.string.mention_team;
        }
        return mentionTypeId;
    }

    /**
     * Maps boundToObjectType to a page string id, with "work" mapping to the file page; null or
     * unmatched types give -1.
     */
    private int getPageType() {
        int pageTypeId = -1;
        if (boundToObjectType != null) {
            switch (boundToObjectType) {
                case "task":
                    pageTypeId = R.string.a_page_task;
                    break;
                case "post":
                    pageTypeId = R.string.a_page_post;
                    break;
                case "event":
                    pageTypeId = R.string.a_page_event;
                    break;
                case "work":
                    pageTypeId = R.string.a_page_file;
                    break;
                case "entry":
                    pageTypeId = R.string.a_page_entry;
                    break;
                default:
                    break;
            }
        }
        return pageTypeId;
    }

    /**
     * Restores the draft text and appends the saved picks to the current list; existing picks are
     * kept and duplicates are not filtered here.
     */
    public void setDraft(String draft, List<MentionShowInfo> mentionShowInfos) {
        setDraft(draft);
        if (mentionShowInfos != null) mentions.addAll(mentionShowInfos);
    }

    /**
     * Returns the live list, so a caller that changes it changes this view's state.
     */
    public List<MentionShowInfo> getMentions() {
        return this.mentions;
    }
}
