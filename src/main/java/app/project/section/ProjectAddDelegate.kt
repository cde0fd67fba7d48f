/*
 * Supplies the RecyclerView cell for the "add project" row. Items whose type equals TAG get a
 * layout picked by GrayscaleFeatures.isAlwaysAllowed(), and a tap on the row calls onAddClicked;
 * the layout's text is used exactly as inflated.
 */
package app.project.section

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.DisplayableItem
import com.lanvaza.account.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class ProjectAddDelegate(private val mListener: Listener) : AdapterDelegate<List<DisplayableItem>>() {
    interface Listener {
        fun onAddClicked()
    }

    companion object {
        /**
         * Fully qualified class name; the list must use this exact string as the row type.
         */
        val TAG: String = ProjectAddDelegate::class.java.name

        class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean =
            items[position].type == TAG

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        holder.itemView.setOnClickListener { mListener.onAddClicked() }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout is chosen once per created holder, so later changes to the feature check
        // affect only new holders.
        val view = View.inflate(parent.context,
                if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.item_projects_add else R.layout.item_project_add,
                null)
        return AddViewHolder(view)
    }
}
