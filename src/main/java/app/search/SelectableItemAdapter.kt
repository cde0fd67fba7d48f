/*
 * Lists projects (view type 89755) or members (89756 and 89757) that the user can toggle. Toggled
 * items go into `selectedItems`, which is the caller's own list: it is mutated in place and
 * returned by `getSelectedItems`. `resetItems` builds a fresh list: an optional placeholder entry,
 * then the selected items, then the new items that are not already selected. `addItems` appends
 * further items with the same filter.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.holder.SelectableMemberHolder
import app.holder.SelectableProjectHolder
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Member
import com.lanvaza.model.Project

class SelectableItemAdapter(
    private val context: Context,
    private val viewType: Int,
    private val selectedItems: ArrayList<Any>,
    private val itemClickListener: OnItemClickListener2
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Rows as displayed. The whole adapter uses the single `viewType` fixed at construction.
     */
    private val items = ArrayList<Any>()

    companion object

    /**
     * Matches by `_id` and stops at the first hit. Every element of `list` must be a `Project`, or
     * the cast throws.
     */
    private fun containsProject(o: Any, list: List<Any>): Boolean {
        list.map {
            if ((it as Project)._id == (o as Project)._id) {
                return true
            }
        }
        return false
    }

    private fun containsMember(o: Any, list: List<Any>): Boolean {
        list.map {
            if ((it as Member)._id == (o as Member)._id) {
                return true
            }
        }
        return false
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = viewType

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A row whose item does not fit its holder's type is skipped instead of failing the bind.
        try {
            if (holder is SelectableProjectHolder) {
                holder.bind(context, getItem(position) as Project, selectedItems.contains(getItem(position)))
            } else if (holder is SelectableMemberHolder) {
                holder.bind(context, getItem(position) as Member, selectedItems.contains(getItem(position)))
            }
        } catch (e: ClassCastException) {
            // items that do not match the holder's type are left unbound
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        89755 -> {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_filter_project, parent, false)
            SelectableProjectHolder(
                itemView,
                object : SelectableProjectHolder.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // The row toggles membership in the shared `selectedItems`, then reports
                        // the clicked item to the caller.
                        if (containsProject(getItem(position), selectedItems)) {
                            selectedItems.remove(getItem(position))
                        } else {
                            selectedItems.add(getItem(position))
                        }
                        itemClickListener.onItemClick(getItem(position))
                    }
                }
            )
        }
        89756, 89757 -> {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_filter_user, parent, false)
            SelectableMemberHolder(
                itemView,
                object : SelectableMemberHolder.ClickListener {
                    override fun onItemClick(position: Int) {
                        if (containsMember(getItem(position), selectedItems)) {
                            selectedItems.remove(getItem(position))
                        } else {
                            selectedItems.add(getItem(position))
                        }
                        itemClickListener.onItemClick(getItem(position))
                    }
                }
            )
        }
        else -> {
            // Any other view type gets an empty view.
            val itemView = View(context)
            DefaultViewHolder(itemView)
        }
    }

    fun addItems(items: List<Any>) {
        // Only the rows appended here are announced. For view types with no filter branch nothing
        // is added, so the range is empty.
        val count = this.items.size
        when (viewType) {
            89755 -> {
                this.items.addAll(items.filterNot { containsProject(it, selectedItems) })
            }
            89756, 89757 -> {
                this.items.addAll(items.filterNot { containsMember(it, selectedItems) })
            }
            else -> {
            }
        }
        notifyItemRangeInserted(count, itemCount - count)
    }

    fun getSelectedItems(): ArrayList<Any> {
        return selectedItems
    }

    fun getItemClickListener(): OnItemClickListener2 {
        return itemClickListener
    }

    fun resetItems(items: List<Any>) {
        this.items.clear()
        // Only 89755 and 89757 get a placeholder row, with `_id` "null". 89756 starts directly
        // with the selected items.
        when (viewType) {
            89755 -> {
                val tempProject = Project()
                tempProject._id = "null"
                tempProject.setName(context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.other_project else R.string.temp_project))
                tempProject.setLogo("drawable://" + R.drawable.ic_noproj_pic)
                this.items.add(tempProject)
            }
            89757 -> {
                val tempMember = Member()
                tempMember._id = "null"
                tempMember.setAvatarUrl("drawable://" + R.drawable.ic_round_not_members)
                tempMember.setName(context.getString(R.string.not_member))
                this.items.add(tempMember)
            }
        }
        when (viewType) {
            89755 -> {
                // Selected entries with `_id` "null" are dropped because the placeholder was
                // already added above, so it is not listed twice.
                this.items.addAll(selectedItems.filter { (it as Project)._id != "null" })
            }
            89757 -> {
                this.items.addAll(selectedItems.filter { (it as Member)._id != "null" })
            }
            else -> {
                this.items.addAll(selectedItems)
            }
        }
        // With selected [P2] and items [P1, P2], the list becomes [placeholder, P2, P1].
        when (viewType) {
            89755 -> {
                this.items.addAll(items.filterNot { containsProject(it, selectedItems) })
            }
            89756, 89757 -> {
                this.items.addAll(items.filterNot { containsMember(it, selectedItems) })
            }
            else -> {
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the rows as given, with no placeholder or selection filtering.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    interface OnItemClickListener2 {
        fun onItemClick(item: Any)
    }

    class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Throws for a position outside the current rows.
     */
    fun getItem(position: Int): Any {
        return items[position]
    }
}
