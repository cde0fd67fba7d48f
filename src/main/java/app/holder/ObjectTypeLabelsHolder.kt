/*
 * Shows a fixed row of seven labels, and each tapped label reports one ObjectType to the listener.
 * There is no bind step, so all wiring happens once in init. The hideEventsAndPosts flag, fixed
 * for each holder, decides whether the user and post labels are shown and clickable. The task,
 * project, file, folder and event labels are always wired.
 */
package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.ObjectType
import com.lanvaza.todo.R

class ObjectTypeLabelsHolder(containerView: View, private val hideEventsAndPosts: Boolean, private val clickListener: ObjectTypeListener)
    : RecyclerView.ViewHolder(containerView) {

    private val taskLabel: View = containerView.findViewById(R.id.taskLabel)
    private val projectLabel: View = containerView.findViewById(R.id.projectLabel)
    private val userLabel: View = containerView.findViewById(R.id.userLabel)
    private val fileLabel: View = containerView.findViewById(R.id.fileLabel)
    private val folderLabel: View = containerView.findViewById(R.id.folderLabel)
    private val eventLabel: View = containerView.findViewById(R.id.eventLabel)
    private val postLabel: View = containerView.findViewById(R.id.postLabel)

    init {
        taskLabel.setOnClickListener({ onTaskClick(it) })
        projectLabel.setOnClickListener({ onProjectClick(it) })
        // The user and post labels are only offered when the flag is off
        if (hideEventsAndPosts) {
            // GONE removes both labels from the layout, and this branch attaches no click listener
            // to them.
            userLabel.visibility = View.GONE
            postLabel.visibility = View.GONE
        } else {
            userLabel.visibility = View.VISIBLE
            userLabel.setOnClickListener({ onUserClick(it) })
            postLabel.visibility = View.VISIBLE
            postLabel.setOnClickListener({ onPostClick(it) })
        }
        fileLabel.setOnClickListener({ onFileClick(it) })
        folderLabel.setOnClickListener({ onFolderClick(it) })
        eventLabel.setOnClickListener({ onEventClick(it) })
    }

    /**
     * Each handler ignores its view argument and sends a fixed ObjectType, so one listener method
     * receives all seven selections.
     */
    private fun onTaskClick(view: View?) {
        clickListener.onObjectTypeSelected(ObjectType.TASK)
    }

    private fun onProjectClick(view: View?) {
        clickListener.onObjectTypeSelected(ObjectType.PROJECT)
    }

    private fun onUserClick(view: View?) {
        clickListener.onObjectTypeSelected(ObjectType.USER)
    }

    private fun onPostClick(view: View?) {
        clickListener.onObjectTypeSelected(ObjectType.POST)
    }

    private fun onFileClick(view: View?) {
        clickListener.onObjectTypeSelected(ObjectType.FILE)
    }

    private fun onFolderClick(view: View?) {
        clickListener.onObjectTypeSelected(ObjectType.FOLDER)
    }

    private fun onEventClick(view: View?) {
        clickListener.onObjectTypeSelected(ObjectType.EVENT)
    }

    /**
     * Receives the chosen type once per tap. No adapter position is passed, since the selection
     * depends only on which label was tapped.
     */
    interface ObjectTypeListener {
        fun onObjectTypeSelected(type: ObjectType)
    }
}
