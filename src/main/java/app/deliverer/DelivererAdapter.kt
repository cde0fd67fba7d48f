/*
 * RecyclerView adapter that shows deliverers from a LiveData list and tracks a single selection in
 * its own MutableLiveData, exposed read-only. Each view holder gets that same MutableLiveData: a
 * row click posts its deliverer, and the adapter observes both LiveData objects and redraws rows,
 * so the selected icon follows the click. The list is read straight from LiveData.value when
 * counting and binding, so the adapter keeps no copy of its own.
 */
package app.deliverer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.mobile.auth.R
import com.lanvaza.model.Deliverer
import com.lanvaza.lanvaza.util.ImageLoader2

class DelivererAdapter(
    private val activity: FragmentActivity,
    private val assignableDeliverers: LiveData<List<Deliverer>>
) : RecyclerView.Adapter<DelivererAdapter.DelivererViewHolder>() {

    /**
     * Holds at most one deliverer. Rows are matched to it by equality (== and indexOf), not by
     * identity.
     */
    private val selectedDeliverer = MutableLiveData<Deliverer>()

    fun getSelectedDeliverer():  LiveData<Deliverer> = selectedDeliverer

    /**
     * Reports 0 rows until the list has a value.
     */
    override fun getItemCount() = assignableDeliverers.value?.size ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Registered on each attach with the activity as owner, so these observers live as long as
        // the activity does, not just the view.
        assignableDeliverers.observe(activity) {
            notifyDataSetChanged()
        }

        selectedDeliverer.observe(activity) {
            selectedDeliverer.value?.let { selected ->
                val index = assignableDeliverers.value?.indexOf(selected) ?: -1
                if (index != -1) {
                    notifyItemChanged(index)
                }
            }
            // Redraws every row, which also hides the icon on the previously selected row.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(viewHolder: DelivererViewHolder, position: Int) {
        // Nothing is bound while the list is null.
        assignableDeliverers.value?.let {
            viewHolder.bind(it[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DelivererViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_deliverer, parent, false)
        // The holder needs the mutable selection so that a row click can write to it.
        return DelivererViewHolder(activity, view, selectedDeliverer)
    }

    class DelivererViewHolder(
        private val activity: FragmentActivity,
        view: View,
        private val selectedDeliverer: MutableLiveData<Deliverer>
    ) : RecyclerView.ViewHolder(view) {

        private val cover = itemView.findViewById<ImageView>(R.id.cover)
        private val name = itemView.findViewById<TextView>(R.id.name)
        private val owner = itemView.findViewById<TextView>(R.id.owner)
        private val aoneLabel = itemView.findViewById<ImageView>(R.id.aoneLabel)
        private val selectedIcon = itemView.findViewById<ImageView>(R.id.selected)

        fun bind(deliverer: Deliverer) {
            ImageLoader2.with(cover).load(deliverer.cover).into(cover)
            name.text = deliverer.name
            // The owner line is hidden when there is no owner; otherwise the owner is formatted
            // into the string resource.
            if (deliverer.owner != null) {
                owner.visibility = View.VISIBLE
                owner.text = String.format(activity.getString(R.string.assignable_deliverer_owner), deliverer.owner)
            } else {
                owner.visibility = View.GONE
            }
            if (deliverer.assignmentType == "aone") {
                aoneLabel.visibility = View.VISIBLE
            } else {
                aoneLabel.visibility = View.GONE
            }
            // INVISIBLE keeps the icon's space, so rows do not shift when the selection changes.
            if (selectedDeliverer.value == deliverer) {
                selectedIcon.visibility = View.VISIBLE
            } else {
                selectedIcon.visibility = View.INVISIBLE
            }

            itemView.setOnClickListener {
                // postValue delivers on the main thread later; the adapter's observer then
                // refreshes the rows.
                selectedDeliverer.postValue(deliverer)
            }
        }
    }

}
