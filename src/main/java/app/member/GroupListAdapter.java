/*
 * RecyclerView adapter for a filterable list of Group rows. Each row is a GroupViewHolder that
 * receives the contextId and objType given to the adapter. The name, pinyin and initials accessors
 * feed the filtering base class, and setData swaps in a new group list and redraws every row.
 */
package app.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.member.FilterableMemberAdapter;
import com.lanvaza.todo.R;

import java.util.List;

public class GroupListAdapter extends FilterableMemberAdapter<RecyclerView.ViewHolder, Group> {

    private String contextId;
    private ObjectType objType;

    public GroupListAdapter(String contextId, ObjectType objType) {
        this.contextId = contextId;
        this.objType = objType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. Every
        // holder shares the same contextId and objType.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_list, parent, false), contextId, objType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Group group = getItem(position);
        // When the item is null or the holder is of another type, binding is skipped, so a
        // recycled row keeps its old text.
        if (group != null && holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind(group);
        }
    }

    @Override
    public String getInitials(int position) {
        // Reads items directly, so position must be a valid index into items.
        return items.get(position).getPy();
    }

    @Override
    public String getPinYin(int position) {
        return items.get(position).getPinyin();
    }

    @Override
    public String getName(int position) {
        return items.get(position).getName();
    }

    public void setData(List<Group> groups) {
        // A null list is ignored, so the previous groups stay on screen instead of being
        // cleared; an empty list clears them.
        if (groups != null) {
            setItems(groups, groups);
            // Redraws every row, because no per-item change is computed.
            notifyDataSetChanged();
        }
    }

}
