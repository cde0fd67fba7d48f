/*
 * Organisation member row showing display name, position, disabled label, admin badge and avatar.
 * Tapping the container opens the member's profile within the orgId given at construction; bind
 * must run first so member is set.
 */
package app.team.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;
import app.core.RolePermissions;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;

public class OrgMemberViewHolder extends RecyclerView.ViewHolder {

    ImageView avatar;
    TextView nameView;
    TextView positionView;
    TextView disabledLabel;
    RelativeLayout container;

    View adminBadge;

    private Member member;
    private String orgId;

    public OrgMemberViewHolder(View itemView, String orgId) {
        super(itemView);
        avatar = itemView.findViewById(R.id.item_icon);
        nameView = itemView.findViewById(R.id.item_name);
        positionView = itemView.findViewById(R.id.item_position);
        disabledLabel = itemView.findViewById(R.id.item_disabled);
        container = itemView.findViewById(R.id.tb_organization_team);
        adminBadge = itemView.findViewById(R.id.item_admin_badge);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });

        this.orgId = orgId;
    }

    public void bind(Member member) {
        this.member = member;

        String name = member.getName();
        Member.Profile profile = this.member.getProfile();
        // Name precedence: a non-empty profile name wins, then a non-empty member name, else "-".
        // Example: empty member name and empty profile name show "-".
        if (TextUtils.isEmpty(name)) {
            name = "-";
        }
        if (profile != null) {
            String memberName = profile.getName();
            if (!TextUtils.isEmpty(memberName)) {
                name = memberName;
            }
        }
        nameView.setText(name);

        // A null profile gives empty position text, and the view is hidden whenever the position
        // is empty.
        String position = profile == null ? "" : profile.getPosition();
        positionView.setText(position);

        positionView.setVisibility(profile == null || TextUtils.isEmpty(profile.getPosition())
                ? View.GONE : View.VISIBLE);
        disabledLabel.setVisibility(this.member.isDisabled() ? View.VISIBLE : View.GONE);

        // Badge shown only when RolePermissions reports the member's role level as a system role
        // id.
        adminBadge.setVisibility(RolePermissions.isSystemRoleId(this.member.getRoleLevel())
                ? View.VISIBLE : View.GONE);

        ImageUtils.showImage(this.member.getAvatarUrl(), avatar);
    }

    public void openProfile() {
        OrgMemberProfileHomeActivity.start(itemView.getContext(), orgId, member.get_id());
    }

}
