/*
 * Builds the flat list a sprint group is shown from: a header item, then its sprints, and, past a
 * size limit, an expand or collapse button. The class keeps its own copy of the sprints and a
 * showAll flag. The setters only change that state, so callers set it and then call buildItems to
 * get the list.
 */
package com.lanvaza.lanvaza.scrum

import android.os.Parcel
import android.os.Parcelable
import com.lanvaza.model.scrum.Sprint

class SprintGroupViewData() {
    private val sprints = mutableListOf<Sprint>()
    /**
     * Must be assigned, by the two-argument constructor or directly, before buildItems runs,
     * because buildItems reads it first.
     */
    lateinit var allDataItem: AllDataItem
    /**
     * Reused by every buildItems call, so a list returned earlier is cleared and refilled by the
     * next call.
     */
    private val items = ArrayList<Any>()
    private var showAll = false

    constructor(allDataItem: AllDataItem, sprints: List<Sprint>?) : this() {
        this.allDataItem = allDataItem
        if (sprints != null) {
            this.sprints.addAll(sprints)
        }
    }

    // When collapsed, only the first sprints are listed, followed by an expand button (id 1);
    // when expanded, all sprints are followed by a collapse button (id 2).
    fun buildItems(): List<Any> {
        items.clear()
        items.add(allDataItem)
        if (sprints.size > MAX_VISIBLE_SPRINTS) {
            if (showAll) {
                items.addAll(sprints)
                items.add(ButtonItem(2))
            } else {
                (0..MAX_VISIBLE_SPRINTS - 2).forEach {
                    items.add(sprints[it])
                }
                items.add(ButtonItem(1))
            }
        } else {
            // With four or fewer sprints, e.g. exactly 4, every sprint is shown and no button is
            // added.
            items.addAll(sprints)
        }
        return items
    }

    fun setShowAll(showAll: Boolean) {
        this.showAll = showAll
    }

    fun setSprints(sprints: List<Sprint>?) {
        this.sprints.clear()
        if (sprints != null) {
            this.sprints.addAll(sprints)
        }
    }

    data class AllDataItem(val id: String) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readString().toString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AllDataItem> {
            override fun createFromParcel(parcel: Parcel): AllDataItem {
                return AllDataItem(parcel)
            }

            override fun newArray(size: Int): Array<AllDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ButtonItem(val id: Int) {
        companion object
    }

    companion object {
        private val MAX_VISIBLE_SPRINTS = 4
    }

}
