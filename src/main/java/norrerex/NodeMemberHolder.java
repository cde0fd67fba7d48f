/*
 * Recycler row for a team bound as a node member, showing its role name, icon, member count and
 * name. bind stores the member and fills the text, then calls applyRole to decide whether the row
 * is editable and to tint the role label to match. The click handler reads the member field at
 * click time.
 */
package norrerex;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TeamMemberItemBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Team;

import member.BoundTypes;

import click.ItemClickListener;
import click.NavigationClickListener;

import ids.ObjectIds;

import java.util.Objects;

public class NodeMemberHolder extends RecyclerView.ViewHolder {

    private TeamMemberItemBinding binding;

    private int darkColor;
    private int lightColor;

    /**
     * Set by bind; read by applyRole and by the click handler.
     */
    private NodeMember member;

    public NodeMemberHolder(TeamMemberItemBinding binding, ItemClickListener<NodeMember> listener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.cardRoot.setOnClickListener(new NavigationClickListener() {
            @Override
            public void onViewClick(View v) {
                // Read at click time so it follows adapter moves; it can be
                // RecyclerView.NO_POSITION while the row is being removed.
                int position = getAdapterPosition();
                listener.onItemClick(v, position, member);
            }
        });

        // applyRole uses the light grey for read-only rows and the darker grey for editable ones.
        this.lightColor = Color.parseColor("#FFCCCCCC");
        this.darkColor = Color.parseColor("#FFA6A6A6");
    }

    public void bind(RoleMine role, NodeMember m) {
        this.member = m;

        String boundType = BoundTypes.getType(m);

        String typeName = BoundTypes.getTypeName(boundType);
        binding.roleText.setText(typeName);

        Team team = m.team;

        // Without a team, the icon is hidden and the count and name are cleared.
        if (team != null) {
            binding.teamIcon.setVisibility(View.VISIBLE);
            binding.teamIcon.setTeamIcon(team);

            String fmt = binding.getRoot().getContext().getString(R.string.team_member_count);
            binding.memberCountText.setText(String.format(fmt, team.memberCount));
            binding.nameText.setText(team.name);
        } else {
            binding.teamIcon.setVisibility(View.INVISIBLE);
            binding.memberCountText.setText("");
            binding.nameText.setText("");
        }

        applyRole(role);
    }

    /**
     * A null role changes nothing. Otherwise the row is editable when the member's user id equals
     * the signed-in user's id, or else when ObjectIds.compare of the fixed id string with role._id
     * returns 1.
     */
    private void applyRole(RoleMine role) {
        if (role != null) {
            boolean editable = false;

            if (member.user != null) {
                editable = Objects.equals(AccountAgent.get().getUserId(), member.user._id);
            }

            if (!editable) {
                if (ObjectIds.compare("000000000000000000001000", role._id) == 1) {
                    editable = true;
                }
            }

            int color = editable ? darkColor : lightColor;
            Drawable rightDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.icon_right));
            DrawableCompat.setTint(rightDrawable, color);
            // Bounds must be set here because setCompoundDrawables uses the drawable's current
            // bounds.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            binding.roleText.setCompoundDrawables(null, null, rightDrawable, null);
            binding.roleText.setTextColor(color);

            // A disabled card takes no clicks, so read-only rows never reach the listener.
            binding.cardRoot.setEnabled(editable);
        }
    }
}
