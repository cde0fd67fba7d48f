/*
 * Calls onAction when the item view is tapped. The call carries no position, so unlike the other
 * holders it makes no adapter-position check.
 */
package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ActionHolder(containerView: View, private val clickListener: ActionListener)
    : RecyclerView.ViewHolder(containerView) {

    init {
        itemView.setOnClickListener({ onActionClick(it) })
    }

    private fun onActionClick(view: View?) {
        clickListener.onAction()
    }

    interface ActionListener {
        fun onAction()
    }
}
