/*
 * Renders one organization member as a row with name and avatar, plus either an add button or an
 * added label, chosen by the wrapper's flag. A tap passes the row position and member id to the
 * AddMemberPresenter taken from the adapter args, and the activity later uses them to find and
 * mark the row.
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
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.Map;

public class InviteOrgListHolder extends zhan.auto_adapter.AutoHolder<MemberWrapper> {

    @BindView(R.id.member_avatar)
    ImageView avatar;

    @BindView(R.id.member_name)
    TextView name;

    @BindView(R.id.add_btn)
    Button addBtn;

    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;

    private MemberWrapper memberWrapper;
    private int position;
    private String projectId;
    private AddMemberPresenter presenter;

    public InviteOrgListHolder(View itemView, Map<String, Object> flags) {
        super(itemView, flags);
        ButterKnife.bind(this, itemView);
        // These keys match the args map the holder is registered with, so projectId and the
        // presenter come from the hosting screen.
        projectId = (String) getExtra("projectId");
        presenter = (AddMemberPresenter) getExtra("Presenter");
    }

    @Override
    public void bind(int position, MemberWrapper data) {
        // Stored so that addBtn can report which adapter row to mark once the add succeeds.
        this.position = position;
        memberWrapper = data;
        Member member = memberWrapper.getMember();
        name.setText(member.getName());
        ImageLoader2.loadAvatar(member.getAvatarUrl(), avatar);
        addBtn.setVisibility(memberWrapper.isAdded() ? View.GONE : View.VISIBLE);
        alreadyAddTv.setVisibility(memberWrapper.isAdded() ? View.VISIBLE : View.GONE);
        alreadyAddTv.setText(memberWrapper.isAdded() ? itemView.getContext().getResources().getString(R.string.added) : "");
    }

    @OnClick(R.id.add_btn)
    public void addBtn() {
        // An already-added member is ignored even if the button is tapped before a rebind hides
        // it.
        if (memberWrapper.isAdded()) return;
        Member member = memberWrapper.getMember();
        presenter.addMember(projectId, member.getEmail(), position, member.get_id());
    }
}
