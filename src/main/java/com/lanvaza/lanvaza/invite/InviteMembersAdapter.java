/*
 * Shows members found by an invite search as RecyclerView rows, each with an avatar, a name, an
 * info line and an add/added state button. Callers replace the rows with updateMembers or
 * clearMembers. After a member is added, callers call markMemberAdded so that only that row
 * redraws. The info line depends on the presenter's current search type and falls back through
 * member and profile fields to "-". Tapping an enabled state button hands the member to the
 * OnMemberAddListener; the click itself does not change the member.
 */
package com.lanvaza.lanvaza.invite;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteMembersAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list of rows: updateMembers copies entries into it, so later changes to
     * the caller's list don't reach the adapter without another update.
     */
    private List<Member> members = new ArrayList<>();
    private OnMemberAddListener listener;
    private InviteMemberPresenter presenter;

    public InviteMembersAdapter(OnMemberAddListener listener, InviteMemberPresenter presenter) {
        this.listener = listener;
        this.presenter = presenter;
    }

    /**
     * A null list is treated like an empty one: the rows are cleared and the whole list redraws.
     */
    public void updateMembers(List<Member> members, String query) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    public void clearMembers() {
        members.clear();
        notifyDataSetChanged();
    }

    /**
     * Finds the row through Member.equals and ignores a member that isn't in the list. Clearing
     * the not-in-project flag makes the next bind show the added label and disable the button.
     */
    public void markMemberAdded(Member member) {
        int index = members.indexOf(member);
        if (index != -1) {
            members.get(index).setNotInProject(false);
            notifyItemChanged(index);
        }
    }

    public void bindMemberViewHolder(MembersItemViewHolder memberViewHolder, int position) {
        Context context = memberViewHolder.itemView.getContext();
        Member member = members.get(position);

        ImageLoader2.loadAvatar(member.getAvatarUrl(), memberViewHolder.avatar);
        memberViewHolder.name.setText(member.getName());
        if (member.isVirtual()) {
            memberViewHolder.info.setText("-");
        } else {
            String info = getInfoText(context, member);
            memberViewHolder.info.setText(info);
        }
        // Members not yet in the project get the add label, accent background, white text and an
        // enabled button. Others get the added label, no background, grey text and a disabled
        // button. The click listener is set either way, but a disabled view delivers no clicks.
        memberViewHolder.state.setText(member.isNotInProject() ? R.string.action_add : R.string.added);
        boolean inProject = member.isNotInProject();
        memberViewHolder.state.setBackgroundResource(inProject ? R.drawable.bg_accent_round_corner : 0);
        memberViewHolder.state.setTextColor(inProject ? Color.WHITE : ContextCompat.getColor(context, R.color.tb_color_grey_64));
        memberViewHolder.state.setOnClickListener(v -> onAddClick(member, v));
        memberViewHolder.state.setEnabled(member.isNotInProject());

        if (memberViewHolder.virtualLabel != null) {
            memberViewHolder.virtualLabel.setVisibility(member.isVirtual() ? View.VISIBLE : View.GONE);
        }
    }

    private void onAddClick(Member member, View v) {
        listener.addMemberToProject(member);
    }

    public MembersItemViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_members, parent, false);
        return new MembersItemViewHolder(view);
    }

    /**
     * Picks the field that matches the search type, so an email search shows the email and a phone
     * search shows the phone; any other type or a missing value yields "-".
     */
    private String getInfoText(Context context, Member member) {
        String info = null;
        if (presenter.getSearchType() == InviteMemberPresenter.SearchType.EMAIL) {
            info = getEmail2(member);
        } else if (presenter.getSearchType() == InviteMemberPresenter.SearchType.PHONE) {
            info = getPhone2(member);
        } else if (presenter.getSearchType() == InviteMemberPresenter.SearchType.MEMBER) {
            info = getMemberInfo(member);
        }
        return info == null ? "-" : info;
    }

    /**
     * For member searches, team names win; without teams the email is shown, then the phone,
     * otherwise null.
     */
    private String getMemberInfo(Member member) {
        final String teamsStr = getTeamNames(member);
        if (teamsStr != null) {
            return teamsStr;
        } else {
            String emailStr = null;
            if (getEmail2(member) != null) {
                emailStr = getEmail2(member);
            } else if (getPhone2(member) != null) {
                emailStr = getPhone2(member);
            }
            return emailStr;
        }
    }

    /**
     * Joins the team names with " - ", so teams A and B give "A - B"; a null or empty team list
     * gives null.
     */
    private String getTeamNames(Member member) {
        if (member.getTeams() != null && !member.getTeams().isEmpty()) {
            return org.apache.commons.lang3.StringUtils.join(io.reactivex.Observable.fromIterable(member.getTeams())
                    .map(Team::getName)
                    .toList().blockingGet(), " - ");
        }
        return null;
    }

    /**
     * Prefers the member's own phone and falls back to the profile's; empty strings count as
     * missing, as in getEmail2.
     */
    private String getPhone2(Member member) {
        if (!StringUtils.isEmpty(member.getPhone())) {
            return member.getPhone();
        } else if (member.getProfile() != null) {
            if (!StringUtils.isEmpty(member.getProfile().getPhone())) {
                return member.getProfile().getPhone();
            }
        }
        return null;
    }

    private String getEmail2(Member member) {
        if (!StringUtils.isEmpty(member.getEmail())) {
            return member.getEmail();
        } else if (member.getProfile() != null) {
            if (!StringUtils.isEmpty(member.getProfile().getEmail())) {
                return member.getProfile().getEmail();
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Every row uses the same layout, so the holder is cast without checking the view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMemberViewHolder((MembersItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    public static class MembersItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.virtualLabel)
        View virtualLabel;

        public MembersItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnMemberAddListener {
        void addMemberToProject(Member member);
    }
}
