/*
 * Shows one post as a list row with a title, an optional project label and a short content
 * preview. Row clicks report the adapter position to the listener, and bindPost refills every
 * view, so a reused holder shows nothing from its previous post.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.model.Post
import com.lanvaza.lanvaza.R

class PostViewHolder(
        containerView: View,
        val listener: OnItemClickListener
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.post_title)
    lateinit var titleTextView: TextView

    @BindView(R.id.projectNameTv)
    lateinit var projectNameTextView: TextView

    @BindView(R.id.post_content)
    lateinit var contentTextView: TextView

    init {
        ButterKnife.bind(this, containerView)
        itemView.setOnClickListener {
            // Clicks that come while the holder has no adapter position (-1) are ignored.
            if (adapterPosition >= 0) listener.onItemClick(adapterPosition)
        }
    }

    fun bindPost(context: Context, post: Post) {
        val project = post.project
        // A null project or a blank project name hides the label with GONE. Any other project sets
        // the label and makes it visible again.
        if (project != null && project.name.isNotBlank()) {
            projectNameTextView.visibility = View.VISIBLE
            projectNameTextView.text = project.name
        } else {
            projectNameTextView.visibility = View.GONE
        }

        titleTextView.text = post.title

        // only the first 40 characters of the content are shown
        val end = Math.min(40, post.content.length)
        // The cut is taken on the raw string before HTML parsing, so markup counts toward the 40.
        // A 100-character post keeps 40 characters, and a 25-character post keeps all 25.
        val beginChar: CharSequence? = Html.fromHtml(post.content.substring(0, end))
        // A preview that parses to blank text, such as one that is only markup, hides the view
        // instead of leaving an empty line.
        if (beginChar!!.isNotBlank()) {
            contentTextView.visibility = View.VISIBLE
            contentTextView.text = beginChar
        } else {
            contentTextView.visibility = View.GONE
        }
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }
}
