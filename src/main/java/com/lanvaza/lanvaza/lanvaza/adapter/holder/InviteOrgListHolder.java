/*
 * Shows one member with an avatar and name in a BaseHolder list, and sends an invite when the add
 * button is tapped. The project id and presenter are read from the shared extras in the
 * constructor. bind stores the position and wrapper and shows either the add button or the added
 * label. The click handler uses those stored values.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.adapter.BaseHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.zero.MemberWrapper;
import com.lanvaza.lanvaza.presenter.invite.MemberInvitePresenter;
import com.lanvaza.lanvaza.util.ImageUtil;

import java.util.Map;

public class InviteOrgListHolder extends BaseHolder<MemberWrapper> {
    @BindView(R.id.member_avatar)
    ImageView avatar;
    @BindView(R.id.member_name)
    TextView name;
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;

    private MemberWrapper member;
    private MemberInvitePresenter presenter;
    private String projectId;
    private int position;

    public InviteOrgListHolder(View itemView, Map<String, Object> data) {
        super(itemView, data);
        ButterKnife.bind(this, itemView);

        // Extras are keyed projectId and Presenter; the presenter must be a MemberInvitePresenter
        // or the cast fails.
        projectId = (String) getExtra("projectId");
        presenter = (MemberInvitePresenter) getExtra("Presenter");
    }

    @Override
    public void bind(int position, final MemberWrapper item) {
        this.position = position;
        member = item;
        Member user = member.getMember();
        name.setText(user.getName());
        ImageUtil.displayAvatar(user.getAvatarUrl(), avatar);
        addBtn.setVisibility(member.isAdded() ? View.GONE : View.VISIBLE);
        alreadyAddTv.setVisibility(member.isAdded() ? View.VISIBLE : View.GONE);
        alreadyAddTv.setText((member.isAdded() ?
                itemView.getContext().getResources().getString(R.string.added): ""));
    }

    @OnClick(R.id.add_btn)
    public void addBtn() {
        // Taps on an added member do nothing. Otherwise the invite goes out with the member's
        // email and id and the stored row position.
        if (!member.isAdded()) {
            Member user = member.getMember();
            presenter.inviteMember(projectId, user.getEmail(), position, user.get_id());
        }
    }
}
