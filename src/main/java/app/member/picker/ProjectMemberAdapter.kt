/*
 * Holds two lists: members, the full candidate list, and searchResult, which replaces it while
 * non-null. rows() picks whichever list is active, and inviteRowShown adds one leading row only
 * when not searching. Every position-based method subtracts that row before indexing, so getItem
 * returns null for the invite row and for out-of-range positions. Each list change calls
 * notifyDataSetChanged, and a click reads the holder's current position again before reporting it.
 */
package app.member.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import com.lanvaza.TextItemViewHolder
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.util.ImageLoader2
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team

/**
 * The executor picker's list. Not searching: an invite row first when inviting is allowed, then
 * the current executor, then the other candidates. Searching: only the results. Teams and groups
 * (the project's stand-in roles) are listed only when includeFakeRoles is set; only member rows
 * can be picked. Sticky headers group the rows into teams, groups and members.
 */
class ProjectMemberAdapter(
    private val context: Context,
    private val listener: ProjectMemberListener,
    private val selected: Member?,
    private val includeFakeRoles: Boolean,
    private val canInviteMembers: Boolean,
    private val todoMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<TextItemViewHolder> {

    interface ProjectMemberListener {
        fun onMemberSelected(position: Int)

        /** The invite row was tapped. */
        fun onMemberCleared()
    }

    private val members = ArrayList<Any>()
    /**
     * null means not searching. An empty list is a search with no hits, which shows no rows and
     * also hides the invite row.
     */
    private var searchResult: List<Any>? = null

    private val inviteRowShown: Boolean
        get() = canInviteMembers && searchResult == null

    private fun rows(): List<Any> = searchResult ?: members

    /** The candidates, with the current executor (if any) moved to the top. */
    fun replaceMembersExcludingSelected(list: List<*>) {
        members.clear()
        // selected is added first and then filtered out of the incoming list using equals, so it
        // appears once at the top even if the list also holds it. It is added without passing
        // keep.
        selected?.let { members.add(it) }
        list.filterNotNull().filter { keep(it) && it != selected }.forEach { members.add(it) }
        notifyDataSetChanged()
    }

    fun setSearchResult(list: List<*>) {
        // Search results keep their given order and are not rearranged around selected; they only
        // pass through keep.
        searchResult = list.filterNotNull().filter { keep(it) }
        notifyDataSetChanged()
    }

    fun clearSearch() {
        searchResult = null
        notifyDataSetChanged()
    }

    private fun keep(item: Any): Boolean = item is Member || (includeFakeRoles && (item is Team || item is Group))

    /** The row's team, group or member; null for the invite row. */
    fun getItem(position: Int): Any? {
        // Example: with the invite row shown, position 0 gives index -1 and so null, and position
        // 1 gives the first entry of rows().
        val index = position - if (inviteRowShown) 1 else 0
        return rows().getOrNull(index)
    }

    override fun getItemCount(): Int = rows().size + if (inviteRowShown) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (inviteRowShown && position == 0) TYPE_INVITE else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_INVITE) {
            AddMemberHolder(inflater.inflate(R.layout.item_leftlarge_invite_more_member, parent, false),
                object : AddMemberHolder.AddMemberListener {
                    override fun onAddClicked() = listener.onMemberCleared()
                })
        } else {
            ItemHolder(inflater.inflate(R.layout.item_involve_follower_member, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ItemHolder) return
        val item = getItem(position)
        // The check mark compares with equals against selected, so a matching Member that appears
        // in search results is marked too.
        holder.checked.visibility = if (item != null && item == selected) View.VISIBLE else View.INVISIBLE
        holder.avatar.visibility = if (item is Member) View.VISIBLE else View.INVISIBLE
        when (item) {
            is Member -> {
                ImageLoader2.loadAvatar(item.avatarUrl, holder.avatar)
                holder.name.text = item.name
            }
            is Team -> holder.name.text = item.name
            is Group -> holder.name.text = item.name
        }
        // The position is read at click time rather than captured at bind, because rows can shift
        // after binding. Only Member rows report a click; team and group rows ignore taps.
        holder.itemView.setOnClickListener {
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION && getItem(at) is Member) listener.onMemberSelected(at)
        }
    }

    /** -1 (no header) for the invite row; otherwise the row's kind. */
    override fun getHeaderId(position: Int): Long = when (getItem(position)) {
        is Team -> HEADER_TEAMS
        is Group -> HEADER_GROUPS
        is Member -> HEADER_MEMBERS
        else -> -1L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder =
        TextItemViewHolder(LayoutInflater.from(context).inflate(com.lanvaza.todo.R.layout.item_common_text, parent, false))

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        holder.text.setText(when (getHeaderId(position)) {
            HEADER_TEAMS -> R.string.tb_teams
            HEADER_GROUPS -> R.string.tb_groups
            else -> if (todoMode) R.string.members else R.string.project_members
        })
    }

    private class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val name: TextView = view.findViewById(R.id.name)
        val checked: ImageView = view.findViewById(R.id.is_checked)
    }

    companion object {
        private const val TYPE_INVITE = 0
        private const val TYPE_ITEM = 1
        /**
         * Each kind has its own id, so consecutive rows of one kind share a single header; -1 is
         * left for the invite row.
         */
        private const val HEADER_TEAMS = 1L
        private const val HEADER_GROUPS = 2L
        private const val HEADER_MEMBERS = 3L
    }
}
