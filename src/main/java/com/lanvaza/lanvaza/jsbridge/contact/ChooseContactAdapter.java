/*
 * Lists selectable contacts in a RecyclerView with sticky alphabetical headers. updateContacts
 * replaces the item list held by the base adapter. Each row shows a name, a contact value, a
 * checkbox and an avatar, and checkbox changes go to the ContactSelectListener together with the
 * row position. Header ids and header text both come from the pinyin initial of the contact name,
 * so consecutive rows with the same initial share one sticky header.
 */
package com.lanvaza.lanvaza.jsbridge.contact;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import java.util.Collection;
import java.util.Locale;

public class ChooseContactAdapter extends BaseContactAdapter<SelectContactInfo> implements
        StickyRecyclerHeadersAdapter {


    private static final String TAG = ChooseContactAdapter.class.getSimpleName();

    /**
     * Must be non-null, since onItemCheckedChanged calls it without a check on every toggle.
     */
    private final ContactSelectListener listener;

    private final Context context;


    public ChooseContactAdapter(Context context, ContactSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * A null or empty collection leaves the current list and display untouched, so this cannot be
     * used to clear the list; a non-empty one replaces all items and redraws every row.
     */
    public void updateContacts(Collection<SelectContactInfo> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is passed on but not used, because every row is inflated from the same
        // layout.
        return createItemViewHolder(viewGroup, i);
    }

    public ViewHolderItem createItemViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_contact, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolderItem) holder, position);
    }

    public void bindItemViewHolder(ViewHolderItem viewHolder, int position) {
        // The item is looked up by the holder's current adapter position; if getItem yields null,
        // the recycled holder keeps whatever it showed before.
        final SelectContactInfo selectContactInfo = getItem(viewHolder.getAdapterPosition());
        if (selectContactInfo == null) {
            return;
        }
        viewHolder.nameTv.setText(selectContactInfo.getName());
        viewHolder.contactTv.setText(selectContactInfo.getValue());

        // The old listener is removed before setChecked, so restoring a recycled row's checked
        // state does not report a toggle to ContactSelectListener; the new listener is attached
        // only afterwards.
        viewHolder.selectCb.setOnCheckedChangeListener(null);
        viewHolder.selectCb.setChecked(selectContactInfo.isSelected());
        viewHolder.selectCb.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(selectContactInfo, viewHolder, buttonView, isChecked));

        // A photo id of 0 shows the default large avatar. Any other id, e.g. 42, is appended to
        // the contacts data URI as its last path segment, and that URI is set directly on the
        // ImageView.
        Uri uri = ContentUris
                .withAppendedId(ContactsContract.Data.CONTENT_URI, selectContactInfo.getPhotoId());
        if (selectContactInfo.getPhotoId() != 0) {
            if (selectContactInfo.getPhotoId() == 0) {
                ImageLoader2.load(uri.toString(), viewHolder.avatar);
            } else {
                viewHolder.avatar.setImageURI(uri);
            }
        } else {
            viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
        }
    }


    private void onItemCheckedChanged(SelectContactInfo selectContact, ViewHolderItem viewHolder, CompoundButton buttonView, boolean isChecked) {
        // The position is read when the box is toggled, not when the row was bound, so it follows
        // later moves; RecyclerView reports NO_POSITION (-1) for a row that is being removed.
        listener.onContactChecked(selectContact, viewHolder.getAdapterPosition(), isChecked);
    }


    @Override
    public String getContactName(int position) {
        return items.get(position).getName();
    }

    @Override
    public String getSortKey(int position) {
        // Converts the name to pinyin and lower-cases it with the default locale to form the sort
        // key.
        return PinyinUtils.toPinyin(items.get(position).getName()).toLowerCase(Locale.getDefault());
    }

    //  ===============================普通类型item,header  分割线=============================================

    @Override
    public long getHeaderId(int position) {
        final SelectContactInfo contact = getItem(position);
        // Names with the same initial hash to the same id and so share one sticky header; -1 is
        // returned for a missing contact or when headerHidden is set, and the sticky-header
        // decoration draws no header for a negative id.
        return contact == null || headerHidden ? -1 : PinyinUtils.getInitial(contact.getName()).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    public HeadViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeadViewHolder) holder, position);
    }

    public void bindHeaderViewHolder(HeadViewHolder holder, int position) {
        final SelectContactInfo contact = getItem(position);
        if (contact != null) {
            // The label is the same initial whose hash formed the header id, so the text matches
            // the grouping; a null contact leaves the recycled header's text unchanged.
            holder.text.setText(PinyinUtils.getInitial(contact.getName()));
        }
    }

    @Override
    public String getSectionTitle(int position) {
        // Always empty, so no section title is offered for any position.
        return "";
    }

    //  ===============================自定义ViewHolder=============================================


    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_select)
        CheckBox selectCb;

        @BindView(R.id.tv_name)
        TextView nameTv;

        @BindView(R.id.tv_contact)
        TextView contactTv;

        @BindView(R.id.iv_avatar)
        ImageView avatar;


        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives each checkbox change with the contact, its adapter position at the moment of the
     * change, and the new checked state.
     */
    public interface ContactSelectListener {

        void onContactChecked(SelectContactInfo contact, int position, boolean isChecked);

    }


}
