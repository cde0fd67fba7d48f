/*
 * Lists the members of a node in a RecyclerView as a flat list of header strings and NodeMember
 * entries. setData builds that list, with a workspace header first and a member header before the
 * first member not bound to the workspace, and then diffs it against the previous list.
 * getItemViewType maps each position to a view type, onCreateViewHolder turns that type into a
 * holder, and onBindViewHolder fills it. Member holders also take the node and role set through
 * setNode and setRole, and they report taps to the shared SelectCallback.
 */
package member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ListDiffCallback;
import app.binding.CardItemBinding;
import app.binding.TitleItemBinding;
import app.binding.TeamMemberItemBinding;
import app.binding.MemberCardBaseBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;

import member.BoundTypes;

import norrerex.NodeMemberHolder;
import norrerex.NodePermissionHolder;
import norrerex.TitleHolder;
import norrerex.UserNodeMemberHolder;

import listener.SelectCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NodeMemberAdapter extends RecyclerView.Adapter {

    /**
     * View type ids. Position 0 always gets TYPE_OWNER, strings at other positions get
     * TYPE_HEADER, and members are split by their bound type.
     */
    private static final int TYPE_OWNER = 1000;
    private static final int TYPE_PERMISSION = 1001;
    private static final int TYPE_HEADER = 1002;
    private static final int TYPE_COLLABORATOR = 1003;
    private static final int TYPE_TEAM = 1004;

    private SelectCallback<NodeMember> memberCallback;
    /**
     * Mixed list in which String entries are section headers and every other entry is a
     * NodeMember. Only setData fills it.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Reused across setData calls. setLists swaps in the old and new lists before each diff.
     */
    private MemberDiffCallback diffCallback = new MemberDiffCallback();

    private Node node;
    private RoleMine roleMine;
    private Context context;


    public NodeMemberAdapter(Context context, SelectCallback<NodeMember> memberCallback) {
        this.context = context;
        this.memberCallback = memberCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is decided before the item is read, so the first header string added by
        // setData is drawn with the public mode title.
        if (position == 0) return TYPE_OWNER;
        Object temp = items.get(position);
        if (temp instanceof String) {
            return TYPE_HEADER;
        } else if (temp instanceof NodeMember) {
            NodeMember btem = (NodeMember) temp;
            // User-bound members get the collaborator layout and workspace-bound ones the
            // permission layout. Any other bound type falls through to the team layout.
            if (BoundTypes.isUser(btem.boundType)) {
                return TYPE_COLLABORATOR;
            }
            if (BoundTypes.isWorkspace(btem.boundType)) {
                return TYPE_PERMISSION;
            }
            return TYPE_TEAM;
        }
        // Reached only by an item that is neither a String nor a NodeMember, which setData never
        // adds. onCreateViewHolder would give such a type the team holder.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header titles come from string resources chosen by view type, not from the string stored
        // in items, so both headers always show fixed text.
        if (viewType == TYPE_HEADER) {
            TitleHolder bindingViewHolder = (TitleHolder) holder;
            bindingViewHolder.setTitle(context.getString(R.string.collaborator));
        } else if (viewType == TYPE_OWNER) {
            TitleHolder bindingViewHolder = (TitleHolder) holder;
            bindingViewHolder.setTitle(context.getString(R.string.public_mode));
        } else if (viewType == TYPE_COLLABORATOR) {
            UserNodeMemberHolder folderHolder = (UserNodeMemberHolder) holder;
            NodeMember member = (NodeMember) items.get(position);
            folderHolder.bind(roleMine, member);
        } else if (viewType == TYPE_PERMISSION) {
            NodePermissionHolder permissionHolder = (NodePermissionHolder) holder;
            NodeMember member = (NodeMember) items.get(position);
            // Only the permission holder also receives the node, so setNode affects
            // workspace-bound rows.
            permissionHolder.bind(node, roleMine, member);
        } else {
            // Covers TYPE_TEAM and any unexpected view type. The cast must match the holder built
            // in onCreateViewHolder's final branch.
            NodeMemberHolder batchHolder = (NodeMemberHolder) holder;
            NodeMember member = (NodeMember) items.get(position);
            batchHolder.bind(roleMine, member);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Owner and header rows share one title layout and holder type. Each of the three member
        // layouts gets the shared member callback.
        if (viewType == TYPE_OWNER || viewType == TYPE_HEADER) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            TitleItemBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.item_collaborator_header, parent, false);
            return new TitleHolder(headerBinding);
        } else if (viewType == TYPE_PERMISSION) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            CardItemBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.item_collaborator_workspace, parent, false);
            return new NodePermissionHolder(headerBinding, memberCallback);
        } else if (viewType == TYPE_COLLABORATOR) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            MemberCardBaseBinding folderItemBinding = DataBindingUtil.inflate(inflater, R.layout.item_collaborator_user, parent, false);
            return new UserNodeMemberHolder(folderItemBinding, memberCallback);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            TeamMemberItemBinding batchBinding = DataBindingUtil.inflate(inflater, R.layout.item_collaborator_team, parent, false);
            return new NodeMemberHolder(batchBinding, memberCallback);
        }
    }

    /**
     * Rebinds every row because holders read node and roleMine at bind time.
     */
    public void setNode(Node node) {
        this.node = node;
        notifyDataSetChanged();
    }

    /**
     * roleMine is passed to every member holder, so every row is rebound.
     */
    public void setRole(RoleMine roleMine) {
        this.roleMine = roleMine;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list returns early and keeps the current rows, so this method cannot clear
     * the adapter.
     */
    public void setData(List<NodeMember> members) {
        if (members == null || members.isEmpty()) return;
        // Snapshot of the old rows for the diff, because items itself is rebuilt in place.
        List<Object> temp = new ArrayList<>(items);
        items.clear();
        items.add(context.getString(R.string.workspace_share));
        items.addAll(members);
        // the member header goes before the first member not bound to the workspace
        int index = items.size();
        // The scan starts at 1 to skip the header at 0. Until the second header is inserted, every
        // later index holds a NodeMember, so the cast holds. Example: [ws, ws, user, team] becomes
        // [header, ws, ws, user, team]. The first non-workspace entry is at 3, so the member
        // header lands at 3. If every member is workspace-bound, index stays at the list size and
        // the member header goes in at the end.
        for (int i = 1; i < items.size(); i++) {
            NodeMember nodeMember = (NodeMember) items.get(i);
            if (!"workspace".equals(nodeMember.boundType)) {
                index = i;
                break;
            }
        }
        items.add(index, context.getString(R.string.member_share));
        // The diff runs with detectMoves set to false, so a reordered member shows as a removal
        // plus an insertion. notifyDataSetChanged then rebinds every row regardless of what the
        // diff dispatched.
        diffCallback.setLists(temp, items);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, false);
        result.dispatchUpdatesTo(this);
        notifyDataSetChanged();
    }

    /**
     * Compares rows by type. Two members compare by ids and, when both have a user or both have a
     * team, by the displayed user or team fields. Two strings compare by text, and a member never
     * matches a string.
     */
    private class MemberDiffCallback extends ListDiffCallback<Object> {

        @Override
        public boolean isSameItem(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);
            if (oldItem instanceof NodeMember && newItem instanceof NodeMember) {
                NodeMember oldMember = (NodeMember) oldItem;
                NodeMember newMember = (NodeMember) newItem;
                // Members with a user compare their ids, role id, inherited node id and set role
                // id, plus name, email and avatar. For example, a changed avatarUrl makes the two
                // rows differ.
                if (oldMember.user != null && newMember.user != null) {
                    return Objects.equals(oldMember._id, newMember._id)
                            && Objects.equals(oldMember._roleId, newMember._roleId)
                            && Objects.equals(oldMember._inheritNodeId, newMember._inheritNodeId)
                            && Objects.equals(oldMember._setRoleId, newMember._setRoleId)
                            && Objects.equals(oldMember.user.name, newMember.user.name)
                            && Objects.equals(oldMember.user.email, newMember.user.email)
                            && Objects.equals(oldMember.user.avatarUrl, newMember.user.avatarUrl);
                } else if (oldMember.team != null && newMember.team != null) {
                    // Team members compare the same ids plus the team name and member count.
                    return Objects.equals(oldMember._id, newMember._id)
                            && Objects.equals(oldMember._roleId, newMember._roleId)
                            && Objects.equals(oldMember._inheritNodeId, newMember._inheritNodeId)
                            && Objects.equals(oldMember._setRoleId, newMember._setRoleId)
                            && Objects.equals(oldMember.team.name, newMember.team.name)
                            && Objects.equals(oldMember.team.memberCount, newMember.team.memberCount);
                } else {
                    // A mixed or absent user and team falls back to _id and _roleId only. A user
                    // member and a team member with equal ids therefore count as the same item.
                    return Objects.equals(oldMember._id, newMember._id)
                            && Objects.equals(oldMember._roleId, newMember._roleId);
                }
            } else if (oldItem instanceof String && newItem instanceof String) {
                // Headers match by text, so an unchanged header string keeps its row through the
                // diff.
                return ((String) oldItem).equals((String) newItem);
            }
            return false;
        }

        /**
         * Uses the same field checks as isSameItem. Any pair judged the same item is therefore
         * also judged unchanged, and DiffUtil reports no content change for it.
         */
        @Override
        public boolean isContentSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);
            if (oldItem instanceof NodeMember && newItem instanceof NodeMember) {
                NodeMember oldMember = (NodeMember) oldItem;
                NodeMember newMember = (NodeMember) newItem;
                if (oldMember.user != null && newMember.user != null) {
                    return Objects.equals(oldMember._id, newMember._id)
                            && Objects.equals(oldMember._roleId, newMember._roleId)
                            && Objects.equals(oldMember._inheritNodeId, newMember._inheritNodeId)
                            && Objects.equals(oldMember._setRoleId, newMember._setRoleId)
                            && Objects.equals(oldMember.user.name, newMember.user.name)
                            && Objects.equals(oldMember.user.email, newMember.user.email)
                            && Objects.equals(oldMember.user.avatarUrl, newMember.user.avatarUrl);
                } else if (oldMember.team != null && newMember.team != null) {
                    return Objects.equals(oldMember._id, newMember._id)
                            && Objects.equals(oldMember._roleId, newMember._roleId)
                            && Objects.equals(oldMember._inheritNodeId, newMember._inheritNodeId)
                            && Objects.equals(oldMember._setRoleId, newMember._setRoleId)
                            && Objects.equals(oldMember.team.name, newMember.team.name)
                            && Objects.equals(oldMember.team.memberCount, newMember.team.memberCount);
                } else {
                    return Objects.equals(oldMember._id, newMember._id)
                            && Objects.equals(oldMember._roleId, newMember._roleId);
                }
            } else if (oldItem instanceof String && newItem instanceof String) {
                return ((String) oldItem).equals((String) newItem);
            }
            return false;
        }
    }
}
