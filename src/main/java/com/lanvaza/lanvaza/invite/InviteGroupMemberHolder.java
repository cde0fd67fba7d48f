package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ImageUtils;
import app.member.MemberRemovePresenter;
import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.member.MemberWrapper;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

public class InviteGroupMemberHolder extends AutoHolder<MemberWrapper> {

    Button inviteButton;
    TextView invitedLabel;
    ImageView avatar;
    TextView nameText;
    /**
     * findViewById returns null when the row layout lacks text_virtual, so bind checks for null
     * before touching the badge.
     */
    @Nullable
    View virtualBadge;

    private int position;
    private MemberWrapper memberWrapper;
    private String projectId;
    private MemberRemovePresenter presenter;

    public InviteGroupMemberHolder(View itemView, Map<String, Object> configs) {
        super(itemView, configs);
        inviteButton = itemView.findViewById(R.id.btn_invite);
        invitedLabel = itemView.findViewById(R.id.invited_label);
        avatar = itemView.findViewById(R.id.avatar);
        nameText = itemView.findViewById(R.id.name_text);
        virtualBadge = itemView.findViewById(R.id.text_virtual);

        inviteButton.setOnClickListener(v -> onInviteClick());

        this.projectId = (String) getExtra("projectId");
        this.presenter = (MemberRemovePresenter) getExtra("Presenter");
    }

    @Override
    public void bind(int position, MemberWrapper item) {
        // The position is passed to the presenter, which hands it back to showErrorMessage2.
        this.position = position;
        this.memberWrapper = item;
        final Member member = this.memberWrapper.getMember();
        ImageUtils.showImage(member.getAvatarUrl(), avatar);
        nameText.setText(member.getName());

        // A selected wrapper hides the button and shows the label, and the label text is cleared
        // when the wrapper is not selected.
        inviteButton.setVisibility(this.memberWrapper.isSelected() ? View.GONE : View.VISIBLE);
        invitedLabel.setVisibility(this.memberWrapper.isSelected() ? View.VISIBLE : View.GONE);
        invitedLabel.setText(this.memberWrapper.isSelected() ? itemView.getContext().getResources().getString(R.string.invited) : "");
        if (virtualBadge != null) {
            virtualBadge.setVisibility(member.isVirtual() ? View.VISIBLE : View.GONE);
        }
    }

    public void onInviteClick() {
        final Member member = memberWrapper.getMember();
        // A row that is already selected, or a row whose config had no presenter, ignores clicks.
        if (memberWrapper.isSelected() || presenter == null) return;
        presenter.removeMember(projectId, member, position);
    }
}
