/*
 * Loads a work's details, downloads its file to a local album path, and feeds a view with the
 * work, the matching version and that version's skitches. loadWork zips four requests (work,
 * likes, project, versions), and each one falls back to a default on error. mergeWork combines
 * them and picks the version, then onWorkReady checks the file fields and download permission
 * before startDownload4 runs and the view is updated. localPath and downloadDisposable gate
 * repeated downloads and openPreview. The skitch methods change version.skitches in place and push
 * the version back to the view, so they depend on a version having been picked.
 */
package app.activity.comment;

import android.content.Context;
import android.text.TextUtils;

import app.common.ImageUtils;
import app.core.ProjectGroup;
import app.core.UserSession;
import app.permission3.WorkPermissionChecker;
import schedulers.SchedulerProvider;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.PanNode;
import com.lanvaza.model.Project;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkDownloadPresenter2 {
    private static final String TAG = "k4";

    private WorkDownloadView2 view;
    /**
     * The version whose fileKey matches the work's file; mergeWork never clears it, so it keeps an
     * earlier match when a new load finds none.
     */
    private WorkVersion version;

    /**
     * The last merged work, which refreshWork shows again without a request.
     */
    private AbsWork currentWork;
    /**
     * Guards against overlapping download subscriptions; openPreview goes ahead only when this is
     * null or disposed.
     */
    private Disposable downloadDisposable;
    /**
     * Prevents a second save while one preview save is still running.
     */
    private Disposable previewDisposable;

    private WorkLogic workLogic = new WorkLogic();
    private ProjectGroup projectLogic = new ProjectGroup();
    private UserSession sessionHolder = new UserSession();

    /**
     * Target file path, set before the download starts and cleared on error; while it is
     * non-empty, startDownload4 does nothing.
     */
    private String localPath;
    /**
     * Kept by loadWork so openPreview can pass it to saveImage.
     */
    private Context context;

    private void onDownloadProgress(final FileDownloadModel fileDownloadModel) throws Exception {
    }

    /**
     * Used as a filter, so only the finished model reaches the subscriber.
     */
    private boolean isFinished(final FileDownloadModel fileDownloadModel) throws Exception {
        return fileDownloadModel.isFinish;
    }

    /**
     * Takes a Disposable so it fits doOnSubscribe.
     */
    private void showLoading(Disposable disposable) throws Exception {
        if (view != null) {
            view.showProgressBar();
        }
    }

    private void hideLoading() throws Exception {
        if (view != null) {
            view.dismissProgressBar();
        }
    }

    /**
     * A work without a fileKey or fileType shows the empty state and is never downloaded; when
     * checkPermission is false, the DOWNLOAD check is skipped.
     */
    private void onWorkReady(boolean checkPermission, AbsWork work) throws Exception {
        if (StringUtils.isEmpty(work.getFileKey()) || StringUtils.isEmpty(work.getFileType())) {
            if (view != null) {
                view.showNoContent();
            }
            return;
        }

        // Permission is judged for the signed-in user against both the work and its project.
        WorkPermissionChecker permissionChecker = new WorkPermissionChecker(sessionHolder.getUserId());
        permissionChecker.setWork(work);
        permissionChecker.setProject(work.getProject());

        if (!checkPermission || permissionChecker.canPerform(WorkAction.DOWNLOAD)) {
            startDownload4(work);
            if (view != null) {
                view.updateWork(work);
            }
            if (view != null) {
                view.updateVersion(version);
            }
        } else {
            if (view != null) {
                view.showMessage(R.string.message_download_file_no_permission);
            }
        }
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Runs only after the server call succeeds, so the local list never loses a skitch the server
     * still holds.
     */
    private void onSkitchDeleted(Skitch skitch) throws Exception {
        removeSkitch(skitch.id);
    }

    private void showError(Throwable throwable) throws Exception {
        view.showErrorMessage(throwable);
    }

    public void setView(WorkDownloadView2 view) {
        this.view = view;
    }

    /**
     * A null work is ignored; otherwise each source falls back on error (work to the passed-in
     * work, likes to EMPTY, versions to an empty list), so a single failing request still lets zip
     * combine the rest.
     */
    public void loadWork(Context context, AbsWork work, boolean checkPermission) {
        if (work == null) {
            return;
        }
        this.context = context;

        Observable<AbsWork> workOb = workLogic.getWork(work.get_id())
                .cast(AbsWork.class)
                .onErrorReturn(throwable -> work);

        Observable<LikeData> likesOb = workLogic.likeWork(work.get_id())
                .onErrorReturn(throwable -> LikeData.EMPTY);

        // An attached project is used without a request; otherwise it is fetched by _projectId,
        // and with neither, Project.EMPTY is used.
        Project cur = work.getProject();
        Observable<Project> projectOb;
        if (cur != null) {
            projectOb = Observable.just(cur);
        } else if (work.get_projectId() != null) {
            projectOb = projectLogic.getProjectById(work.get_projectId())
                    .onErrorReturn(throwable -> Project.EMPTY);
        } else {
            projectOb = Observable.just(Project.EMPTY);
        }

        Observable<List<WorkVersion>> versionOb = workLogic.getWorkVersions(work.get_id())
                .onErrorReturn(throwable -> new ArrayList<>());

        // zip pairs the first item of each source; loading shows on subscribe and hides on
        // termination, and onWorkReady runs on the main thread.
        Observable.zip(workOb, likesOb, projectOb, versionOb, this::mergeWork)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .doOnNext(w -> this.onWorkReady(checkPermission, w))
                .subscribe();
    }

    /**
     * Example: a work with fileKey "a" and versions whose keys are "b" and "a" gets the second
     * version stored in version; with no match, version stays as it was.
     */
    private AbsWork mergeWork(AbsWork work, LikeData likeData, Project project, List<WorkVersion> workVersions) throws Exception {
        if (work == null) {
            currentWork = null;
            return null;
        }
        work.setProject(project);

        // Pick the version whose file matches the work's current file.
        if (work.getFileKey() != null && workVersions != null) {
            for (WorkVersion workVersion : workVersions) {
                if (work.getFileKey().equals(workVersion.fileKey)) {
                    version = workVersion;
                    break;
                }
            }
        }

        // Identity comparison with the EMPTY sentinel; on a failed likes request, the work keeps
        // its own like fields.
        if (likeData != LikeData.EMPTY) {
            work.setLike(likeData.isLike());
            work.setLikesCount(likeData.getLikesCount());
            work.setLikesGroup(likeData.getLikesGroup());
        }
        currentWork = work;
        return currentWork;
    }


    public void refreshWork() {
        if (currentWork == null) return;
        if (view != null) {
            view.updateWork(currentWork);
            view.updateVersion(version);
        }
    }

    /**
     * Removes the skitch on the server using its version id and id, then locally on success;
     * errors go to showError.
     */
    public void deleteSkitch(Skitch skitch) {
        workLogic.removeWorkFromCollection(skitch.versionId, skitch.id)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> onSkitchDeleted(skitch),
                        this::showError);
    }

    /**
     * Removes the first skitch with a matching id from the version's own list and pushes the
     * version to the view; it returns false for an empty id, a null or empty list, or no match,
     * and returning right after remove avoids a ConcurrentModificationException from the loop.
     */
    public boolean removeSkitch(String skitchId) {
        List<Skitch> skitches = version.skitches;
        if (TextUtils.isEmpty(skitchId) || skitches == null || skitches.isEmpty()) {
            return false;
        }

        for (Skitch s : skitches) {
            if (s.id.equals(skitchId)) {
                skitches.remove(s);
                version.skitches = skitches;
                if (view != null) {
                    view.updateVersion(version);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only skitches for the current version; a skitch with an existing id replaces the old
     * one and moves to the end, so ids stay unique, and a null list is created.
     */
    public boolean addSkitch(Skitch event) {
        if (event == null || !isCurrentVersion(event.versionId)) {
            return false;
        }
        List<Skitch> skitches = version.skitches;
        if (skitches == null) {
            skitches = new ArrayList<>();
        }

        // The break after remove is required, because continuing the iteration over the changed
        // list would throw.
        for (Skitch s : skitches) {
            if (s.id.equals(event.id)) {
                skitches.remove(s);
                break;
            }
        }
        skitches.add(event);
        version.skitches = skitches;
        if (view != null) {
            view.updateVersion(version);
        }
        return true;
    }

    /**
     * False when no version has been picked yet.
     */
    public boolean isCurrentVersion(String verId) {
        return version != null && version.id.equals(verId);
    }

    /**
     * Later calls return once localPath is set. A failed download clears it, so a later load
     * tries again.
     */
    private void startDownload4(AbsWork work) {
        if (!StringUtils.isEmpty(localPath)) {
            return;
        }

        // The path is stored before the subscription check, so a call made while a download runs
        // still marks it as started.
        localPath = FileDownloader.getInstance().getAlbumPath(
                FileUtils.getFileNameWithoutExtension(work.getName()), work.getFileType(), false);
        if (downloadDisposable == null || downloadDisposable.isDisposed()) {
            // An already-downloaded file keeps this empty source, which completes at once and
            // shows the existing file through onDownloadComplete.
            Observable<FileDownloadModel> task = Observable.empty();

            if (!FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(work))) {
                // PanNode works download their thumbnail URL; all other works use the download
                // URL.
                String downUrl = work instanceof PanNode ? work.getThumbnailUrl() : work.getDownloadUrl();
                // Progress emissions are filtered out, so onDownloadProgress receives only the
                // final model.
                task = FileDownloader
                        .getInstance()
                        .startDownload(downUrl, localPath)
                        .filter(this::isFinished);
            }

            downloadDisposable = task
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(this::onDownloadProgress,
                            this::onDownloadError,
                            this::onDownloadComplete);
        }
    }

    private void onDownloadComplete() throws Exception {
        if (view != null) {
            view.showDownloadedFile(localPath);
        }
    }

    /**
     * Clears localPath so the next load can retry; the toast uses the message, falls back to the
     * localized message, and is skipped when both are null.
     */
    private void onDownloadError(Throwable e) throws Exception {
        LogUtils.error(TAG, e, e);
        localPath = null;
        if (e.getMessage() != null) {
            ToastUtils.showToast("下载错误: " + e.getMessage());
        } else if (e.getLocalizedMessage() != null) {
            ToastUtils.showToast("下载错误: " + e.getLocalizedMessage());
        }
        if (view != null) {
            view.showNoContent();
        }
    }

    /**
     * Needs a path and no running download; the progress bar shows on start and hides on scan or
     * error, and onPreviewReady fires only after a successful scan.
     */
    public void openPreview() {
        if (localPath == null || (downloadDisposable != null && !downloadDisposable.isDisposed())) {
            return;
        }

        if (previewDisposable == null || previewDisposable.isDisposed()) {
            previewDisposable = ImageUtils.saveImage(context, new File(localPath), new ImageUtils.ScanListener() {
                @Override
                public void onStart() {
                    if (view != null) {
                        view.showProgressBar();
                    }
                }

                @Override
                public void onScanned() {
                    if (view != null) {
                        view.dismissProgressBar();
                        view.onPreviewReady();
                    }
                }

                @Override
                public void onError() {
                    if (view != null) {
                        view.dismissProgressBar();
                    }
                }
            });
        }
    }
}
