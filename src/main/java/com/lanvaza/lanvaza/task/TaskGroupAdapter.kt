/*
 * Shows task lists and custom views as a collapsible catalog tree in a RecyclerView. updateGroups
 * rebuilds the tree held in groups, and while the adapter is attached it observes groups, copies
 * each emitted node list into items and redraws every row. Each node's value picks the row type:
 * TitleItem headers, TaskList rows that toggle their children and open a menu, and TaskCustomView
 * rows that report clicks through TaskGroupListener. The view chosen by id in updateGroups is kept
 * in selectedView and highlighted when rows bind.
 */
package com.lanvaza.lanvaza.task

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.catalog.tree.CatalogLiveData
import app.catalog.tree.CatalogNode
import appcontext.AppContextHolder
import app.emoji.EmojiViewModel
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.util.TaskHelper

class TaskGroupAdapter(
    private var feature: EmojiViewModel?,
    val listener: TaskGroupListener?
) :
    RecyclerView.Adapter<TaskGroupAdapter.BaseViewHolder>(), Observer<List<CatalogNode<Any>>> {

    /**
     * Value of a header node; its text is resolved from a string resource when the tree is built.
     */
    class TitleItem(val title: String)

    interface TaskGroupListener {
        fun onTaskListMenu(taskList: TaskList)

        fun onCustomViewSelected(taskList: TaskList, customView: TaskCustomView)
    }

    /**
     * Shared by all holders: the first holder creates it from its parent's context and later
     * holders reuse it.
     */
    var inflater: LayoutInflater? = null
    private var selectedView: TaskCustomView? = null
    /**
     * Zero is also the fallback type for node values of any other class, both here and in
     * onCreateViewHolder.
     */
    private var viewTypeTitle: Int = 0
    private val items = mutableListOf<CatalogNode<Any>>()
    /**
     * Tree source for the rows; node ids are "type_common", "type_group", task list ids and custom
     * view ids.
     */
    private val groups = CatalogLiveData.create(Any::class.java)
    private val typeCommon = "type_common"
    private val defaultGroupId = "common"
    private val typeGroup = "type_group"
    private val viewTypeTaskList: Int = 1
    private val viewTypeCustomView: Int = 2

    fun getIconProvider(): EmojiViewModel? {
        return this.feature
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            viewTypeTitle -> {
                TitleViewHolder(parent)
            }
            viewTypeTaskList -> {
                TaskListViewHolder(parent)
            }
            viewTypeCustomView -> {
                CustomViewHolder(parent)
            }
            else -> {
                TitleViewHolder(parent)
            }
        }
    }

    /**
     * Example: no task lists, two common views "a" and "b", and currentViewId "b" give one
     * expanded "type_common" header with children "type_common_a" and "type_common_b", and
     * selectedView becomes view "b".
     */
    fun updateGroups(
        taskListList: Collection<TaskList>,
        customViewList: Collection<TaskCustomView>,
        commonCustomViews: Collection<TaskCustomView>,
        currentViewId: String?
    ) {

        // Cleared first so a selection from an earlier call does not survive when currentViewId
        // matches no view.
        selectedView = null
        groups.builder().apply {

            clear()

            val hasTaskLists = taskListList.isNotEmpty()

            if (commonCustomViews.isNotEmpty()) {
                // The common header text depends on whether task lists follow it.
                val title = if (hasTaskLists) {
                    R.string.task_preset_list_header_2
                } else {
                    R.string.task_preset_list_header_preview

                }
                addRoot(typeCommon, TitleItem(AppContextHolder.getInstance().appContext.getString(title)))
                expandNode(typeCommon)
                commonCustomViews.forEach { view ->
                    if (!hasTaskLists && view.id == currentViewId) {
                        selectedView = view
                    }
                    // The prefix keeps these child ids apart from the ids of the same views placed
                    // under task lists below.
                    addChild(typeCommon, typeCommon + "_" + view.id, view)
                }
            }

            // Without task lists only the common section is committed, and customViewList is
            // ignored.
            if (!hasTaskLists) {
                commit()
                return
            }

            addRoot(
                typeGroup,
                TitleItem(AppContextHolder.getInstance().appContext.getString(R.string.taskgroup_type_common))
            )
            expandNode(typeGroup)

            // The default list uses id "common", so views with no taskGroupId below attach under
            // it.
            addChild(typeGroup, defaultGroupId, TaskHelper.defaultTaskList())
            taskListList.forEach { taskList ->
                addChild(typeGroup, taskList._id, taskList)
            }

            customViewList.forEach { view ->
                val groupId = view.taskGroupId ?: defaultGroupId
                if (view.id == currentViewId) {
                    selectedView = view
                    // Expands the group holding the selected view so that view is shown.
                    expandNode(groupId)
                }
                addChild(groupId, view.id, view)
            }

            commit()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].value) {
            is TitleItem -> {
                viewTypeTitle
            }
            is TaskList -> {
                viewTypeTaskList
            }
            is TaskCustomView -> {
                viewTypeCustomView
            }
            else -> viewTypeTitle
        }
    }

    /**
     * Observing only while attached keeps the observeForever registration paired with removal on
     * detach.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        groups.observeForever(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        groups.removeObserver(this)
    }

    /**
     * Expansion is flipped through groups, which then emits a new node list to onChanged.
     */
    fun toggleGroup(titleCatalog: CatalogNode<*>) {
        if (titleCatalog.expanded) {
            groups.collapseNode(titleCatalog.id)
        } else {
            groups.expandNode(titleCatalog.id)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Replaces every row and redraws everything, with no per-item change notifications.
     */
    override fun onChanged(list: List<CatalogNode<Any>>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    abstract inner class BaseViewHolder constructor(parent: ViewGroup, @LayoutRes layoutRes: Int) :
        RecyclerView.ViewHolder(
            inflater?.inflate(layoutRes, parent, false) ?: run {
                inflater = LayoutInflater.from(parent.context)
                inflater?.inflate(layoutRes, parent, false)
            }!!
        ) {
        abstract fun bind(item: CatalogNode<*>?)
    }

    private inner class TitleViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_task_group_title) {
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val selectionIndicator: View = itemView.findViewById(R.id.checkbox)

        override fun bind(item: CatalogNode<*>?) {
            val titleItem = item?.value as? TitleItem ?: return
            titleView.text = titleItem.title

            // Only the common header shows an indicator and toggles; other headers clear their
            // click listener because recycled holders would otherwise keep an old one.
            if (typeCommon == item.id) {
                selectionIndicator.visibility = VISIBLE
                itemView.setOnClickListener { toggleGroup(item) }
            } else {
                selectionIndicator.visibility = GONE
                itemView.setOnClickListener(null)
            }
            selectionIndicator.isSelected = item.expanded
        }
    }

    private inner class TaskListViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_task_group) {
        private val selectionIndicator: View = itemView.findViewById(R.id.checkbox)
        private val iconText: TextView = itemView.findViewById(R.id.icon)
        private val titleText: TextView = itemView.findViewById(R.id.title)
        private val moreButton: View = itemView.findViewById(R.id.more)
        override fun bind(item: CatalogNode<*>?) {
            val taskList = item?.value as? TaskList ?: return
            // The default list shows a shaped background with no text; other lists show their
            // emoji, or "#" when there is no provider or no match, and drop the background left by
            // a recycled holder.
            if (taskList._id == defaultGroupId) {
                iconText.text = ""
                iconText.setBackgroundResource(R.drawable.shape_task_assignee)
            } else {
                val emojiId = getIconProvider()?.findEmoji(taskList.icon) ?: "#"
                iconText.text = emojiId
                iconText.background = null
            }
            titleText.text = taskList.title
            selectionIndicator.isSelected = item.expanded
            // The default list gets no menu button.
            if (taskList._id == defaultGroupId) {
                moreButton.visibility = GONE
            } else {
                moreButton.visibility = VISIBLE
                moreButton.setOnClickListener { listener?.onTaskListMenu(taskList) }
            }

            itemView.setOnClickListener { toggleGroup(item) }
        }
    }

    private inner class CustomViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_task_custom_view) {
        private val badge: View = itemView.findViewById(R.id.badge)
        private val iconView: ImageView = itemView.findViewById(R.id.viewIcon)
        private val nameText: TextView = itemView.findViewById(R.id.title)
        private val userMark: View = itemView.findViewById(R.id.userMark)

        override fun bind(item: CatalogNode<*>?) {
            val view = item?.value as? TaskCustomView ?: return
            // Nodes deeper than depth 1 show the badge.
            if (item.depth > 1) {
                badge.visibility = VISIBLE
            } else {
                badge.visibility = GONE
            }
            nameText.text = view.name
            // Compared by id, so a view object equal in id to the selected one is highlighted too.
            itemView.isSelected = view.id == selectedView?.id
            iconView.setImageResource(TaskHelper.getViewIcon(view))

            if ("user" == view.visibility) {
                userMark.visibility = VISIBLE
            } else {
                userMark.visibility = GONE
            }

            itemView.setOnClickListener {
                // The parent task list is looked up by taskGroupId, or "common" when that is null;
                // if the node is missing or not a TaskList, the default list is reported instead.
                val parent = groups.nodeMap[view.taskGroupId ?: defaultGroupId]
                listener?.onCustomViewSelected(
                    parent?.value as? TaskList ?: TaskHelper.defaultTaskList(), view
                )
            }
        }
    }
}
