/*
 * Binds a member row with the member's name, an optional info line of team names and an avatar
 * image, and forwards row taps as the adapter position. The info line comes from TeamNameFormatter
 * and is hidden when that returns null.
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
import com.lanvaza.todo.R

class MemberHolder2(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    private val avatarImage: ImageView = containerView.findViewById(R.id.avatarImageView)
    private val nameText: TextView = containerView.findViewById(R.id.nameTextView)
    private val infoText: TextView = containerView.findViewById(butterknife.R.id.info)

    init {
        itemView.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(view: View?) {
        // Taps made while the holder has no position (-1) are not forwarded.
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
    }

    fun bind(context: Context, member: Member) {
        nameText.text = member.name
        // The run branch only runs on a null result. Any non-null result, even an empty one, makes
        // the line visible.
        TeamNameFormatter.getTeamNames(member)?.let {
            infoText.visibility = View.VISIBLE
            infoText.text = it
        } ?: run {
            infoText.visibility = View.GONE
        }
        // The avatar is requested again through ImageUtils from avatarUrl on every bind.
        ImageUtils.showImage(member.avatarUrl, avatarImage)
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
