/*
 * Provides shared RecyclerView handling for search result lists that mix several model types. A
 * subclass fills the protected items list and implements getItem. The item count comes from items,
 * the view type comes from the runtime class of the object getItem returns, and onCreateViewHolder
 * builds the matching holder and layout for that type. Each holder's click is turned back into
 * getItem at the clicked position and passed to OnItemClickListener2, so the caller receives the
 * model object rather than an index. Unrecognized objects get an empty placeholder row.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.CollectionHolder
import app.holder.EventHolder
import app.holder.MemberHolder2
import app.holder.PostHolder
import app.holder.ProjectViewHolder
import app.holder.TaskItemHolder
import app.holder.WorkHolder
import com.lanvaza.model.Collection
import com.lanvaza.model.Event
import com.lanvaza.model.Member
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.R

/**
 * 搜索结果适配器
 */
abstract class SearchResultAdapter(val context: Context, val onItemClickListener: OnItemClickListener2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val placeholderTag = "emptyItem"
    private val ITEM_UNKNOWN_TYPE = -1
    /**
     * View type ids must be distinct from each other and from -1. All except collectionViewType
     * and ITEM_UNKNOWN_TYPE are visible to subclasses.
     */
    protected val projectViewType = 89755
    protected val memberViewType = 89756
    protected val taskViewType = 89757
    protected val workViewType = 89758
    private val collectionViewType = 89759
    protected val postViewType = 89760
    protected val eventViewType = 89761
    /**
     * getItemCount reads this list's size, so getItem must answer every position from 0 until
     * items.size.
     */
    protected val items = ArrayList<Any>()

    /**
     * If this returns null or an unlisted type, the row gets ITEM_UNKNOWN_TYPE.
     */
    abstract fun getItem(position: Int): Any?

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Classes are checked in the listed order and the first match wins.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Project -> projectViewType

            is Member -> memberViewType

            is Task -> taskViewType

            is Work -> workViewType

            is Collection -> collectionViewType

            is Post -> postViewType

            is Event -> eventViewType

            else -> ITEM_UNKNOWN_TYPE
        }
    }

    /**
     * Each holder gets getItem cast to its model type. A ClassCastException from a mismatched
     * object is caught, and that holder stays unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when {
                holder is ProjectViewHolder -> holder.bindProject(context, getItem(position) as Project)

                holder is MemberHolder2 -> holder.bind(context, getItem(position) as Member)

                holder is TaskItemHolder -> holder.bind(context, getItem(position) as Task)

                holder is WorkHolder -> holder.bind(context, getItem(position) as Work)

                holder is CollectionHolder -> holder.bind(context, getItem(position) as Collection)

                holder is PostHolder -> holder.bind(context, getItem(position) as Post)

                holder is EventHolder -> holder.bind(context, getItem(position) as Event)
            }
        } catch (e: ClassCastException) { }
    }

    /**
     * Each branch inflates its own layout and attaches a listener. The listener looks the item up
     * again through getItem at the position the holder reports, so the callback gets the object
     * currently at that position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == projectViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_project, parent, false)
                ProjectViewHolder(itemView,
                        object : ProjectViewHolder.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        onItemClickListener.onItemClick(getItem(position))
                    }
                })
            }

            viewType == memberViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false)
                MemberHolder2(itemView, object : MemberHolder2.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        onItemClickListener.onItemClick(getItem(position))
                    }
                })
            }

            viewType == taskViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_task, parent, false)
                TaskItemHolder(itemView, object : TaskItemHolder.ClickListener {
                    override fun onItemClick(position: Int) {
                        onItemClickListener.onItemClick(getItem(position))
                    }
                })
            }

            viewType == workViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_file, parent, false)
                WorkHolder(itemView, object : WorkHolder.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        onItemClickListener.onItemClick(getItem(position))
                    }
                })
            }

            viewType == collectionViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_folder, parent, false)
                CollectionHolder(itemView, object : CollectionHolder.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        onItemClickListener.onItemClick(getItem(position))
                    }
                })
            }

            viewType == postViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_post, parent, false)
                PostHolder(itemView, object : PostHolder.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        onItemClickListener.onItemClick(getItem(position))
                    }
                })
            }

            viewType == eventViewType -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_event, parent, false)
                EventHolder(itemView, object : EventHolder.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        onItemClickListener.onItemClick(getItem(position))
                    }
                })
            }
            else -> EmptyViewHolder(View(context))
        }
    }

    /**
     * Receives whatever getItem returns for the clicked position, including null.
     */
    interface OnItemClickListener2 {
        fun onItemClick(data: Any?)
    }

    /**
     * Holder around a bare View, created for ITEM_UNKNOWN_TYPE rows and never bound.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
