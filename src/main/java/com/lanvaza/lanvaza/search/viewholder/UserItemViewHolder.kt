/*
 * Displays a selectable member row: bind fills the name, an optional info line, the avatar and a
 * check mark driven by the caller's isChecked flag. A row tap notifies the UserItemClickListener
 * with the adapter position and then flips the check mark locally. The mark changes at once
 * without a rebind, and the next bind overwrites it with the caller's state.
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

class UserItemViewHolder(
        containerView: View,
        val listener: UserItemClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.item_check)
    lateinit var checkView: ImageView
    @BindView(R.id.nameTextView)
    lateinit var nameTextView: TextView
    @BindView(R.id.secondaryText)
    lateinit var infoTextView: TextView
    @BindView(R.id.avatarImageView)
    lateinit var avatarImageView: ImageView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            if (adapterPosition >= 0) {
                listener.onItemClick(adapterPosition)
            }

            // This toggle does not depend on the position check above and only changes the view;
            // the selection state itself comes back through bind's isChecked.
            if (checkView.visibility == View.VISIBLE) {
                checkView.visibility = View.INVISIBLE
            } else {
                checkView.visibility = View.VISIBLE
            }
        }
    }

    fun bind(context: Context, member: Member, isChecked: Boolean) {
        nameTextView.text = member.name

        val info = SearchMemberInfoFormatter.format(member)
        // A null result from SearchMemberInfoFormatter hides the info line with GONE, removing its
        // space from the row.
        if (info != null) {
            infoTextView.visibility = View.VISIBLE
            infoTextView.text = info
        } else {
            infoTextView.visibility = View.GONE
        }

        ImageLoader2.load(member.avatarUrl, avatarImageView)

        if (isChecked) {
            checkView.visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, keeps the check mark's space, so the row layout does not shift
            // when the mark toggles.
            checkView.visibility = View.INVISIBLE
        }
    }

    interface UserItemClickListener {
        fun onItemClick(position: Int)
    }
}
