/*
 * Shifts the base picker's positions by switchRows, which is 1 only when the switch is enabled and
 * no search is active. getItem, getItemCount and getItemViewType all apply this offset, so the
 * base class keeps working on plain member indexes. The switch's state lives in notifyMentioned:
 * the holder's callback updates it, and each bind applies it again. Sticky headers come from
 * getHeaderId, which marks only search results.
 */
package app.member.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import com.lanvaza.TextItemViewHolder
import com.lanvaza.lanvaza.R
import picker.BaseMemberPickerAdapter
import picker.BaseMemberPickerAdapter.ItemClickListener

/**
 * The people that can be mentioned. Unless searching, a first row ([showSwitch]) holds the switch
 * "notify only the mentioned", labelled with [switchHint]. While searching, with
 * [showSearchHeader], the results from outside the project get a header.
 */
class MentionPickerAdapter(
        context: Context,
        private val showSearchHeader: Boolean,
        private val showSwitch: Boolean,
        private var notifyMentioned: Boolean,
        private val listener: MentionListener,
        private val switchHint: String)
    : BaseMemberPickerAdapter(context, true, listener), StickyHeaderAdapter<TextItemViewHolder> {

    interface MentionListener : ItemClickListener {
        fun onNotifyMentionedChanged(isMentionedOnly: Boolean)
    }

    /**
     * This is a getter, so it is recomputed on every read as isSearching changes. For example,
     * with the switch shown and no search, position 0 is the switch and position 3 maps to base
     * item 2.
     */
    private val switchRows: Int
        get() = if (showSwitch && !isSearching) 1 else 0

    fun setItems(members: List<Any>) {
        setMembers(members)
    }

    override fun getItem(position: Int): Any {
        return super.getItem(position - switchRows)
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + switchRows
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < switchRows) SWITCH_VIEW_TYPE else ITEM_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the switch goes to the base class unchanged; only the switch
        // row is built here.
        if (viewType != SWITCH_VIEW_TYPE) return super.onCreateViewHolder(parent, viewType)
        val view = LayoutInflater.from(context).inflate(R.layout.item_involve_follower_visible, parent, false)
        return MentionSwitchHolder(view, object : MentionSwitchHolder.MentionSwitchListener {
            override fun onCheckedChanged(checked: Boolean) {
                // The new value is stored so that a rebind after scrolling shows the user's choice
                // instead of the constructor value.
                notifyMentioned = checked
                listener.onNotifyMentionedChanged(checked)
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MentionSwitchHolder) {
            holder.switch.text = switchHint
            holder.switch.isChecked = notifyMentioned
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /** -1 (no header) except for search results from the first one outside the project on. */
    override fun getHeaderId(position: Int): Long {
        if (!isSearching || !showSearchHeader) return -1
        // Example: if the first external result is at index 2, positions 0 and 1 get -1, while
        // positions 2 and later share HEADER_SEARCH under one header. A negative return leaves
        // every row without a header. While searching, switchRows is 0, so the adapter position
        // and the base index agree.
        val firstExternalIndex = findFirstExternalIndex()
        return if (firstExternalIndex in 0..position) HEADER_SEARCH else -1
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder {
        return TextItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false))
    }

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        holder.text.text = context.getString(R.string.text_follower_picker_adapter_bbc)
    }

    companion object {
        private const val HEADER_SEARCH = 3L
        private const val ITEM_VIEW_TYPE = 1
        private const val SWITCH_VIEW_TYPE = 3
    }
}
