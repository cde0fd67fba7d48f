package picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.model.Member
import com.lanvaza.model.MentionShowInfo
import com.lanvaza.model.Team

/**
 * Rows of members, teams and groups to pick from: the loaded [items], or the [searchResult] while a
 * search is shown. Picked items are kept in [selectedMutable]; each row shows its check through
 * [updateCheck]. With [hideCheck] no row shows a check.
 */
open class BaseMemberPickerAdapter(
        protected val context: Context,
        private val hideCheck: Boolean,
        private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<Any> = ArrayList()
    val searchResult: MutableList<Any> = ArrayList()
    val selectedMutable: MutableList<Any> = ArrayList()

    /** True from setSearchResults until clearSearch. */
    var isSearching = false
        private set

    open fun setMembers(members: List<Any>) {
        items.clear()
        items.addAll(members)
        notifyDataSetChanged()
    }

    fun setSearchResults(results: List<Any>) {
        searchResult.clear()
        searchResult.addAll(results)
        isSearching = true
        notifyDataSetChanged()
    }

    fun clearSearch() {
        searchResult.clear()
        isSearching = false
        notifyDataSetChanged()
    }

    /** Index of the first search result that is a member from outside the project, or -1. */
    fun findFirstExternalIndex(): Int {
        return searchResult.indexOfFirst { it is Member && it.isNotInProject }
    }

    open fun getItem(position: Int): Any {
        return if (isSearching) searchResult[position] else items[position]
    }

    override fun getItemCount(): Int {
        return if (isSearching) searchResult.size else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_follower_picker, parent, false)
        return ItemViewHolder(view, object : ItemViewHolder.SelectListener {
            override fun onSelected(position: Int) {
                itemClickListener.onItemClick(position)
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ItemViewHolder) return
        val item = getItem(position)
        val name = (item as? MentionShowInfo)?.name ?: ""
        holder.nameView.text = if (item is Team) name + buildParentPath(item) else name
        if (hideCheck) {
            holder.checkView.visibility = View.GONE
        } else {
            updateCheck(holder.checkView, selectedMutable.contains(item))
        }
    }

    /** Shows whether the row is picked; by default the check shows only on picked rows. */
    open fun updateCheck(check: ImageView, isSelected: Boolean) {
        check.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    /** Text put after a team's name, such as the name of its parent team. */
    open fun buildParentPath(item: Team): String = ""

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    open class ItemViewHolder(itemView: View, listener: SelectListener) : RecyclerView.ViewHolder(itemView) {
        val checkView: ImageView = itemView.findViewById(R.id.check)
        val nameView: TextView = itemView.findViewById(R.id.name)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onSelected(position)
            }
        }

        interface SelectListener {
            fun onSelected(position: Int)
        }
    }
}
