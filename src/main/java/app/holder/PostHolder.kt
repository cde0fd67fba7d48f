/*
 * Binds a post row with an optional project name, the title and a short content preview parsed
 * from HTML. Taps on the row are forwarded as the adapter position.
 */
package app.holder

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Post
import com.lanvaza.todo.R

class PostHolder(containerView: View, private val clickListener: ItemClickListener)
    : RecyclerView.ViewHolder(containerView) {

    private val projectNameText: TextView = containerView.findViewById(R.id.projectNameTv)
    private val titleText: TextView = containerView.findViewById(R.id.post_title)
    private val contentText: TextView = containerView.findViewById(R.id.post_content)

    init {
        itemView.setOnClickListener({ onItemClick(it) })
    }

    private fun onItemClick(view: View?) {
        // Drops taps while the holder has no adapter position (-1).
        if (adapterPosition >= 0) {
            clickListener.onItemClick(adapterPosition)
        }
    }

    fun bind(context: Context, post: Post) {
        // The run block handles only a null project. A blank project name also hides the label, so
        // a recycled row shows no stale name.
        post.project?.let {
            if (!it.name.isBlank()) {
                projectNameText.visibility = View.VISIBLE
                projectNameText.text = post.project?.name
            } else {
                projectNameText.visibility = View.GONE
            }
        } ?: run {
            projectNameText.visibility = View.GONE
        }
        titleText.text = post.title
        // Only the first 40 characters of the raw content are rendered as a preview
        val previewText = if (post.content.length > 40) post.content.substring(0, 40) else post.content
        // Truncation happens before parsing, so the 40 counts raw characters, markup included.
        // Content of 100 characters keeps indices 0 to 39, and content of exactly 40 is kept
        // whole.
        val parseText = Html.fromHtml(previewText)
        // The check runs on the parsed text, so content that parses to only whitespace hides the
        // preview.
        if (!parseText.isBlank()) {
            contentText.visibility = View.VISIBLE
            contentText.text = parseText
        } else {
            contentText.visibility = View.GONE
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
