/*
 * Builds the Gantt chart content for a screen as LiveData of view states. Stage-to-task data comes
 * from the session store when present, otherwise from the repository using the task list and
 * project given to setSource. Each stage becomes a GanttGroup in map order. The groups are
 * combined with the saved view mode and a set of hidden group indexes. Call setSource before
 * observing, because the data source is chosen when an observe method is called.
 */
package gantt

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.calendar.view.GanttGroup
import app.calendar.view.GanttTask
import app.core.TaskRepository
import app.util.ViewState
import app.util.toLiveData
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.task.StageBundleSessionStore
import com.lanvaza.lanvaza.task.ganttchart.GanttViewModePreferenceStore
import com.lanvaza.lanvaza.task.ganttchart.GanttViewModePreferenceStore.ViewMode
import com.lanvaza.toViewState
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import java.util.HashSet
import java.util.LinkedHashMap

class GanttViewModel : ViewModel() {
  companion object

  private var taskList: TaskList? = null
  /**
   * Holds the positions, in loaded group order, of groups the user has hidden; it starts empty so
   * every group is shown and combineLatest can emit at once.
   */
  private val uncheckedIndexes: BehaviorProcessor<Set<Int>> = BehaviorProcessor.createDefault(HashSet())
  private var project: Project? = null

  private fun loadGanttTaskLists(): Flowable<List<GanttGroup>> {
    // The limit 30 and the project apply only to the repository fallback; a stored session source
    // is used as is.
    val stageTasks = (StageBundleSessionStore.getSource() ?: TaskRepository().getStageTaskMap(taskList, 30, project))
    // The map is a LinkedHashMap, so entries, and therefore group indexes, follow insertion order;
    // toList gathers all groups into one emission.
    return stageTasks.flatMapObservable { entriesToObservable(it) }
        .map { toGanttTaskList(it) }
        .toList()
        .toFlowable()
  }

  private fun toGanttTaskList(entry: Map.Entry<Stage, List<Task>>): GanttGroup {
    return GanttGroup(
        entry.key._id,
        entry.key.name,
        entry.value.map { task: Task ->
          GanttTask(task._id, task.content, task.isDone, task.startDate, task.dueDate, task.executor?.name)
        }
    )
  }

  private fun entriesToObservable(bundle: LinkedHashMap<Stage, List<Task>>): ObservableSource<Map.Entry<Stage, List<Task>>> {
    return Observable.fromIterable(bundle.entries)
  }

  private fun viewModeStream(): Flowable<ViewMode> {
    return Flowable.fromPublisher(GanttViewModePreferenceStore.getViewModeStream())
  }

  @MainThread
  fun observeGanttContent(): LiveData<ViewState<Pair<ViewMode, List<GanttGroup>>>> {
    // combineLatest waits until both the view mode and the filtered groups have emitted, then
    // emits again whenever either changes, for example on a mode switch or a checkbox toggle.
    val releasable = Flowable.combineLatest(viewModeStream(),
        buildGanttTaskLists(),
        BiFunction<ViewMode, List<GanttGroup>, Pair<ViewMode, List<GanttGroup>>> { mode: ViewMode, ganttTaskList: List<GanttGroup> -> Pair(mode, ganttTaskList) }
    ).observeOn(AndroidSchedulers.mainThread())
    return releasable.toViewState().toLiveData()
  }

  @MainThread
  fun observeTaskListNames(trigger: Flowable<Any>): LiveData<ViewState<Pair<List<String>, BooleanArray>>> {
    // Loads the groups separately from observeGanttContent and keeps only their names, in the same
    // order.
    val flowable: Flowable<List<String>> = loadGanttTaskLists().flatMap { taskLists -> Flowable.fromIterable(taskLists) }.map { taskList -> taskList.name }.toList().toFlowable()
    // withLatestFrom drops triggers that arrive before the names have loaded; each later trigger
    // re-reads the current hidden set.
    val releasable = trigger.withLatestFrom(flowable,
        BiFunction<Any, List<String>, List<String>> { _, taskListNames -> taskListNames })
        .map { nameList ->
          Pair(nameList, nameList
              .mapIndexed { index, _ -> !(uncheckedIndexes.value?.contains(index) ?: false) }
              .toBooleanArray())
        }.observeOn(AndroidSchedulers.mainThread())

    return releasable.toViewState().toLiveData()
  }

  fun setSource(taskList: TaskList, project: Project) {
    this.taskList = taskList
    this.project = project
  }

  fun setTaskListChecked(index: Int, checked: Boolean) {
    // Checking removes the index and unchecking adds it, for example unchecking 2 on {} gives {2},
    // which hides the third group.
    val value =
        if (checked) uncheckedIndexes.value?.minus(index) ?: emptySet()
        else uncheckedIndexes.value?.plus(index) ?: emptySet()
    uncheckedIndexes.onNext(value)
  }

  fun setViewMode(viewMode: ViewMode) {
    GanttViewModePreferenceStore.saveViewMode(viewMode)
  }

  private fun buildGanttTaskLists(): Flowable<List<GanttGroup>> {
    // filterIndexed matches positions in the full loaded list, so the indexes must come from the
    // same ordering as observeTaskListNames.
    val releasable = Flowable.combineLatest(uncheckedIndexes,
        loadGanttTaskLists(),
        BiFunction<Set<Int>, List<GanttGroup>, List<GanttGroup>> { uncheckedIndexes, taskLists ->
          taskLists.filterIndexed { index, _ ->
            !uncheckedIndexes.contains(index)
          }
        })
    return releasable
  }
}
