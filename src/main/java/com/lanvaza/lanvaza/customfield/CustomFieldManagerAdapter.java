package com.lanvaza.lanvaza.customfield;

import com.lanvaza.lanvaza.lanvaza.common.drag.ItemTouchHelperAdapter;

import zhan.auto_adapter.AutoRecyclerAdapter;
import zhan.auto_adapter.AutoPackage;

/**
 * 自定义字段管理列表适配器
 */

public class CustomFieldManagerAdapter extends AutoRecyclerAdapter implements ItemTouchHelperAdapter {
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // packageList and dataList are changed the same way, so one index still points at matching entries in both.
        AutoPackage item = packageList.get(fromPosition);
        Object data = dataList.get(fromPosition);
        packageList.remove(fromPosition);
        dataList.remove(fromPosition);
        packageList.add(toPosition, item);
        dataList.add(toPosition, data);
        // Reports a move, not a remove and insert, so the row moves instead of being rebound.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemMoveOntoDifferentTypeOfItem(int fromPosition, int toPosition) {
        // Dropping onto another type of item is always refused.
        return false;
    }
}
