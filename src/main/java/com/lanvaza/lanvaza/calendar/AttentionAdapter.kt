/*
 * Shows a mixed list of members, teams and projects, each row with a follow button, grouped under
 * sticky headers by kind. The view type comes from the runtime class of each item. The header id
 * equals that view type, so adjacent items of the same kind share one header. Each bind checks the
 * item's _id against subscribedIds to pick the button's followed or unfollowed look. A button tap
 * sends only the adapter position to onItemClickListener, so the caller uses getItem to find which
 * object was tapped. setItems replaces the contents and redraws the whole list.
 */
package com.lanvaza.lanvaza.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.TextItemViewHolder
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.Team
import com.lanvaza.todo.R
import app.search.TeamNameFormatter
import app.common.ImageUtils
import com.lanvaza.lanvaza.util.ImageLoader2
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

/**
 * 日历关注人
 */
class AttentionAdapter (private val context: Context, private val subscribedIds: List<String>, private val onItemClickListener: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<TextItemViewHolder> {

    /**
     * These values serve as both view types and header ids, so they must stay distinct from each
     * other and from the -1 used for unknown items.
     */
    companion object {
        const val TYPE_PROJECT = 89755
        const val TYPE_MEMBER = 89756
        const val TYPE_TEAM = 89757
    }

    /**
     * Only the subscribe button is wired to the callback, not the whole row, and it reports the
     * holder's current adapter position at click time rather than the position it was bound at.
     */
    class MemberViewHolder(containerView: View, private val onSubscribeButtonClick: (Int) -> Unit) :
            RecyclerView.ViewHolder(containerView) {
        val avatarView: ImageView = containerView.findViewById(R.id.avatar)
        val nameView: TextView = containerView.findViewById(R.id.name)
        val infoView: TextView = containerView.findViewById(butterknife.R.id.info)

        val subscribeButton: TextView = containerView.findViewById(R.id.subscribe)

        init {
            subscribeButton.setOnClickListener {
                onItemClick(this, it)
            }
        }

        private fun onItemClick(holder: MemberViewHolder, view: View) {
            onSubscribeButtonClick(holder.adapterPosition)
        }
    }

    /**
     * Same click wiring as MemberViewHolder, but the row has no avatar or info line.
     */
    class TeamViewHolder(containerView: View, private val onSubscribeButtonClick: (Int) -> Unit): RecyclerView.ViewHolder(containerView) {
        val nameView: TextView = containerView.findViewById(R.id.team_name)

        val subscribeButton: TextView = containerView.findViewById(R.id.subscribe)

        init {
            subscribeButton.setOnClickListener {
                onItemClick(this, it)
            }
        }

        private fun onItemClick(holder: TeamViewHolder, view: View) {
            onSubscribeButtonClick(holder.adapterPosition)
        }
    }

    /**
     * Same click wiring as MemberViewHolder, with a logo instead of an avatar.
     */
    class ProjectViewHolder(containerView: View, private val onSubscribeButtonClick: (Int) -> Unit): RecyclerView.ViewHolder(containerView) {
        val logoView: ImageView = containerView.findViewById(R.id.project_logo)
        val nameView: TextView = containerView.findViewById(R.id.project_name)

        val subscribeButton: TextView = containerView.findViewById(R.id.subscribe)

        init {
            subscribeButton.setOnClickListener {
                onItemClick(this, it)
            }
        }

        private fun onItemClick(holder: ProjectViewHolder, view: View) {
            onSubscribeButtonClick(holder.adapterPosition)
        }
    }

    /**
     * Backs items of any other class: a bare View that onBindViewHolder never fills.
     */
    class EmptyViewHolder(containerView: View) :
            RecyclerView.ViewHolder(containerView)

    /**
     * Holds Member, Team or Project objects; anything else gets view type -1 and an empty row.
     */
    private val items = mutableListOf<Any>()

    /**
     * The sticky header decoration starts a new header where this id changes between neighbouring
     * positions. For items ordered [Member, Member, Team], the ids are 89756, 89756, 89757, which
     * gives two headers. If the kinds are interleaved, the same header shows up more than once.
     */
    override fun getHeaderId(position: Int): Long {
        return getItemViewType(position).toLong()
    }

    fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Decided per call from the item's class, so onCreateViewHolder and onBindViewHolder agree
     * only while the list keeps those classes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Member -> TYPE_MEMBER
            is Team -> TYPE_TEAM
            is Project -> TYPE_PROJECT
            else -> -1
        }
    }

    /**
     * Each branch casts the item to the class implied by the holder type. This is sound because
     * the holder was created from getItemViewType for the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            val item = getItem(position) as Member

            // subscribedIds is read on every bind and never changed here, so the button's state
            // reflects that list as it is at bind time.
            if (subscribedIds.contains(item._id)) {
                holder.subscribeButton.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64))
                holder.subscribeButton.background = ContextCompat.getDrawable(context, R.drawable.rect_grey_21_stroke)
                holder.subscribeButton.setText(R.string.unfocus)
            } else {
                holder.subscribeButton.setTextColor(ContextCompat.getColor(context, com.mobile.auth.R.color.colorAccent))
                holder.subscribeButton.background = ContextCompat.getDrawable(context, R.drawable.rect_white_30_stroke)
                holder.subscribeButton.setText(R.string.focus)
            }

            val teamText = TeamNameFormatter.getTeamNames(item)

            holder.infoView.text = teamText

            // A blank name hides the view entirely instead of showing an empty line.
            if (item.name.isNotBlank()) {
                holder.nameView.text = item.name
                holder.nameView.visibility = View.VISIBLE
            } else {
                holder.nameView.visibility = View.GONE
            }
            ImageUtils.showImage(item.avatarUrl, holder.avatarView)
        } else if (holder is TeamViewHolder) {
            val item = getItem(position) as Team

            if (subscribedIds.contains(item._id)) {
                holder.subscribeButton.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64))
                holder.subscribeButton.background = ContextCompat.getDrawable(context, R.drawable.rect_grey_21_stroke)
                holder.subscribeButton.setText(R.string.unfocus)
            } else {
                holder.subscribeButton.setTextColor(ContextCompat.getColor(context, com.mobile.auth.R.color.colorAccent))
                holder.subscribeButton.background = ContextCompat.getDrawable(context, R.drawable.rect_white_30_stroke)
                holder.subscribeButton.setText(R.string.focus)
            }
            if (item.name.isNotBlank()) {
                holder.nameView.text = item.name
                holder.nameView.visibility = View.VISIBLE
            } else {
                holder.nameView.visibility = View.GONE
            }
        } else if (holder is ProjectViewHolder) {
            val item = getItem(position) as Project

            if (subscribedIds.contains(item._id)) {
                holder.subscribeButton.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64))
                holder.subscribeButton.background = ContextCompat.getDrawable(context, R.drawable.rect_grey_21_stroke)
                holder.subscribeButton.setText(R.string.unfocus)
            } else {
                holder.subscribeButton.setTextColor(ContextCompat.getColor(context, com.mobile.auth.R.color.colorAccent))
                holder.subscribeButton.background = ContextCompat.getDrawable(context, R.drawable.rect_white_30_stroke)
                holder.subscribeButton.setText(R.string.focus)
            }

            if (item.name.isNotBlank()) {
                holder.nameView.text = item.name
                holder.nameView.visibility = View.VISIBLE
            } else {
                holder.nameView.visibility = View.GONE
            }
            ImageLoader2.with(holder.logoView).load(item.logo).into(holder.logoView)
        }
    }

    /**
     * All three holder types get the same listener, so it only learns the position. Unknown types
     * fall through to a bare View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MEMBER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_attentions_member, parent, false)
                MemberViewHolder(view, onItemClickListener)
            }
            TYPE_TEAM -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_attentions_team, parent, false)
                TeamViewHolder(view, onItemClickListener)
            }
            TYPE_PROJECT -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_attentions_project, parent, false)
                ProjectViewHolder(view, onItemClickListener)
            }
            else -> {
                val view = View(context)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * The header text follows the class of the item at the position whose header is being drawn.
     * For other classes, the text is left as it was.
     */
    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {

        when (val item = getItem(position)) {
            is Member -> {
                holder.text.setText(R.string.members)
            }
            is Team -> {
                holder.text.setText(R.string.teams)
            }
            is Project -> {
                // Picks the project header label from the grayscale feature check.
                if (GrayscaleFeatures.isAlwaysAllowed() && GrayscaleFeatures.isAlwaysAllowed()) {
                    holder.text.setText(R.string.double_focus_projects)
                } else {
                    holder.text.setText(R.string.project)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreateHeaderViewHolder(group: ViewGroup): TextItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_sticky_header, group, false)
        return TextItemViewHolder(view)
    }

    /**
     * Copies data into the adapter's own list, so later changes to the caller's list take effect
     * only through another setItems call.
     */
    fun setItems(data: List<Any>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
