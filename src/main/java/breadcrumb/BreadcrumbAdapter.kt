/*
 * Lists breadcrumbs as rows that show only each crumb's text, and reports taps by adapter
 * position. Each holder gets the listener when it is created and reads its position at tap time,
 * so the owner maps the position back to a crumb through getItem.
 */
package breadcrumb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvaza.lanvaza.R

class BreadcrumbAdapter<T> constructor(
        private val breadcrumbs: List<Breadcrumb<T>>,
        private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<BreadcrumbAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(containerView: View, private val listener: ItemClickListener?) : RecyclerView.ViewHolder(containerView) {
        val textView: TextView
        init {
            textView = containerView.findViewById(R.id.tv_name)
            itemView.setOnClickListener {
                // Read at tap time rather than at bind time; it is NO_POSITION (-1) while a row is
                // being removed or not yet laid out, and such taps are dropped.
                val position = adapterPosition
                if (position >= 0) {
                    listener?.onItemClick(position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return breadcrumbs.size
    }

    fun getItem(position: Int): Breadcrumb<T>? {
        // Returns null instead of throwing for NO_POSITION or an index past the end, so callers
        // can use a safe call.
        return if (position == RecyclerView.NO_POSITION || position >= breadcrumbs.size) null else breadcrumbs[position]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.textView.text = it.text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.item_breadcrumb_bottom_sheet, parent, false)
        return ViewHolder(item, itemClickListener)
    }
}
