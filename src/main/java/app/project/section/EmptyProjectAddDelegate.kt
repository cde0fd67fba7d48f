/*
 * Supplies the RecyclerView cell for the "add project" row shown in an empty list. Items whose
 * type equals TAG get a layout and tip text, both chosen by GrayscaleFeatures.isAlwaysAllowed(),
 * and a tap anywhere on the row calls the listener's onAddClicked.
 */
package app.project.section

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.DisplayableItem
import com.lanvaza.account.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class EmptyProjectAddDelegate(private val mListener: Listener) : AdapterDelegate<List<DisplayableItem>>() {
    interface Listener {
        fun onAddClicked()
    }

    companion object {
        /**
         * The fully qualified class name; only items whose type is exactly this string are handled
         * here.
         */
        val TAG: String = EmptyProjectAddDelegate::class.java.name

        class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean =
            items[position].type == TAG

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Runs on every bind and replaces any earlier listener on the recycled view.
        holder.itemView.setOnClickListener { mListener.onAddClicked() }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The feature check runs when a holder is created, not on each bind, so a changed result
        // only reaches newly created holders.
        val view = View.inflate(parent.context,
                if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.item_projects_add else R.layout.item_project_add,
                null)
        view.findViewById<TextView>(R.id.tv_create_project).text =
                view.context.getString(if (GrayscaleFeatures.isAlwaysAllowed())
                    R.string.create_new_project_tip
                else
                    R.string.create_new_project_invite_tip)
        return AddViewHolder(view)
    }
}
