/*
 * Shows a selectable list of CommonGroupEntity rows with one optional sticky header, and marks the
 * row whose _id equals selectedId with a check icon. setItems replaces all rows and the selection
 * at once. Tapping a row records the new selection, rebinds every row and then reports the entity
 * to the GroupSelectionListener. headerVisible is read both when header ids are computed and when
 * rows are bound: when it is on, rows also show their parentName and every row shares one header
 * id.
 */
package com.lanvaza.lanvaza.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobile.auth.R
import com.lanvaza.model.CommonGroupEntity

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

class GroupListAdapter(
        private val clickListener: GroupSelectionListener
) : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>(), StickyHeaderAdapter<GroupListAdapter.HeaderViewHolder> {
    /**
     * The adapter keeps its own copy of the rows; setItems clears and refills it instead of
     * holding the caller's list.
     */
    private val items: MutableList<CommonGroupEntity> = ArrayList()
    /**
     * Compared with each entity's _id while binding; a null value checks no row unless an entity's
     * _id is also null.
     */
    private var selectedId: String? = null
    private var headerVisible = false

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Position 0 always yields -1. With headerVisible on, every position yields -1, so all rows
     * share one header id. With it off, each later row yields 0 and differs from the first row;
     * for example, positions 0, 1 and 2 give -1, 0 and 0.
     */
    override fun getHeaderId(position: Int): Long {
        return if (headerVisible || position == 0) {
            //同一个id
            -1L
        } else {
            //不同id
            0L
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {
        val view: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_task_group_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder?, position: Int) {
        // Every header shows the same group string, whatever its position.
        viewHolder?.titleView?.setText(R.string.group)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_task_group_item, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: GroupViewHolder, position: Int) {
        onBindViewHolder(this, viewHolder, position)
    }

    fun setItems(selectedId: String?, entities: List<CommonGroupEntity>?) {
        // A null list is ignored entirely, so the previous rows and selection stay as they were.
        if (entities == null) return
        this.selectedId = selectedId
        this.items.clear()
        this.items.addAll(entities)
        // A full refresh is used because both the rows and the checked row may have changed.
        notifyDataSetChanged()
    }


    /**
     * This only stores the flag; rows and header ids already laid out change at the next bind or
     * data-set change.
     */
    fun setHeaderVisible(visible: Boolean) {
        this.headerVisible = visible
    }


    private fun onBindViewHolder(adapter: GroupListAdapter, holder: GroupViewHolder, position: Int) {
        // NO_POSITION is skipped so items is never indexed with it.
        if (RecyclerView.NO_POSITION == position) return
        val entity: CommonGroupEntity = adapter.items[position]
        holder.nameView?.text = entity.name

        // Only rows whose _id equals selectedId get VISIBLE. INVISIBLE rather than GONE keeps the
        // icon's space, so row text does not shift when the selection moves.
        if (entity._id == adapter.selectedId) {
            holder.checkIcon?.visibility = View.VISIBLE
        } else {
            holder.checkIcon?.visibility = View.INVISIBLE
        }

        // The parent name shows only when the header is on and parentName is non-empty; in every
        // other case the view is GONE.
        if (adapter.headerVisible) {
            if (entity.parentName.isNullOrEmpty()) {
                holder.parentNameView?.visibility = View.GONE
            } else {
                holder.parentNameView?.visibility = View.VISIBLE
                holder.parentNameView?.text = entity.parentName
            }
        } else {
            holder.parentNameView?.visibility = View.GONE
        }

        //holder.itemView 通过layout文件中加载的整个item的view
        holder.itemView?.setOnClickListener {
            onItemClick(adapter, entity, it)
        }
    }

    private fun onItemClick(adapter: GroupListAdapter, item: CommonGroupEntity, view: View) {
        // The selection is updated before the refresh, so the rebind moves the check icon before
        // the listener is told.
        adapter.selectedId = item._id
        adapter.notifyDataSetChanged()
        adapter.clickListener.onGroupSelected(item)
    }

    class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The field is nullable because the lookup may find no view; binding reaches it through
         * safe calls.
         */
        val titleView: TextView? = v.findViewById(butterknife.R.id.text)
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.nameView)
        val checkIcon: ImageView? = itemView.findViewById(R.id.checkIcon)
        val parentNameView: TextView? = itemView.findViewById(R.id.parent)
    }

    companion object {

    }

}
