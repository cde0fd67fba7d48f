/*
 * Shows one member with an avatar and name in an auto-adapter list, and invites them to a project
 * on tap. bind remembers the row's position and wrapper, and switches between the add button and
 * the added label. The click handler uses those stored values together with the project id and
 * presenter taken from the shared extras.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.zero.MemberWrapper;
import com.lanvaza.lanvaza.presenter.invite.MemberInvitePresenter;
import com.lanvaza.lanvaza.util.ImageUtil;

import java.util.Map;

public class InviteGroupMemberHolder extends AutoHolder<MemberWrapper> {
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;
    @BindView(R.id.member_avatar)
    ImageView memberAvatar;
    @BindView(R.id.member_name)
    TextView memberName;

    private MemberWrapper member;
    private MemberInvitePresenter presenter;
    private String projectId;
    /**
     * Row index from the last bind, passed on with the invite.
     */
    private int position;

    public InviteGroupMemberHolder(View itemView, Map<String, Object> data) {
        super(itemView, data);
        ButterKnife.bind(this, itemView);
        projectId = (String) getExtra("projectId");
        presenter = (MemberInvitePresenter) getExtra("Presenter");
    }

    @Override
    public void bind(int position, final MemberWrapper item) {
        this.position = position;
        member = item;
        Member user = member.getMember();
        ImageUtil.displayAvatar(user.getAvatarUrl(), memberAvatar);
        memberName.setText(user.getName());

        addBtn.setVisibility(member.isAdded() ? View.GONE : View.VISIBLE);
        alreadyAddTv.setVisibility(member.isAdded() ? View.VISIBLE : View.GONE);
        alreadyAddTv.setText((member.isAdded() ?
                itemView.getContext().getResources().getString(R.string.added): ""));
    }

    @OnClick(R.id.add_btn)
    public void sync() {
        Member user = member.getMember();
        // Members already added are skipped, and a missing presenter also makes the tap do
        // nothing.
        if (!member.isAdded()) {
            if (presenter != null) {
                // The invite carries the member's email and id together with the stored row
                // position.
                presenter.inviteMember(projectId, user.getEmail(), position, user.get_id());
            }
        }

    }
}
