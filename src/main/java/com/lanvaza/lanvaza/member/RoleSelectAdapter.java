/*
 * Lists selectable roles with a check mark on the current one, optionally followed by an
 * add-button row and a remove-member row. Row positions come from the size of the roles list and
 * the two visibility flags. Role taps go through RoleViewHolder to a callback that asks the
 * RoleSelectListener whether selection is allowed, moves the check mark and reports the chosen
 * role id. getSelectedRoleId reads the mark back from the RoleItem objects.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Role;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.MemberRoleView.RoleItem;

import java.util.ArrayList;
import java.util.List;

public class RoleSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The numbers only tell the three row kinds apart.
   */
  private static final int ITEM_ROLE = 1;
  private static final int ITEM_HEADER = 3;
  private static final int ITEM_FOOTER = 2;

  private Context context;
  private RoleSelectListener listener;
  private List<RoleItem> roles;
  private boolean showAddButton;
  private boolean showFooter;

  public RoleSelectAdapter(Context context, RoleSelectListener listener) {
    this.context = context;
    this.listener = listener;
    this.roles = new ArrayList<>();
  }

  private void onHeaderTap(View view) {
    if (listener != null) {
      listener.onHeaderClick();
    }
  }

  private void onFooterTap(View view) {
    if (listener != null) {
      listener.onFooterClick();
    }
  }

  /**
   * Sets current on each item whose role id matches, or on none when roleId is null, then redraws
   * all rows.
   */
  private void markSelected(String roleId) {
    for (RoleItem item : roles) {
      if (roleId == null) {
        item.current = false;
      } else {
        item.current = roleId.equals(item.role.get_id());
      }
    }
    notifyDataSetChanged();
  }

  public void setAddButtonVisible(boolean visible) {
    this.showAddButton = visible;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    // Example: 3 roles with both flags on give 5 rows, with positions 0 to 2 the roles, 3 the
    // add-button row and 4 the remove-member row.
    return roles.size() + (showAddButton ? 1 : 0) + (showFooter ? 1 : 0);
  }

  @Override public int getItemViewType(int position) {
    if (position >= 0 && position < roles.size()) {
      return ITEM_ROLE;
    }

    // The add-button row takes the slot right after the roles only when it is shown; otherwise
    // that slot, like any later one, becomes the remove-member row.
    if (position == roles.size() && showAddButton) {
      return ITEM_FOOTER;
    }

    return ITEM_HEADER;
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Only role rows need binding; the other two rows keep their inflated layout.
    if (holder instanceof RoleViewHolder) {
      RoleViewHolder viewHolder = (RoleViewHolder) holder;
      RoleItem item = roles.get(position);
      Role role = item.role;

      // Roles that are not editable are drawn at alpha 127 of 255 and disabled, so their row does
      // not deliver clicks.
      if (item.editable) {
        viewHolder.nameText.setTextColor(Color.argb(255, 56, 56, 56));
        viewHolder.itemView.setEnabled(true);
      } else {
        viewHolder.nameText.setTextColor(Color.argb(127, 56, 56, 56));
        viewHolder.itemView.setEnabled(false);
      }

      viewHolder.nameText.setText(role.getName());
      // The check mark follows the current flag set by markSelected or carried in the RoleItem
      // list.
      viewHolder.checkIcon.setVisibility(item.current ? View.VISIBLE : View.GONE);
    }
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;

    switch (viewType) {
      case ITEM_ROLE:
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_role, parent, false);
        // The callback looks the role up by adapter position at tap time, so it still reads the
        // right entry after the list changes.
        holder = new RoleViewHolder(view, position -> {
          // Do nothing, if can't select role.
          if (listener == null || !listener.isRoleSelectable()) return;
          // NO_POSITION is reported when the row is being removed or the adapter has pending
          // changes, and such taps are ignored.
          if (position == RecyclerView.NO_POSITION) return;

          RoleItem item = roles.get(position);
          Role role = item != null ? item.role : null;

          // The check mark moves before the listener is called, so getSelectedRoleId already
          // returns the new id inside onRoleSelected.
          if (role != null) {
            markSelected(role.get_id());
            listener.onRoleSelected(role.get_id());
          }
        });
        break;
      case ITEM_FOOTER:
        view = LayoutInflater.from(context).inflate(R.layout.item_buy_to_update, parent, false);
        holder = new FooterViewHolder(view, this::onHeaderTap);
        break;
      case ITEM_HEADER:
        view = LayoutInflater.from(context).inflate(R.layout.item_remove_member, parent, false);
        holder = new HeaderViewHolder(view, this::onFooterTap);
        break;
    }

    return holder;
  }

  /**
   * Returns the id of the first item marked current, or null when none is.
   */
  public String getSelectedRoleId() {
    for (RoleItem item : roles) {
      if (item.current) {
        return item.role.get_id();
      }
    }

    return null;
  }

  public void setRoles(List<RoleItem> roles) {
    // A null list is ignored; otherwise the given list itself is stored, so later markSelected
    // calls write current into the RoleItem objects that were passed in.
    if (roles == null) return;
    this.roles = roles;
    this.notifyDataSetChanged();
  }

  public void setFooterVisible(boolean visible) {
    this.showFooter = visible;
    this.notifyDataSetChanged();
  }

  public interface RoleSelectListener {
    void onRoleSelected(String roleId);
    boolean isRoleSelectable();
    void onFooterClick();
    void onHeaderClick();
  }

  static class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;

    /**
     * Only the title text in this row takes clicks, not the whole row.
     */
    public HeaderViewHolder(View itemView, View.OnClickListener listener) {
      super(itemView);

      titleText = itemView.findViewById(R.id.tv_title);

      if (listener != null) {
        titleText.setOnClickListener(listener);
      }
    }
  }

  static class FooterViewHolder extends RecyclerView.ViewHolder {
    View footerView;

    public FooterViewHolder(View itemView, View.OnClickListener listener) {
      super(itemView);

      // Clicks are taken on the layout_add view inside the row.
      footerView = itemView.findViewById(R.id.layout_add);

      if (listener != null) {
        footerView.setOnClickListener(listener);
      }
    }
  }

  static class RoleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ItemClickListener clickListener;
    TextView nameText;
    ImageView checkIcon;

    public RoleViewHolder(View itemView, ItemClickListener listener) {
      super(itemView);

      nameText = itemView.findViewById(R.id.item_name);
      checkIcon = itemView.findViewById(R.id.item_check);
      // The whole row is the click target, and onClick passes the holder's current adapter
      // position.
      itemView.setOnClickListener(this);
      this.clickListener = listener;
    }

    @Override public void onClick(View view) {
      if (clickListener != null) {
        clickListener.onItemClick(getAdapterPosition());
      }
    }

    interface ItemClickListener {
      void onItemClick(int position);
    }
  }
}
