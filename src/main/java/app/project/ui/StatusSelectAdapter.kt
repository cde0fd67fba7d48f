/*
 * Binds each status name to a row and shows a check mark only on rows equal to the current status.
 * A tap on any row is forwarded to the optional listener. The views are found by id on every bind
 * instead of being kept in the view holder.
 */
package app.project.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

class StatusSelectAdapter(private val choices: List<String>, private val currentStatus: String?, private val listener: StatusChoiceDialog.ChoiceListener?) : RecyclerView.Adapter<StatusSelectAdapter.StatusSelectViewHolder>() {

    override fun getItemCount(): Int {
        return choices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusSelectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_status_select, parent, false)
        return StatusSelectViewHolder(view)
    }

    override fun onBindViewHolder(holder: StatusSelectViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return

        val status = choices[position]
        with(holder.itemView) {
            findViewById<TextView>(R.id.txt).text = status
            // This is plain string equality, so if the same name appears more than once, every
            // copy gets the check mark.
            findViewById<ImageView>(R.id.checked).visibility = if (status == currentStatus) View.VISIBLE else View.GONE
            // The click listener is replaced on every bind, so a recycled row reports the status
            // it shows now.
            setOnClickListener { view -> onItemClicked(status, view) }
        }
    }

    private fun onItemClicked(status: String, view: View) {
        listener?.onChoiceSelected(status)
    }

    class StatusSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
