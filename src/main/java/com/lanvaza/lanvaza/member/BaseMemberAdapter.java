package com.lanvaza.lanvaza.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A member list: memberItems holds every member row and visibleItems the rows shown, in order.
 * Subclasses tell each member's name, full pinyin and pinyin initials (by its index in
 * memberItems), the keys of its section.
 */
public abstract class BaseMemberAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected final List<T> memberItems = new ArrayList<>();
    protected final List<T> visibleItems = new ArrayList<>();

    /** The shown row at position, or null past the rows (a footer). */
    public T getMemberItem(int position) {
        return position >= 0 && position < visibleItems.size() ? visibleItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public abstract String getSectionName(int sectionPosition);

    public abstract String getSectionPinyin(int position);

    public abstract String getSectionPy(int position);

    /** The row after the last member while more members may be loaded. */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
