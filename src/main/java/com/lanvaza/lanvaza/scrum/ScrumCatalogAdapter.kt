/*
 * Shows the catalog nodes published by a ScrumCatalogViewModel in a RecyclerView, picking a row
 * layout from the runtime type of each node's value. While attached, the adapter observes the view
 * model's categories, and each emission rebuilds displayItems and redraws every row. Row holders
 * read their node through onBindViewHolder, send clicks back to the view model, and ask it for the
 * selected node at bind time.
 */
package com.lanvaza.lanvaza.scrum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.catalog.AllCategories
import app.catalog.CatalogItem
import app.catalog.CategoryRoot
import app.catalog.CustomViewItem
import app.catalog.RootCustomViewEntry
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.scrum.catalog.Category
import com.lanvaza.lanvaza.task.util.TaskHelper
import app.catalog.tree.CatalogNode

class ScrumCatalogAdapter(private val viewModel: ScrumCatalogViewModel) : RecyclerView.Adapter<ScrumCatalogAdapter.CatalogViewHolder>(), Observer<Any?> {

    /**
     * These codes are returned by getItemViewType and mapped to holders in onCreateViewHolder, so
     * both places must use the same values.
     */
    private val defaultViewType = 0
    private val customViewType = 1
    private val categoryViewType = 2
    private val countViewType = 3

    /**
     * Rows in display order, indexed by adapter position and replaced as a whole in onChanged.
     */
    private val displayItems = ArrayList<CatalogNode<CatalogItem>>()
    private var inflater: LayoutInflater? = null

    /**
     * Created from the first parent's context and reused, so every later holder inflates with that
     * same context.
     */
    private fun getInflater(parent: ViewGroup): LayoutInflater {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        return inflater!!
    }

    /**
     * Chooses by the node's current expanded flag: an expanded node goes to removeItem and a
     * collapsed one to deleteItem.
     */
    fun toggleItem(catalogItem: CatalogNode<CatalogItem>) {
        if (catalogItem.expanded) {
            viewModel.removeItem(catalogItem)
        } else {
            viewModel.deleteItem(catalogItem)
        }
    }

    private fun openCatalogItem(catalogItem: CatalogNode<CatalogItem>) {
        viewModel.selectItem(catalogItem)
    }

    override fun getItemCount() = displayItems.size

    /**
     * Checks run top to bottom and the first match wins; CategoryRoot, RootCustomViewEntry and
     * unlisted types share the default layout.
     */
    override fun getItemViewType(position: Int) = when (displayItems[position].value) {
        is CategoryRoot -> defaultViewType
        is AllCategories -> categoryViewType
        is Category -> countViewType
        is RootCustomViewEntry -> defaultViewType
        is CustomViewItem -> customViewType
        else -> defaultViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder = when (viewType) {
        defaultViewType -> AddItemViewHolder(parent)
        customViewType -> CustomViewHolder(parent)
        categoryViewType -> SelectableCategoryViewHolder(parent)
        countViewType -> CategoryCountViewHolder(parent)
        else -> AddItemViewHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: CatalogViewHolder, position: Int) {
        viewHolder.bind(displayItems[position])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // observeForever has no lifecycle, so this registration lasts until
        // onDetachedFromRecyclerView removes it.
        viewModel.getCategories().observeForever(this)
        viewModel.getSelectedItem().value
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        viewModel.getCategories().removeObserver(this)
    }

    /**
     * Passes the untyped Observer value to the typed overload below; the list cast is unchecked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(categories: Any?) {
        onChanged(categories as List<CatalogNode<CatalogItem>>)
    }

    /**
     * Example: [CategoryRoot, CustomViewItem A, Category B, RootCustomViewEntry] becomes
     * [CustomViewItem A, RootCustomViewEntry, CategoryRoot, Category B]. Each group keeps its
     * incoming order, and nodes whose value is null or of another type are dropped.
     */
    fun onChanged(categories: List<CatalogNode<CatalogItem>>) {
        displayItems.clear()

        // Custom view entries come first, category entries are appended after them
        val tCategories = arrayListOf<CatalogNode<CatalogItem>>()
        categories.forEach {
            when (it.value) {
                is CategoryRoot,
                is AllCategories,
                is Category -> tCategories.add(it)
                is RootCustomViewEntry,
                is CustomViewItem -> displayItems.add(it)
            }
        }

        tCategories.let { displayItems.addAll(it) }

        // The list is rebuilt whole, so the adapter has no finer change to report and rebinds all
        // visible rows.
        notifyDataSetChanged()
    }

    /**
     * Inflates the row without attaching it to parent; inner so subclasses can reach the adapter's
     * view model and helpers.
     */
    abstract inner class CatalogViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) : RecyclerView.ViewHolder(getInflater(parent).inflate(layoutRes, parent, false)) {
        abstract fun bind(catalogItem: CatalogNode<CatalogItem>)
    }

