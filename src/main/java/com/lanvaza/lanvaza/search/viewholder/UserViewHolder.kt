/*
 * Shows a member as a tappable RecyclerView row with a name, an avatar and an info line. Taps are
 * forwarded by adapter position to UserClickListener, ignoring -1 (RecyclerView.NO_POSITION). It
 * matches UserItemViewHolder without the check mark and selection state.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.model.Member
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.search.SearchMemberInfoFormatter
import com.lanvaza.lanvaza.util.ImageLoader2

class UserViewHolder(
        containerView: View,
        val listener: UserClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.nameTextView)
    lateinit var nameTextView: TextView
    @BindView(R.id.info)
    lateinit var infoTextView: TextView
    @BindView(R.id.avatarImageView)
    lateinit var avatarImageView: ImageView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            if (adapterPosition >= 0) {
                listener.onItemClick(adapterPosition)
            }
        }
    }

    fun bind(context: Context, member: Member) {
        nameTextView.text = member.name

        val info = SearchMemberInfoFormatter.format(member)
        // When SearchMemberInfoFormatter returns null, the info line is set to GONE. The VISIBLE
        // branch is still needed, because a recycled holder may have hidden the line for an
        // earlier member.
        if (info != null) {
            infoTextView.visibility = View.VISIBLE
            infoTextView.text = info
        } else {
            infoTextView.visibility = View.GONE
        }

        ImageLoader2.load(member.avatarUrl, avatarImageView)
    }

    interface UserClickListener {
        fun onItemClick(position: Int)
    }
}
