/*
 * Shows a picker where the preset followers come first under one sticky header, then the base
 * adapter's items under a second header, with an optional trailing "add" row. While searching,
 * only search results appear and all header ids are -1. Selection lives in the base class's
 * selectedMutable, seeded with every follower. Tapping a row toggles it, except for the creator
 * and the executor. toUserCollectionData sorts the selection into members, teams and groups, and
 * the footer's click goes to onAddMoreClick.
 */
package app.activity.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.member.picker.AddMemberHolder
import picker.BaseMemberPickerAdapter as MemberPickerAdapter
import com.lanvaza.TextItemViewHolder
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.lanvaza.R
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

class FollowerPickerAdapter(context: Context,
                            followers: List<Any>,
                            listener: OnFollowerPickerListener,
                            private val creator: Member,
                            private val executor: Member,
                            private var showFooter: Boolean) : MemberPickerAdapter(context, true, listener), StickyHeaderAdapter<TextItemViewHolder> {

    private val followers: List<Any> = followers
    private val followerListener: OnFollowerPickerListener = listener
    /**
     * Positions below followers.size map to headerId, and later positions map to otherHeaderId.
     */
    private val headerId = 1L
    private val otherHeaderId = 2L
    private val footerCount = 1
    /**
     * View types that tell the footer row apart from normal picker rows.
     */
    private val itemViewType = 1
    private val footerViewType = 2

    interface OnFollowerPickerListener : MemberPickerAdapter.ItemClickListener {
        fun onAddMoreClick()
    }

    /**
     * Every follower starts out selected.
     */
    init {
        selectedMutable.addAll(followers)
    }

    fun getCreator(): Member {
        return creator
    }

    fun getExecutor(): Member {
        return executor
    }

    fun getFollowerListener(): OnFollowerPickerListener {
        return followerListener
    }

    /**
     * Selected items that are not a Member, Team or Group are left out of the result.
     */
    fun toUserCollectionData(): UserCollectionData {
        val data = UserCollectionData()
        for (item in selectedMutable) {
            when (item) {
                is Member -> data.members.add(item)
                is Team -> data.teams.add(item)
                is Group -> data.groups.add(item)
            }
        }
        return data
    }

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        // Only headerId gets the folder-members title. Any other id, including -1, gets the
        // internal-follower title.
        holder.text.text = context.getString(if (getHeaderId(position) == headerId)
            R.string.files_text_folder_members
        else
            R.string.task_create_internal_follower)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_section_header_new, parent, false)
        return TextItemViewHolder(view)
    }

    override fun getHeaderId(position: Int): Long {
        return if (isSearching) -1L else {
            if (position < followers.size) headerId else otherHeaderId
        }
    }

    /**
     * With 3 followers, position 5 maps to items[2]. While searching, positions index searchResult
     * directly.
     */
    override fun getItem(position: Int): Any {
        return if (!isSearching) {
            if (position < followers.size) {
                followers[position]
            } else {
                items[position - followers.size]
            }
        } else {
            searchResult[position]
        }
    }

    /**
     * With 4 items, 2 followers and the footer shown, the count is 7. While searching with 5
     * results and the footer shown, it is 6.
     */
    override fun getItemCount(): Int {
        return (if (isSearching) searchResult.size else items.size) +
                (if (!isSearching) followers.size else 0) +
                if (showFooter) footerCount else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is the last position, and only when showFooter is true.
        return if (showFooter && position == itemCount - 1) footerViewType else itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows skip base binding, since getItem at the footer position would index past the
        // list. For example, with 2 followers and 4 items, position 6 would map to items[4].
        if (getItemViewType(position) == itemViewType)
            super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == footerViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_add_folder_member, parent, false)
            AddMemberHolder(view, object : AddMemberHolder.AddMemberListener {
                override fun onAddClicked() {
                    getFollowerListener().onAddMoreClick()
                }
            })
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_member_picker, parent, false)
            MemberPickerAdapter.ItemViewHolder(view, object : MemberPickerAdapter.ItemViewHolder.SelectListener {
                override fun onSelected(position: Int) {
                    val item = getItem(position)
                    // Creator and executor are compared with !=, which uses equals, so they can
                    // never be toggled.
                    if (item != getCreator() && item != getExecutor()) {
                        if (selectedMutable.contains(item)) {
                            selectedMutable.remove(item)
                        } else {
                            selectedMutable.add(item)
                        }
                        // Only the tapped row is redrawn, and then the listener is told its
                        // position.
                        notifyItemChanged(position)
                        getFollowerListener().onItemClick(position)
                    }
                }
            })
        }
    }
}
