/*
 * Serves a favorites screen split into six numbered filters, each with its own page counter, and
 * sends per-item actions, by a type string, to the matching repository. loadPage, refreshPage,
 * resetPage and getPageOffset share those counters. refreshPage always fetches initialPage and
 * hands the view a list to replace, while loadPage advances the counter and rolls it back when the
 * page is empty or fails. Item actions switch on the type, and the ones that report back show the
 * progress bar and end in a prompt or a view callback on the main thread. The view has to be set
 * through setView before any call that reports to it.
 */
package app.tasks;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.EntryRepository;
import app.core.EventLogic;
import com.lanvaza.logic.TaskFileLogic;
import app.core.PageRepository;
import app.core.PostRepository;
import app.core.ProjectGroup;
import app.core.TaskRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class FavoritesPresenter extends BasePresenter {
    private TaskRepository taskRepository;
    private TaskFileLogic taskFileRepository;
    private PostRepository postRepository;
    private WorkLogic workLogic;
    private EventLogic eventRepository;
    private EntryRepository entryRepository;
    private PageRepository pageRepository;
    /**
     * Public and set only through setView, never by the constructor; every handler dereferences
     * it.
     */
    public FavoritesView view;
    /**
     * Page number that refreshPage fetches and that resetPage puts counters back to.
     */
    private int initialPage = 1;
    /**
     * Last page requested for filter 1; the counters for filters 2 to 6 below follow the same
     * rules. It starts at 1, so the first loadPage(1) asks for page 2, page 1 coming from
     * refreshPage.
     */
    private int firstPageNum = 1;
    private int secondPageNum = 1;
    private int thirdPageNum = 1;
    private int fourthPageNum = 1;
    private int fifthPageNum = 1;
    private int sixthPageNum = 1;
    /**
     * Used only by the load...WithProject helpers, to look up a project by id.
     */
    private ProjectGroup projectRepository;

    public FavoritesPresenter() {
        taskRepository = new TaskRepository();
        taskFileRepository = new TaskFileLogic();
        postRepository = new PostRepository();
        workLogic = new WorkLogic();
        eventRepository = new EventLogic();
        entryRepository = new EntryRepository();
        pageRepository = new PageRepository();
        projectRepository = new ProjectGroup();
    }

    /**
     * Sets the project on the post and returns the same instance, so the stream emits the changed
     * post.
     */
    private static Post attachPostProject(Post post, Project project) throws Exception {
        post.setProject(project);
        return post;
    }

    /**
     * Looks up the post's project by get_projectId and emits the post once it is attached; the
     * task, event and work versions below work the same way.
     */
    private ObservableSource loadPostWithProject(Post post) throws Exception {
        return projectRepository.getProjectById(post.get_projectId())
                .map(project -> attachPostProject(post, project));
    }

    private static Task attachTaskProject(Task task, Project project) throws Exception {
        task.setProject(project);
        return task;
    }

    private ObservableSource loadTaskWithProject(Task task) throws Exception {
        return projectRepository.getProjectById(task.get_projectId())
                .map(project -> attachTaskProject(task, project));
    }

    private static Event attachEventProject(Event event, Project project) throws Exception {
        event.setProject(project);
        return event;
    }

    private ObservableSource loadEventWithProject(Event event) throws Exception {
        return projectRepository.getProjectById(event.get_projectId())
                .map(project -> attachEventProject(event, project));
    }

    private static Work attachWorkProject(Work work, Project project) throws Exception {
        work.setProject(project);
        return work;
    }

    private ObservableSource loadWorkWithProject(Work work) throws Exception {
        return projectRepository.getProjectById(work.get_projectId())
                .map(project -> attachWorkProject(work, project));
    }

    /**
     * An empty page for filter 1 shows the empty state and steps firstPageNum back, so the next
     * loadPage(1) asks for the same page again. With the counter at 1, page 2 is requested, comes
     * back empty, the counter returns to 1, and the next call requests page 2 again.
     */
    private void onFirstPageLoaded(FavoritesResponse favoritesResponse) throws Exception{
        if(favoritesResponse.getResults().size() == 0){
            view.showEmpty();
            firstPageNum--;
        }
        else {
            view.showFavorites(favoritesResponse.getResults());
        }
    }

    /**
     * A failed request rolls the counter back the same way, and the error is only traced.
     */
    private void onFirstPageError(Throwable e) throws Exception {
        firstPageNum--;
        LogUtils.trace("loadNextPage", e);
    }

    /**
     * Filters 2 to 6 roll back their counter on an empty page but do not show the empty state.
     */
    private void onSecondPageLoaded(FavoritesResponse favoritesResponse) throws Exception{
        if(favoritesResponse.getResults().size() == 0){
            secondPageNum--;
        }
        else {
            view.showFavorites(favoritesResponse.getResults());
        }
    }

    private void onSecondPageError(Throwable e) throws Exception {
        secondPageNum--;
        LogUtils.trace("loadNextPage", e);
    }

    private void onThirdPageLoaded(FavoritesResponse favoritesResponse) throws Exception{
        if(favoritesResponse.getResults().size() == 0){
            thirdPageNum--;
        }
        else {
            view.showFavorites(favoritesResponse.getResults());
        }
    }

    private void onThirdPageError(Throwable e) throws Exception {
        thirdPageNum--;
        LogUtils.trace("loadNextPage", e);
    }

    private void onFourthPageLoaded(FavoritesResponse favoritesResponse) throws Exception{
        if(favoritesResponse.getResults().size() == 0){
            fourthPageNum--;
        }
        else {
            view.showFavorites(favoritesResponse.getResults());
        }
    }

    private void onFourthPageError(Throwable e) throws Exception {
        fourthPageNum--;
        LogUtils.trace("loadNextPage", e);
    }

    private void onFifthPageLoaded(FavoritesResponse favoritesResponse) throws Exception{
        if(favoritesResponse.getResults().size() == 0){
            fifthPageNum--;
        }
        else {
            view.showFavorites(favoritesResponse.getResults());
        }
    }

    private void onFifthPageError(Throwable e) throws Exception {
        fifthPageNum--;
        LogUtils.trace("loadNextPage", e);
    }

    private void onSixthPageLoaded(FavoritesResponse favoritesResponse) throws Exception{
        if(favoritesResponse.getResults().size() == 0){
            sixthPageNum--;
        }
        else {
            view.showFavorites(favoritesResponse.getResults());
        }
    }

    private void onSixthPageError(Throwable e) throws Exception {
        sixthPageNum--;
        LogUtils.trace("loadNextPage", e);
    }

    /**
     * Pre-increments the filter's counter before fetching, so the request is for the page after
     * the last one asked for; after resetPage(3), loadPage(3) requests page 2. Any filter outside
     * 1 to 6 does nothing. Non-empty results go to view.showFavorites.
     */
    public void loadPage(int filter){
        switch (filter){
            case 1:
                pageRepository.fetchPage1(++firstPageNum)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onFirstPageLoaded, this::onFirstPageError);
                break;
            case 2:
                pageRepository.fetchPage2(++secondPageNum)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onSecondPageLoaded, this::onSecondPageError);
                break;
            case 3:
                pageRepository.fetchPage3(++thirdPageNum)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onThirdPageLoaded, this::onThirdPageError);
                break;
            case 4:
                pageRepository.fetchPage4(++fourthPageNum)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onFourthPageLoaded, this::onFourthPageError);
                break;
            case 5:
                pageRepository.fetchPage5(++fifthPageNum)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onFifthPageLoaded, this::onFifthPageError);
                break;
            case 6:
                pageRepository.fetchPage6(++sixthPageNum)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onSixthPageLoaded, this::onSixthPageError);
                break;
        }
    }

    /**
     * Passes true as appendFavorites' clear argument.
     */
    private void showPageResults(FavoritesResponse favoritesResponse) throws Exception {
        view.appendFavorites(favoritesResponse.getResults(), true);
    }

    /**
     * Always fetches initialPage and leaves the filter's counter as it is. For later loadPage
     * calls to continue from page 2, the counter has to be back at initialPage through resetPage.
     * An unknown filter leaves page null, and nothing is fetched.
     */
    public void refreshPage(int filter){
        Observable<FavoritesResponse> page = null;
        switch (filter){
            case 1:
                page =  pageRepository.fetchPage1(initialPage);
                break;
            case 2:
                page = pageRepository.fetchPage2(initialPage);
                break;
            case 3:
                page = pageRepository.fetchPage3(initialPage);
                break;
            case 4:
                page = pageRepository.fetchPage4(initialPage);
                break;
            case 5:
                page = pageRepository.fetchPage5(initialPage);
                break;
            case 6:
                page = pageRepository.fetchPage6(initialPage);
                break;
        }
        if(page != null) {
            // Unlike loadPage, this chain explicitly subscribes on the io scheduler before
            // observing on the main thread.
            page.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showPageResults);
        }
    }

    /**
     * Success handlers for loadFavoriteTarget. All six dismiss the progress bar, show the prompt
     * EventListPresenter uses after a successful addEventFavorite, and tell the view the action is
     * done.
     */
    private void onTaskFavoriteDetailLoaded(FavoriteData data) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.onFavoriteActionDone();
    }

    /**
     * The error handlers of that group dismiss the bar and show the matching failure prompt,
     * without calling onFavoriteActionDone.
     */
    private void onTaskFavoriteDetailError(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onTaskFileDetailLoaded(FavoriteData data) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.onFavoriteActionDone();
    }

    private void onTaskFileDetailError(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onPostFavoriteDetailLoaded(FavoriteData data) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.onFavoriteActionDone();
    }

    private void onPostFavoriteDetailError(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onEventFavoriteDetailLoaded(FavoriteData data) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.onFavoriteActionDone();
    }

    private void onEventFavoriteDetailError(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onWorkFavoriteDetailLoaded(FavoriteData data) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.onFavoriteActionDone();
    }

    private void onWorkFavoriteDetailError(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onEntryFavoriteDetailLoaded(FavoriteData data) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.onFavoriteActionDone();
    }

    private void onEntryFavoriteDetailError(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    /**
     * Takes the item off the favorites (the remove of the list's hold menu) for its refType. Each handled case shows the progress bar
     * and its handlers dismiss it. An unknown refType does nothing, and a null one makes the
     * String switch throw NullPointerException.
     */
    public void loadFavoriteTarget(FavoritesModel fModel){
        String refId = fModel.getRefId();
        switch (fModel.getRefType()){
            case "task":
                view.showProgressBar();
                taskRepository.deleteTaskFavorite(refId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onTaskFavoriteDetailLoaded, this::onTaskFavoriteDetailError);
                break;
            case "taskFile":
                view.showProgressBar();
                // The call needs the TaskFile's id, task id, and bound object id and type, so any
                // other payload fails at once with the failure prompt, and the bar shown just
                // above is dismissed.
                if (fModel.getData() instanceof TaskFile) {
                    taskFileRepository
                        .loadFavorites(((TaskFile) fModel.getData()).get_id(), ((TaskFile) fModel.getData()).getTaskId(), ((TaskFile) fModel.getData()).getBoundToObjectId(), ((TaskFile) fModel.getData()).getBoundToObjectType())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            this::onTaskFileDetailLoaded,
                            this::onTaskFileDetailError
                        );
                } else {
                    view.dismissProgressBar();
                    view.onPrompt(R.string.text_work_download_presenter3_7b2);
                }
                break;
            case "post":
                view.showProgressBar();
                // The post case goes through PostRepository.getFavoriteCount; its result is
                // ignored and only triggers the shared success prompt.
                postRepository.getFavoriteCount(refId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onPostFavoriteDetailLoaded, this::onPostFavoriteDetailError);
                break;
            case "event":
                view.showProgressBar();
                // The same EventLogic call that EventListPresenter.addEventFavorite makes.
                eventRepository.getFavoriteEvent(refId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onEventFavoriteDetailLoaded, this::onEventFavoriteDetailError);
                break;
            case "work":
                view.showProgressBar();
                workLogic.getFavoriteData(refId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onWorkFavoriteDetailLoaded, this::onWorkFavoriteDetailError);
                break;
            case "entry":
                view.showProgressBar();
                entryRepository.fetchFavorite(refId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onEntryFavoriteDetailLoaded, this::onEntryFavoriteDetailError);
                break;
        }
    }

    /**
     * Success handlers for loadFavorite: each dismisses the progress bar and asks the view to open
     * the loaded FavoritesModel.
     */
    private void onTaskFavoriteLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.openFavorite(favoritesModel);
    }

    /**
     * These failures dismiss the bar and print the stack trace; the view gets no prompt.
     */
    private void onTaskFavoriteError(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    private void onPostFavoriteLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.openFavorite(favoritesModel);
    }

    private void onPostFavoriteError(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    private void onEventFavoriteLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.openFavorite(favoritesModel);
    }

    private void onEventFavoriteError(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    private void onWorkFavoriteLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.openFavorite(favoritesModel);
    }

    private void onWorkFavoriteError(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    private void onEntryFavoriteLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.openFavorite(favoritesModel);
    }

    private void onEntryFavoriteError(Throwable e) throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Fetches the favorite by id from the repository for its type and opens it in the view. Types
     * other than event, work, task, post and entry do nothing, and a null type throws
     * NullPointerException from the String switch.
     */
    public void loadFavorite(String favoriteId, String type){
        switch (type){
            case "event":
                view.showProgressBar();
                eventRepository.getFavorites(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onEventFavoriteLoaded, this::onEventFavoriteError);
                break;
            case "work":
                view.showProgressBar();
                workLogic.getFavorite(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onWorkFavoriteLoaded, this::onWorkFavoriteError);
                break;
            case "task":
                view.showProgressBar();
                taskRepository.getFavorites(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onTaskFavoriteLoaded, this::onTaskFavoriteError);
                break;
            case "post":
                view.showProgressBar();
                postRepository.getFavorites(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onPostFavoriteLoaded, this::onPostFavoriteError);
                break;
            case "entry":
                view.showProgressBar();
                entryRepository.getFavorites(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onEntryFavoriteLoaded, this::onEntryFavoriteError);
                break;
        }
    }

    /**
     * Puts the filter's counter back to initialPage, so the next loadPage for it requests page 2;
     * unknown filters are ignored.
     */
    public void resetPage(int filter) {
        switch (filter){
            case 1:
                firstPageNum = initialPage;
                break;
            case 2:
                secondPageNum = initialPage;
                break;
            case 3:
                thirdPageNum = initialPage;
                break;
            case 4:
                fourthPageNum = initialPage;
                break;
            case 5:
                fifthPageNum = initialPage;
                break;
            case 6:
                sixthPageNum = initialPage;
                break;
        }
    }

    /**
     * Calls the repository method for the type with the favorite id and subscribes with no
     * callbacks. No progress bar is shown, no result reaches the view, and an error goes to
     * RxJavaPlugins' global error handler.
     */
    public void deleteFavorite(String favoriteId, String type) {
        switch (type){
            case "event":
                eventRepository.getFavoriteData(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe();
                break;
            case "work":
                workLogic.getFavoriteData(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe();
                break;
            case "task":
                taskRepository.deleteTaskFavorite(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe();
                break;
            case "post":
                postRepository.getFavoriteData(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe();
                break;
            case "entry":
                entryRepository.getUserCollection(favoriteId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe();
                break;
        }
    }

    /**
     * Has to be called before any method that reports to the view.
     */
    public void setView(FavoritesView view) {
        this.view = view;
    }

    /**
     * Returns 30 times the filter's counter, so a counter of 3 gives 90; any filter outside 1 to 6
     * gives 0.
     */
    public int getPageOffset(int filter){
        switch (filter){
            case 1:
                return 30 * firstPageNum;
            case 2:
                return 30 * secondPageNum;
            case 3:
                return 30 * thirdPageNum;
            case 4:
                return 30 * fourthPageNum;
            case 5:
                return 30 * fifthPageNum;
            case 6:
                return 30 * sixthPageNum;
            default:
                return 0;
        }
    }

    /**
     * Fetches the referenced object, attaches its project and hands the object to
     * view.onFavoriteProjectReady as an Object. Only post, task, event and work are handled; a
     * null refType throws NullPointerException from the String switch.
     */
    public void loadFavoriteWithProject(String refId, String refType) {
        switch (refType) {
            case "post":
                postRepository.getPostOrDefault(refId)
                        .flatMap((Post post) -> FavoritesPresenter.this.loadPostWithProject(post))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(view::onFavoriteProjectReady);
                break;
            case "task":
                taskRepository.getTaskDetail(refId)
                        .flatMap((Task task) -> FavoritesPresenter.this.loadTaskWithProject(task))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(view::onFavoriteProjectReady);
                break;
            case "event":
                // getEvent does not return an Observable, so toObservable lets it join the same
                // flatMap chain as the other cases.
                eventRepository.getEvent(refId)
                        .toObservable()
                        .flatMap((Event event) -> FavoritesPresenter.this.loadEventWithProject(event))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(view::onFavoriteProjectReady);
                break;
            case "work":
                workLogic.getWork(refId)
                        .flatMap((Work work) -> FavoritesPresenter.this.loadWorkWithProject(work))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(view::onFavoriteProjectReady);
                break;
        }
    }
}
