/*
 * Generic row-click callback that receives the clicked holder, its position and its item.
 */
package com.lanvaza.account.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {
    void onItemClick(RecyclerView.ViewHolder holder, int position, T item);
}
