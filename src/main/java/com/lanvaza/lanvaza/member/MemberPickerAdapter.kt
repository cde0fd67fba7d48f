/*
 * Shows pickable members, groups and teams with a check mark on each row, and may end the list
 * with a row that asks to add more members. The add row exists only while showAddButton is set and
 * no further page is pending, so it appears once setMembers or appendMembers reports that the last
 * page has arrived. Row taps go to the listener's onItemClick, except for the excluded member and
 * selfMember. Groups and teams also get an inline add button that reports the item through
 * onItemSelected.
 */
package com.lanvaza.lanvaza.member

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.auth.R
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team
import app.member.picker.AddMemberHolder
import picker.BaseMemberPickerAdapter
import picker.BaseMemberPickerAdapter.ItemClickListener
import picker.BaseMemberPickerAdapter.ItemViewHolder

class MemberPickerAdapter(
    context: Context,
    listener: OnMemberPickListener,
    val selfMember: Member?,
    val excludedMember: Member?,
    private val showAddButton: Boolean
) : BaseMemberPickerAdapter(context, false, listener) {

    val pickListener = listener
    private var hasMore = false
    private val ADD_BUTTON_COUNT = 1

    private val itemType = 1
    private val addType = 2

    fun setSelectedList(selectList: List<Any>) {
        // Returning early avoids clearing and re-notifying when the caller passes back a selection
        // equal to the current one.
        if (selectedMutable == selectList) {
            return
        }
        selectedMutable.clear()
        selectedMutable.addAll(selectList)
        notifyDataSetChanged()
    }

    fun appendMembers(members: List<Any>, hasMore: Boolean) {
        this.hasMore = hasMore
        // Appends without removing anything, then redraws every row rather than only the inserted
        // range.
        items.addAll(members)
        notifyDataSetChanged()
    }

    fun setMembers(members: List<Any>, hasMore: Boolean) {
        this.hasMore = hasMore
        super.setMembers(members)
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemCount(): Int {
        // Example: 5 items with showAddButton true and hasMore false give 6 rows; with hasMore
        // true the count stays 5 until the last page arrives.
        return super.getItemCount() +
                if (showAddButton && !hasMore) ADD_BUTTON_COUNT else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The add row is always the last position, so in the example above position 5 gets
        // addType.
        return if (showAddButton && !hasMore && position == itemCount - 1) {
            addType
        } else {
            itemType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add rows are not bound here; their click handling is set up in onCreateViewHolder.
        if (getItemViewType(position) == itemType) {
            val addButton = holder.itemView.findViewById<TextView>(R.id.add)!!
            val item = getItem(position)
            if (item is Group || item is Team) {
                addButton.visibility = View.VISIBLE
                addButton.setOnClickListener { pickListener.onItemSelected(item) }
            } else {
                addButton.visibility = View.GONE
            }
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == addType) {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_leftlarge_invite_more_member, parent, false)
            AddMemberHolder(view, object : AddMemberHolder.AddMemberListener {
                override fun onAddClicked() {
                    pickListener.onAddRequested()
                }
            })
        } else {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_follower_picker, parent, false)
            ItemViewHolder(view, object : ItemViewHolder.SelectListener {
                override fun onSelected(position: Int) {
                    val item = getItem(position)
                    // Taps on the excluded member or on selfMember are ignored, so neither one can
                    // be toggled.
                    if (item == excludedMember || item == selfMember) {
                        return
                    }
                    pickListener.onItemClick(position)
                }
            })
        }
    }

    override fun updateCheck(check: ImageView, isSelected: Boolean) {
        // The check image stays visible in both states, and only its drawable changes.
        check.visibility = View.VISIBLE
        if (isSelected) {
            check.setImageResource(R.drawable.ic_follower_picker_adapter_26f)
        } else {
            check.setImageResource(R.drawable.ic_follower_picker_adapter_26e)
        }
    }

    interface OnMemberPickListener : ItemClickListener {
        fun onItemSelected(selected: Any?)
        fun onAddRequested()
    }
}
