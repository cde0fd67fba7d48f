/*
 * Loads pages of works for a category, keyword and type, and lets the user share or save the files
 * of chosen works. loadWorks fetches a page, casts each item to Work, fills in its project when
 * needed, drops works the current account may not see, sorts the page newest first, and delivers
 * it to the view on the main thread. The loading flag stops a new load while one is running; it is
 * cleared when the stream ends. downloadFiles copies files to external storage on an IO thread and
 * opens a share chooser. The chooser leaves out this app when any chosen work has involves
 * visibility. chatAttachment comes from the last load and decides canDownload.
 */
package app.activity.comment;

import android.content.Context;

import app.common.ShareHelper;
import app.core.ProjectGroup;
import app.permission3.WorkPermissionChecker;
import com.lanvaza.reactivex.RxSchedulers;
import schedulers.SchedulerProvider;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class WorkDownloadPresenter extends BasePresenter {

    private Context context;
    private boolean loading;
    /**
     * One-based page of the last load: a fresh load sets it to 1, and each next load adds 1,
     * giving 2, 3 and so on.
     */
    private int pageNumber;
    private WorkDownloadView view;
    private WorkLogic workLogic;
    private ProjectGroup projectLogic;
    private boolean shareMode = false;
    private boolean chatAttachment;

    public WorkDownloadPresenter(WorkDownloadView view, Context context) {
        this.view = view;
        workLogic = new WorkLogic();
        projectLogic = new ProjectGroup();
        this.context = context;
    }

    /**
     * 根据类型加载文件
     */
    public void loadWorks(String category, String keyword, String typeKey, boolean next) {
        // if the old request is not finished, ignore this one
        if (loading) {
            return;
        }

        this.loading = true;
        // Kept for canDownload, so permission checks follow the type of the most recent load.
        chatAttachment = "CHAT_ATTACHMENT".equals(typeKey);

        if (next) {
            pageNumber++;
        } else {
            pageNumber = 1;
        }

        // Each page is sorted by itself, so sorting never reorders works delivered in earlier
        // pages.
        workLogic.getWorksByType(
                pageNumber, category, keyword, typeKey, "updatedDesc")
                .flatMap(Observable::fromIterable)
                .map(WorkDownloadPresenter::toWork)
                .flatMap(this::loadProjectIfNeeded)
                .filter(this::isVisible)
                .toList().toObservable()
                .doOnNext(this::sortWorks)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(disposable -> showProgress(next, disposable))
                .doOnTerminate(() -> hideProgress(next))
                .subscribe(works -> deliverWorks(next, works),
                        error -> handleLoadError(next, error));
    }

    /**
     * An item that is not a Work throws ClassCastException here, which ends the stream and reaches
     * handleLoadError.
     */
    private static Work toWork(WorkShowInfo workShowInfo) throws Exception {
        return (Work) workShowInfo;
    }

    private ObservableSource<Work> loadProjectIfNeeded(Work work) throws Exception {
        return WorkLogic.isProjectlessWork(work) ? Observable.just(work) : fetchProject(work);
    }

    /**
     * Works whose parent visibility is not "involves" are always kept; the others are kept only if
     * isInvolved finds the current account among the involved members.
     */
    private boolean isVisible(Work work) throws Exception {
        return !"involves".equals(work.getParentVisible()) ||
                isInvolved(work.getParentInvolveMembers());
    }

    /**
     * The progress bar is shown only for a first-page load, never for next pages.
     */
    private void showProgress(boolean next, Disposable disposable) throws Exception {
        if (!next) {
            view.showProgressBar();
        }
    }

    /**
     * Runs on completion or error, so the loading flag is always cleared and later loads are
     * accepted again.
     */
    private void hideProgress(boolean next) throws Exception {
        loading = false;

        if (!next) {
            view.dismissProgressBar();
        }
    }

    private void deliverWorks(boolean next, List list) throws Exception {
        view.showWorks(list, next);
    }

    private void handleLoadError(boolean next, Throwable throwable) throws Exception {
        view.showLoadError(next);
    }

    /**
     * An empty list does nothing. shareMode is reset, then set while the works are read, and read
     * in shareFiles once all copies finish. Any failure in conversion or copying reports a share
     * failure.
     */
    public void downloadFiles(List<Work> works) {
        if (works.size() == 0) {
            return;
        }
        shareMode = false;
        Observable.fromIterable(works)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(work -> markShared(work))
                .map(FileResponseHelper::convertFileResponse)
                .flatMap(WorkDownloadPresenter::copyToExternal2)
                .toList()
                .toObservable()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(list -> shareFiles(list))
                .subscribe(list -> { }, error -> view.showShareFailed());
    }

    private void markShared(Work work) throws Exception {
        // shareMode is set to true here; downloadFiles clears it before each run.
        if (WorkLogic.isInvolvesVisible(work)) {
            shareMode = true;
        }
    }

    private static ObservableSource<?> copyToExternal2(FileUploadResponse file) throws Exception {
        return FileDownloader.getInstance().copyToExternal(file);
    }

    /**
     * In shareMode the chooser is built with the package name of this app excluded, so the app
     * itself is not offered as a target.
     */
    private void shareFiles(List list) throws Exception {
        boolean shared;
        if (shareMode) {
            // keep this app out of the share targets
            Set exclude = Collections.singleton(context.getPackageName());
            shared = ShareHelper.shareFilesExcluding(context, list, context.getString(R.string.chooser_title_save_to), exclude);
        } else {
            shared = ShareHelper.shareFiles(context, list, "分享");
        }

        if (!shared) {
            view.showShareFailed();
        }
    }

    /**
     * Shows a prompt if any work is not downloaded yet and shares right away only if all are.
     * Example: for three works where the second is missing, the loop stops at the second and
     * prompts. An empty list reaches downloadFiles, which returns at once.
     */
    public void downloadAll(ArrayList<Work> works) {
        boolean prompt = false;
        for (Work work : works) {
            if (!FileDownloader.getInstance().isDownloaded(FileResponseHelper.convertFileResponse(work))) {
                prompt = true;
                break;
            }
        }
        if (prompt) {
            view.showDownloadPrompt();
        } else {
            downloadFiles(works);
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Chat attachments are always downloadable; for other works the permission checker decides
     * from the token, the work and its project.
     */
    public boolean canDownload(Work work) {
        if (chatAttachment) {
            return true;
        } else {
            WorkPermissionChecker checker = new WorkPermissionChecker(getToken());
            checker.setWork(work);
            checker.setProject(work.getProject());
            return checker.canPerform(WorkAction.DOWNLOAD);
        }
    }

    /**
     * Only works with no project but with a project id are looked up. A failed lookup returns the
     * work without its project, so one error does not fail the whole page.
     */
    private Observable<Work> fetchProject(Work work) {
        if (work != null && work.getProject() == null && work.get_projectId() != null) {
            return projectLogic.getProjectById(work.get_projectId())
                    .map(project -> attachProject(work, project))
                    .onErrorReturn(throwable -> fallbackWork(work, throwable));
        } else {
            return Observable.just(work);
        }
    }

    private static Work attachProject(Work work, Project project) throws Exception {
        work.setProject(project);
        return work;
    }

    private static Work fallbackWork(Work work, Throwable throwable) throws Exception {
        return work;
    }

    private void sortWorks(List<Work> works) {
        Collections.sort(works, (left, right) -> compareByUpdatedDate(left, right));
    }

    private int compareByUpdatedDate(Work left, Work right) {
        return compareDates(left.getUpdatedDate(), right.getUpdatedDate());
    }

    // newest first, missing dates last
    private int compareDates(Date left, Date right) {
        if (left != null && right != null) {
            return right.compareTo(left);
        }
        if (left != null) {
            return -1;
        }
        if (right != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Matches the current account's access token against the members array.
     */
    private boolean isInvolved(String[] involveMembers) {
        return Arrays.asList(involveMembers).contains(AccountManager2.getInstance().getAccessToken());
    }
}
