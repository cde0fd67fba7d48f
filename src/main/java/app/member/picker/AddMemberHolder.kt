/*
 * View holder for a tappable row; a click anywhere on the item view calls
 * AddMemberListener.onAddClicked.
 */
package app.member.picker

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddMemberHolder(containerView: View, private val listener: AddMemberListener) : RecyclerView.ViewHolder(containerView) {
    init {
        itemView.setOnClickListener { listener.onAddClicked() }
    }

    interface AddMemberListener {
        fun onAddClicked()
    }
}
