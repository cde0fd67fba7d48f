/*
 * Tracks the current selection of members, teams, groups or other items, plus a running integer
 * built from the hash codes of the selected items' ids that observers can watch for changes.
 * replaceItems installs a whole list and resets that integer to 0; toggleItem adds or removes one
 * item and adjusts the integer to match.
 */
package com.lanvaza.lanvaza.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team

class SelectViewModel : ViewModel() {
    private val selectedItems: MutableLiveData<List<Any>> = MutableLiveData()

    private val changeStatus = MutableLiveData<Int>()

    fun getSelectedItems(): LiveData<List<Any>> {
        return selectedItems
    }

    fun getChangeStatus(): LiveData<Int> {
        return changeStatus
    }

    fun replaceItems(items: List<Any>) {
        changeStatus.value = 0
        selectedItems.value = items
    }

    @Suppress("UNCHECKED_CAST")
    fun toggleItem(item: Any) {
        // If nothing has been set yet, the selection starts as a new empty list; contains and
        // remove rely on the item's equals.
        val selected = selectedItems.value as? MutableList<Any> ?: mutableListOf()
        val add: Boolean
        if (selected.contains(item)) {
            selected.remove(item)
            add = false
        } else {
            selected.add(item)
            add = true
        }
        selectedItems.value = selected
        // Types other than Member, Team and Group get an empty id.
        val itemId = when (item) {
            is Member -> item._id
            is Team -> item._id
            is Group -> item._id
            else -> ""
        }

        // Adding and then removing the same item restores the earlier value, e.g. 5 + h - h = 5;
        // Int arithmetic wraps on overflow.
        val oldHashCode = changeStatus.value ?: 0
        if (add)
            changeStatus.value = oldHashCode + itemId.hashCode()
        else
            changeStatus.value = oldHashCode - itemId.hashCode()
    }
}
