/*
 * Loads task files for a list of file keys through TaskFileLogic, binds each one to a task and
 * object, and gives the collected list and a selected index to the TaskFileView. All three public
 * upload methods lead into uploadFileKeys, which starts a new list on each call and keeps the
 * first index given until setIndex replaces it. A progress bar shows while loading, and the view
 * is notified when the stream ends, even when it ends in an error.
 */
package app.presenter;

import androidx.annotation.Nullable;

import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.common.BasePresenter;

import com.lanvaza.logic.TaskFileLogic;

import schedulers.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskFilePresenter extends BasePresenter {

  private TaskFileLogic fileRepository;

  private TaskFileView view;
  /**
   * -1 means no index has been chosen yet; uploadFileKeys adopts an index only while the value is
   * still -1.
   */
  private int fileIndex = -1;
  private List<TaskFile> files;

  public TaskFilePresenter() {
    this.fileRepository = new TaskFileLogic();
  }

  private void notifyFilesReady() throws Exception {
    view.notifyFilesReady(files, fileIndex);
  }

  private void showUploadProgress(Disposable d) throws Exception {
    view.showProgressBar();
  }

  private Completable uploadFiles(Observable<TaskFile> observable) {
    // Captures the list made by the current uploadFileKeys call, so loaded files are added to that
    // list.
    final List<TaskFile> uploaded = files;
    return observable
        .doOnNext(uploaded::add)
        .ignoreElements()
        .onErrorComplete()
        .observeOn(SchedulerProvider.mainThread())
        .doOnComplete(() -> view.notifyFilesReady(uploaded, fileIndex))
        .doOnSubscribe(this::showUploadProgress)
        .doOnTerminate(view::dismissProgressBar);
  }

  private void uploadFileKeys(List<String> fileKeys, int fileIndex, String taskId, String objectId, @Nullable String objectType) {
    if (this.fileIndex == -1) {
      this.fileIndex = fileIndex;
    }
    files = new ArrayList<>();
    final Completable completable = Observable
        .fromIterable(fileKeys)
        .concatMapEager(fileKey -> uploadOne(objectType, taskId, objectId, fileKey))
        .map(taskFile -> bindTaskFile(taskId, objectId, objectType, taskFile))
        .to(this::uploadFiles);
    completable.subscribe();
  }

  private static TaskFile bindTaskFile(String taskId, String objectId, String objectType, TaskFile taskFile) throws Exception {
    taskFile.setTaskId(taskId);
    taskFile.setBoundToObjectId(objectId);
    taskFile.setBoundToObjectType(objectType);
    return taskFile;
  }

  /**
   * A null objectType loads with "activity", but bindTaskFile still stores the original, possibly
   * null, objectType.
   */
  private ObservableSource<TaskFile> uploadOne(String objectType, String taskId, String objectId, String fileKey) throws Exception {
    if (objectType == null) {
      return createTaskFile(fileKey, taskId, objectId, "activity");
    } else {
      return createTaskFile(fileKey, taskId, objectId, objectType);
    }
  }

  public Observable<TaskFile> createTaskFile(String fileKey, String taskId, String objectId, String objectType) {
    return fileRepository.loadTaskFiles(fileKey, taskId, objectId, objectType);
  }

  public void uploadTaskFile(TaskFile file) {
    uploadFileKeys(Collections.singletonList(file.get_id()), 0, file.getTaskId(), file.getBoundToObjectId(), file.getBoundToObjectType());
  }

  public void uploadTaskFiles(List<TaskFile> taskFiles, int index, String taskId, String objectId, String objectType) {
    // A null or empty list shows the empty state and loads nothing.
    if (taskFiles == null || taskFiles.isEmpty()) {
      view.showNoFiles();
    } else {
      final List<String> fileKeys = new ArrayList<>(taskFiles.size());
      for (TaskFile taskFile : taskFiles) {
        fileKeys.add(taskFile.get_id());
      }
      uploadFileKeys(fileKeys, index, taskId, objectId, objectType);
    }
  }

  public void uploadFileById(String attachmentId, String taskId, String objectId, @Nullable String objectType) {
    uploadFileKeys(Collections.singletonList(attachmentId), 0, taskId, objectId, objectType);
  }

  /**
   * Replaces the chosen index and also passes it to the view as the file count.
   */
  public void setIndex(int index) {
    fileIndex = index;
    view.setFileCount(index);
  }

  public void setView(TaskFileView view) {
    this.view = view;
  }

}
