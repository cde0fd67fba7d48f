/*
 * Builds one flat, expandable list from mixed row objects: task lists with their stages, a
 * scene-field group with its configs, and three fixed smart groups. Each row's class picks its
 * view type, holder and sticky-header section. Taps on a parent row call toggleItems, which
 * inserts or removes the children right below it and rebinds the parent so its icon follows. Taps
 * on leaf rows go to OnTaskListClickListener. The click closures read items at click time, so they
 * always see the current order.
 */
package com.lanvaza.lanvaza.finder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.TextItemViewHolder
import com.lanvaza.lanvaza.R
import com.lanvaza.model.Stage
import com.lanvaza.model.TaskList
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.task.TaskFieldViews
import app.util.DensityUtil
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

class TaskListAdapter(private val context: Context, val listener: OnTaskListClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<TextItemViewHolder> {
    companion object {
        /**
         * Tags which built-in group a DefSmartGroup row stands for; the row goes back unchanged
         * through onSmartGroupClick.
         */
        enum class SmartGroup {
            Today,
            Uncompleted,
            Completed
        }
    }

    /**
     * Display order: an expanded parent is followed directly by its children, and the onBind and
     * toggle logic both depend on that.
     */
    private val items: ArrayList<Any> = ArrayList()

    /**
     * The smart groups are added first, and later data is inserted at index 0, so they stay at the
     * bottom.
     */
    init {
        items.add(DefSmartGroup(Pair(context.getString(R.string.label_wx_agent_1516), SmartGroup.Today)))
        items.add(DefSmartGroup(Pair(context.getString(R.string.label_task_list_adapter_15b9), SmartGroup.Uncompleted)))
        items.add(DefSmartGroup(Pair(context.getString(R.string.done_tasks_of_mine), SmartGroup.Completed)))
    }

    /**
     * Rows with equal ids share a sticky header: task lists with stages get 1, the field group
     * with its configs gets 5, and smart groups get 3.
     */
    override fun getHeaderId(position: Int) = when (items[position]) {
        is TaskList, is Stage -> 1
        is FieldConfigGroup, is ProjectSceneFieldConfig -> 5
        else -> 3
    }.toLong()

    override fun getItemCount() = items.size

    /**
     * These numbers must match the branches in onCreateViewHolder; anything unmatched, meaning a
     * DefSmartGroup, falls through to 3.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is TaskList -> 1
        is Stage -> 2
        is FieldConfigGroup -> 5
        is ProjectSceneFieldConfig -> 4
        else -> 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskListViewHolder) {
            val taskList = items[position] as TaskList
            holder.mainDivider.visibility = View.VISIBLE
            holder.subDivider.visibility = View.GONE
            holder.stageDivider.visibility = View.GONE
            holder.title.text = taskList.title
            // The icon reflects expansion: drawable 241 only when every stage is currently in
            // items, and 23a when collapsed or when there are no stages.
            if (taskList.hasStages.isNotEmpty()) holder.icon.setImageResource(if (!items.containsAll(taskList.hasStages.toList())) {
                R.drawable.ic_work_list_fragment_23a
            } else {
                R.drawable.ic_work_list_fragment_241
            }) else {
                holder.icon.setImageResource(R.drawable.ic_work_list_fragment_23a)
            }
        } else if (holder is DividerViewHolder) {
            holder.mainDivider.visibility = View.GONE
            // Stage rows are only ever inserted after their parent, so position - 1 exists. The
            // first stage under its task list gets subDivider, and later stages get stageDivider.
            if (getItemViewType(position - 1) == 1) {
                holder.subDivider.visibility = View.VISIBLE
                holder.stageDivider.visibility = View.GONE
            } else {
                holder.subDivider.visibility = View.GONE
                holder.stageDivider.visibility = View.VISIBLE
            }
            holder.titleView.setPadding(DensityUtil.dp2px(context, 16f), 0, 0, 0)
            holder.titleView.text = (items[position] as Stage).name
        } else if (holder is PostViewHolder) {
            val configGroup = items[position] as FieldConfigGroup
            holder.mainDivider.visibility = View.VISIBLE
            holder.subDivider.visibility = View.GONE
            holder.stageDivider.visibility = View.GONE
            holder.titleView.text = configGroup.title
            if (configGroup.configList.isNotEmpty()) holder.iconView.setImageResource(if (!items.containsAll(configGroup.configList.toList())) {
                R.drawable.ic_work_list_fragment_23a
            } else {
                R.drawable.ic_work_list_fragment_241
            }) else {
                holder.iconView.setImageResource(R.drawable.ic_work_list_fragment_23a)
            }
        } else if (holder is SceneFieldViewHolder) {
            holder.mainDivider.visibility = View.GONE
            // Same rule for configs: the one right after the FieldConfigGroup row (type 5) shows
            // subDivider, and the rest show stageDivider.
            if (getItemViewType(position - 1) == 5) {
                holder.subDivider.visibility = View.VISIBLE
                holder.stageDivider.visibility = View.GONE
            } else {
                holder.subDivider.visibility = View.GONE
                holder.stageDivider.visibility = View.VISIBLE
            }

            holder.title.setPadding(DensityUtil.dp2px(context, 16f), 0, 0, 0)
            val sceneFieldConfig = items[position] as ProjectSceneFieldConfig
            holder.title.text = sceneFieldConfig.name

            val icon = TaskFieldViews.getTaskTypeIcon(sceneFieldConfig.icon)
            holder.title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, icon), null, null, null)
        } else if (holder is TitleViewHolder) {
            holder.titleView.text = (items[position] as DefSmartGroup).pair.first
        }
    }

    /**
     * Every type inflates the same item_task_list2 layout; the holder class decides which of its
     * views get shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> TaskListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task_list2, parent, false), object : OnIndexChangeListener {
            override fun onIndexChanged(index: Int) {
                val taskList = items[index] as TaskList
                // A task list tap expands or collapses its stages instead of reaching the outer
                // listener.
                toggleItems(index, taskList.hasStages.toList())
            }
        })
        2 -> DividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task_list2, parent, false), object : OnIndexChangeListener {
            override fun onIndexChanged(index: Int) {
                listener.onStageClick(items[index] as Stage)
            }
        })
        4 -> {
            SceneFieldViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task_list2, parent, false), object : OnIndexChangeListener {
                override fun onIndexChanged(index: Int) {
                    listener.onSceneFieldConfigClick(items[index] as ProjectSceneFieldConfig)
                }
            })
        }
        5 -> {
            PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task_list2, parent, false), object : OnIndexChangeListener {
                override fun onIndexChanged(index: Int) {
                    val fieldConfigGroup = items[index] as FieldConfigGroup
                    toggleItems(index, fieldConfigGroup.configList)
                }
            })
        }
        else -> TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task_list2, parent, false), object : OnIndexChangeListener {
            override fun onIndexChanged(index: Int) {
                listener.onSmartGroupClick(items[index] as DefSmartGroup)
            }
        })
    }

    // Only added while the list still holds nothing but the three smart groups.
    fun setData(data: List<TaskList>) {
        // The lists go in at index 0, above the smart groups. For example, two lists turn [Today,
        // Uncompleted, Completed] into [L1, L2, Today, Uncompleted, Completed].
        if (items.size == 3) {
            items.addAll(0, data)
            notifyDataSetChanged()
        }
    }

    /**
     * Smart-group rows get one header string, and all other rows share the other string.
     */
    override fun onBindHeaderViewHolder(viewHolder: TextItemViewHolder, position: Int) {
        viewHolder.divider.visibility = View.VISIBLE
        if (items[position] is DefSmartGroup) {
            viewHolder.text.text = context.getString(R.string.label_task_list_adapter_1424)
        } else {
            viewHolder.text.text = context.getString(R.string.label_task_list_adapter_14b4)
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder = TextItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false))


    fun addSceneFieldGroup(title: String, data: List<ProjectSceneFieldConfig>) {
        // This uses the same size guard as setData, so whichever of the two adds something first
        // makes the other a no-op. The group row goes to index 0.
        if (items.size == 3) {
            items.add(0, FieldConfigGroup(title, data))
            notifyDataSetChanged()
        }
    }

    // Collapses the child items if they are shown, otherwise inserts them right below the parent at index.
    fun toggleItems(index: Int, toggleItems: List<Any>) {
        if (toggleItems.isNotEmpty()) {
            // Having every child in items counts as expanded. start is read before removal and
            // assumes the children are contiguous. For example, a parent at 2 with stages at 3..5
            // gives a range removal of (3, 3) and then a rebind of row 2, the parent, at start -
            // 1.
            if (items.containsAll(toggleItems)) {
                val count = toggleItems.size
                val start = items.indexOf(toggleItems[0])
                items.removeAll(toggleItems)
                notifyItemRangeRemoved(start, count)
                notifyItemChanged(start - 1)
            } else {
                // The parent's own index is rebound so its expand icon flips.
                items.addAll(index + 1, toggleItems)
                notifyItemRangeInserted(index + 1, toggleItems.size)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Only leaf rows and smart groups reach this interface; parent rows are handled inside the
     * adapter.
     */
    interface OnTaskListClickListener {
        fun onStageClick(stage: Stage)
        fun onSceneFieldConfigClick(sceneFieldConfig: ProjectSceneFieldConfig)
        fun onSmartGroupClick(defSmartGroup: DefSmartGroup)
    }
}
