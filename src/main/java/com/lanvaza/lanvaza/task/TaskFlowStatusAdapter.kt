/*
 * Lists task flow statuses as rows, checks the row whose id equals the current status id and can
 * append an add row at the end. Taps go to the TaskStatusListener: a status row passes its
 * TaskFlowStatus to onStatusSelected and the add row calls onDismiss. setSelectedStatus changes
 * which id counts as current.
 */
package com.lanvaza.lanvaza.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.emoji.TaskCardViews
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R

/**
 * 任务流程状态栏列表Adapter
 *
 */
class TaskFlowStatusAdapter(
    private val list: List<TaskFlowStatus>?,
    private var curStatusId: String?,
    private val hasAdd: Boolean,
    private val clickStatusItem: TaskStatusListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Example: three statuses with hasAdd give four rows, and the last of them is the add row; a
     * null list gives one row with hasAdd and none without it.
     */
    override fun getItemCount() = if (list == null) if (hasAdd) 1 else 0 else if (hasAdd) list.size + 1 else list.size

    /**
     * View type 1 is given only to the last position and only when hasAdd is set, so status rows
     * always have positions below list.size.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1 && hasAdd) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddViewHolder -> {
                with(holder) {
                    itemView.setOnClickListener { clickStatusItem.onDismiss() }
                }
            }

            is StatusViewHolder -> {
                with(holder) {
                    val item = list?.get(position)
                    if (item != null) {
                        itemView.findViewById<TextView>(R.id.status_txt)?.text = item.name
                        TaskCardViews.styleStatusViews(
                            item.kind, itemView.findViewById<FrameLayout>(R.id.status_frame),
                            itemView.findViewById<TextView>(R.id.status_txt), null,
                        )
                        // The icon is set on every bind, including to GONE, so a recycled row does
                        // not keep the check of a status it showed before.
                        itemView.findViewById<ImageView?>(R.id.checked)?.visibility =
                            if (item.id == curStatusId) View.VISIBLE else View.GONE
                        itemView.setOnClickListener { clickStatusItem.onStatusSelected(item) }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_flow_status, parent, false)
            StatusViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_flow_status_add, parent, false)
            AddViewHolder(view)
        }
    }

    /**
     * 刷新选中态
     */
    fun setSelectedStatus(statusId: String) {
        // notifyDataSetChanged rebinds every row, so the old check is cleared and the row with the
        // new id is checked.
        this.curStatusId = statusId
        notifyDataSetChanged()
    }

    companion object
}
