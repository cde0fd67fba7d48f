/*
 * Shows one member row in an add-members list and lets the user add that member. The constructor
 * binds the views and reads the project id and a MemberInvitePresenter from the holder's extras.
 * bind fills the name and avatar and switches between the add button and the added label. A tap
 * sends a tracking event and asks the presenter to add the member by email, passing the bound
 * position and the member's id. bind must run before any tap, because addBtn reads the member that
 * bind stored.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.adapter.ThirdAccountPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.zero.MemberWrapper;
import com.lanvaza.lanvaza.presenter.member.MemberInvitePresenter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.Map;

public class NewTeamMemberHolder extends ThirdAccountPresenter<MemberWrapper> {
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;
    @BindView(R.id.member_avatar)
    ImageView memberAvatar;
    @BindView(R.id.member_name)
    TextView memberName;
    private MemberWrapper member;
    private int position;
    private String projectId;
    private MemberInvitePresenter presenter;

    public NewTeamMemberHolder(View itemView, Map<String, Object> map) {
        super(itemView, map);
        ButterKnife.bind(this, itemView);
        // Both extras are cast directly, so a value of another type under "projectId" or
        // "Presenter" throws ClassCastException here, at construction.
        projectId = (String) getExtra("projectId");
        presenter = (MemberInvitePresenter) getExtra("Presenter");
    }

    @Override
    public void bind(int position, MemberWrapper member) {
        this.position = position;
        this.member = member;

        Member data = this.member.getMember();
        memberName.setText(data.getName());
        ImageLoader2.displayAvatar(data.getAvatarUrl(), memberAvatar);

        // Both visibilities are set on every bind because holders are recycled. A row that showed
        // an added member must get its button back when it is reused for a member who has not been
        // added.
        addBtn.setVisibility(this.member.isAdded() ? View.GONE : View.VISIBLE);
        alreadyAddTv.setVisibility(this.member.isAdded() ? View.VISIBLE : View.GONE);
        alreadyAddTv.setText(this.member.isAdded() ? itemView.getContext().getResources().getString(R.string.added) : "");
    }

    @OnClick(R.id.add_btn)
    public void addBtn() {
        Member data = this.member.getMember();

        // A member who is already added, or a missing presenter, makes the tap a no-op, and no
        // tracking event is sent.
        if (!this.member.isAdded() && this.presenter != null) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_organization)
                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_organization)
                    .track(R.string.a_event_added_member);

            this.presenter.addMember(this.projectId, data.getEmail(), this.position, data.get_id());
        }
    }
}
