/*
 * Lists SelectContactInfo entries for inviting, grouped under sticky headers by the initial of the
 * name. Each row shows an avatar, name, contact value, and either an add button or an
 * already-added label. Items live in the items collection inherited from BaseSelectableAdapter and
 * are read through its getItem. Tapping the add button passes the item and its adapter position to
 * the ContactSelectListener. markSelected flips matching items to selected and redraws, which
 * swaps the button for the label.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.ChineseConverter;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.AvatarUtils;

import java.util.Collection;
import java.util.Locale;

public class InviteContactAdapter extends BaseSelectableAdapter<InviteContactAdapter.ViewHolderItem, SelectContactInfo>
        implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<InviteContactAdapter.HeadViewHolder> {

    private final Context context;
    private final ContactSelectListener listener;

    public InviteContactAdapter(Context ctx, ContactSelectListener l) {
        super();
        this.context = ctx;
        this.listener = l;
    }



    public void setContacts(Collection<SelectContactInfo> contacts) {
        // Null or empty input is ignored and the current contacts stay. Otherwise the entries are
        // copied into items and all rows are redrawn.
        if (contacts != null && contacts.size() > 0) {
            this.items.clear();
            this.items.addAll(contacts);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Every item whose value equals the given string is marked, not just the first, and nothing is
     * ever unmarked here. An empty or null value, as judged by StringUtils.isEmpty, skips both the
     * loop and the refresh.
     */
    public void markSelected(String value) {
        if (!StringUtils.isEmpty(value)) {
            for(SelectContactInfo info: items) {
                if (value.equals(info.getValue())) {
                    info.setSelected(true);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        bindItem(holder, position);
    }



    public ViewHolderItem createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_invite_contact, parent, false);
        return new ViewHolderItem(v, (position) -> {
            // The listener gets the item looked up at click time, together with that same
            // position.
            if (listener != null) {
                listener.onContactSelected(getItem(position), position);
            }
        });
    }


    public void bindItem(ViewHolderItem holder, int pos) {
        SelectContactInfo info = getItem(pos);
        if (info != null) {
            holder.nameTv.setText(info.getName());
            holder.contactTv.setText(info.getValue());
            // The add button and the label show in opposite states, and INVISIBLE keeps the space
            // of the hidden one.
            holder.addBtn.setVisibility(info.isSelected() ? View.INVISIBLE : View.VISIBLE);
            holder.alreadyAddTv.setVisibility(info.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // The photo id is appended to the contacts Data content URI. An id of 0 sends that URI
            // as a string to AvatarUtils.displayAvatar, while any other id sets it directly on the
            // ImageView.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, info.getPhotoId());
            if (uri != null) {
                if (info.getPhotoId() == 0) {
                    AvatarUtils.displayAvatar(uri.toString(), holder.avatar);
                } else {
                    holder.avatar.setImageURI(uri);
                }
            } else {
                holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
        }
    }


    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ContactItemClickListener listener;

        @BindView(R.id.add_btn) Button addBtn;
        @BindView(R.id.already_add_tv) TextView alreadyAddTv;
        @BindView(R.id.name) TextView nameTv;
        @BindView(R.id.contact_value) TextView contactTv;
        @BindView(R.id.avatar) ImageView avatar;

        public ViewHolderItem(View itemView, ContactItemClickListener l) {
            super(itemView);
            this.listener = l;
            ButterKnife.bind(this, itemView);
            // Only the add button listens for clicks, so tapping elsewhere on the row does
            // nothing.
            addBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        private interface ContactItemClickListener {
            void onItemClick(int pos);
        }

    }


    public String getNameAt(int pos) {
        return items.get(pos).getName();
    }

    public String getSortKeyAt(int pos) {
        // ChineseConverter turns the name into pinyin, which is then lower-cased in the default
        // locale.
        return ChineseConverter.toPinyin(items.get(pos).getName()).toLowerCase(Locale.getDefault());
    }

    public String getGroupKeyAt(int position) {
        // Every position returns the empty string, so all items share one group key.
        return "";
    }

    // Header id: items whose names share an initial share a header; -1 when there is none
    public long getHeaderId(int position) {
        SelectContactInfo info = getItem(position);
        // The header id is the hashCode of the initial string, so equal initials give equal ids.
        // headerDisabled from the base adapter forces -1 for every row.
        return info != null && !headerDisabled ? ChineseConverter.toInitial(info.getName()).hashCode() : -1;
    }

    // Creates the header view holder
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
        return new HeadViewHolder(view);
    }

    // Binds the header with the initial of the item's name
    @Override
    public void onBindHeaderViewHolder(HeadViewHolder viewholder, int position) {
        SelectContactInfo info = getItem(position);
        if (info != null) {
            // The header shows the same initial that getHeaderId hashes, so the text matches the
            // grouping.
            viewholder.text.setText(ChineseConverter.toInitial(info.getName()));
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) TextView text;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 通信录（成员）选择监听器
     */
    public interface ContactSelectListener {
        /**
         * 通讯录（成员）选择回调
         * @param info 通信录（成员）
         * @param pos 通信录（成员）所在的位置
         */
        void onContactSelected(SelectContactInfo info, int pos);
    }
}
