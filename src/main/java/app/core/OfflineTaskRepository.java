/*
 * Serves task data from an in-memory Task instead of some TaskRepository calls: attachment count
 * is 0, tags emit nothing, and task lists and like data are built from the held task.
 * getTaskDetail still uses the superclass but replaces the held task with each emitted one, so
 * later subscriptions see the newer task. Scene field config is fetched by the superclass and
 * merged into the held task's config.
 */
package app.core;

import androidx.annotation.NonNull;

import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class OfflineTaskRepository extends TaskRepository {

    private Task task;

    public OfflineTaskRepository(Task task) {
        this.task = task;
    }

    @Override
    public Single<Integer> getAttachmentCount(String ignored) {
        return Single.just(0);
    }

    @Override
    public Observable<List<Tag>> listTagsByProject(String ignored) {
        // fromIterable over an empty list of lists emits no list, only completion.
        List<List<Tag>> list = Collections.emptyList();
        return Observable.fromIterable(list);
    }

    @Override
    public Observable<List<TaskList>> getTaskLists(String ignored) {
        // Built at subscription, so it reflects a task replaced by getTaskDetail.
        return Observable.fromCallable(this::fetchTaskLists);
    }

    @Override
    public Single<ProjectSceneFieldConfig> getSceneFieldConfig(String projectId) {
        return super.getSceneFieldConfig(projectId).map(this::mergeSceneField);
    }

    @Override
    public Observable<LikeData> likeTask(String ignored) {
        return Observable.create(this::emitLikeData);
    }

    @Override
    public Observable<Task> getTaskDetail(@NonNull String id) {
        return super.getTaskDetail(id).doOnNext(this::updateTask);
    }

    /**
     * Changes the held task's config in place, copying only the scene field, and returns that
     * object; the held task's config must be non-null.
     */
    private ProjectSceneFieldConfig mergeSceneField(ProjectSceneFieldConfig sceneFieldConfig) {
        ProjectSceneFieldConfig previousSceneFieldConfig = task.getSceneFieldConfig();
        previousSceneFieldConfig.setSceneField(sceneFieldConfig.getSceneField());
        return previousSceneFieldConfig;
    }

    private List<TaskList> fetchTaskLists() {
        return Collections.singletonList(task.getTaskList());
    }

    private void updateTask(Task task) {
        this.task = task;
    }

    /**
     * Reads the held task when subscribed, so updates from getTaskDetail are reflected.
     */
    private void emitLikeData(ObservableEmitter<LikeData> emitter) {
        LikeData likeData = new LikeData();
        likeData.setLike(task.isLike());
        likeData.setLikesCount(task.getLikesCount());
        likeData.setLikesGroup(task.getLikesGroup());
        emitter.onNext(likeData);
        emitter.onComplete();
    }
}
