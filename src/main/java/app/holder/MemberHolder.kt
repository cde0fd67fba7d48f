/*
 * Shows a member row with name and avatar. Only the cross icon, not the whole row, reports a
 * click, passing the adapter position when it is non-negative.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import com.lanvaza.model.Member

// member item holder
class MemberHolder(containerView: View, private val listener: ClickListener): RecyclerView.ViewHolder(containerView) {
    interface ClickListener {
        fun onItemClick(position: Int)
    }
    private val avatar: ImageView = containerView.findViewById(R.id.avatarImageView)
    private val nameText: TextView = containerView.findViewById(R.id.nameTextView)
    private val crossCheck: ImageView = containerView.findViewById(R.id.cross_check)
    init {
        crossCheck.setOnClickListener {
            if (adapterPosition>=0) listener.onItemClick(adapterPosition)
        }
    }
    /**
     * The context argument is not read; the avatar is loaded from the member's URL through
     * ImageUtils.
     */
    fun bind(context: Context, member: Member) {
        nameText.text = member.name
        ImageUtils.showImage(member.avatarUrl, avatar)
    }
}
