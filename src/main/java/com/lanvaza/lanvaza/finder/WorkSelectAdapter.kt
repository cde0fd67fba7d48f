/*
 * Lists WorkShowInfo rows under sticky headers grouped by work type, keeping checked state by
 * position in the SelectableAdapter base. Taps flow from WorkViewHolder to the adapter's click
 * callback, which bounds-checks the position and passes the row to WorkSelectListener: a
 * collection row's body opens it, while other taps ask for a toggle to !isSelected. The adapter
 * never changes selection on a tap; state is set from outside through markSelected, keyed by _id.
 */
package com.lanvaza.lanvaza.finder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.SelectableAdapter
import butterknife.R
import com.lanvaza.TextItemViewHolder
import com.lanvaza.model.History
import com.lanvaza.model.WorkShowInfo
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

class WorkSelectAdapter(private val context: Context?, private val showCollectionCheckBox: Boolean, val listener: WorkSelectListener) : app.search.SelectableAdapter(), StickyHeaderAdapter<TextItemViewHolder> {

    private val workShowInfoList = ArrayList<WorkShowInfo>()

    override fun getHeaderId(position: Int): Long {
        // Rows of the same type share one header id; the hash is widened to Long before abs, so
        // even Int.MIN_VALUE gives a non-negative id.
        return Math.abs(workShowInfoList[position].workType.hashCode().toLong())
    }

    override fun getItemCount(): Int {
        return workShowInfoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as WorkViewHolder) {
            val workShowInfo = workShowInfoList[position]
            titleView.text = workShowInfo.name
            // Work rows always show the checkbox; collection rows show it only when
            // showCollectionCheckBox is true.
            if (showCollectionCheckBox || workShowInfo.workType != WorkShowInfo.WorkType.collection) {
                checkBox.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.GONE
            }
            // Avatar, info and route are hidden on every bind, since this adapter fills only
            // title, icon and checkbox.
            avatarView.visibility = View.GONE
            infoView.visibility = View.GONE
            routeView.visibility = View.GONE
            checkBox.isChecked = isSelected(position)
            when (workShowInfo.workType) {
                WorkShowInfo.WorkType.work -> iconView.setImageResource(R.drawable.ic_task_white_24dp)
                WorkShowInfo.WorkType.collection -> iconView.setImageResource(R.drawable.ic_folder_special_black_24px)
            }
        }
    }

    fun addWorkShowInfos(workShowInfos: Collection<WorkShowInfo>?) {
        // Appends without notifying the RecyclerView; a null collection is ignored.
        if (workShowInfos != null) {
            workShowInfoList.addAll(workShowInfos)
        }
    }

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        // Collection rows head with all_applications, every other type with all_nodes; a null
        // context leaves the text null.
        holder.text.text = when (workShowInfoList[position].workType) {
            WorkShowInfo.WorkType.collection -> context?.getString(R.string.all_applications)
            else -> context?.getString(R.string.all_nodes)
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_header, parent, false)
        return TextItemViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
        // viewType is ignored, so every row uses item_reference.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_reference, parent, false)
        return WorkViewHolder(view, object : WorkViewHolder.WorkItemClickListener {
            override fun onItemClick(position: Int) {
                // The holder passes adapterPosition unchecked, so this test also drops NO_POSITION
                // (-1) from a holder no longer in the adapter.
                if (position < 0 || position >= itemCount) {
                    return
                }
                if (workShowInfoList[position].workType == WorkShowInfo.WorkType.collection) {
                    listener.onCollectionClick(workShowInfoList[position])
                } else {
                    listener.onWorkToggle(workShowInfoList[position], !isSelected(position))
                }
            }

            override fun onCheckClick(position: Int) {
                if (position < 0 || position >= itemCount) {
                    return
                }
                // Unlike a body tap, a checkbox tap toggles collection rows too, when their
                // checkbox is shown.
                listener.onWorkToggle(workShowInfoList[position], !isSelected(position))
            }
        })
    }

    fun markSelected(selected: Map<String, History>) {
        for (work in workShowInfoList) {
            // indexOf scans for the first equal element, so each lookup is linear and equal
            // duplicates all map to the first index.
            setSelected(workShowInfoList.indexOf(work), selected.containsKey(work._id))
        }
    }

    interface WorkSelectListener {
        fun onCollectionClick(workShowInfo: WorkShowInfo)

        fun onWorkToggle(workShowInfo: WorkShowInfo, add: Boolean)
    }

    class WorkViewHolder internal constructor(containerView: View, private val listener: WorkItemClickListener) : RecyclerView.ViewHolder(containerView) {

        val titleView = containerView.findViewById<TextView>(R.id.title)
        val infoView = containerView.findViewById<TextView>(R.id.info)
        val routeView = containerView.findViewById<TextView>(R.id.route)
        val checkBox = containerView.findViewById<CheckBox>(R.id.checkBox)
        val avatarView = containerView.findViewById<ImageView>(R.id.avatar)
        val iconView = containerView.findViewById<ImageView>(R.id.icon)

        init {
            checkBox.setOnClickListener { onCheckBoxClicked(this, it) }
            itemView.setOnClickListener { onItemClicked(this, it) }
        }

        interface WorkItemClickListener {
            fun onItemClick(position: Int)

            fun onCheckClick(position: Int)
        }

        companion object {
            private fun onCheckBoxClicked(holder: WorkViewHolder, view: View) {
                // The position may be NO_POSITION; the adapter's callback bounds-checks it.
                holder.listener.onCheckClick(holder.adapterPosition)
            }

            private fun onItemClicked(holder: WorkViewHolder, view: View) {
                holder.listener.onItemClick(holder.adapterPosition)
            }
        }
    }
}
