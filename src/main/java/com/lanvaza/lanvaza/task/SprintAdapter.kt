/*
 * Shows sprints to pick from, one row each, and passes a tapped row's sprint to the listener. A
 * row shows the sprint's name, or a fixed resource string when the sprint's _id is null or empty.
 * The adapter clears and refills the list it was given, so updateSprints also changes the caller's
 * list.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.ValidationUtils

class SprintAdapter(private val context: Context, private val sprintList: MutableList<Sprint>, private val listener: SprintAdapter.OnSprintClickListener) : RecyclerView.Adapter<SprintAdapter.SprintViewHolder>() {

    override fun getItemCount(): Int {
        return sprintList.size
    }

    /**
     * A position at or past the end gives null, so onBindViewHolder leaves that holder as it was
     * instead of indexing out of range.
     */
    fun getSprint(position: Int): Sprint? {
        return if (position < sprintList.size) sprintList[position] else null
    }

    override fun onBindViewHolder(holder: SprintAdapter.SprintViewHolder, position: Int) {
        if (position == -1) return

        getSprint(position)?.let {
            holder.nameView.text = if (it._id == null || ValidationUtils.isEmpty(it._id)) context.getString(R.string.add_task_attached_sprint_null) else it.name
            holder.containerView.setOnClickListener { view -> notifyClick(it, view) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SprintAdapter.SprintViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_sprint, parent, false)
        return SprintAdapter.SprintViewHolder(view)
    }

    /**
     * A null list leaves the adapter empty. Any other list replaces the contents in full, and
     * every row is redrawn.
     */
    fun updateSprints(sprints: List<Sprint>?) {
        this.sprintList.clear()
        if (sprints != null) this.sprintList.addAll(sprints)
        notifyDataSetChanged()
    }

    private fun notifyClick(sprint: Sprint, view: View) {
        listener.onSprintClick(sprint)
    }

    class SprintViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        val nameView = containerView.findViewById(R.id.item_task_sprint_name) as TextView
    }

    interface OnSprintClickListener {
        fun onSprintClick(sprint: Sprint)
    }
}
