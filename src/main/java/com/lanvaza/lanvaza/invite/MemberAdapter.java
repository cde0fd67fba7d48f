/*
 * Shows member search results in a RecyclerView, one row per member with an avatar, a name, a
 * secondary info line and an invite button. The info line depends on the presenter's current
 * search type. The button's text, colour and enabled state follow the member's not-in-project
 * flag. Taps go to the OnMemberClickListener; after an invite succeeds, markMemberInvited flips
 * that flag and redraws that one row.
 */
package com.lanvaza.lanvaza.invite;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import app.common.ImageUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    /**
     * List owned by the adapter. setMembers copies into it, so the caller's list is never held.
     */
    private List<Member> members = new ArrayList<>();
    private OnMemberClickListener listener;
    /**
     * Read on every bind for its current search type.
     */
    private InviteMemberPresenter presenter;

    public MemberAdapter(OnMemberClickListener listener, InviteMemberPresenter presenter) {
        this.listener = listener;
        this.presenter = presenter;
    }

    /**
     * Team names take priority over email, and email over phone; the result is null when none is
     * present. Example: teams Design and QA give "Design - QA" even if the member has an email.
     */
    @Nullable
    private String getMemberInfo(Member m) {
        String memberInfo = getTeamNames(m);
        if (memberInfo != null) return memberInfo;
        else if (getEmail(m) != null) memberInfo = getEmail(m);
        else if (getPhone(m) != null) memberInfo = getPhone(m);
        return memberInfo;

    }

    /**
     * Uses the member's own email first, then the profile's; blank values count as absent.
     */
    @Nullable
    private String getEmail(Member m) {
        if (!ValidationUtils.isBlank(m.getEmail())) return m.getEmail();
        if (m.getProfile() != null && !ValidationUtils.isBlank(m.getProfile().getEmail())) return m.getProfile().getEmail();
        return null;
    }

    /**
     * Uses the member's own phone first, then the profile's; blank values count as absent.
     */
    @Nullable
    private String getPhone(Member m) {
        if (!ValidationUtils.isBlank(m.getPhone())) return m.getPhone();
        if (m.getProfile() != null && !ValidationUtils.isBlank(m.getProfile().getPhone())) return m.getProfile().getPhone();
        return null;
    }

    /**
     * EMAIL and PHONE searches show that field, and MEMBER searches show team names or a contact.
     * Any other type, or a missing value, shows "-".
     */
    @NonNull
    private String getDisplayInfo(Context context, Member m) {
        String memberInfo = null;
        if (presenter.getSearchType() == InviteMemberPresenter.SearchType.EMAIL) {
            memberInfo = getEmail(m);
        } else if (presenter.getSearchType() == InviteMemberPresenter.SearchType.PHONE) {
            memberInfo = getPhone(m);
        } else if (presenter.getSearchType() == InviteMemberPresenter.SearchType.MEMBER) {
            memberInfo = getMemberInfo(m);
        }
        if (memberInfo == null) memberInfo = "-";
        return memberInfo;
    }

    /**
     * Maps teams to names synchronously with blockingGet on the calling thread, then joins them
     * with " - ". A null or empty team list returns null, so getMemberInfo falls through to the
     * contact fields.
     */
    @Nullable
    private String getTeamNames(Member m) {
        if (m.getTeams() == null || m.getTeams().isEmpty()) return null;
        return StringUtils.join(Observable.fromIterable(m.getTeams())
                .map(Team::getName)
                .toList()
                .blockingGet(), " - ");
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_normal, parent, false);
        return new MemberViewHolder(itemView);
    }

    /**
     * Replaces the whole list and redraws every row; a null list just clears it.
     */
    public void setMembers(List<Member> members, String searchMessage) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    /**
     * The member is found with indexOf, so matching uses Member.equals, and a member not in the
     * list is ignored. Setting notInProject to false makes the rebound row show Invited with its
     * button disabled.
     */
    public void markMemberInvited(Member member) {
        int index = members.indexOf(member);
        if (index != -1) {
            this.members.get(index).setNotInProject(false);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void clearMembers() {
        members.clear();
        notifyDataSetChanged();
    }

    /**
     * Forwards the row's member to the listener given at construction.
     */
    private void onInviteClick(Member member, View view) {
        listener.onMemberClick(member);
    }


    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final Member m = members.get(position);
        ImageUtils.showImage(m.getAvatarUrl(), holder.avatarView);
        holder.nameView.setText(m.getName());
        // Virtual members never show contact details, only "-".
        if (m.isVirtual()) {
            holder.infoView.setText("-");
        } else {
            final String displayInfo = getDisplayInfo(context, m);
            holder.infoView.setText(displayInfo);
        }
        holder.inviteButton.setText(m.isNotInProject() ? R.string.button_invite : R.string.button_invited);
        // Resource 0 removes the background, so invited rows show plain grey text.
        int defaultInviteButtonResId = m.isNotInProject() ? R.drawable.bg_accent_round_corner : 0;
        holder.inviteButton.setBackgroundResource(defaultInviteButtonResId);
        holder.inviteButton.setTextColor(m.isNotInProject() ? Color.WHITE : ContextCompat.getColor(context, R.color.tb_color_grey_64));
        holder.inviteButton.setOnClickListener(v -> onInviteClick(m, v));
        // The listener is attached to every row, but disabling the button keeps invited members
        // from being tapped.
        holder.inviteButton.setEnabled(m.isNotInProject());
        // The divider exists only in some layouts; when present, it is visible only for virtual
        // members.
        if (holder.divider != null) holder.divider.setVisibility(m.isVirtual() ? View.VISIBLE : View.GONE);
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView infoView;
        TextView inviteButton;
        /**
         * Nullable because findViewById returns null when the layout has no divider.
         */
        @Nullable
        View divider;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            infoView = itemView.findViewById(butterknife.R.id.info);
            inviteButton = itemView.findViewById(R.id.invite_button);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClick(Member member);
    }
}
