/*
 * Binds selectable contacts into RecyclerView rows and groups them under sticky headers keyed by
 * the pinyin initial of each name. The list, `filtered` and getItem come from
 * FilterableListAdapter; this class supplies the per-row name strings and the header ids. A
 * checkbox toggle is passed to the listener, which keeps the selection, while each contact's own
 * selected flag drives the checkbox on rebind.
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

import app.common.ImageUtils;

import com.lanvaza.model.SelectContactInfo;
import com.lanvaza.lanvaza.member.FilterableListAdapter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.PinyinUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.Collection;
import java.util.Locale;

public class ContactAdapter extends FilterableListAdapter<ContactAdapter.ContactViewHolder, SelectContactInfo> implements StickyHeaderAdapter<ContactAdapter.HeaderViewHolder> {

    private final Context context;
    private final ContactSelectListener listener;

    public ContactAdapter(Context context, ContactSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.select_contact_item, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        // Reads the row by the holder's current adapter position; a null item leaves the recycled
        // row unchanged.
        final SelectContactInfo contact = getItem(holder.getAdapterPosition());
        if (contact == null) {
            return;
        }
        holder.name.setText(contact.getName());
        holder.value.setText(contact.getValue());
        // Detaching the listener before setChecked stops a recycled row's old state change from
        // reporting a check for the new contact.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(contact.isSelected());
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                notifyContactChecked(contact, holder, buttonView, isChecked));

        // Builds the avatar URI by appending the contact's photo id to the contacts data URI.
        final Uri uri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, contact.getPhotoId());
        if (uri != null) {
            // A photo id of zero is loaded through ImageUtils as a URI string; any other id is set
            // straight on the ImageView.
            if (contact.getPhotoId() == 0) {
                ImageUtils.showImage(uri.toString(), holder.avatar);
            } else {
                holder.avatar.setImageURI(uri);
            }
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
        }
    }

    @Override
    public String getName(int position) {
        // Reads the backing list directly by position, not through getItem.
        return items.get(position).getName();
    }

    @Override
    public String getPinYin(int position) {
        // Lowercased with the device locale, so the pinyin string is in a single case.
        return PinyinUtils.toPinyin(items.get(position).getName()).toLowerCase(Locale.getDefault());
    }

    @Override
    public String getInitials(int position) {
        // Contacts supply no initials, so this string is always empty.
        return "";
    }

    @Override
    public long getHeaderId(int position) {
        final SelectContactInfo item = getItem(position);
        // Rows with the same pinyin initial share an id and so one header. While a filter is
        // active, or for a missing item, every row gets -1, which places them all in a single
        // group.
        if (item != null && !filtered) {
            return PinyinUtils.getPinyinInitial(item.getName()).hashCode();
        }
        return -1;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.search_select_members_item_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewholder, int position) {
        final SelectContactInfo item = getItem(position);
        if (item != null) {
            // The header shows the same initial that getHeaderId hashed.
            viewholder.title.setText(PinyinUtils.getPinyinInitial(item.getName()));
        }
    }

    public void setContacts(Collection<SelectContactInfo> contacts) {
        // A null or empty collection keeps the current rows instead of clearing them.
        if (contacts != null && contacts.size() > 0) {
            this.items.clear();
            this.items.addAll(contacts);
            notifyDataSetChanged();
        }
    }

    private void notifyContactChecked(SelectContactInfo contact, ContactViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        // Reports the holder's position at click time, which can differ from the one it was bound
        // at.
        listener.onContactChecked(contact, holder.getAdapterPosition(), isChecked);
    }

    /**
     * Implemented by the hosting screen, which keeps the selection and updates its menu.
     */
    public interface ContactSelectListener {
        void onContactChecked(SelectContactInfo contact, int position, boolean isChecked);
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView name;
        TextView value;
        ImageView avatar;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.checkbox);
            this.name = itemView.findViewById(R.id.tv_user_member_item_user);
            this.value = itemView.findViewById(R.id.tv_email_member_item_user);
            this.avatar = itemView.findViewById(R.id.img_member_item_user);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
        }
    }
}
