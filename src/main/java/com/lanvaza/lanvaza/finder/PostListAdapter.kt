/*
 * Shows posts as checkable rows and leaves selection changes to an OnPostCheckedListener. addPosts
 * appends data, and onBindViewHolder fills the TaskViewHolder rows with title, icon and content.
 * Checkbox state comes from SelectableAdapter's isSelected, which syncSelection sets from a map
 * keyed by post id. A row tap only reports the wanted new state; the adapter does not change
 * selection itself.
 */
package com.lanvaza.lanvaza.finder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.model.History
import com.lanvaza.model.Post
import app.search.SelectableAdapter

class PostListAdapter(
    private val context: Context,
    val listener: OnPostCheckedListener
) : SelectableAdapter() {
    private val posts = ArrayList<Post>()

    /**
     * Appends after the existing posts in their given order; a null collection leaves the list
     * unchanged.
     */
    fun addPosts(otherPosts: Collection<Post>?) {
        if (otherPosts != null) {
            posts.addAll(otherPosts)
        }
    }

    override fun getItemCount(): Int = posts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_reference, parent, false)
        return TaskViewHolder(view, object : TaskViewHolder.OnItemClickListener2 {
            override fun onItemClick(position: Int) {
                // The bounds check drops stale positions such as -1. The listener gets the
                // opposite of the current state, e.g. a tap on unselected row 2 reports true.
                if (position >= 0 && position < itemCount) {
                    val task = posts[position]
                    listener.onPostChecked(task, !isSelected(position))
                }
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val taskViewHolder = holder as TaskViewHolder
        val post = posts[position]

        taskViewHolder.title.text = post.title

        // Each bind sets every visibility again, so a recycled view keeps nothing from the row it
        // showed before.
        taskViewHolder.checkBox.visibility = View.VISIBLE
        taskViewHolder.avatar.visibility = View.GONE
        taskViewHolder.route.visibility = View.GONE

        taskViewHolder.checkBox.isChecked = isSelected(position)

        taskViewHolder.icon.setImageResource(R.drawable.ic_history_adapter_3c8)
        taskViewHolder.info.visibility = View.VISIBLE
        taskViewHolder.info.text = post.content
    }

    /**
     * Marks a post selected exactly when its _id is a key of selectedRefs, so posts missing from
     * the map are cleared.
     */
    fun syncSelection(selectedRefs: Map<String, History>) {
        for (post in posts) {
            val id = post._id
            setSelected(posts.indexOf(post), selectedRefs.containsKey(id))
        }
    }

    interface OnPostCheckedListener {
        fun onPostChecked(post: Post, isChecked: Boolean)
    }
}
