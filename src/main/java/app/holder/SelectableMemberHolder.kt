/*
 * Shows a selectable member row with name, optional team names, avatar and a check mark. bind sets
 * the mark from the checked flag, and a click reports the position, then flips the mark locally.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import app.search.TeamNameFormatter
import com.lanvaza.model.Member

// selectable member item holder
class SelectableMemberHolder(containerView: View, private val listener: ClickListener): RecyclerView.ViewHolder(containerView) {
    interface ClickListener {
        fun onItemClick(position: Int)
    }
    private val avatar: ImageView = containerView.findViewById(R.id.avatarImageView)
    private val nameText: TextView = containerView.findViewById(R.id.nameTextView)
    private val secondaryText: TextView = containerView.findViewById(R.id.secondaryText)
    private val checkIcon: ImageView = containerView.findViewById(R.id.item_check)
    init {
        itemView.setOnClickListener {
            if (adapterPosition>=0) listener.onItemClick(adapterPosition)
            if (checkIcon.visibility==View.VISIBLE) checkIcon.visibility = View.INVISIBLE else checkIcon.visibility = View.VISIBLE
        }
    }

    fun bind(context: Context, member: Member, checked: Boolean) {
        nameText.text = member.name
        val names = TeamNameFormatter.getTeamNames(member)
        // With no team names, GONE hides the line so the row collapses; a recycled row is set back
        // to VISIBLE when names exist.
        if (names==null) secondaryText.visibility = View.GONE else {
            secondaryText.visibility = View.VISIBLE
            secondaryText.text = names
        }
        ImageUtils.showImage(member.avatarUrl, avatar)
        // INVISIBLE, unlike GONE, keeps the mark's space when unchecked.
        if (checked) checkIcon.visibility = View.VISIBLE else checkIcon.visibility = View.INVISIBLE
    }
}
