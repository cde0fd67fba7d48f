/*
 * Matches CustomField items for DiffUtil by id alone, for both item identity and content. A field
 * that keeps its id but changes other properties is therefore reported to DiffUtil as unchanged.
 */
package com.lanvaza.lanvaza.customfield.helper;

import com.lanvaza.model.CustomField;

public class FieldListDiffCallBack extends IDiffCallBack<CustomField> {
    @Override
    public boolean isContentSame(int oldItemPosition, int newItemPosition) {
        if (oldList == null || newList == null) {
            return false;
        }
        CustomField oldItem = oldList.get(oldItemPosition);
        CustomField newItem = newList.get(newItemPosition);
        String _id = oldItem.get_id();
        String _newId = newItem.get_id();
        // A null old id never matches, even against another null id.
        return _id != null && _id.equals(_newId);
    }

    @Override
    public boolean isItemSame(int oldItemPosition, int newItemPosition) {
        if (oldList == null || newList == null) {
            return false;
        }
        CustomField oldItem = oldList.get(oldItemPosition);
        CustomField newItem = newList.get(newItemPosition);
        String _id = oldItem.get_id();
        String _newId = newItem.get_id();
        return _id != null && _id.equals(_newId);
    }
}
