/*
 * A header view for a task detail screen that shows the task title, either a done checkbox or a
 * workflow status, an info line and a read-only notice. It inflates its layout, caches the child
 * views and wires their listeners at construction. Call bindToActivity before any other public
 * method, because it creates the activity-scoped TaskDetailHeaderViewModel that every other method
 * reads. After that, setters such as bindTask push data into the view model, and its LiveData and
 * Rx streams drive all rendering back here. User actions are forwarded to the optional
 * TaskDetailHeaderInteractionListener.
 */
package com.lanvaza.component.header

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.longClicks
import app.core.TaskRepository
import app.util.toFlowable
import app.emoji.TaskCardViews
import app.taskdetail.TaskDetailHeaderViewModel
import com.lanvaza.model.Task
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy

class TaskDetailHeaderComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        style: Int = 0
) : FrameLayout(context, attrs, style) {

    /**
     * Used only to copy the task's unique id on a long click on the info line.
     */
    private val clipboardManager: ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Maps view ids to views that were already found, so repeated lookups skip findViewById.
     */
    val viewCache = mutableMapOf<Int, View>()

    private lateinit var archivedView: TextView
    private lateinit var belongView: TextView
    private lateinit var uniqueIdView: TextView
    private lateinit var infoDivider: View

    private lateinit var doneCheckBox: CheckBox
    private lateinit var titleEdit: EditText
    private lateinit var statusLayout: LinearLayout
    private lateinit var statusBox: ImageView
    private lateinit var statusText: TextView
    private lateinit var titleText: TextView

    /**
     * Both are assigned in bindToActivity; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: TaskDetailHeaderViewModel
    private lateinit var lifecycleOwner: LifecycleOwner

    private var interactionListener: TaskDetailHeaderInteractionListener? = null

    var taskDetailHeaderInteractionListener: TaskDetailHeaderInteractionListener?
        get() = interactionListener
        set(value) {
            interactionListener = value
        }

    /**
     * Reads the live edit text, which may differ from preContent while the user is typing.
     */
    val content: String
        get() = titleEdit.text.toString()

    /**
     * The last non-null title from the view model, which refreshTitle puts back; restorePreContent
     * checks isInitialized before using it.
     */
    private lateinit var preContent: String

    init {
        // Fills the parent's width and wraps its content height.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // Inflated without attaching so it can be added explicitly as this FrameLayout's only
        // child.
        val layout = LayoutInflater.from(context).inflate(R.layout.component_task_detail_header, this, false)
        addView(layout)

        archivedView = findCachedView(R.id.tv_archived) as TextView
        belongView = findCachedView(R.id.tv_belong) as TextView
        uniqueIdView = findCachedView(R.id.tv_unique_id) as TextView
        // Each lookup fails fast if the id is absent: the casts with as throw on null, and here !!
        // does the same.
        infoDivider = findCachedView(R.id.info_divider)!!
        doneCheckBox = findCachedView(R.id.cb_done) as CheckBox
        titleEdit = findCachedView(R.id.et_title) as EditText
        statusLayout = findCachedView(R.id.status_linear) as LinearLayout
        statusBox = findCachedView(R.id.status_box) as ImageView
        statusText = findCachedView(R.id.status_txt) as TextView
        titleText = findCachedView(R.id.tv_title) as TextView

        doneCheckBox.setOnClickListener { onDoneCheckClicked() }
        titleEdit.setOnFocusChangeListener { _, hasFocus -> onTitleFocusChanged(hasFocus) }
        titleEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires for programmatic changes too, so setTitleText also reports the title to
                // the listener.
                taskDetailHeaderInteractionListener?.onTitleTextChanged(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        statusLayout.setOnClickListener { onStatusBoxClicked() }
    }

    fun bindToActivity(fragmentActivity: FragmentActivity) {
        this.lifecycleOwner = fragmentActivity
        viewModel = ViewModelProviders.of(fragmentActivity).get(TaskDetailHeaderViewModel::class.java)
        // The controller created by the view model follows this activity's lifecycle.
        lifecycleOwner.lifecycle.addObserver(viewModel.createHeaderController())
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.canMoveToRecycleBin.observe(lifecycleOwner, Observer {
            postArchivedVisibility(it)
        })

        // Taps on the info line are forwarded only while the second involvedFlags value (belong
        // info shown) is true; withLatestFrom drops taps until involvedFlags has emitted once.
        RxView.clicks(findCachedView(R.id.infoLayout) as LinearLayout)
                .toFlowable(BackpressureStrategy.LATEST)
                .withLatestFrom(viewModel.involvedFlags
                        .toFlowable(lifecycleOwner)
                        .map { it.second }) { _, showBelongInfo -> showBelongInfo }
                .filter { showBelongInfo -> showBelongInfo }
                .doOnNext { onBelongInfoTapped(it) }
                .subscribe()
        // A long click on the info line copies the unique id when it is shown
        (findCachedView(R.id.infoLayout) as LinearLayout)
                .longClicks()
                .toFlowable(BackpressureStrategy.LATEST)
                .withLatestFrom(viewModel.involvedFlags
                        .toFlowable(lifecycleOwner)
                        .map { it.third }) { _, showUniqueId -> showUniqueId }
                .filter { it }
                .doOnNext { copyUniqueIdToClipboard(it) }
                .subscribe()
        // The triple is (info line visible, belong info shown, unique id shown), as read by
        // renderInfo.
        viewModel.involvedFlags
                .observe(lifecycleOwner, Observer {
                    renderInfo(it)
                })


        viewModel.enabledLiveData.observe(lifecycleOwner, Observer {
            updateEditableState(it)
        })
        viewModel.statusLiveData.observe(lifecycleOwner, Observer {
            renderStatus(it)
        })
        viewModel.done.observe(lifecycleOwner, Observer {
            updateDoneCheckbox(it)
        })
        viewModel.canUpdateName.observe(lifecycleOwner, Observer {
            onTitleModeChanged(it)
        })
        viewModel.title.observe(lifecycleOwner, Observer {
            onTitleLiveDataChanged(it)
        })
    }

    /**
     * The flag argument is not read; the long-click stream only gets here when the unique id is
     * shown.
     */
    private fun copyUniqueIdToClipboard(showUniqueId: Boolean?) {
        val task = viewModel.task;
        clipboardManager.primaryClip = ClipData.newPlainText(null, task?.uniqueIdStr)
        ToastUtils.showToastRes(R.string.toast_task_detail_header_component_829)
    }

    /**
     * A null triple hides the info line, the belong text, the unique id and the divider. For
     * example, (true, true, false) shows the info line with only the belong text, and the divider
     * stays hidden.
     */
    private fun renderInfo(triple: Triple<Boolean, Boolean, Boolean>?) {
        findCachedView(R.id.infoLayout)!!.isVisible = triple?.first == true

        if (triple?.second == true) {
            belongView.isVisible = true
            belongView.text = String.format(
                    context.getString(R.string.task_belong_info),
                    viewModel.task?.ancestor?.content
            )
        } else {
            belongView.isVisible = false
        }

        if (triple?.third == true) {
            uniqueIdView.isVisible = true
            uniqueIdView.text = viewModel.task?.uniqueIdStr ?: ""
        } else {
            uniqueIdView.isVisible = false
        }

        // The divider appears only when both the belong text and the unique id are shown.
        infoDivider.isVisible = (triple?.second == true) && (triple?.third == true)

        // A read-only task shows the notice bar and disables title editing, whatever the other
        // flags say.
        if (viewModel.task.isReadOnly()) {
            findCachedView(R.id.layoutCommonNoticeBar)!!.visibility = View.VISIBLE
            (findCachedView(R.id.txtNoticeBarContent) as TextView).setText(R.string.text_task_detail_header_component_14f9)
            titleEdit.isEnabled = false
        } else {
            findCachedView(R.id.layoutCommonNoticeBar)!!.visibility = View.GONE
            titleEdit.isEnabled = true
        }
    }

    /**
     * Posting defers the change to the view's message queue instead of applying it during the
     * LiveData callback.
     */
    private fun postArchivedVisibility(archived: Boolean?) {
        archivedView.post {
            applyArchivedVisibility(archived)
        }
    }

    /**
     * A null task counts as not read-only.
     */
    private fun Task?.isReadOnly() = this != null && TaskRepository.isReadOnly(this)

    /**
     * Null or false means not editable, and a read-only task is never editable.
     */
    private fun Boolean?.editable() = this == true && !viewModel.task.isReadOnly()

    private fun applyArchivedVisibility(archived: Boolean?) {
        archivedView.isVisible = archived == true
    }

    /**
     * Disabled controls are dimmed to half opacity.
     */
    private fun updateEditableState(enabled: Boolean?) {
        val editable = enabled.editable()
        doneCheckBox.isEnabled = editable
        statusLayout.isEnabled = editable
        statusLayout.alpha = if (editable) 1f else 0.5f
    }

    /**
     * A null status is ignored; otherwise the status view replaces the done checkbox.
     */
    private fun renderStatus(flowStatus: TaskFlowStatus?) {
        flowStatus ?: return
        doneCheckBox.isVisible = false
        statusLayout.isVisible = true
        statusText.text = flowStatus.name
        TaskCardViews.styleStatusViews(flowStatus.kind, statusLayout, statusText, statusBox)
        // Keeps a disable already set by updateEditableState and adds one for read-only tasks; it
        // never turns enabling on.
        statusLayout.isEnabled = statusLayout.isEnabled && !viewModel.task.isReadOnly()
    }

    /**
     * Applies only to tasks without a workflow status id and only for a non-null value. A task
     * with a status id keeps its status view, whatever done emits.
     */
    private fun updateDoneCheckbox(done: Boolean?) {
        if (viewModel.task?.taskFlowStatusId.isNullOrEmpty() && done != null) {
            doneCheckBox.isVisible = true
            statusLayout.isVisible = false
            doneCheckBox.isChecked = done
        }
    }

    /**
     * A null value counts as false, which shows the plain text title.
     */
    private fun onTitleModeChanged(value: Boolean?) {
        setTitleMode(value == true)
    }

    /**
     * A null title hides both title views until a later setTitleMode shows one again.
     */
    private fun onTitleLiveDataChanged(value: String?) {
        titleEdit.post {
            if (value != null) {
                preContent = value
                setTitleText(preContent)
            } else {
                titleEdit.isVisible = false
                titleText.isVisible = false
            }
        }
    }

    private fun onBelongInfoTapped(value: Boolean?) {
        interactionListener?.onBelongInfoClicked()
    }

    /**
     * True shows the editable field and false shows the read-only text.
     */
    private fun setTitleMode(expert: Boolean) {
        titleEdit.isVisible = expert
        titleText.isVisible = !expert
    }

    /**
     * The same text goes to both views, so switching title mode never shows a stale title.
     */
    private fun setTitleText(preContent: String?) {
        titleEdit.setText(preContent)
        titleText.text = preContent
    }

    /**
     * Each delta emitted by the toggle stream is passed on to the listener.
     */
    private fun onDoneCheckClicked() {
        viewModel.toggleTaskDone()
                .doOnNext { notifyDoneDelta(it) }
                .subscribe()
    }

    private fun notifyDoneDelta(it: TaskDelta) {
        interactionListener?.onDoneStateChanged(it)
    }

    /**
     * Only gaining focus acts here; the cursor is hidden again by clearTitleFocus.
     */
    private fun onTitleFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) return
        titleEdit.isCursorVisible = true
        interactionListener?.onTitleFocused()
    }

    private fun onStatusBoxClicked() {
        interactionListener?.onStatusClicked()
    }

    /**
     * Needs bindToActivity first. A null or empty taskFlowStatusId sends the done flag to the view
     * model; otherwise the task's workflow status is sent.
     */
    fun bindTask(task: Task) {
        viewModel.setTask(task)
        viewModel.setTitle(task.content)
        viewModel.setTaskId(task._id)
        if (task.taskFlowStatusId.isNullOrEmpty()) {
            viewModel.setDone(task.isDone)
        } else {
            viewModel.setTaskFlowStatus(task.taskFlowStatus)
        }
    }

    /**
     * Throws away unsaved edits in the field by putting back the last title from the view model;
     * does nothing until a non-null title has arrived.
     */
    fun refreshTitle() {
        titleEdit.post { restorePreContent() }
    }

    private fun restorePreContent() {
        if (!::preContent.isInitialized) return
        setTitleText(preContent)
    }

    fun setTaskFlowStatus(taskFlowStatus: TaskFlowStatus?) {
        viewModel.setTaskFlowStatus(taskFlowStatus)
    }

    /**
     * Hiding the cursor undoes what onTitleFocusChanged turned on.
     */
    fun clearTitleFocus() {
        titleEdit.isCursorVisible = false
        titleEdit.clearFocus()
    }

    fun setTaskPermission(taskPermission: TaskPermissionExpert) {
        viewModel.setPermissionExpert(taskPermission)
    }

    /**
     * Callbacks for user actions in the header; every call site uses safe calls, so a missing
     * listener simply drops the events.
     */
    interface TaskDetailHeaderInteractionListener {
        fun onDoneStateChanged(taskDelta: TaskDelta)
        fun onTitleTextChanged(title: String)
        fun onTitleFocused()
        fun onBelongInfoClicked()
        fun onStatusClicked()
    }

    /**
     * Checks the cache first, then findViewById. A null result is not cached, so a missing id is
     * looked up again on every call.
     */
    fun findCachedView(id:Int) : View?{
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

}
