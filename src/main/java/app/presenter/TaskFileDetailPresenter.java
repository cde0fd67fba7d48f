/*
 * Loads the context around one task file for a detail screen. bindFile must run first, because
 * fetchTask reads the bound file's task id. loadTask fetches the task, then loads its project and
 * its members side by side, and finally tells the view that the load is done. The project, the
 * member list and the loading flags live in fields that the getters and start read later.
 */
package app.presenter;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.common.BasePresenter;

import com.lanvaza.logic.TaskFileLogic;
import app.core.MemberHelper;
import app.core.ProjectGroup;
import app.core.TaskRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import schedulers.SchedulerProvider;

public class TaskFileDetailPresenter extends BasePresenter {

    private TaskFile file;
    private boolean refreshing;
    private boolean loading = false;
    private boolean hasFile;
    private TaskFileDetailView view;
    private ProjectGroup projectRepository;
    private MemberHelper memberRepository;
    private Member member;
    private TaskFileLogic fileRepository;
    private Project project;
    private List<Member> members;
    private TaskRepository taskRepository;
    protected String fileId;


    public TaskFileDetailPresenter(TaskFileDetailView view) {
        this.view = view;
        this.fileRepository = new TaskFileLogic();
        this.taskRepository = new TaskRepository();
        this.projectRepository = new ProjectGroup();
        this.memberRepository = new MemberHelper();
        member = new Member();
        member.set_id(getToken());
    }

    private void showProject() throws Exception {
        view.showProjectInfo(project);
    }

    private void setMembers(List<Member> members) throws Exception {
        this.members = members;
    }

    private void showFetchError(Throwable throwable) throws Exception {
        view.showError(throwable);
    }

    /**
     * mergeArray runs the project load and the member load concurrently. Both swallow their own
     * errors with onErrorComplete, so a failure in either one still lets the load finish.
     */
    private CompletableSource loadTaskData(final Task task) throws Exception {
        return Completable.concatArray(
                Completable.mergeArray(
                        loadProject(task.get_projectId()),
                        loadMembers(task.get_projectId())
                )
        );
    }

    private TaskFile currentFile() throws Exception {
        return file;
    }

    private void onLoadComplete(TaskFile file) throws Exception {
        view.onFileLoaded();
    }

    public void clearLoading() {
        loading = false;
    }

    public void updateMembers(List<Member> members) {
    }

    @Override
    public void start() {
        // loadTask always sets refreshing to false, so a second start during a load is ignored
        // until clearLoading resets loading.
        if (loading && !refreshing) {
            return;
        }

        loadTask()
                .subscribe();
    }

    public TaskFile getFile() {
        return file;
    }

    public List<Member> getMembers() {
        return members;
    }

    public Project getProject() {
        return project;
    }

    public TaskFile getTaskFile() {
        return file;
    }

    /**
     * A null file only shows the empty state and keeps any file bound earlier. A non-null file
     * replaces the file, its id and the member whose id comes from getToken.
     */
    public void bindFile(TaskFile file) {
        if (file == null) {
            view.showEmptyState();
            return;
        }
        this.file = file;
        this.fileId = file.get_id();
        hasFile = true;
        member = new Member();
        String token = this.getToken();
        member.set_id(token);
    }

    /**
     * Returns a cold Single, so nothing runs until it is subscribed. The success value is the
     * bound file from currentFile, not the fetched task. A fetch error reaches the view through
     * fetchTask and then fails the Single.
     */
    public Single<TaskFile> loadTask() {
        loading = true;
        refreshing = false;
        return fetchTask(file)
                .flatMapCompletable(task -> loadTaskData(task))
                .toSingle(() -> currentFile())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess(file -> onLoadComplete(file));
    }

    /**
     * setProject runs on the repository's emitting thread before observeOn. showProject runs only
     * on completion, so the view gets the last project emitted.
     */
    private Completable loadProject(String projectId) {
        return projectRepository.getProjectById(projectId)
                .doOnNext(project -> setProject(project))
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete(() -> showProject())
                .ignoreElements()
                .onErrorComplete();
    }

    /**
     * Each emitted list replaces the previous one on the main thread, so the last list wins.
     */
    private Completable loadMembers(String projectId) {
        return projectRepository.getProjectMembers(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(memberList -> setMembers(memberList))
                .ignoreElements()
                .onErrorComplete();
    }

    /**
     * Errors are passed to the view through showFetchError before they continue down the chain.
     */
    private Observable<Task> fetchTask(TaskFile file) {
        // Dereferences file, so this throws when no file has been bound.
        return taskRepository.getTask(file.getTaskId())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(throwable -> showFetchError(throwable));
    }

    private void setProject(Project project) throws Exception {
        this.project = project;
    }
}
