/*
 * Lists works by name and file-type icon, and reports taps and long presses on a row to a
 * WorkListener. The adapter keeps its own list: updateData replaces its contents and redraws, and
 * each bind sets listeners that capture that row's work.
 */
package com.lanvaza.lanvaza.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.widget.FileTypeView
import com.lanvaza.todo.R

class WorkListAdapter(private val listener: WorkListener) : RecyclerView.Adapter<WorkListAdapter.WorkViewHolder>() {

    private val works = mutableListOf<Work>()

    interface WorkListener {
        fun onWorkClick(work: Work, workId: String?)

        fun onWorkLongPress(work: Work?)
    }

    private fun handleWorkClick(work: Work, view: View) {
        // The id is passed separately from the work and may be null.
        listener.onWorkClick(work, work._id)
    }

    private fun handleWorkLongClick(work: Work, view: View): Boolean {
        listener.onWorkLongPress(work)
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    override fun getItemCount(): Int = works.size

    /**
     * This gives out the backing list itself; edits made through it are not followed by any notify
     * call.
     */
    fun getWorks(): MutableList<Work> {
        return works
    }

    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        // Positions equal to -1 are skipped; other positions are indexed directly.
        if (position == -1) {
            return
        }
        val work = works[position]
        holder.nameText.text = work.name
        holder.fileTypeLogo.setFileInfo(work.getWorkIconUrl(holder.fileTypeLogo.context), work.fileType)

        holder.itemView.setOnClickListener {
            handleWorkClick(work, it)
        }

        holder.itemView.setOnLongClickListener {
            handleWorkLongClick(work, it)
        }
    }

    fun updateData(newWorks: List<Work>?) {
        // Passing null leaves the list empty.
        works.clear()
        newWorks?.let {
            works.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
        // parent.context is used because the adapter holds no Context of its own.
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_task_detail_work, parent, false)
        return WorkViewHolder(inflatedView)
    }

    class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileTypeLogo: FileTypeView = itemView.findViewById(R.id.item_work_type_logo)
        val nameText: TextView = itemView.findViewById(R.id.item_work_name)
    }
}
