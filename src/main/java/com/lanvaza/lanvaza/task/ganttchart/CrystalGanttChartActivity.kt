/*
 * Shows a project's task list as a Gantt chart. View modes are picked with tabs and task lists are
 * filtered through a dialog. The activity observes two LiveData streams from GanttViewModel. The
 * content stream carries (ViewMode, List<GanttGroup>) pairs, from which it builds a
 * GanttRenderEngine for GanttChartView. The filter stream carries (names, checked flags) pairs and
 * opens a multi-choice dialog. User actions are sent back to the view model, and each one is also
 * tracked through Analytics.
 */
package com.lanvaza.lanvaza.task.ganttchart

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import app.calendar.view.GanttGroup
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.R as AppR
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.task.ganttchart.GanttViewModePreferenceStore.ViewMode
import com.lanvaza.todo.R
import com.lanvaza.State
import io.reactivex.BackpressureStrategy
import app.util.ViewState
import app.common.Analytics
import app.calendar.view.DateCalculator
import ganttrender.GanttRenderEngine
import app.calendar.view.MonthTimeSpanGenerator
import app.calendar.view.WeekRangeFormatter
import app.calendar.view.WeekTimeSpanGenerator
import gantt.GanttViewModel
import lanvaza.error.ErrorConsumer
import com.jakewharton.rxbinding2.view.RxMenuItem

open class CrystalGanttChartActivity : BaseActivity(), TabLayout.OnTabSelectedListener, GanttRenderEngine.TaskClickListener {

    private lateinit var viewModel: GanttViewModel

    /**
     * A SUCCESS payload is expected to be a Pair whose first item is a ViewMode and whose second
     * is a List<GanttGroup>. Each part is handled only when it is non-null.
     */
    private fun handleViewState(viewState: ViewState<*>?) {
        when (viewState?.state) {
            State.LOADING -> showProgressBar()

            State.SUCCESS -> {
                dismissProgressBar()
                val viewMode = (viewState?.payload as Pair<*, *>?)?.first as ViewMode?
                viewMode?.run {
                    // If the tab is already selected, TabLayout only calls onTabReselected, which
                    // does nothing, so this does not send the mode back to the view model.
                    // Selecting a different tab runs onTabSelected.
                    findViewById<TabLayout>(AppR.id.tab_layout).getTabAt(viewModeToTabIndex(this))?.select()
                }

                val tasks = viewState.payload?.second as List<GanttGroup>?
                tasks?.run {
                    // WEEK and MONTH each get their own calculator. DAY, UNKNOWN and a null mode
                    // all fall through to WeekTimeSpanGenerator.
                    val calculator: DateCalculator = when(viewMode) {
                        ViewMode.WEEK -> WeekRangeFormatter(this@CrystalGanttChartActivity)
                        ViewMode.MONTH -> MonthTimeSpanGenerator(this@CrystalGanttChartActivity)
                        else -> WeekTimeSpanGenerator(this@CrystalGanttChartActivity)
                    }
                    val ganttChartView = findViewById<GanttChartView>(AppR.id.gantt_chart_view)
                    // Each successful emission replaces the render engine with a new one built
                    // from the latest tasks and calculator. The activity passes itself as the
                    // click listener, so cell taps arrive in onTaskItemClick.
                    ganttChartView.renderEngine = GanttRenderEngine(
                            this@CrystalGanttChartActivity,
                            ganttChartView,
                            tasks,
                            calculator,
                            this@CrystalGanttChartActivity
                    )
                    // postInvalidate only schedules a redraw, and onDraw then draws with the
                    // engine that was just assigned.
                    findViewById<GanttChartView>(AppR.id.gantt_chart_view).postInvalidate()
                }
            }

            State.ERROR -> {
                dismissProgressBar()
                ErrorConsumer().accept(viewState.throwable)
            }

            else -> {}
        }
    }

    /**
     * The payload holds the task list names first and a BooleanArray of their checked states
     * second, in the same order. Other states are ignored.
     */
    private fun showFilterDialog(viewState: ViewState<*>?) {
        if (viewState?.state == State.SUCCESS) {
            (viewState.payload as Pair<*, *>?)?.let {
                this.showFilterPickerTip()
                AlertDialog.Builder(this)
                        .setTitle(AppR.string.gantt_filter_title)
                        .setMultiChoiceItems(
                                (it.first as Collection<String>).toTypedArray(),
                                it.second as BooleanArray,
                                this::onFilterChosen
                        )
                        .show()
            }
        }
    }

    private fun onFilterChosen(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        this.showFilterChangedTip()
        // which is the row's position in the names collection, and the view model gets it together
        // with the new checked state.
        viewModel.setTaskListChecked(which, isChecked)
    }

    /**
     * UNKNOWN and DAY both map to tab 0, so a round trip through tabIndexToViewMode turns UNKNOWN
     * into DAY.
     */
    private fun viewModeToTabIndex(viewMode: ViewMode): Int {
        return when(viewMode) {
            ViewMode.UNKNOWN, ViewMode.DAY -> 0
            ViewMode.WEEK -> 1
            ViewMode.MONTH -> 2
        }
    }

