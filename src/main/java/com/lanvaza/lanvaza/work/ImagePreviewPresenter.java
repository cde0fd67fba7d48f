/*
 * Loads a work's details, like data, project and version list in parallel, merges them, and drives
 * an ImagePreviewView to show the work, the matching version's skitch annotations and a locally
 * downloaded image. load() has to run first: updateWorkState sets the work and version, then
 * onWorkLoaded checks download permission and starts a download into localPath. loadBitmap later
 * decodes that same file. addSkitch, removeSkitch and deleteSkitch edit the current version's
 * skitch list in place and redraw it. The two disposables act as in-flight guards, so a download
 * or a bitmap decode is not started twice.
 */
package com.lanvaza.lanvaza.work;

import android.content.Context;
import android.text.TextUtils;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.PanNode;
import com.lanvaza.model.Project;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.permission.work.WorkAction;
import app.permission3.WorkPermissionChecker;
import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.utils.FileNameUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewPresenter {

    private static final String TAG = "ImagePreviewPresenter";
    private WorkLogic workLogic = new WorkLogic();
    private ProjectLogic projectLogic = new ProjectLogic();
    private UserLogic userLogic = new UserLogic();

    /**
     * Set by updateWorkState to the version whose fileKey equals the work's file key; it stays
     * null until then, or keeps its earlier value when no version matches. removeSkitch reads it
     * directly, so it must be set before that call.
     */
    private WorkVersion version;
    private AbsWork work;
    private ImagePreviewView view;
    /**
     * Non-null and not disposed means a decode is in progress; loadBitmap returns early in that
     * case.
     */
    private Disposable bitmapDisposable;
    private Disposable downloadDisposable;
    /**
     * Target file of the download, set once by startDownload2; while it is non-empty
     * startDownload2 does nothing, and handleLoadError resets it to null so a later load can
     * retry.
     */
    private String localPath;
    private Context context;

    /**
     * Does nothing until load has stored a work, so an early call cannot push a null work to the
     * view.
     */
    public void refreshView() {
        if (work == null) {
            return;
        }
        if (view != null) {
            view.showWork(work);
            view.showVersion(version);
        }
    }

    /**
     * Removes the first skitch in the current version whose id matches and redraws the version.
     * Returns false for an empty id, a null or empty list, or no match.
     */
    public boolean removeSkitch(String skitchId) {
        WorkVersion version = this.version;
        List<Skitch> labels = version.skitches;
        if (TextUtils.isEmpty(skitchId) || labels == null || labels.isEmpty()) {
            return false;
        }
        for (Skitch skitch : labels) {
            if (skitch.id.equals(skitchId)) {
                // Returning right after the removal ends the for-each loop; continuing to iterate
                // after a structural change would throw ConcurrentModificationException.
                labels.remove(skitch);
                version.skitches = labels;
                if (view != null) {
                    view.showVersion(version);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the file at localPath, so load must already have set context and localPath. It is
     * skipped while the download or an earlier decode is still running; the progress bar is shown
     * on start and dismissed on both completion and error.
     */
    public void loadBitmap() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            return;
        }
        if (bitmapDisposable != null && !bitmapDisposable.isDisposed()) {
            return;
        }
        this.bitmapDisposable = BitmapUtil.loadBitmapAsync(context, new File(localPath), new BitmapUtil.LoadCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showProgressBar();
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.dismissProgressBar();
                    view.onImageLoaded();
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

    public void setView(ImagePreviewView view) {
        this.view = view;
    }

    /**
     * Inserts or replaces a skitch, but only for the current version. A skitch with an existing id
     * is removed and then appended, so it moves to the end of the list. When the version has no
     * list yet, a new one is created and stored back.
     */
    public boolean addSkitch(Skitch skitch) {
        if (skitch == null || !isCurrentVersion(skitch.versionId)) {
            return false;
        }
        List<Skitch> labels = version.skitches;
        if (labels == null) {
            labels = new ArrayList<>();
        }
        for (Skitch oldSkitch : labels) {
            if (oldSkitch.id.equals(skitch.id)) {
                labels.remove(oldSkitch);
                // Breaking right after the removal keeps the loop from continuing over a list it
                // has just changed.
                break;
            }
        }
        labels.add(skitch);
        WorkVersion version = this.version;
        version.skitches = labels;
        if (view != null) {
            view.showVersion(version);
        }
        return true;
    }

    /**
     * Each of the four requests swaps its error for a fallback (the passed-in work,
     * LikeData.EMPTY, Project.EMPTY, an empty version list), so one failed request does not fail
     * the combined result.
     */
    public void load(Context context, final AbsWork work, final boolean shouldCheckDownloadPermission) {
        if (work == null) {
            return;
        }
        this.context = context;
        Observable<AbsWork> workOb = workLogic.getWork(work.get_id())
                .cast(AbsWork.class)
                .onErrorReturn((throwable) -> work);

        Observable<LikeData> likesOb = workLogic.getWorkLike(work.get_id())
                .onErrorReturn(throwable -> LikeData.EMPTY);

        Project insideProject = work.getProject();
        // Uses the embedded project if there is one; with no embedded project and a null project
        // id it uses Project.EMPTY without a request; otherwise it fetches the project by id, with
        // Project.EMPTY as the fallback.
        Observable<Project> projectOb = insideProject != null
                ? Observable.just(insideProject)
                : work.get_projectId() == null
                ? Observable.just(Project.EMPTY)
                : projectLogic.getProjectById(work.get_projectId()).onErrorReturn(throwable -> Project.EMPTY);

        Observable<List<WorkVersion>> versionOb =
                workLogic.getWorkRelations(work.get_id())
                        .onErrorReturn(throwable -> new ArrayList<>());

        // zip waits for one item from each source and merges them in updateWorkState. The view
        // callbacks run after observeOn switches to the main thread.
        Observable.zip(workOb, likesOb, projectOb, versionOb, this::updateWorkState)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .doOnNext(updatedWork -> onWorkLoaded(shouldCheckDownloadPermission, updatedWork))
                .subscribe();
    }

    /**
     * Shows the empty state when the work lacks a file key or file type. If a permission check is
     * requested and DOWNLOAD is not allowed, it shows a message and does not download. Otherwise
     * it starts the download and shows the work and version.
     */
    private void onWorkLoaded(boolean checkDownloadPermission, AbsWork work) throws Exception {
        if (StringUtils.isEmpty(work.getFileKey()) || StringUtils.isEmpty(work.getFileType())) {
            if (view != null) {
                view.showEmptyState();
            }
        } else {
            WorkPermissionChecker workPermissionChecker = new WorkPermissionChecker(userLogic.getSavedUserId());
            workPermissionChecker.setWork(work);
            workPermissionChecker.setProject(work.getProject());
            if (checkDownloadPermission && !workPermissionChecker.canPerform(WorkAction.DOWNLOAD)) {
                if (view != null) {
                    view.showMessage(R.string.msg_network_error);
                }
            } else {
                startDownload2(work);
                if (view != null) {
                    view.showWork(work);
                }
                if (view != null) {
                    view.showVersion(version);
                }
            }
        }
    }

    /**
     * The method reference view::dismissProgressBar captures the current view when this line runs,
     * so setView must be called first. After the server deletes the skitch, it is also removed
     * locally.
     */
    public void deleteSkitch(final Skitch skitch) {
        workLogic.deleteVersionSkitch(skitch.versionId, skitch.id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> onSkitchDeleted(skitch), this::showError);
    }

    /**
     * False while no version has been matched, so addSkitch rejects every skitch until load has
     * found one.
     */
    public boolean isCurrentVersion(String versionId) {
        return version != null && version.id.equals(versionId);
    }

    /**
     * Attaches the project and picks the version whose fileKey equals the work's file key. Like
     * fields are copied only when likeData is not the LikeData.EMPTY instance, which is checked by
     * reference. It also stores the result in the work field.
     */
    private AbsWork updateWorkState(AbsWork absWork, LikeData likeData, Project project, List<WorkVersion> versions) throws Exception {
        if (absWork != null) {
            absWork.setProject(project);

            if (absWork.getFileKey() != null && versions != null) {
                for (WorkVersion version : versions) {
                    if (absWork.getFileKey().equals(version.fileKey)) {
                        this.version = version;
                        break;
                    }
                }
            }

            if (likeData != LikeData.EMPTY) {
                absWork.setLike(likeData.isLike());
                absWork.setLikesCount(likeData.getLikesCount());
                absWork.setLikesGroup(likeData.getLikesGroup());
            }
        }
        work = absWork;
        return absWork;
    }

    /**
     * Builds the local path from the sanitized work name and file type. If the file is already
     * downloaded, the empty observable completes at once and goes straight to onDownloadFinished.
     * Otherwise the download's progress models are filtered to the finished ones, and completion
     * shows the image. PanNode works download their thumbnail URL; other works download their
     * download URL.
     */
    private void startDownload2(AbsWork work) {
        if (!StringUtils.isEmpty(localPath)) {
            return;
        }
        localPath = FileDownloader.getInstance().getAlbumPath(
                FileNameUtils.toSafeFileName(work.getName()), work.getFileType(), false);
        if (downloadDisposable == null || downloadDisposable.isDisposed()) {
            Observable<FileDownloadModel> downloadOb = Observable.empty();
            if (!FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(work))) {
                String url = work instanceof PanNode ? work.getThumbnailUrl() : work.getDownloadUrl();
                downloadOb = FileDownloader.getInstance().startDownload(url, localPath)
                        .filter(model -> model.isFinish);
            }
            downloadDisposable = downloadOb
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {}, this::handleLoadError, this::onDownloadFinished);
        }
    }

    private void onDownloadFinished() throws Exception {
        if (view != null) {
            view.showLocalImage(localPath);
        }
    }

    /**
     * Clearing localPath lets the next startDownload2 compute the path again and retry.
     */
    private void handleLoadError(Throwable throwable) throws Exception {
        Logger.error(TAG, throwable, throwable);
        localPath = null;
        if (view != null) {
            view.showEmptyState();
        }
    }

    /**
     * Drops the skitch from the local list only after the server delete has completed.
     */
    private void onSkitchDeleted(Skitch skitch) throws Exception {
        removeSkitch(skitch.id);
    }

    private void showError(Throwable throwable) throws Exception {
        view.showErrorMessage(throwable);
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        if (view != null) {
            view.dismissProgressBar();
        }
    }

    private void showLoading(Disposable disposable) throws Exception {
        if (view != null) {
            view.showProgressBar();
        }
    }
}
