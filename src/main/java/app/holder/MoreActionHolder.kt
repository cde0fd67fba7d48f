/*
 * Shows a "more" row; any click calls onAction directly, passing no position and checking none.
 */
package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// more item holder
class MoreActionHolder(containerView: View, private val listener: ClickListener): RecyclerView.ViewHolder(containerView) {
    interface ClickListener {
        fun onAction()
    }
    init {
        itemView.setOnClickListener { listener.onAction() }
    }
}
