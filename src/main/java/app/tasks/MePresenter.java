/*
 * Builds the "me" agenda for the refreshed user: one week's agenda plus counts, with events
 * expanded by recurrence and entries grouped by date. For each distinct project among the tasks,
 * it loads the project and its custom task permission. Each result is cached as a
 * TaskPermissionExpert in expertByProject. currentBundle holds the last agenda, and it reaches the
 * view through onFlagChanged only after the permission stream completes. The remaining public
 * methods each run one repository call, show progress while it runs and report the outcome through
 * the view. getExpert reads the cache that loadMe fills.
 */
package app.tasks;

import androidx.annotation.NonNull;

import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.event.EventAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.task.TaskPermissionRepository;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.CalendarRepository;
import app.core.EventLogic;
import app.core.ProjectGroup;
import app.core.TaskRepository;

import app.node.permission.EventPermissionChecker;

import schedulers.SchedulerProvider;

import com.lanvaza.reactivex.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.javatuples.Pair;

public class MePresenter extends BasePresenter {

    private static final String TAG = "t7";

    private EventListView2 view;
    private CalendarRepository meRepository;
    private TaskRepository taskRepository;
    private EventLogic eventRepository;
    private ProjectGroup projectRepository;
    /**
     * Keyed by project id, filled by cachePermission and read by getExpert and markProjectSeen.
     */
    private HashMap<String, TaskPermissionExpert> expertByProject;
    private EventPermissionChecker eventPermissionChecker;
    private TaskPermissionRepository customPermissionRepository;
    /**
     * Written by storeMeBundle on a computation thread and handed to the view in
     * onPermissionsLoaded.
     */
    private MeBundle currentBundle;
    /**
     * Project ids already seen in this or an earlier load. They stop more than one permission
     * request per project.
     */
    private Set<String> pendingProjectIds;

    public MePresenter(EventListView2 view) {
        this.view = view;
        meRepository = new CalendarRepository();
        taskRepository = new TaskRepository();
        eventRepository = new EventLogic();
        projectRepository = new ProjectGroup();
        expertByProject = new HashMap<>();
        eventPermissionChecker = new EventPermissionChecker(getToken());
        customPermissionRepository = new TaskPermissionRepository();
        pendingProjectIds = new HashSet<>();
    }

