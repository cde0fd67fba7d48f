/*
 * Tells DiffUtil how to match entries of a list that mixes CustomField objects, Strings and other
 * objects, using the lists the base class stores through setLists. Item identity and content use
 * the same rule, so a pair judged to be the same item is always judged unchanged too.
 */
package com.lanvaza.lanvaza.customfield.helper;

import com.lanvaza.model.CustomField;

public class CustomFieldDiffCallBack extends IDiffCallBack<Object> {
    @Override
    public boolean isContentSame(int oldItemPosition, int newItemPosition) {
        if (oldList == null || newList == null) {
            return false;
        }
        boolean result = false;
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        // Two fields match only when the old id is non-null, the ids are equal and both
        // isProjectNotAdd flags agree. For example, ids "a" and "a" with flags false and true give
        // false, so DiffUtil treats a flipped flag as a removal plus an insertion rather than a
        // content change.
        if (oldItem instanceof CustomField && newItem instanceof CustomField) {
            String _id = ((CustomField) oldItem).get_id();
            String _newId = ((CustomField) newItem).get_id();
            result =
                _id != null
                    && _id.equals(_newId)
                    && ((CustomField) oldItem).isProjectNotAdd() == ((CustomField) newItem).isProjectNotAdd();
        } else  if (oldItem instanceof String && newItem instanceof String){
            result = ((String)oldItem).equals((String)newItem);
        }else {
            // Any other pair, including a CustomField against a String, matches only if both slots
            // hold the same object.
            result = oldItem == newItem;
        }
        return result;

    }

    @Override
    public boolean isItemSame(int oldItemPosition, int newItemPosition) {
        if (oldList == null || newList == null) {
            return false;
        }
        boolean result = false;
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (oldItem instanceof CustomField && newItem instanceof CustomField) {
            CustomField _oldCustomField = (CustomField) oldItem;
            CustomField _newCustomField = (CustomField) newItem;
            result = _oldCustomField.get_id() != null
                    && _oldCustomField.get_id().equals(_newCustomField.get_id())
                    && _oldCustomField.isProjectNotAdd() == _newCustomField.isProjectNotAdd();
        } else  if (oldItem instanceof String && newItem instanceof String){
            result = ((String)oldItem).equals((String)newItem);
        }else {
            result = oldItem == newItem;
        }
        return result;
    }
}
