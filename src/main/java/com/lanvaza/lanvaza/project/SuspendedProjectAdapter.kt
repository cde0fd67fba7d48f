/*
 * Shows suspended projects in a RecyclerView, one row per project with its logo and name, and
 * passes taps and long presses to a listener. The adapter keeps the mutable list it was given.
 * addProjects, replaceProjects and removeProject change that list and then notify the RecyclerView
 * so rows stay in step with it.
 */
package com.lanvaza.lanvaza.project

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHelper
import com.makeramen.roundedimageview.RoundedImageView
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R

class SuspendedProjectAdapter(
        private val context: Context,
        private val suspendedProjects: MutableList<Project>,
        private val listener: SuspendedProjectViewHolder.OnSuspendedProjectClickListener
) : RecyclerView.Adapter<SuspendedProjectAdapter.SuspendedProjectViewHolder>() {
    override fun getItemCount(): Int {
        return suspendedProjects.size
    }

    fun addProjects(projectList: List<Project>) {
        suspendedProjects.addAll(projectList)
        notifyDataSetChanged()
    }

    /**
     * Removes the first project whose _id equals projectId. A blank id, an empty list or no match
     * returns without any change or notification.
     */
    fun removeProject(projectId: String) {
        if (projectId.isBlank()) {
            return
        }
        if (suspendedProjects.isEmpty()) {
            return
        }

        val project = suspendedProjects.find { TextUtils.equals(projectId, it._id) } ?: return
        val index = suspendedProjects.indexOf(project)
        suspendedProjects.removeAt(index)
        // Only the removed row is notified, so the RecyclerView can animate it instead of
        // rebinding the whole list.
        notifyItemRemoved(index)
    }

    override fun onBindViewHolder(holder: SuspendedProjectViewHolder, i: Int) {
        val project: Project = suspendedProjects[i]
        ImageLoaderHelper.getImageLoader().displayImage(project.logo, holder.logoView, ImageLoaderHelper.PLACEHOLDER_OPTIONS)
        holder.nameView.text = project.name
        // Listeners are set again on every bind so a recycled row reports the project it shows
        // now, not the one it showed before.
        holder.itemView.setOnClickListener { view -> dispatchClick(project, view) }
        holder.itemView.setOnLongClickListener { view -> dispatchLongClick(project, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SuspendedProjectViewHolder {
        return SuspendedProjectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_suspended_project, parent, false))
    }

    /**
     * A null list leaves the adapter empty; it is not an error.
     */
    fun replaceProjects(list: List<Project>?) {
        suspendedProjects.clear()
        if (list != null) {
            suspendedProjects.addAll(list)
        }
        notifyDataSetChanged()
    }

    private fun dispatchClick(project: Project, view: View) {
        listener.onProjectClick(project)
    }

    private fun dispatchLongClick(project: Project, view: View): Boolean {
        listener.onProjectLongClick(project)
        // Returning true consumes the long press, so the same gesture does not also fire the
        // click.
        return true
    }

    /**
     * Looks up the logo and name views once when the holder is created, so binding does not search
     * the view tree again.
     */
    class SuspendedProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var logoView: RoundedImageView
            private set
        var nameView: TextView
            private set

        interface OnSuspendedProjectClickListener {
            fun onProjectClick(project: Project?)
            fun onProjectLongClick(project: Project?)
        }

        init {
            logoView = itemView.findViewById(R.id.item_suspended_icon)
            nameView = itemView.findViewById(R.id.item_suspended_name)
        }
    }
}