    /**
     * 获取即将要做的任务
     * @param noLoading 不需要 loading
     */
    public void loadMe(boolean noLoading) {
        if (!noLoading) {
            view.showProgressBar();
        }
        // The stream runs in this order: refresh the user and tell the view, load and store the
        // bundle, then emit its items one at a time. Next it keeps tasks whose project is new and
        // requests that project once. Each loaded pair is cached on the main thread. Completion
        // delivers the bundle, and the progress bar closes on completion or error.
        session.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(view::onAssigneeSelected)
                .flatMap(this::loadMeData)
                .flatMap(this::flattenBundle)
                .observeOn(SchedulerProvider.mainThread())
                .filter(this::isUnseenTask)
                .filter(this::markProjectSeen)
                .flatMap(this::loadTaskPermissionFor)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar())
                .subscribe(this::cachePermission,
                        this::onPermissionLoadFailed,
                        this::onPermissionsLoaded);
    }

    private ObservableSource<MeData> flattenBundle(MeBundle bundle) throws Exception {
        return Observable.fromIterable(bundle.items);
    }

    private boolean isUnseenTask(MeData data) throws Exception {
        // Headers and events are dropped here by type. Only task objects reach the casts in the
        // next steps.
        return "task".equals(data.getType()) &&
                !pendingProjectIds.contains(((Task) data.getObject()).get_projectId());
    }

    private boolean markProjectSeen(MeData data) throws Exception {
        String projectId = ((Task) data.getObject()).get_projectId();
        // The id is added even when it is already cached, so later tasks in the same project stop
        // at isUnseenTask. For example, tasks t1 and t2 in project P lead to at most one request.
        pendingProjectIds.add(projectId);
        // we will only fire request when the task has a different project id
        return !expertByProject.containsKey(projectId);
    }

    private ObservableSource<Pair<Project, CustomTaskPermission>> loadTaskPermissionFor(MeData data) throws Exception {
        return loadTaskPermission(((Task) data.getObject()));
    }

    private void onPermissionLoadFailed(Throwable error) throws Exception {
        // Only a failed load clears the pending set. After a successful load the ids of cached
        // projects stay, so later loads skip those projects.
        pendingProjectIds.clear();
        view.showLoading();
    }

    private void onPermissionsLoaded() throws Exception {
        // Keeps only ids that actually got an expert. Projects whose load gave a null project are
        // dropped, so the next loadMe tries them again. For example, pending {A, B} with cache {A}
        // becomes {A}.
        pendingProjectIds.retainAll(expertByProject.keySet());
        view.onFlagChanged(currentBundle);
    }

    public void favoriteEvent(final Event event) {
        view.showProgressBar();
        // The favorite flag comes from the server's answer. The event is then passed to the view's
        // onEventDeleted.
        eventRepository.getFavoriteData(event.get_id()).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar()).subscribe(
                        data -> onEventFavorited(event, data),
                        this::onEventFavoriteFailed);
    }

    public void unfavoriteEvent(final Event event) {
        view.showProgressBar();
        eventRepository.getFavoriteEvent(event.get_id()).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar()).subscribe(
                        data -> onEventUnfavorited(event, data),
                        this::onEventUnfavoriteFailed);
    }

    public void updateTask(String taskId, boolean done) {
        view.showProgressBar();
        taskRepository.setTaskDone(taskId, done)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar())
                .subscribe(this::onTaskUpdated,
                        this::onTaskUpdateFailed);
    }

    public void favoriteTask(Task task) {
        view.showProgressBar();
        taskRepository.getFavoriteData(task.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar())
                .subscribe(data -> onTaskFavorited(task, data),
                        this::onTaskFavoriteFailed);
    }

    public void unfavoriteTask(Task task) {
        view.showProgressBar();
        taskRepository.deleteTaskFavorite(task.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar())
                .subscribe(data -> onTaskUnfavorited(task, data),
                        this::onTaskUnfavoriteFailed);
    }

    public void changeTaskStatus(TaskFlowStatus status, Task task) {
        // Unlike the other calls, progress is shown on subscribe and dismissed with
        // doAfterTerminate. That means it closes only after the success or error callback has run.
        taskRepository.updateTaskStatus(task.get_id(), status.getId(), null, null)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(view::dismissProgressBar)
                .subscribe(delta -> onStatusUpdated(task, status, delta),
                        error -> onStatusUpdateFailed(status, task, error));
    }

    public void deleteEvent(final Event event) {
        view.showProgressBar();
        eventRepository.deleteEventById(event.get_id()).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar())
                .subscribe(this::onEventDeleted,
                        this::onEventDeleteFailed);
    }

    public void deleteTask(final Task task) {
        view.showProgressBar();
        taskRepository.archiveTask(task.get_id()).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> view.dismissProgressBar())
                .subscribe(this::onTaskDeleted,
                        this::onTaskDeleteFailed);
    }

    public void checkEventPermission(Event event) {
        if (event == null) {
            return;
        }
        // Errors are only logged, and the view gets no callback.
        projectRepository.getProjectById(event.get_projectId())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(project -> moveEventToRecycleBin(event, project),
                        MePresenter::logProjectError);
    }

    public TaskPermissionExpert getExpert(Task task) {
        if (task == null) {
            return null;
        }
        // Returns null until loadMe has cached this task's project. One expert is shared per
        // project, and setTask points it at the task asked for most recently.
        TaskPermissionExpert expert = expertByProject.get(task.get_projectId());
        if (expert != null) {
            expert.setTask(task);
        }
        return expert;
    }

    public static class MeBundle {
        public List<MeData> items;
        public MeCount count;
        /**
         * Starts at 0 and is set by enrichWithEvents to the number of expanded events.
         */
        public int eventCount;

        public MeBundle(List<MeData> items, MeCount count, int eventCount) {
            this.items = items;
            this.count = count;
            this.eventCount = eventCount;
        }
    }

    private Observable<MeBundle> loadMeData(User user) {
        String userId = user.get_id();
        // The window ends one week after the end of today.
        Date endDate = DateKt.addWeeks(DateKt.endOfDay(new Date()), 1);
        // zip emits only when both the agenda and the counts have arrived. Enrichment and grouping
        // then run on a computation thread, and events are expanded before storeMeBundle groups
        // the items.
        return Observable.zip(
                meRepository.loadAgendaByDate(userId, endDate),
                meRepository.loadCount(),
                MePresenter::buildMeBundle)
                .observeOn(RxSchedulers.computation())
                .doOnNext(MePresenter::enrichWithEvents)
                .doOnNext(this::storeMeBundle);
    }

    private static MeBundle buildMeBundle(List items, MeCount count) throws Exception {
        return new MeBundle(items, count, 0);
    }

    private List<MeData> flattenMeData(List<MeData> data) {
        List<MeData> flatten = new ArrayList<>();
        // Each date key is followed by its entries, in the map's iteration order. For example,
        // {D1: [a, b], D2: [c]} becomes [D1, a, b, D2, c].
        Map<MeData, List<MeData>> m = meRepository.groupByDate(data, true);

        for (Map.Entry<MeData, List<MeData>> entry : m.entrySet()) {
            flatten.add(entry.getKey());
            flatten.addAll(entry.getValue());
        }

        return flatten;
    }

    @NonNull
    private Observable<Pair<Project, CustomTaskPermission>> loadTaskPermission(Task task) {
        // An empty project id gives an observable that completes without emitting, so nothing is
        // cached for that task. Otherwise the project and its custom permission are zipped into
        // one pair.
        return ValidationUtils.isEmpty(task.get_projectId()) ? io.reactivex.Completable.complete().toObservable() :
                projectRepository.getProjectById(task.get_projectId()).zipWith(
                        customPermissionRepository.getTaskPermission(task.get_projectId()),
                        Pair::new)
                .onErrorResumeNext(MePresenter::recoverProjectError);
    }

    private static ObservableSource recoverProjectError(Throwable error) throws Exception {
        LogUtils.error(TAG, error.getMessage(), error);
        return Observable.just(new Pair((Project)null, (CustomTaskPermission)null));
    }

    private void moveEventToRecycleBin(Event event, Project project) throws Exception {
        // Without a project or a role, the view is never asked to confirm.
        if (project != null && project.getRole() != null) {
            eventPermissionChecker.setEvent(event);
            eventPermissionChecker.setProject(project);
            EventListView2.BooleanFlag o = new EventListView2.BooleanFlag();
            o.setFlag(eventPermissionChecker.check(EventAction.MOVE_TO_RECYCLE_BIN));
            view.onEventConfirm(event, o);
        }
    }

    private void cachePermission(Pair<Project, CustomTaskPermission> pair) {
        Project project = pair.getValue0();
        // Null pairs from recoverProjectError are skipped.
        if (project == null) {
            return;
        }
        TaskPermissionExpert expert = new TaskPermissionExpert(getToken());
        expert.setProject(project);
        CustomTaskPermission customPermission = pair.getValue1();
        // Custom priority privileges are optional. Without them, the expert uses only the project.
        if (customPermission != null) {
            expert.setPriorityPrivilegesBean(customPermission.getPriorityPrivileges());
        }
        // Stored under the project's own id. onPermissionsLoaded compares this with the task
        // project ids in pendingProjectIds.
        expertByProject.put(project.get_id(), expert);
    }

    private static void logProjectError(Throwable error) throws Exception {
        LogUtils.error(TAG, "get project failed", error);
    }

    private static void enrichWithEvents(MeBundle me) throws Exception {
        List<MeData> eventData = IterableKt.filter(me.items, MePresenter::isEventData);
        // Event entries are moved out so that recurring events can be expanded. The expanded
        // occurrences are added back at the end of the list, which must therefore be mutable.
        me.items.removeAll(eventData);

        List<Event> eventList = IterableKt.map(eventData, MePresenter::extractEvent);
        EventLogic eventLogic = new EventLogic();
        try {
            // If parsing fails, the assignment never happens and the unexpanded events are kept.
            eventList = eventLogic.expandRecurrences(eventList);
        } catch (ParseException e) {
            LogUtils.error(TAG, "error occurs when parsing events", e);
        }
        // For example, two events that expand into four occurrences give eventCount 4.
        me.eventCount = eventList.size();
        List<MeData> mes = IterableKt.map(eventList, MePresenter::wrapEvent);
        me.items.addAll(mes);
    }

    private static Boolean isEventData(MeData data) {
        return "event".equals(data.getType());
    }

    private static Event extractEvent(MeData data) {
        return (Event) data.getObject();
    }

    private static MeData wrapEvent(Event event) {
        return new MeData("event", event);
    }

    private void storeMeBundle(MeBundle me) throws Exception {
        // Replaces the raw list with date headers followed by their entries before the bundle is
        // kept.
        me.items = flattenMeData(me.items);
        currentBundle = me;
    }

    private void onTaskUpdated(Task task) throws Exception {
        view.onPrompt(R.string.update_complete);
        // After the done flag changes, the task is passed to the view's onTaskDeleted.
        view.onTaskDeleted(task);
    }

    private void onTaskUpdateFailed(Throwable error) throws Exception {
        view.onPrompt(R.string.update_failed);
    }

    private void onEventUnfavorited(Event event, FavoriteData data) throws Exception {
        view.onPrompt(R.string.cancel_favorite_success);
        event.setIsFavorite(data.isFavorite());
        view.onEventDeleted(event);
    }

    private void onEventUnfavoriteFailed(Throwable error) throws Exception {
        view.onPrompt(R.string.cancel_favorite_fail);
    }

    private void onEventFavorited(Event event, FavoriteData data) throws Exception {
        view.onPrompt(R.string.star_success);
        event.setIsFavorite(data.isFavorite());
        view.onEventDeleted(event);
    }

    private void onEventFavoriteFailed(Throwable error) throws Exception {
        view.onPrompt(R.string.star_fail);
    }

    private void onTaskFavorited(Task task, FavoriteData data) throws Exception {
        view.onPrompt(R.string.star_success);
        task.setIsFavorite(data.isFavorite());
        view.showTaskDetail(task);
    }

    private void onTaskFavoriteFailed(Throwable error) throws Exception {
        view.onPrompt(R.string.star_fail);
    }

    private void onTaskUnfavorited(Task task, FavoriteData data) throws Exception {
        view.onPrompt(R.string.cancel_favorite_success);
        task.setIsFavorite(data.isFavorite());
        view.showTaskDetail(task);
    }

    private void onTaskUnfavoriteFailed(Throwable error) throws Exception {
        view.onPrompt(R.string.cancel_favorite_fail);
    }

    private void onStatusUpdated(Task task,
                                 final TaskFlowStatus toStatus,
                                 TaskDelta data) throws Exception {
        // The local task takes the new status and its id. Its done flag comes from the server's
        // delta.
        task.setTaskFlowStatus(toStatus);
        task.setTaskFlowStatusId(toStatus.getId());
        task.setDone(data.getDone());
        view.onTaskDeleted(task);
        view.onPrompt(R.string.status_update_success);
    }

    private void onStatusUpdateFailed(TaskFlowStatus item,
                                      Task currentItem,
                                      Throwable error) throws Exception {
        view.updateStatusError(item, currentItem, error);
    }

    private void onTaskDeleted(Task task) throws Exception {
        view.onPrompt(R.string.delete_success);
        // After a successful archive, the view is told through onTaskCompleted.
        view.onTaskCompleted(task);
    }

    private void onTaskDeleteFailed(Throwable error) throws Exception {
        view.onPrompt(R.string.delete_failed);
    }

    private void onEventDeleted(Event event) throws Exception {
        view.onPrompt(R.string.delete_success);
        view.onEventRemoved(event);
    }

    private void onEventDeleteFailed(Throwable error) throws Exception {
        view.onPrompt(R.string.delete_failed);
    }

    /**
     * Takes a Disposable so that it fits doOnSubscribe in changeTaskStatus.
     */
    private void showLoading(Disposable s) throws Exception {
        view.showProgressBar();
    }
}