    private inner class CustomViewHolder(parent: ViewGroup) : CatalogViewHolder(parent, R.layout.item_catalog) {
        private val iconView = itemView.findViewById<ImageView>(R.id.icon_view)
        private val nameView = itemView.findViewById<TextView>(R.id.name_view)
        /**
         * Sets nothing unless the value is a CustomViewItem with a non-null customView.
         */
        override fun bind(catalogItem: CatalogNode<CatalogItem>) {
            (catalogItem.value as? CustomViewItem)?.run {
                customView?.let {
                    nameView.text = it.name
                    iconView.setImageResource(TaskHelper.getViewIcon(it))
                    itemView.setOnClickListener { viewModel.clickItem(catalogItem) }
                }
            }
        }
    }

    private inner class SelectableCategoryViewHolder(parent: ViewGroup) : CatalogViewHolder(parent, R.layout.item_catalog_selectable_category) {
        private val checkView = itemView.findViewById<View>(R.id.check_view)
        private val titleView = itemView.findViewById<TextView>(R.id.name_view)
        /**
         * The check area toggles expansion while a tap elsewhere opens the node; the row is
         * selected only when it equals the view model's selected item.
         */
        override fun bind(catalogItem: CatalogNode<CatalogItem>) {
            (catalogItem.value as? Category)?.run {
                titleView.text = getGroupName(titleView.context)
                checkView.setOnClickListener { toggleItem(catalogItem) }
                itemView.isSelected = viewModel.getSelectedItem().value == catalogItem
                checkView.isSelected = catalogItem.expanded
                itemView.setOnClickListener { openCatalogItem(catalogItem) }
            }
        }
    }

    private inner class CategoryCountViewHolder(parent: ViewGroup) : CatalogViewHolder(parent, R.layout.item_catalog_category_count) {
        private val titleView = itemView.findViewById<TextView>(R.id.name_view)
        private val countView = itemView.findViewById<TextView>(R.id.count_view)
        override fun bind(catalogItem: CatalogNode<CatalogItem>) {
            (catalogItem.value as? Category)?.run {
                titleView.text = getGroupName(titleView.context)
                // A count of 5 shows "5"; 0 or less sets the view INVISIBLE, which keeps its space
                // in the layout.
                getResourceCount().let {
                    if (it > 0) {
                        countView.visibility = View.VISIBLE
                        countView.text = it.toString()
                    } else {
                        countView.visibility = View.INVISIBLE
                    }
                }
                itemView.isSelected = viewModel.getSelectedItem().value == catalogItem
                itemView.setOnClickListener { openCatalogItem(catalogItem) }
            }
        }
    }

    private inner class AddItemViewHolder(parent: ViewGroup) : CatalogViewHolder(parent, R.layout.item_catalog_default) {
        private val titleView = itemView.findViewById<TextView>(R.id.name_view)
        private val checkView = itemView.findViewById<View>(R.id.check_view)
        /**
         * CategoryRoot rows show a title with the check hidden and get no click listener here;
         * RootCustomViewEntry rows show the check and toggle on click.
         */
        override fun bind(catalogItem: CatalogNode<CatalogItem>) {
            catalogItem.value?.let {
                when (it) {
                    is CategoryRoot -> {
                        titleView.setText(R.string.category_node_add_item_title)
                        checkView.visibility = View.GONE
                    }
                    is RootCustomViewEntry -> {
                        titleView.setText(R.string.catalog_add_item_title)
                        checkView.visibility = View.VISIBLE
                        itemView.setOnClickListener { toggleItem(catalogItem) }
                    }
                }
                // Runs for any non-null value, so the check tracks expansion even when hidden.
                checkView.isSelected = catalogItem.expanded
            }
        }
    }
}
