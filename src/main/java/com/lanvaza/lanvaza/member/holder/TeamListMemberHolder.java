/*
 * Shows one member row with display name, position, disabled flag, outsider badge and avatar.
 * Tapping the row opens the member's profile screen for the holder's organization. bind stores the
 * member so the click handler can read its id later.
 */
package com.lanvaza.lanvaza.member.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.logic.RoleLogic;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.util.ImageLoader2;

public class TeamListMemberHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.stop_flag)
    TextView stopFlagTv;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    @BindView(R.id.tvOutsider)
    View tvOutsider;
    private Member member;
    private String orgId;

    public TeamListMemberHolder(View rootView, String orgId) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        this.orgId = orgId;
    }

    public void bind(Member member) {
        this.member = member;
        String name = this.member.getName();
        Member.Profile profile = this.member.getProfile();
        // A non-empty profile name wins, else the member name, else "-"; for example, an empty
        // member name with no profile shows "-".
        if (TextUtils.isEmpty(name)) {
            name = "-";
        }
        if (profile != null) {
            String profileName = profile.getName();
            if (!TextUtils.isEmpty(profileName)) {
                name = profileName;
            }
        }
        nameTv.setText(name);
        descTv.setText(profile == null ? "" : profile.getPosition());
        // The position is hidden with GONE when there is no profile or the position is empty, so a
        // recycled row leaves no blank line.
        descTv.setVisibility(profile == null || TextUtils.isEmpty(profile.getPosition()) ? View.GONE : View.VISIBLE);
        stopFlagTv.setVisibility(this.member.isDisabled() ? View.VISIBLE : View.GONE);
        tvOutsider.setVisibility(RoleLogic.isOutsider(this.member.getRoleLevel()) ? View.VISIBLE : View.GONE);

        ImageLoader2.displayAvatar(this.member.getAvatarUrl(), iconIv);
    }

    @OnClick(R.id.root_rl)
    public void enterMemberDetail() {
        // Uses the member stored by the latest bind, so bind must run before the row can be
        // clicked.
        OrgMemberProfileHomeActivity.launch(itemView.getContext(), orgId, member.get_id());
    }
}
