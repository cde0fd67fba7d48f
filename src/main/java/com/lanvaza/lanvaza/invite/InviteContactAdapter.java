/*
 * Shows a list of selectable contacts in a RecyclerView with sticky alphabetic headers. Each row
 * shows a name, a contact value and an avatar, plus either an add button or an "already added"
 * label, chosen by the item's selected flag. A tap on the add button goes from the row holder's
 * own click listener, through the adapter's notifyAddClicked, to an OnAddClickListener that gets
 * the item and its position. Headers group rows by the pinyin header text of each name. The names
 * also supply the section name and the sort key the base adapter asks for.
 */
package com.lanvaza.lanvaza.invite;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.BaseContactAdapter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.utils.PinyinUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Locale;

public class InviteContactAdapter extends BaseContactAdapter<SelectContactInfo> implements StickyRecyclerHeadersAdapter {

    private Context context;
    private OnAddClickListener listener;

    @Override
    public long getHeaderId(int position) {
        SelectContactInfo item = getItem(position);
        return item == null || hideHeaders ? -1 : PinyinUtils.toHeaderText(item.getName()).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeadViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeadViewHolder((HeadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolderItem) holder, position);
    }

    public ViewHolderItem createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_contact, parent, false);
        // The holder only knows a position, so the lambda maps it back to an item through getItem
        // once the click reaches the adapter.
        return new ViewHolderItem(itemView, (position) -> notifyAddClicked(position));
    }

    private void notifyAddClicked(int position) {
        // With no listener set, add taps are dropped without effect.
        if (listener != null) {
            listener.onAddClicked(getItem(position), position);
        }
    }

    public void bindItemViewHolder(ViewHolderItem holder, int position) {
        SelectContactInfo info = getItem(position);
        if (info == null) {
            return;
        }

        holder.nameTv.setText(info.getName());
        holder.contactTv.setText(info.getValue());
        // INVISIBLE rather than GONE keeps the space of both views in the layout, so swapping the
        // button for the label does not shift the row.
        holder.addBtn.setVisibility(info.isSelected() ? View.INVISIBLE : View.VISIBLE);
        holder.alreadyAddTv.setVisibility(info.isSelected() ? View.VISIBLE : View.INVISIBLE);

        // Example: a photo id of 42 becomes the contacts Data content URI with 42 appended as its
        // last path segment.
        Uri uri = info.getPhotoId() == 0 ? null
                : ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, info.getPhotoId());
        if (uri != null) {
            // A photo id of 0 gives no URI and falls to the default avatar. Any other id is set
            // directly on the ImageView.
            if (info.getPhotoId() == 0) {
                ImageLoader2.loadImage(uri.toString(), holder.avatar);
            } else {
                holder.avatar.setImageURI(uri);
            }

        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ItemClickListener listener;
        @BindView(R.id.add_btn)
        Button addBtn;
        @BindView(R.id.already_add_tv)
        TextView alreadyAddTv;
        @BindView(R.id.name)
        TextView nameTv;
        @BindView(R.id.contact_value)
        TextView contactTv;
        @BindView(R.id.avatar)
        ImageView avatar;

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            addBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time rather than at bind time, so the reported
            // position reflects later inserts and removals.
            if (listener != null) {
                listener.onAddItemClick(getAdapterPosition());
            }
        }

        private interface ItemClickListener {
            void onAddItemClick(int position);
        }
    }

    @Override
    public String getSectionName(int position) {
        return items.get(position).getName();
    }

    @Override
    public String getSecondaryText(int position) {
        return "";
    }

    @Override
    public String getSortKey(int position) {
        // Lowercasing makes the sort key ignore case; it uses the device's default locale.
        return PinyinUtils.toSortText(items.get(position).getName()).toLowerCase(Locale.getDefault());
    }

    public HeadViewHolder createHeadViewHolder(ViewGroup parent) {
        return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header,
                parent, false));
    }

    public void bindHeadViewHolder(HeadViewHolder holder, int position) {
        SelectContactInfo item = getItem(position);
        // A missing item leaves the recycled header showing the text it had before.
        if (item != null) {
            holder.text.setText(PinyinUtils.toHeaderText(item.getName()));
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped contact and its adapter position when a row's add button is pressed.
     */
    public interface OnAddClickListener {
        void onAddClicked(SelectContactInfo info, int position);
    }
}
