package com.lanvaza.lanvaza.member;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A contact list that can be narrowed by name, full pinyin or pinyin initials: subclasses tell
 * each row's three keys, FilterableListAdapter does the matching and the position mapping.
 */
public abstract class BaseContactAdapter<VH extends RecyclerView.ViewHolder, T> extends FilterableListAdapter<VH, T> {

    /** Told the outcome of an action that a row started. */
    public interface ItemBinder {
        void onResult(boolean result, String errorMsg);
    }

    protected ItemBinder itemBinder;

    /** Replaces every row; a null list throws, as in setItems. */
    public void setData(List<T> data) {
        setItems(data);
    }

    /** Shows only the rows whose name or pinyin matches key; a blank key shows all again. */
    public void filter(String key) {
        applyFilter(key);
    }

    public abstract String getPinyin(int position);

    public abstract String getPy(int position);

    @Override
    public String getPinYin(int position) {
        return getPinyin(position);
    }

    @Override
    public String getInitials(int position) {
        return getPy(position);
    }
}
