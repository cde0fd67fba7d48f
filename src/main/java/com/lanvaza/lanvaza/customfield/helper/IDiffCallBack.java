/*
 * Base DiffUtil.Callback that holds the old and new lists and forwards DiffUtil's two comparison
 * questions to the subclass hooks isItemSame and isContentSame. Callers must set both lists with
 * setLists before running the diff.
 */
package com.lanvaza.lanvaza.customfield.helper;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/***
 * Description: DiffUtil.Callback 基类
 *
 ***/
public abstract class IDiffCallBack<T> extends DiffUtil.Callback {

    protected List<T> oldList;
    protected List<T> newList;

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so DiffUtil asks for no positions from it.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return isItemSame(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return isContentSame(oldItemPosition, newItemPosition);
    }

    /**
     * Stores the given references as they are, so neither list should change while a diff is being
     * computed.
     */
    public void setLists(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public abstract boolean isItemSame(int oldItemPosition, int newItemPosition);

    public abstract boolean isContentSame(int oldItemPosition, int newItemPosition);
}
