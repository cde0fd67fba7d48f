/*
 * RecyclerView adapter for picking members, teams and groups, built on the base picker's items,
 * searchResult and selectedMutable. Outside search, positions run in this order: an optional
 * switch row at 0 (hasExtraItem), then the followers, then the base items, then an optional footer
 * row. During search, the followers and the switch row drop out. getItemCount, getItemViewType,
 * getItem and getHeaderId must agree on this layout, and the sticky headers come from getHeaderId.
 * Selection starts with all followers and changes through taps, addItem and updateSelection.
 * toCollectionData reads the selection out by type.
 */
package app.member.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.auth.R
import com.lanvaza.TextItemViewHolder
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team
import com.lanvaza.model.response.UserCollectionData
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import picker.BaseMemberPickerAdapter as MemberPickerAdapter
import picker.BaseMemberPickerAdapter.ItemClickListener
import picker.BaseMemberPickerAdapter.ItemViewHolder

/**
 * MemberPickerListener extends the base ItemClickListener, so the cast passed to the base
 * constructor always succeeds.
 */
class FollowerPickerAdapter(
        context: Context,
        private val showSearchHeader: Boolean,
        val listener: MemberPickerListener,
        private var notifyMentioned: Boolean,
        private val followers: List<Any>,
        val currentMember: Member?,
        val defaultMember: Member?,
        private val hasExtraItem: Boolean,
        private var footerShown: Boolean,
        private val selectable: Boolean)
    : MemberPickerAdapter(context, false, listener as MemberPickerAdapter.ItemClickListener),
        StickyHeaderAdapter<TextItemViewHolder> {

    /**
     * onAddMember comes from the footer row, onFooterToggled from the switch row, and
     * onAddItemClick from the add label on a search result.
     */
    interface MemberPickerListener : ItemClickListener {

        fun onAddMember()

        fun onFooterToggled(isChecked: Boolean)

        fun onAddItemClick(position: Int)

    }

    /**
     * Returns -1 for no header. While searching, every position at or after findFirstExternalIndex
     * gets HEADER_SEARCH, and no position does if that index is negative. Otherwise the switch row
     * has no header, followers get HEADER_FOLLOWERS and the rest get HEADER_OTHERS. Example: with
     * hasExtraItem and 3 followers, positions 1 to 3 are followers and position 4 onward are
     * others.
     */
    override fun getHeaderId(position: Int): Long {
        var header: Long = -1
        if (isSearching) {
            if (showSearchHeader) {
                val firstExternalIndex = findFirstExternalIndex()
                if (firstExternalIndex in 0..position)
                    header = HEADER_SEARCH
            }
        } else {
            if (!(position == 0 && hasExtraItem))
                header = if (position < (if (hasExtraItem) 1 else 0) + followers.size) HEADER_FOLLOWERS else HEADER_OTHERS
        }
        return header
    }

    fun isSelectable(): Boolean {
        return selectable
    }

    fun isFooterShown(): Boolean {
        return footerShown
    }

    fun setFooterShown(footerShown: Boolean) {
        this.footerShown = footerShown
    }

    fun setNotifyMentioned(notifyMentioned: Boolean) {
        this.notifyMentioned = notifyMentioned
    }

    /**
     * Example: not searching, switch and footer on, 3 followers and a base count of 5 gives 5 + 3
     * + 1 + 1 = 10.
     */
    override fun getItemCount(): Int {
        val base = super.getItemCount()
        val follower = if (isSearching) 0 else followers.size
        val footer = if (footerShown) FOOTER_COUNT else 0
        val extra = if (!isSearching && hasExtraItem) EXTRA_COUNT else 0
        return base + follower + footer + extra
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The footer is checked first, so it takes the last position even when that is also
            // position 0.
            footerShown && position == itemCount - 1 -> FOOTER_VIEW_TYPE
            hasExtraItem && !isSearching && position == 0 -> SWITCH_VIEW_TYPE
            else -> ITEM_VIEW_TYPE
        }
    }

    /**
     * When the switch row occupies position 0, follower positions are shifted by one. Later
     * positions map into items after subtracting the followers and the switch. Example: with
     * hasExtraItem and 3 followers, position 4 gives items[0]. In this class it is only called for
     * ITEM_VIEW_TYPE positions.
     */
    override fun getItem(position: Int): Any {
        if (isSearching)
            return searchResult[position]
        if (position < (if (hasExtraItem) 1 else 0) + followers.size)
            return followers[position - if (hasExtraItem) 1 else 0]
        return items[position - followers.size - if (hasExtraItem) 1 else 0]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == ITEM_VIEW_TYPE -> {
                val addIcon = holder.itemView.findViewById<TextView>(R.id.add)
                val item = getItem(position)
                // The add label appears only while searching, when selection is enabled and the
                // result is not yet selected. Even then it is shown only for a Group or Team; a
                // Member or any other type hides it again.
                if (selectable && !selectedMutable.contains(item) && isSearching) {
                    addIcon.visibility = View.VISIBLE
                    addIcon.setOnClickListener {
                        listener.onAddItemClick(position)
                    }
                    when (item) {
                        is Group -> addIcon.setText(R.string.text_follower_picker_adapter_6c6)
                        is Team -> addIcon.setText(R.string.text_follower_picker_adapter_6c7)
                        else -> addIcon.visibility = View.GONE
                    }
                } else {
                    addIcon.visibility = View.GONE
                }

                // After the base binding, the check icon of the default or current member is
                // replaced with the fixed-selection drawable.
                super.onBindViewHolder(holder, position)
                if (item is Member && (item == defaultMember || item == currentMember)) {
                    (holder as ItemViewHolder).checkView.setImageResource(R.drawable.ic_follower_picker_adapter_270)
                }
            }
            // The switch reflects notifyMentioned, which the switch callback updates.
            getItemViewType(position) == SWITCH_VIEW_TYPE -> (holder as SwitchHolder).switch.isChecked = notifyMentioned
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when {
            // The footer and switch rows get their own holders that forward to the listener. The
            // switch callback also stores the new state in notifyMentioned, so later rebinds keep
            // it.
            viewType == FOOTER_VIEW_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_leftlarge_invite_more_member, parent, false)
                return AddMemberHolder(view, object : AddMemberHolder.AddMemberListener {
                    override fun onAddClicked() {
                        listener.onAddMember()
                    }
                })
            }
            viewType == SWITCH_VIEW_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_involve_follower_visible, parent, false)
                return SwitchHolder(view, object : SwitchHolder.SwitchListener {
                    override fun onCheckedChanged(checked: Boolean) {
                        notifyMentioned = checked
                        listener.onFooterToggled(checked)
                    }
                })
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_follower_picker, parent, false)
                return ItemViewHolder(view, object : ItemViewHolder.SelectListener {
                    override fun onSelected(position: Int) {
                        // Taps do nothing when not selectable, and the default and current members
                        // cannot be toggled. Any other item flips its membership in
                        // selectedMutable, its row is rebound and the listener gets the position.
                        if (!isSelectable()) return
                        val item = getItem(position)
                        if (item == defaultMember || item == currentMember)
                            return
                        if (selectedMutable.contains(item))
                            selectedMutable.remove(item)
                        else
                            selectedMutable.add(item)
                        notifyItemChanged(position)
                        listener.onItemClick(position)
                    }
                })
            }
        }

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_header, parent, false)
        return TextItemViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        // The header text follows the same header id. The search header picks one of two strings
        // by a grayscale feature flag, HEADER_FOLLOWERS has its own string, and every other id
        // gets the recommend string.
        val header = getHeaderId(position)
        holder.text.text = context.getString(if (header == HEADER_SEARCH)
            if (GrayscaleFeatures.isRightSwapEnabled()) R.string.text_follower_picker_adapter_10e2 else R.string.text_follower_picker_adapter_bbc
        else if (header == HEADER_FOLLOWERS) R.string.text_follower_picker_adapter_aea
        else R.string.recommend)
    }

    /**
     * Null is ignored. The whole list is refreshed because the item's row position is not known
     * here.
     */
    fun addItem(item: Any?) {
        item?.let {
            selectedMutable.add(item)
            notifyDataSetChanged()
        }
    }

    /**
     * Selections found in neither items nor followers are inserted at the front of items so they
     * get rows, and then the selection is replaced wholesale. Each insert goes to index 0 in turn,
     * so missing [a, b] makes items start with b, a.
     */
    fun updateSelection(selections: List<Any>) {
        val del = selections.filter {
            !items.contains(it) && !followers.contains(it)
        }
        del.forEach { items.add(0, it) }
        selectedMutable.clear()
        selectedMutable.addAll(selections)
        notifyDataSetChanged()
    }

    /**
     * Splits the selection into members, teams and groups; an object of any other type is dropped.
     */
    fun toCollectionData(): UserCollectionData {
        val res = UserCollectionData()
        selectedMutable.forEach {
            when (it) {
                is Member -> res.members.add(it)
                is Team -> res.teams.add(it)
                is Group -> res.groups.add(it)
            }
        }
        return res
    }

    /**
     * The check view is always made visible. Selectable mode uses one checked/unchecked drawable
     * pair, and read-only mode uses another. The read-only checked drawable is the same one used
     * for the default and current members.
     */
    override fun updateCheck(check: ImageView, checked: Boolean) {
        check.visibility = View.VISIBLE
        if (selectable) {
            if (checked)
                check.setImageResource(R.drawable.ic_follower_picker_adapter_26f)
            else
                check.setImageResource(R.drawable.ic_follower_picker_adapter_26e)
        } else {
            if (checked)
                check.setImageResource(R.drawable.ic_follower_picker_adapter_270)
            else
                check.setImageResource(R.drawable.ic_follower_picker_adapter_271)
        }
    }

    override fun buildParentPath(item: Team): String {
        // Only while searching, and only for a team with a non-empty parent name, returns the
        // label plus that name; otherwise returns an empty string.
        return if (isSearching && !item.parent?.name.isNullOrEmpty()) context.getString(R.string.label_follower_picker_adapter_1163) + item.parent?.name else ""
    }

    companion object {
        /**
         * Header ids returned by getHeaderId, where -1 means no header.
         */
        private const val HEADER_FOLLOWERS = 1L
        private const val HEADER_OTHERS = 2L
        private const val HEADER_SEARCH = 3L

        // 如果添加Item，该值要进行修改
        private const val FOOTER_COUNT = 1
        /**
         * Added to the count in getItemCount for the switch row. getItem and getHeaderId hard-code
         * that offset as 1 instead of reading this value.
         */
        private const val EXTRA_COUNT = 1
        /**
         * View types that onCreateViewHolder and onBindViewHolder use to tell regular rows, the
         * footer and the switch apart.
         */
        private const val ITEM_VIEW_TYPE = 1
        private const val FOOTER_VIEW_TYPE = 2
        private const val SWITCH_VIEW_TYPE = 3
    }

    init {
        // Every follower starts selected. The base constructor has already run, so selectedMutable
        // exists by this point.
        selectedMutable.addAll(followers)
    }
}
