/*
 * Shows a group's name and member count, and opens GroupMemberListActivity for that group when the
 * container is tapped.
 */
package app.team.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.GroupMemberListActivity;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView nameView;
    TextView countView;
    RelativeLayout container;

    private Group group;

    public GroupViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_icon);
        nameView = itemView.findViewById(R.id.item_name);
        countView = itemView.findViewById(R.id.item_count);
        container = itemView.findViewById(R.id.tb_organization_team);

        // Wired once; openGroup reads the group field at tap time, so it opens the most recently
        // bound group.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGroup();
            }
        });
    }

    public void bind(Group group) {
        this.group = group;
        nameView.setText(group.getName());
        String label = itemView.getResources().getString(R.string.label_team_count);
        // Resource label, a space, then the count, e.g. label then " 5" for five members.
        countView.setText(label + " " + String.valueOf(this.group.getMembersCount()));
    }

    /**
     * Casts the context to Activity, so the row must be inflated with an Activity context or this
     * throws ClassCastException; bind must have run first.
     */
    public void openGroup() {
        GroupMemberListActivity.start((Activity) itemView.getContext(), group.get_organizationId(), group.get_id(), group.getName(), group.getMembersCount());
    }
}
