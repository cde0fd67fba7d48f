/*
 * Row holder that shows a group's name. Tapping its item frame opens InviteGroupListActivity for
 * the bound group, with the contextId and objType given at construction.
 */
package app.member;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.invite.InviteGroupListActivity;
import com.lanvaza.todo.R;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    private Group group;
    private String contextId;
    private ObjectType objType;

    public GroupViewHolder(View itemView, String contextId, ObjectType objType) {
        super(itemView);
        this.contextId = contextId;
        this.objType = objType;

        nameView = (TextView) itemView.findViewById(R.id.tv_group_name);

        FrameLayout item = (FrameLayout) itemView.findViewById(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever group was bound last; a tap before bind passes a null group.
                onItemClick();
            }
        });

    }

    public void bind(Group group) {
        this.group = group;
        nameView.setText(group.getName());
    }

    public void onItemClick() {
        // The row's context must be an Activity for this cast to succeed.
        InviteGroupListActivity.start((Activity) itemView.getContext(), group, contextId, objType);
    }
}