    /**
     * Any position other than 0, 1 or 2 becomes UNKNOWN.
     */
    private fun tabIndexToViewMode(index: Int): ViewMode {
        return when (index) {
            0 -> ViewMode.DAY
            1 -> ViewMode.WEEK
            2 -> ViewMode.MONTH
            else -> ViewMode.UNKNOWN
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val viewMode = tabIndexToViewMode(tab.position)
        showViewModeTip(viewMode)
        // The mode is tracked first and then handed to the view model. The view model drives the
        // new content through handleViewState.
        viewModel.setViewMode(viewMode)
    }

    private fun showFilterChangedTip() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, AppR.string.a_page_gantt_chart_view)
                .putResource(AppR.string.a_eprop_action, AppR.string.a_action_filter)
                .putResource(R.string.a_eprop_method, AppR.string.a_method_click)
                .track(AppR.string.a_event_gantt_chart_changed)
    }

    private fun showFilterPickerTip() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, AppR.string.a_page_gantt_chart_view)
                .putResource(AppR.string.a_eprop_action, AppR.string.a_action_filter_picker)
                .putResource(R.string.a_eprop_method, AppR.string.a_method_click)
                .track(AppR.string.a_event_gantt_chart_filter_picker)
    }

    private fun showTaskOpenedTip(taskId: String) {
        Analytics.newEvent().putResource(AppR.string.a_eprop_target, AppR.string.a_target_gantt_chart_gantt_cell)
                .put(AppR.string.a_eprop_id, taskId)
                .putResource(R.string.a_eprop_method, AppR.string.a_method_click)
                .putResource(R.string.a_eprop_page, AppR.string.a_page_gantt_chart_view)
                .track(AppR.string.a_event_gantt_chart_task_opened)
    }

    /**
     * The target string depends on the mode, and the rest of the event properties are the same for
     * every tab.
     */
    private fun showViewModeTip(viewMode: ViewMode) {
        val target = when(viewMode) {
            ViewMode.UNKNOWN -> ""
            ViewMode.DAY -> getString(AppR.string.a_target_day_gantt_tab)
            ViewMode.WEEK -> getString(AppR.string.a_target_week_gantt_tab)
            ViewMode.MONTH -> getString(AppR.string.a_target_month_gantt_tab)
        }
        Analytics.newEvent().put(AppR.string.a_eprop_target, target)
                .putResource(R.string.a_eprop_method, AppR.string.a_method_click)
                .putResource(R.string.a_eprop_page, AppR.string.a_page_gantt_chart_view)
                .putResource(AppR.string.a_eprop_action, AppR.string.a_action_switch_tab)
                .track(AppR.string.a_event_gantt_chart_tab_switched)
    }

    /**
     * The listener is attached before any content arrives, so the tab selected programmatically in
     * handleViewState goes through the same callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_crystal_gantt_chart)
        setTitle(AppR.string.title_task_gantt_chart)
        setToolbar(findViewById(AppR.id.tool_bar))
        findViewById<TabLayout>(AppR.id.tab_layout).addOnTabSelectedListener(this)
        // Both extras must be present and cast to their types. If either is missing, the view
        // model gets no source, nothing is observed, and the chart stays empty.
        val taskGroup = intent.getSerializableExtra(TASK_GROUP_KEY) as? TaskList
        val project = intent.getSerializableExtra(PROJECT_KEY) as? Project
        // viewModel is assigned whether or not the extras are present, so onCreateOptionsMenu can
        // use it later.
        viewModel = ViewModelProviders.of(this).get(GanttViewModel::class.java)
        if (taskGroup != null && project != null) {
            viewModel.setSource(taskGroup, project)
            viewModel.observeGanttContent().observe(this, Observer { viewState ->
                handleViewState(viewState)
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(AppR.menu.activity_gantt_menu, menu)
            // Filter taps become a Flowable with DROP backpressure, so taps that arrive while
            // downstream is not requesting are discarded.
            val filterItemClickStream = RxMenuItem.clicks(
                    findItem(AppR.id.action_filter)
            ).toFlowable(BackpressureStrategy.DROP)
            // The view model combines the tap stream with the task list names and emits
            // ViewStates, each of which may open the filter dialog.
            viewModel.observeTaskListNames(filterItemClickStream).observe(this@CrystalGanttChartActivity, Observer {
                viewState -> showFilterDialog(viewState)
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onTaskItemClick(taskId: String) {
        showTaskOpenedTip(taskId)
        TaskDetailActivity.launch(this, taskId)
    }

    /**
     * The intent keys are private constants, and JvmStatic getters expose them to Java callers.
     * Those callers store a TaskList and a Project as Serializable extras under these keys.
     */
    companion object {
        private val TASK_GROUP_KEY = "TASK_GROUP"
        private val PROJECT_KEY = "PROJECT"

        @JvmStatic
        fun getTaskGroupKey(): String {
            return TASK_GROUP_KEY
        }

        @JvmStatic
        fun getProjectKey(): String {
            return PROJECT_KEY
        }
    }
}
