/*
 * Shows the sub tasks of one parent task in a drag list, with an add action, a lock icon and a
 * hint for hidden sub tasks. The constructor inflates the layout and looks up the child views.
 * Bind then fetches the view model, sets up the adapter and list callbacks, and starts observing
 * the model's live data. Model updates flow into the adapter and the hint views. Clicks, done
 * toggles, drops and add taps go out through the optional listener.
 */
package com.lanvaza.component.subtask

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.TaskRepository
import com.lanvaza.cardboard.DragListView
import com.lanvaza.model.Task
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.TaskAdapter

/**
 * [FrameLayout] that displays sub tasks for specific parent task
 */
class SubTaskLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TaskAdapter.TaskActionListener {

    /**
     * Created in setupViews with the parent task and this layout as its action listener; the drag
     * callbacks, observers and click handlers all read it.
     */
    private lateinit var adapter: TaskAdapter
    private lateinit var addSubTaskView: TextView
    private lateinit var dragListView: DragListView
    private lateinit var invisibleTaskView: TextView
    private lateinit var lockIcon: ImageView

    private lateinit var lifecycleOwner: LifecycleOwner
    lateinit var viewModel: SubTaskViewModel
    private val viewCache = mutableMapOf<Int, View>()

    var listener: SubTaskListener? = null

    /**
     * Each id is searched once with findViewById and found views are kept in viewCache, so later
     * calls skip the search; ids that are not found are not stored and are searched again on each
     * call.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so asking for the wrong view type fails only where the caller
        // uses the result as that type.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    init {
        // Inflates without attaching and then adds the root itself; the lookups below use !! and
        // throw if the layout lacks any of these ids.
        val view = LayoutInflater.from(context).inflate(R.layout.component_subtask, this, false)
        addView(view)
        addSubTaskView = findCachedView(R.id.add_subtask_tv)!!
        dragListView = findCachedView(R.id.drag_list_view)!!
        invisibleTaskView = findCachedView(R.id.invisible_sub_task_tv)!!
        lockIcon = findCachedView(R.id.lock_iv)!!
    }

    /**
     * Must run before any listener or view-model use, since adapter and viewModel are lateinit.
     * The model is scoped to the activity and keyed by the parent task, so a later bind with
     * another parent task gets its own model.
     */
    fun bind(activity: FragmentActivity, parentTask: Task) {
        // The key is the fully qualified class name plus ":" and the parent id, so a parent with
        // id abc is stored under a key ending in :abc; the factory is called only when no model
        // exists yet under that key.
        viewModel = ViewModelProviders.of(activity, ParentTaskFactory(parentTask))
            .get(SubTaskViewModel::class.java.name + ":" + parentTask._id, SubTaskViewModel::class.java)
        lifecycleOwner = activity
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        adapter = TaskAdapter(context, viewModel.getParentTask(), this)
        dragListView.setLayoutManager(LinearLayoutManager(context))
        dragListView.setScrollingEnabled(false)
        dragListView.setAdapter(adapter, false)
        dragListView.setCanDragHorizontally(false)
        dragListView.setDragEnabled(false)
        dragListView.setDragListCallback(object : DragListView.DragListCallback {
            override fun canDragItemAtPosition(itemPosition: Int): Boolean {
                return true
            }

            // A task may only be dropped next to a task with the same done state
            override fun canDropItemAtPosition(itemPosition: Int): Boolean {
                // A single item or the top slot has no task above it to compare with, so the drop
                // is allowed.
                if (adapter.itemCount == 1 || itemPosition == 0) {
                    return true
                }

                // For example, a drop at position 3 compares tasks 3 and 2; it is refused if
                // either is missing or if only one of them is done.
                val curTask = adapter.getTask(itemPosition)
                val beforeTask = adapter.getTask(itemPosition - 1)

                return curTask != null && beforeTask != null && curTask.isDone == beforeTask.isDone
            }

        })

        dragListView.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

            override fun onItemDragStarted(itemPosition: Int) {}

            // The new place is reported as 0 at the top, otherwise as one more than the pos of the
            // task now above it; for example, a task above with pos 4 gives 5.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                // Nothing is reported if the adapter has no task at the drop position or just
                // above it.
                val task = adapter.getTask(toPosition) ?: return
                if (toPosition == 0) {
                    listener?.onTaskMoved(task._id, 0f)
                } else {
                    adapter.getTask(toPosition) ?: return
                    val beforeTask = adapter.getTask(toPosition - 1) ?: return
                    listener?.onTaskMoved(task._id, beforeTask.pos + 1)
                }
            }
        })

        addSubTaskView.setOnClickListener {
            listener?.onAddClicked()
        }
    }

    private fun observeViewModel() {
        // The observers are bound to the activity's lifecycle, so they get updates only while it
        // is active and are removed when it is destroyed.
        viewModel.getVisibleSubTasks().observe(lifecycleOwner) {
            adapter.setTasks(it)
        }
        viewModel.getAncestorPermission()
            .observe(lifecycleOwner) {
                adapter.setPermissionExpert(it)
            }
        viewModel.getInvisibleInfo().observe(lifecycleOwner) {
            // When the info is null, nulls are passed as both counts and the lock icon and hint
            // are hidden.
            invisibleTaskView.hint = String.format(context.getString(
                R.string.invisible_sub_task_content
            ),
                it?.invisibleSubTaskCount,
                it?.invisibleUnCompletedSubTaskCount)
            lockIcon.visibility = if (it?.isShow == true) View.VISIBLE else View.GONE
            invisibleTaskView.visibility = if (it?.isShow == true) View.VISIBLE else View.GONE
        }
        viewModel.getCanSubTaskPost().observe(lifecycleOwner) {
            // Null counts as not allowed, and a read-only parent disables adding even when allowed.
            addSubTaskView.isEnabled = it == true && !TaskRepository.isReadOnly(viewModel.getParentTask())
        }
    }

    /**
     * Positions for which the adapter returns no task are ignored.
     */
    override fun onItemClick(position: Int) {
        adapter.getTask(position)?.let { parentTask ->
            listener?.onTaskClicked(parentTask)
        }
    }

    /**
     * The listener is asked for the opposite of the task's current done state; nothing in this
     * layout changes.
     */
    override fun onStatusToggle(position: Int) {
        adapter.getTask(position)?.let { parentTask ->
            listener?.onTaskDoneChanged(parentTask, !parentTask.isDone)
        }
    }

    /**
     * Lets the host react to sub task actions. onTaskMoved receives the task id and the position
     * value computed in onItemDragEnded.
     */
    interface SubTaskListener {
        fun onTaskClicked(task: Task)

        fun onTaskDoneChanged(task: Task, isDone: Boolean)

        fun onTaskMoved(id: String, posOffset: Float)

        fun onAddClicked()
    }
}
