/*
 * Holds the picker's current selection as LiveData, which is either toggled one item at a time or
 * replaced as a whole. toggleSelection adds an item that is absent or removes one that is present,
 * then republishes the same list and adjusts selectedCount.
 */
package com.lanvaza.lanvaza.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team

class SelectedMembersViewModel : ViewModel() {
    private val _selectedItems = MutableLiveData<List<Any>>()
    private val _selectedCount = MutableLiveData<Int>()

    val selectedItems: LiveData<List<Any>>
        get() = _selectedItems
    val selectedCount: LiveData<Int>
        get() = _selectedCount

    fun toggleSelection(item: Any) {
        val list = _selectedItems.value as? MutableList<Any> ?: mutableListOf()
        val isSelectState = if (!list.contains(item)) {
            list.add(item)
            true
        } else {
            list.remove(item)
            false
        }

        _selectedItems.value = list

        // selectedCount goes up on select and down on deselect by the hash code of the item's id,
        // not by one. An item of any other type uses a fixed fallback id.
        val itemId = when (item) {
            is Member -> item._id
            is Team -> item._id
            is Group -> item._id
            else -> ""
        }
        val count = _selectedCount.value ?: 0

        if (isSelectState) {
            _selectedCount.value = count + itemId.hashCode()
        } else {
            _selectedCount.value = count - itemId.hashCode()
        }
    }

    fun setSelectedItems(items: List<Any>) {
        // The count restarts from 0 whatever the new list holds, and later toggles adjust it from
        // there.
        _selectedCount.value = 0
        _selectedItems.value = items
    }
}
