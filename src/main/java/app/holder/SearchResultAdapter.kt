/*
 * Extends the base search adapter with sticky section headers over a mixed list of model objects
 * and ObjectType markers. getHeaderId maps each model class and its matching marker to one shared
 * header id, so a marker row falls in the same section as the results of its kind, and
 * onBindHeaderViewHolder turns that id into a title. Marker items get their own "more" view type
 * and holder, whose click hands the marker itself to the listener. Items are appended with
 * addItems or swapped wholesale with replaceItems.
 */
package app.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchResultAdapter as BaseSearchAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import com.lanvaza.TextItemViewHolder
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Event
import com.lanvaza.model.Member
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.Work

class SearchResultAdapter(context: Context, listener: BaseSearchAdapter.OnItemClickListener2) : BaseSearchAdapter(context, listener), StickyHeaderAdapter<TextItemViewHolder> {
    private val headerListener: BaseSearchAdapter.OnItemClickListener2 = listener

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        // The inserted range starts at the new count minus the added size, e.g. 10 existing plus 5
        // added gives start 15 - 5 = 10.
        notifyItemRangeInserted(itemCount - items.size, items.size)
    }

    fun getListener(): BaseSearchAdapter.OnItemClickListener2 {
        return headerListener
    }

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        val id = getHeaderId(position)
        when (id) {
            projectHeaderId -> holder.text.text = context.getString(when {
                GrayscaleFeatures.isAlwaysAllowed()&&GrayscaleFeatures.isAlwaysAllowed() -> R.string.project_new
                else -> R.string.project
            })
            userHeaderId -> holder.text.text = context.getString(R.string.member)
            taskHeaderId -> holder.text.text = context.getString(R.string.task)
            fileHeaderId -> holder.text.text = context.getString(R.string.file)
            folderHeaderId -> holder.text.text = context.getString(R.string.folder)
            postHeaderId -> holder.text.text = context.getString(R.string.post)
            eventHeaderId -> holder.text.text = context.getString(R.string.event)
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): TextItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false)
        return TextItemViewHolder(view)
    }

    /**
     * When false, getHeaderId returns -1 for every position, the same id unmatched items get;
     * setGrouped triggers no refresh, so a change shows only after the next rebind or data change.
     */
    private var grouped: Boolean = true

    fun setGrouped(grouped: Boolean) {
        this.grouped = grouped
    }

    fun replaceItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getHeaderId(position: Int): Long {
        if (grouped) {
            val any = getItem(position)
            // Markers are matched by identity and models by class; anything else gets -1.
            return when {
                any === ObjectType.PROJECT -> projectHeaderId
                any is Project -> projectHeaderId
                any === ObjectType.USER -> userHeaderId
                any is Member -> userHeaderId
                any === ObjectType.TASK -> taskHeaderId
                any is Task -> taskHeaderId
                any === ObjectType.FILE -> fileHeaderId
                any is Work -> fileHeaderId
                any === ObjectType.FOLDER -> folderHeaderId
                any is com.lanvaza.model.Collection -> folderHeaderId
                any === ObjectType.POST -> postHeaderId
                any is Post -> postHeaderId
                any === ObjectType.EVENT -> eventHeaderId
                any is Event -> eventHeaderId
                else -> -1L
            }
        }
        return -1L
    }

    private val moreViewType = 1
    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is ObjectType) moreViewType else super.getItemViewType(position)
    }

    /**
     * Each kind needs an id distinct from the others and from -1 so that its section gets its own
     * header.
     */
    private val projectHeaderId = 222L
    private val userHeaderId = 333L
    private val taskHeaderId = 444L
    private val fileHeaderId = 555L
    private val postHeaderId = 666L
    private val eventHeaderId = 777L
    private val folderHeaderId = 888L
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == moreViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_view_more, parent, false)
            return ItemHolder(view, object : ItemHolder.ItemClickListener {
                override fun onItemClick(position: Int) {
                    // The position comes from the more-row holder, and the listener receives the
                    // item at it, the ObjectType marker, not a model object.
                    getListener().onItemClick(getItem(position))
                }
            })
        }
        return super.onCreateViewHolder(parent, viewType)
    }
}
