/*
 * Backs a filterable RecyclerView of member wrappers, where each row is a MemberViewHolder
 * inflated from the grid add-member layout. A tap goes from the holder to this adapter and then to
 * the OnMemberClickListener given by the host. The overrides hand each item's name, pinyin and py
 * strings to the base class.
 */
package app.member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.team.adapter.MemberViewHolder
import com.lanvaza.model.Member
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.member.FilterableMemberAdapter
import com.lanvaza.lanvaza.member.MemberWrapper

class MemberAdapter(private val listener: OnMemberClickListener) : FilterableMemberAdapter<RecyclerView.ViewHolder, MemberWrapper>(), app.team.adapter.MemberViewHolder.MemberSelectListener {
    override fun getName(i: Int): String {
        return items[i].member.name
    }

    override fun onMemberSelected(i: Int, memberWrapper: MemberWrapper) {
        listener.onMemberSelected(i, memberWrapper)
    }

    override fun getPinYin(i: Int): String {
        return items[i].member.pinyin
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // A null item, or any holder type other than MemberViewHolder, leaves the row unbound.
        getItem(i)?.let { memberWrapper ->
            when (viewHolder) {
                is MemberViewHolder -> {
                    viewHolder.bind(i, memberWrapper)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Passing this adapter as the select listener routes each row tap through onMemberSelected
        // to the host listener.
        return MemberViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_grid_add_member, viewGroup, false), this)
    }

    override fun getInitials(i: Int): String {
        return items[i].member.py
    }

    fun setData(list: List<MemberWrapper>?) {
        // A null or empty list returns before setItems, so rows already loaded stay on screen.
        if (list.isNullOrEmpty()) {
            return
        }
        setItems(list, list)
        notifyDataSetChanged()
    }

    fun selectMember(member: Member) {
        // Matches by _id over filteredItems only, so index is a visible position; every matching
        // row is flagged and refreshed separately.
        for (index in 0 until filteredItems.size) {
            if (filteredItems[index].member._id == member._id) {
                filteredItems[index].isSelected = true
                notifyItemChanged(index)
            }
        }
    }

    interface OnMemberClickListener {
        fun onMemberSelected(position: Int, memberWrapper: MemberWrapper)
    }
}
