/*
 * Shows a member's name and avatar in a RecyclerView row whose only clickable part is the
 * cross_check image. Tapping that image passes the holder's adapter position to the
 * UserItemShowClickListener, and taps are skipped while the position is -1
 * (RecyclerView.NO_POSITION).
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
import com.lanvaza.lanvaza.util.ImageLoader2

class UserItemShowViewHolder(
        containerView: View,
        val listener: UserItemShowClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.cross_check)
    lateinit var checkView: ImageView
    @BindView(R.id.nameTextView)
    lateinit var nameTextView: TextView
    @BindView(R.id.avatarImageView)
    lateinit var avatarImageView: ImageView

    init {
        ButterKnife.bind(this, containerView)
        // The listener sits on this image rather than on itemView, so tapping elsewhere in the row
        // does nothing.
        checkView.setOnClickListener {
            if (adapterPosition >= 0) {
                listener.onItemClick(adapterPosition)
            }
        }
    }

    fun bind(context: Context, member: Member) {
        nameTextView.text = member.name
        ImageLoader2.load(member.avatarUrl, avatarImageView)
    }

    interface UserItemShowClickListener {
        fun onItemClick(position: Int)
    }
}
