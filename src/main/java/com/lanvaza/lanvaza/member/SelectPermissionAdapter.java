/*
 * Lists member roles in a RecyclerView for picking one, followed by an optional upgrade-tip row
 * and an optional remove-member row. Positions 0..roles.size()-1 are role rows, the position right
 * after them is the tip when showUpdateTip is set, and any other position is the remove row. A tap
 * on a role row goes from ViewHolderItem.onClick through handleItemClick. That method checks the
 * listener, marks the role as the only current one and reports its id. Taps on the tip and remove
 * rows go straight to the listener.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Role;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MemberRoleView.RoleItem> roles;
    private PermissionListener listener;
    /**
     * Each of the two flags adds one extra row after the roles when true.
     */
    private boolean showUpdateTip;
    private boolean showRemoveMember;

    public SelectPermissionAdapter(Context context, PermissionListener listener) {
        this.context = context;
        this.listener = listener;
        // Starting with an empty list keeps getItemCount and getSelectedId working before setRoles
        // is called.
        roles = new ArrayList<>();
    }

    /**
     * A null list is ignored and the previous roles stay. A non-null list is kept as given rather
     * than copied, so current flags set by selectRole are written into the caller's items.
     */
    public void setRoles(List<MemberRoleView.RoleItem> roles) {
        if (roles != null) {
            this.roles = roles;
            notifyDataSetChanged();
        }
    }

    /**
     * Both setters refresh everything because the flags change the row count and the type of the
     * trailing positions.
     */
    public void setShowUpdateTip(boolean showTip) {
        this.showUpdateTip = showTip;
        notifyDataSetChanged();
    }

    public void setShowRemoveMember(boolean showRemoveMember) {
        this.showRemoveMember = showRemoveMember;
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the first role marked current, or null when none is current or the list is
     * empty.
     */
    public String getSelectedId() {
        for (MemberRoleView.RoleItem item : roles) {
            if (item.current) {
                return item.role.get_id();
            }
        }
        return null;
    }

    private void selectRole(String roleId) {
        for (MemberRoleView.RoleItem item : roles) {
            // After this loop at most one item with that id is current. A null roleId leaves every
            // item not current.
            item.current = roleId != null && roleId.equals(item.role.get_id());
        }
        notifyDataSetChanged();
    }

    /**
     * isSelectable is asked on every role tap and can block selection. The other three callbacks
     * report selection and taps on the extra rows.
     */
    public interface PermissionListener {
        void onRoleSelected(String roleId);

        boolean isSelectable();

        void onUpdateClicked();

        void onRemoveClicked();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < roles.size()) {
            return 1;
        } else if (position == roles.size() && showUpdateTip) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The switch covers 1, 2 and 3, the only values getItemViewType returns.
        switch (viewType) {
            case 1:
                View roleItem = LayoutInflater.from(context).inflate(R.layout.item_select_role, parent, false);
                holder = new ViewHolderItem(roleItem, this::handleItemClick);
                break;
            case 2:
                View updateTip = LayoutInflater.from(context).inflate(R.layout.item_buy_to_update, parent, false);
                holder = new ViewHolderUpdate(updateTip, this::onUpdateClick);
                break;
            case 3:
                View removeTip = LayoutInflater.from(context).inflate(R.layout.item_remove_member, parent, false);
                holder = new ViewHolderRemoveMember(removeTip, this::onRemoveClick);
                break;
        }
        return holder;
    }

    private void handleItemClick(int position) {
        // NO_POSITION is given when the tapped holder no longer has an adapter position. Taps are
        // also dropped without a listener or when the listener says selection is not allowed.
        if (position == RecyclerView.NO_POSITION || listener == null || !listener.isSelectable())
            return;
        MemberRoleView.RoleItem item = roles.get(position);
        Role role = item != null ? item.role : null;
        if (role != null) {
            // The selection is stored before the listener is told, so getSelectedId already
            // returns the new id inside onRoleSelected.
            selectRole(role.get_id());
            listener.onRoleSelected(role.get_id());
        }
    }

    private void onUpdateClick(View view) {
        if (listener != null) {
            listener.onUpdateClicked();
        }
    }

    private void onRemoveClick(View view) {
        if (listener != null) {
            listener.onRemoveClicked();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only role rows take data; the tip and remove rows show fixed layouts.
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem vh = (ViewHolderItem) holder;
            MemberRoleView.RoleItem item = roles.get(position);
            Role role = item.role;
            if (item.editable) {
                // Editable roles get full alpha (255) and others about half (127). A disabled item
                // view does not fire its click listener, so locked roles cannot be picked.
                vh.roleNameTv.setTextColor(Color.argb(255, 56, 56, 56));
                vh.itemView.setEnabled(true);
            } else {
                vh.roleNameTv.setTextColor(Color.argb(127, 56, 56, 56));
                vh.itemView.setEnabled(false);
            }
            vh.roleNameTv.setText(role.getName());
            vh.isChecked.setVisibility(item.current ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 roles with only the remove row shown gives 2 + 0 + 1 = 3.
        return roles.size() + (showUpdateTip ? 1 : 0) + (showRemoveMember ? 1 : 0);
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemClickListener listener;

        @BindView(R.id.roleNameTv)
        TextView roleNameTv;
        @BindView(R.id.is_checked)
        ImageView isChecked;

        interface ItemClickListener {
            void onItemClick(int position);
        }

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at click time, so the position reflects the current
                // list even if the holder was bound at another index.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    static class ViewHolderRemoveMember extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_remove_member)
        TextView removeTv;

        public ViewHolderRemoveMember(View itemView, View.OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click goes to the remove button itself, not the whole row.
            if (listener != null) {
                removeTv.setOnClickListener(listener);
            }
        }
    }

    static class ViewHolderUpdate extends RecyclerView.ViewHolder {
        @BindView(R.id.update_tip_view)
        View updateLayout;

        public ViewHolderUpdate(View itemView, View.OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clicks are taken on the inner tip layout rather than the row root.
            if (listener != null) {
                updateLayout.setOnClickListener(listener);
            }
        }
    }
}
