/*
 * Presenter for a work list that calls WorkLogic, ProjectGroup and RolePermissions and passes
 * their results to a WorkListView. Most calls follow one pattern: they observe on the main thread,
 * show the progress bar on subscribe, dismiss it on terminate, and route success or error to view
 * callbacks. setView must be called before any load, because the bound reference
 * view::dismissProgressBar throws NullPointerException when view is null. Two page counters and
 * one shared loading flag make loadMoreWorks and loadSecondPage exclusive: while either is in
 * flight, both return at once.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Num;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.core.UserSettings;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

public class WorkListPresenter extends BasePresenter {

    private static final String TAG = "oe";

    protected final WorkLogic workLogic;
    protected UserSettings session2;
    protected WorkListView view;
    private ProjectGroup projectLogic;
    /**
     * Page for loadMoreWorks; it starts at 1 and grows by one for each load-more call.
     */
    private int pageIndex = 1;
    /**
     * Page for loadSecondPage, kept apart from pageIndex but also reset by resetPaging.
     */
    private int secondPageIndex = 1;
    /**
     * Set when a paged load starts and cleared in finishLoadMore or finishSecondPage on completion
     * or error.
     */
    private boolean loading;
    /**
     * When null, the value from session2.getLibraryOrder() is sent in its place to both paged
     * queries.
     */
    private String rootId;
    private final RolePermissions roleLogic;

    /**
     * Uses a new WorkLogic; the other constructor takes one so a different instance can be
     * supplied.
     */
    public WorkListPresenter() {
        this(new WorkLogic());
    }

    public WorkListPresenter(WorkLogic workLogic) {
        this.workLogic = workLogic;
        projectLogic = new ProjectGroup();
        session2 = new UserSettings();
        roleLogic = new RolePermissions();
    }

    public void resetPaging() {
        pageIndex = 1;
        secondPageIndex = 1;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public void setView(WorkListView view) {
        this.view = view;
    }

    /**
     * On success it prompts and sets the favorite flag from the returned data; on error it shows a
     * prompt only.
     */
    public void loadFavoriteState(String workId) {
        workLogic.getFavoriteStatus(workId)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoadingForFavorite)
            .doOnTerminate(view::dismissProgressBar)
            .subscribe(this::onFavoriteLoaded, this::onFavoriteError);
    }

    /**
     * Same flow as loadFavoriteState but uses getFavoriteData and its own prompt strings.
     */
    public void loadUnfavoriteState(String workId) {
        workLogic.getFavoriteData(workId)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoadingForUnfavorite)
            .doOnTerminate(view::dismissProgressBar)
            .subscribe(this::onUnfavoriteLoaded, this::onUnfavoriteError);
    }

    /**
     * isToCache is not sent to deleteWork; it only travels to view.showRemoved after success.
     */
    public void removeWork(String workId, boolean isToCache) {
        workLogic.deleteWork(workId).observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoadingForRemove)
            .doOnTerminate(view::dismissProgressBar)
            .subscribe(() -> onRemoveSuccess(isToCache), this::onRemoveError);

    }

    /**
     * Calls archiveWork; on success the view gets a prompt and showWorkDetail, and the Work value
     * is not used.
     */
    public void loadWork(String workId) {
        workLogic.archiveWork(workId)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoadingForLoadWork)
            .doOnTerminate(view::dismissProgressBar)
            .subscribe(this::onWorkLoaded, this::onWorkLoadError);

    }

    /**
     * Keeps only entries whose type is WorkType.work and casts them to Work; an empty input gives
     * an empty list.
     */
    public ArrayList<Work> filterWorks(List<WorkShowInfo> list) {
        ArrayList<Work> worksList = new ArrayList<>();
        for (WorkShowInfo iterWorkShowInfo : list) {
            if (iterWorkShowInfo.getWorkType() == WorkShowInfo.WorkType.work) {
                worksList.add((Work) iterWorkShowInfo);
            }
        }
        return worksList;
    }

    /**
     * Example: a fresh presenter called with loadMore false requests page 1, and the next call
     * with loadMore true requests page 2. Pages hold 30 items. A call made while any paged load
     * runs is dropped, and its page change is never applied.
     */
    public void loadMoreWorks(String projectId, boolean showLoading, boolean loadMore) {
        if (loading) {
            return;
        }
        loading = true;
        // A non-load-more call resets both counters, not just pageIndex.
        if (loadMore) {
            pageIndex++;
        } else {
            resetPaging();
        }

        final ArrayList<WorkShowInfo> works = new ArrayList<>();
        final boolean finalIsLoadMore = loadMore;
        // Every emitted batch is appended to works, and the view gets the full list only on
        // completion. An error goes to onLoadMoreError, and showWorks is not called.
        workLogic.getPagedWorks(projectId, rootId == null ? session2.getLibraryOrder() : rootId, pageIndex, 30)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(disposable -> showLoadMoreIfNeeded(showLoading, disposable))
            .doOnTerminate(this::finishLoadMore)
            .subscribe(items -> appendItems(works, items), this::onLoadMoreError, () -> onWorksLoaded(works, finalIsLoadMore));
    }

    /**
     * Success goes straight to view.showCollection; errors show a fixed message.
     */
    public void loadCollections(String collectionId) {
        workLogic.getCollectionDetail(collectionId)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoadingForCollections)
            .doOnTerminate(view::dismissProgressBar)
            .subscribe(view::showCollection, this::onCollectionError);
    }

    /**
     * Looks up the role with null for the last two arguments and passes it to view.showRole.
     */
    public void loadRole(String projectId) {
        roleLogic.findProjectRole(projectId, null, null).observeOn(SchedulerProvider.mainThread())
            .doOnSuccess(this::onRoleLoaded)
            .subscribe();
    }

    /**
     * Asks for the work's count and reports existence as count > 0, so 0 gives false and 3 gives
     * true. workId and isToCache are passed through unchanged. The progress bar is hidden after
     * the stream ends.
     */
    public void loadWorkCount(String workId, boolean isToCache) {
        workLogic.getWorkNum(workId).observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoadingForRole)
            .doAfterTerminate(this::hideLoading)
            .doOnSuccess(num -> onCountLoaded(workId, isToCache, num)).subscribe();

    }

    /**
     * Shows the project and then its role; only a success handler is given.
     */
    public void loadProject(String projectId) {
        projectLogic.getProjectById(projectId).observeOn(SchedulerProvider.mainThread())
            .subscribe(this::onProjectLoaded);
    }

    public int getSecondPageIndex() {
        return secondPageIndex;
    }

    /**
     * Shares the loading guard with loadMoreWorks. Unlike it, this method resets only
     * secondPageIndex, to 1, when loadMore is false.
     */
    public void loadSecondPage(String projectId, boolean showLoading, boolean loadMore) {
        if (loading) {
            return;
        }
        loading = true;

        secondPageIndex = loadMore ? secondPageIndex + 1 : 1;
        // Each emission goes directly to showWorks, and errors go to view.showError without
        // logging.
        workLogic.getFileListPaged(projectId, rootId == null ? session2.getLibraryOrder() : rootId, secondPageIndex, 30)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(disposable -> showSecondPageIfNeeded(showLoading, disposable))
            .doOnTerminate(this::finishSecondPage)
            .subscribe(items -> onSecondPageLoaded(loadMore, items), view::showError);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Passes only the loaded work's name to the view; no error handler is given.
     */
    public void loadWorkName(String projectId, String workId) {
        workLogic.getWorkDetail(projectId, workId)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoadingForWorkDetail)
            .doOnTerminate(view::dismissProgressBar)
            .subscribe(this::onWorkNameLoaded);
    }

    private void showLoadingForRemove(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onRemoveSuccess(boolean isToCache) throws Exception {
        view.onPrompt(R.string.text_work_list_presenter_1048);
        view.showRemoved(isToCache);
    }

    private void onRemoveError(Throwable throwable) throws Exception {
        view.showErrorMessage3(R.string.text_work_download_presenter3_1047);
    }

    private void showLoadingForLoadWork(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onWorkLoaded(Work work) throws Exception {
        view.onPrompt(R.string.text_work_list_presenter_1048);
        view.showWorkDetail();
    }

    private void onWorkLoadError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_1047);
    }

    /**
     * Shows the progress bar only when showLoading is false.
     */
    private void showLoadMoreIfNeeded(boolean showLoading, Disposable disposable) throws Exception {
        if (!showLoading) {
            view.showProgressBar();
        }
    }

    /**
     * Runs on completion or error, clearing the guard so the next paged call can proceed.
     */
    private void finishLoadMore() throws Exception {
        loading = false;
        view.dismissProgressBar();
    }

    /**
     * Accumulates each batch for the completion callback of loadMoreWorks; empty batches are
     * skipped.
     */
    private static void appendItems(ArrayList items, List itemsToAdd) throws Exception {
        if (itemsToAdd.size() > 0) {
            items.addAll(itemsToAdd);
        }
    }

    private void onLoadMoreError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
        view.showError(throwable);
    }

    /**
     * finalIsLoadMore lets the view tell appending from replacing.
     */
    private void onWorksLoaded(ArrayList items, boolean finalIsLoadMore) throws Exception {
        view.showWorks(items, finalIsLoadMore);
    }

    private void showLoadingForCollections(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onCollectionError(Throwable throwable) throws Exception {
        view.showErrorMessage3(R.string.message_work_list_presenter_f68);
    }

    private void onRoleLoaded(Role role) throws Exception {
        view.showRole(role);
    }

    private void showLoadingForRole(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Turns the count into the existence flag for showWorkExists.
     */
    private void onCountLoaded(String workId, boolean isToCache, Num num) throws Exception {
        view.showWorkExists(num.getNum() > 0, workId, isToCache);
    }

    /**
     * Shows the project first, then the role it carries.
     */
    private void onProjectLoaded(Project project) throws Exception {
        view.showProject(project);
        view.showRole(project.getRole());
    }

    /**
     * Unlike loadMoreWorks, each batch is shown as it arrives instead of after completion.
     */
    private void onSecondPageLoaded(boolean loadMore, List items) throws Exception {
        view.showWorks(items, loadMore);
    }

    /**
     * Same rule as showLoadMoreIfNeeded: the bar shows only when showLoading is false.
     */
    private void showSecondPageIfNeeded(boolean showLoading, Disposable disposable) throws Exception {
        if (!showLoading) {
            view.showProgressBar();
        }
    }

    /**
     * Clears the shared guard, as finishLoadMore does.
     */
    private void finishSecondPage() throws Exception {
        loading = false;
        view.dismissProgressBar();
    }

    private void showLoadingForWorkDetail(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onWorkNameLoaded(Work work) throws Exception {
        view.setWorkName(work.getName());
    }

    private void showLoadingForFavorite(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * The favorite flag comes from the returned data and is not assumed true.
     */
    private void onFavoriteLoaded(FavoriteData data) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a71);
        view.setFavorite(data.isFavorite());
    }

    private void onFavoriteError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    private void showLoadingForUnfavorite(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * As with favoriting, the flag shown is the one from the returned data.
     */
    private void onUnfavoriteLoaded(FavoriteData data) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.setFavorite(data.isFavorite());
    }

    private void onUnfavoriteError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }
}
