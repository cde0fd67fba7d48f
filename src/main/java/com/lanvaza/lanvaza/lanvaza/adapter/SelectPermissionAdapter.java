/*
 * Lists the roles a member can hold, one row per MemberRoleItem, optionally followed by an update
 * row and a remove-member row. Selection is single: selectRole marks each item whose role id
 * matches and clears the others, and getSelectedId returns the first marked one. Role-row clicks
 * go through the host's PermissionListener, which can veto selection with canSelectRole. The
 * update and remove rows just forward their clicks. Every setter calls notifyDataSetChanged, so
 * all rows are rebound after any change.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Role;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.role.RoleSelection.MemberRoleItem;

import java.util.ArrayList;
import java.util.List;

public class SelectPermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MemberRoleItem> members;
    private Context context;
    private boolean showUpdate;
    private boolean showRemoveMember;
    private PermissionListener listener;

    public SelectPermissionAdapter(Context context, PermissionListener listener) {
        this.context = context;
        this.listener = listener;
        this.members = new ArrayList<>();
    }

    /**
     * A null list is ignored and the current rows stay. A non-null list is used as given, not
     * copied.
     */
    public void setMembers(List<MemberRoleItem> memberRoleItems) {
        if (memberRoleItems != null) {
            this.members = memberRoleItems;
            notifyDataSetChanged();
        }
    }

    public void setShowUpdate(boolean show) {
        showUpdate = show;
        notifyDataSetChanged();
    }

    public void setShowRemoveMember(boolean show) {
        showRemoveMember = show;
        notifyDataSetChanged();
    }

    /**
     * Returns the role id of the first selected item, or null when none is selected or the list is
     * empty.
     */
    public String getSelectedId() {
        for (MemberRoleItem member : members) {
            if (member.selected) {
                return member.role.get_id();
            }
        }
        return null;
    }

    /**
     * Every item's role must be non-null because get_id() is called on each one. A null roleId
     * matches nothing, so it clears all selections.
     */
    public void selectRole(String roleId) {
        for (MemberRoleItem member : members) {
            member.selected = member.role.get_id().equals(roleId);
        }
        notifyDataSetChanged();
    }

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_UPDATE = 2;
    private static final int TYPE_REMOVE_MEMBER = 3;

    /**
     * Positions 0..n-1 are roles. Position n is the update row only when showUpdate is on, and any
     * later position is the remove row. With 4 members and both flags on, position 4 is update and
     * 5 is remove; with only showRemoveMember, position 4 is remove.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < members.size()) {
            return TYPE_ITEM;
        }
        if (position == members.size() && showUpdate) {
            return TYPE_UPDATE;
        }
        return TYPE_REMOVE_MEMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_select_role, parent, false);
                // Ignores NO_POSITION, a missing listener, or a veto from canSelectRole. The local
                // selection is updated before the host is told, so getSelectedId called inside
                // onRoleSelected already returns the new id.
                holder = new ViewHolderItem(itemView, position -> {
                    if (position != RecyclerView.NO_POSITION && listener != null && listener.canSelectRole()) {
                        MemberRoleItem item = members.get(position);
                        Role role = item != null ? item.role : null;
                        if (role != null) {
                            selectRole(role.get_id());
                            listener.onRoleSelected(role.get_id());
                        }
                    }
                });
                break;
            case TYPE_UPDATE:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_buy_to_update, parent, false);
                holder = new ViewHolderUpdate(itemView, view -> {
                    if (listener != null) {
                        listener.onUpdateClick();
                    }
                });
                break;
            case TYPE_REMOVE_MEMBER: // remove member
                itemView = LayoutInflater.from(context).inflate(R.layout.item_remove_member, parent, false);
                holder = new ViewHolderRemoveMember(itemView, view -> {
                    if (listener != null) {
                        listener.onRemoveClick();
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int pos) {
        // Only role rows carry data; the update and remove rows are fully set up when they are
        // created.
        if (hd instanceof ViewHolderItem) {
            ViewHolderItem holder = (ViewHolderItem) hd;
            MemberRoleItem member = members.get(pos);
            Role role = member.role;
            // Disabled members use the same grey at alpha 127 instead of 255. The row view is also
            // disabled, so its click listener does not fire.
            if (member.enabled) {
                holder.roleNameTv.setTextColor(Color.argb(255, 56, 56, 56));
                holder.itemView.setEnabled(true);
            } else {
                holder.roleNameTv.setTextColor(Color.argb(127, 56, 56, 56));
                holder.itemView.setEnabled(false);
            }
            holder.roleNameTv.setText(role.getName());
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the check mark.
            holder.isChecked.setVisibility(member.selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 members with only the update row shown gives 4 rows.
        return members.size() + (showUpdate ? 1 : 0) + (showRemoveMember ? 1 : 0);
    }

    /**
     * Static, so it holds no adapter reference. It only forwards its adapter position to the
     * listener it is given, and the adapter's lambda does the selection work.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.roleNameTv)
        TextView roleNameTv;

        @BindView(R.id.is_checked)
        ImageView isChecked;

        RoleItemClickListener listener;

        public ViewHolderItem(View itemView, RoleItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface RoleItemClickListener {
            void onItemClick(int pos);
        }
    }

    static class ViewHolderUpdate extends RecyclerView.ViewHolder {

        @BindView(R.id.update_tip_view)
        View updateLayout;

        /**
         * The click is attached to the inner tip view, not to the whole row, so taps elsewhere on
         * the row do nothing.
         */
        public ViewHolderUpdate(View itemView, View.OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (listener != null) {
                updateLayout.setOnClickListener(listener);
            }
        }
    }

    static class ViewHolderRemoveMember extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_remove_member)
        TextView removeTv;

        public ViewHolderRemoveMember(View itemView, View.OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (listener != null) {
                removeTv.setOnClickListener(listener);
            }
        }
    }

    /**
     * canSelectRole is asked on every role-row tap before anything changes; onRoleSelected follows
     * only if it returns true.
     */
    public interface PermissionListener {
        boolean canSelectRole();

        void onRoleSelected(String roleId);

        void onUpdateClick();

        void onRemoveClick();
    }
}
