/*
 * Loads TaskFile records for a list of file ids, one request per id, and hands the collected list
 * to the view with the current preview index. The three public preview methods reduce their input
 * to ids, and loadTaskFiles fetches them through getTaskFiles. It stamps each result with the
 * bound object, project id and type, and collectFiles gathers the results on the main thread. The
 * view must be set before any preview call, because loading and empty input both call it. The list
 * in files is replaced wholesale on every load.
 */
package com.lanvaza.lanvaza.taskfile;

import androidx.annotation.Nullable;

import com.lanvaza.logic.TaskFileLogic;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskFilePreviewPresenter extends BasePresenter {

    /**
     * -1 means no index has been chosen yet. The first load keeps the index it is given; later
     * loads keep the existing one while it lies inside their list, until setIndex changes it.
     */
    private int index = -1;
    private List<TaskFile> files;
    private TaskFileLogic taskFileLogic;
    private TaskFilePreviewView view;

    public TaskFilePreviewPresenter() {
        taskFileLogic = new TaskFileLogic();
    }

    /**
     * Returns the loader stream for a single id; loadTaskFiles calls it once for each id.
     */
    public Observable<TaskFile> getTaskFiles(String fileId, String _projectId, String boundToObjectId, String objectType) {
        return taskFileLogic.loadFiles(fileId, _projectId, boundToObjectId, objectType);
    }

    public void previewTaskFile(TaskFile file) {
        String id = file.get_id();
        // The single file is loaded with _projectId taken from its getTaskId and is opened at
        // index 0.
        String _projectId = file.getTaskId();
        String boundToObjectId = file.getBoundToObjectId();
        String objectType = file.getBoundToObjectType();
        loadTaskFiles(Collections.singletonList(id), 0, _projectId, boundToObjectId, objectType);
    }

    public void previewTaskFiles(List<TaskFile> taskfiles, int index, String _projectId, String boundToObjectId, String objectType) {
        // With null or empty input, only the empty state is shown, and no request or progress bar
        // follows.
        if (taskfiles == null || taskfiles.isEmpty()) {
            view.showEmptyState();
            return;
        }
        ArrayList<String> ids = new ArrayList<>(taskfiles.size());
        for (TaskFile file : taskfiles) {
            ids.add(file.get_id());
        }
        loadTaskFiles(ids, index, _projectId, boundToObjectId, objectType);
    }

    public void previewFileById(String id, String _projectId, String boundToObjectId, @Nullable String boundToObjectType) {
        loadTaskFiles(Collections.singletonList(id), 0, _projectId, boundToObjectId, boundToObjectType);
    }

    private void loadTaskFiles(List<String> fileIds, int index, String _projectId, String boundToObjectId, @Nullable String objectType) {
        // Example: with a stored index of 2 and four ids, the index stays 2 even if the caller
        // passes 0. With three ids and a stored index of 5, the stored index becomes the index
        // passed in.
        if (this.index == -1 || this.index >= fileIds.size()) {
            this.index = index;
        }
        // concatMapEager subscribes to every id's request at once but emits the results in the
        // order of fileIds, so the list matches the order the caller gave.
        Observable.fromIterable(fileIds)
                .concatMapEager(fileId -> {
                    // Files without a bound object type are loaded as activity attachments
                    if (objectType == null) {
                        return getTaskFiles(fileId, _projectId, boundToObjectId, "activity");
                    }
                    return getTaskFiles(fileId, _projectId, boundToObjectId, objectType);
                })
                .map(taskfile -> {
                    taskfile.setBoundToObjectId(boundToObjectId);
                    // The type stamped here is the argument as given, so it stays null even when
                    // the request used "activity".
                    taskfile.setBoundToObjectType(objectType);
                    taskfile.setTaskId(_projectId);
                    return taskfile;
                })
                .to(this::collectFiles)
                .subscribe();
    }

    /**
     * onErrorComplete turns any failure into completion, so the files loaded before the error are
     * still shown and the progress bar still closes. A fresh loaded list is built for each call.
     */
    private Completable collectFiles(Observable<TaskFile> tasksFile) {
        List<TaskFile> loaded = new ArrayList<>();
        return tasksFile
                .doOnNext(loaded::add)
                .ignoreElements()
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    files = loaded;
                    showFiles();
                })
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(view::dismissProgressBar);
    }

    private void showFiles() throws Exception {
        view.setFileList(files, index);
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public void setView(TaskFilePreviewView view) {
        this.view = view;
    }

    public void setIndex(int position) {
        this.index = position;
        // Changes both the stored index and the view; later loads keep this index while it is
        // smaller than their list size.
        this.view.updateIndex(position);
    }
}
