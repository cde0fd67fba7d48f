/*
 * Renders one member in a team member list with name and avatar, plus either an add button or an
 * added label. A tap records an analytics event and asks the AddMemberPresenter from the adapter
 * args to add the member by email. It passes the row position and member id so the screen can mark
 * the row once the add succeeds.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.Map;

public class NewTeamMemberHolder extends zhan.auto_adapter.AutoHolder<MemberWrapper> {
    @BindView(R.id.member_avatar)
    ImageView memberAvatar;

    @BindView(R.id.member_name)
    TextView memberName;

    @BindView(R.id.add_btn)
    Button addBtn;

    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;

    private MemberWrapper memberWrapper;
    /**
     * Captured at bind time so the add result can point back to this adapter row.
     */
    private int position;
    private String projectId;
    private AddMemberPresenter presenter;

    public NewTeamMemberHolder(View itemView, Map<String, Object> flags) {
        super(itemView, flags);
        ButterKnife.bind(this, itemView);
        projectId = (String) getExtra("projectId");
        presenter = (AddMemberPresenter) getExtra("Presenter");
    }

    @Override
    public void bind(int position, MemberWrapper data) {
        this.position = position;
        memberWrapper = data;
        Member member = memberWrapper.getMember();
        memberName.setText(member.getName());
        ImageLoader2.loadAvatar(member.getAvatarUrl(), memberAvatar);
        // Only visibility changes here; the added label's text is not set by this holder.
        if (memberWrapper.isAdded()) {
            addBtn.setVisibility(View.GONE);
            alreadyAddTv.setVisibility(View.VISIBLE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
            alreadyAddTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_btn)
    public void addBtn() {
        Member member = memberWrapper.getMember();
        // An already-added member or a missing presenter makes the tap do nothing. The analytics
        // event is sent only together with the add request.
        if (memberWrapper.isAdded()) return;
        if (presenter != null) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_organization)
                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_organization)
                    .track(R.string.a_event_added_member);
            presenter.addMember(projectId, member.getEmail(), position, member.get_id());
        }
    }


}
