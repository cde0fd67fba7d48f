/*
 * Prepares Gantt chart data for the UI by loading task lists, converting them to chart task lists,
 * hiding those whose positions are in a hidden-index set, and pairing the result with the stored
 * view mode. When no session bundle exists, loading reads the lateinit task list, so setTaskList
 * must run before any stream is subscribed. Both public streams deliver view states as LiveData on
 * the main thread.
 */
package com.lanvaza.lanvaza.task.ganttchart

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util.ViewState
import app.util.toLiveData
import com.lanvaza.logic.TaskDateService
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.task.StageBundleSessionStore
import com.lanvaza.lanvaza.task.ganttchart.GanttViewModePreferenceStore.ViewMode
import app.calendar.view.GanttTask
import com.lanvaza.lanvaza.task.ganttchart.core.GanttTaskList
import com.lanvaza.toViewState
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import java.util.HashSet

class CrystalGanttChartViewModel : ViewModel() {

    private lateinit var taskList: TaskList

    // Indexes of the task lists that are hidden from the chart
    private val uncheckedIndexes: BehaviorProcessor<Set<Int>> = BehaviorProcessor.createDefault(HashSet())

    fun setTaskList(taskList: TaskList) {
        this.taskList = taskList
    }

    fun setViewMode(viewMode: ViewMode) {
        GanttViewModePreferenceStore.saveViewMode(viewMode)
    }

    // Removes the index from the hidden set when checked is true, adds it otherwise
    fun setIndexChecked(index: Int, checked: Boolean) {
        // A missing processor value falls back to an empty set; for example, hidden {1} with (1,
        // true) becomes {} and with (2, false) becomes {1, 2}.
        val set = if (checked) {
            uncheckedIndexes.value?.minus(index) ?: emptySet()
        } else {
            uncheckedIndexes.value?.plus(index) ?: emptySet()
        }
        uncheckedIndexes.onNext(set)
    }

    /**
     * Triggers arriving before the name list has loaded are dropped by withLatestFrom; each array
     * entry is true when that index is not hidden, so names [A, B] with hidden {1} give [true,
     * false].
     */
    fun getNameStates(trigger: Flowable<Any>): LiveData<ViewState<Pair<List<String>, BooleanArray>>> {
        return trigger
                .withLatestFrom(loadTaskLists().flatMap { Flowable.fromIterable(it) }.map { it.listName }.toList().toFlowable(), BiFunction { _: Any, nameList: List<String> -> nameList })
                .map { nameList -> Pair(nameList, nameList.mapIndexed { index: Int, _: String -> uncheckedIndexes.value?.contains(index) != true }.toBooleanArray()) }
                .observeOn(AndroidSchedulers.mainThread())
                .toViewState()
                .toLiveData()
    }

    fun getGanttChartData(): LiveData<ViewState<Pair<ViewMode, List<GanttTaskList>>>> {
        // Emits only once both the view mode and the visible lists have produced a value, then
        // again whenever either changes.
        return Flowable.combineLatest(observeViewMode(), observeVisibleTaskLists(), BiFunction<ViewMode, List<GanttTaskList>, Pair<ViewMode, List<GanttTaskList>>>(::Pair))
                .observeOn(AndroidSchedulers.mainThread())
                .toViewState()
                .toLiveData()
    }

    private fun observeViewMode(): Flowable<ViewMode> {
        return Flowable.fromPublisher(GanttViewModePreferenceStore.getViewModeStream())
    }

    private fun observeVisibleTaskLists(): Flowable<List<GanttTaskList>> {
        // Indexes are positions in the loaded list, so they follow the bundle's entry order.
        return Flowable.combineLatest(uncheckedIndexes, loadTaskLists(), BiFunction { uncheckedIndexes: Set<Int>, ganttTaskLists: List<GanttTaskList> ->
            ganttTaskLists.filterIndexed { index: Int, _: GanttTaskList -> uncheckedIndexes.contains(index).not() }
        })
    }

    private fun loadTaskLists(): Flowable<List<GanttTaskList>> {
        // Each bundle entry becomes one chart list keyed by its id and name, with a null executor
        // name when a task has no executor.
        return (StageBundleSessionStore.getBundle() ?: TaskDateService().loadStages(taskList, 30))
                .flatMapObservable { bundle -> Observable.fromIterable(bundle.entries) }
                .map { entry ->
                    GanttTaskList(entry.key._id, entry.key.name, entry.value.map { task ->
                        GanttTask(task._id, task.content, task.isDone, task.startDate, task.dueDate, task.executor?.name)
                    })
                }
                .toList()
                .toFlowable()
    }

    companion object
}
