/*
 * Drives a favorites screen: it pages through six favorites lists, reloads or updates single
 * favorited items, and fetches an item together with its project, observing every result on the
 * Android main thread before it reaches the FavoritesView. Each list type 1 to 6 has its own page
 * counter. loadFavoritesPage advances that counter before it requests a page, the page callbacks
 * roll it back when the page comes back empty or fails, resetPage rewinds it to 1, and getOffset
 * turns it into an item offset. Item calls pick a logic object by a type string, show a progress
 * bar first and leave dismissing it to their callbacks. setView must run before any method that
 * reaches the view.
 */
package com.lanvaza.lanvaza.me;

import com.lanvaza.logic.EntryLogic;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.logic.FavoritesLogic;
import com.lanvaza.logic.PostLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.TaskFileLogic;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

public class MyFavoritesPresenter extends BasePresenter {
    /**
     * Page counters, one for each list type 1 through 6, matched by the same switch order
     * everywhere below. A value of 1 means only the first page is shown, so the next
     * loadFavoritesPage call for that type asks for page 2.
     */
    private int firstPage = 1;
    private int secondPage = 1;
    private int thirdPage = 1;
    private int fourthPage = 1;
    private int fifthPage = 1;
    private int sixthPage = 1;
    /**
     * One logic object per item kind, each created with this presenter; the string switches below
     * choose among them by the favorite's type.
     */
    private TaskLogic taskLogic = new TaskLogic();
    private TaskFileLogic taskFileLogic = new TaskFileLogic();
    private PostLogic postLogic = new PostLogic();
    private WorkLogic workLogic = new WorkLogic();
    private EventLogic eventLogic = new EventLogic();
    private EntryLogic entryLogic = new EntryLogic();
    private FavoritesLogic favoritesLogic = new FavoritesLogic();
    private ProjectLogic projectLogic = new ProjectLogic();
    /**
     * Public and assigned through setView; every path that touches it throws NullPointerException
     * while it is still null, including the async callbacks.
     */
    public FavoritesView view;

    /**
     * Loads the next page for list type 1 to 6. Because of the pre-increment, with firstPage at 1
     * the request is for page 2, and the counter already reads 2 while the request runs. No
     * subscribeOn is applied here, unlike preloadFirstPage, so the request starts on whatever
     * scheduler the logic's Observable uses. A second call before the first answers advances the
     * counter again and asks for the following page. Any other type does nothing.
     */
    public void loadFavoritesPage(int type) {
        switch (type) {
            case 1 :
                favoritesLogic.getStarredFavorites(++firstPage)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onFirstPageLoaded,
                                      this::onFirstPageLoadFailed);
                break;
            case 2 :
                favoritesLogic.getFavoritesOfUser(++secondPage)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onSecondPageLoaded,
                                      this::onSecondPageLoadFailed);
                break;
            case 3 :
                favoritesLogic.getFavoritesOfType(++thirdPage)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onThirdPageLoaded,
                                      this::onThirdPageLoadFailed);
                break;
            case 4 :
                favoritesLogic.getRecentFavorites(++fourthPage)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onFourthPageLoaded,
                                      this::onFourthPageLoadFailed);
                break;
            case 5 :
                favoritesLogic.getFavoritesCount(++fifthPage)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onFifthPageLoaded,
                                      this::onFifthPageLoadFailed);
                break;
            case 6 :
                favoritesLogic.getFavorites(++sixthPage)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onSixthPageLoaded,
                                      this::onSixthPageLoadFailed);
                break;
            default :
                break;
        }
    }

    /**
     * Reloads one favorited item by id, with the type string choosing the logic call. Each branch
     * shows the progress bar that its success or failure callback dismisses. A type outside the
     * five listed does nothing and shows no progress bar, and a null type throws
     * NullPointerException from the string switch.
     */
    public void fetchFavoriteItem(String id, String itemType) {
        switch (itemType) {
            case "task" :
                view.showProgressBar();
                taskLogic.getFavorites(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(this::onTaskLoaded,
                                 this::onTaskLoadFailed);
                break;
            case "post" :
                view.showProgressBar();
                postLogic.getFavoritesModel(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(this::onPostLoaded,
                                 this::onPostLoadFailed);
                break;
            case "event" :
                view.showProgressBar();
                eventLogic.getFavorites(id)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onEventLoaded,
                                  this::onEventLoadFailed);
                break;
            case "work" :
                view.showProgressBar();
                workLogic.getFavoritesModel(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(this::onWorkLoaded,
                                 this::onWorkLoadFailed);
                break;
            case "entry" :
                view.showProgressBar();
                entryLogic.getFavoritesModel(id)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onEntryLoaded,
                                  this::onEntryLoadFailed);
                break;
            default :
                break;
        }
    }

    /**
     * Fires one request for the given item kind and discards its outcome, since subscribe() is
     * given no consumers. The view gets no progress bar, prompt or refresh from this call, and an
     * unknown type does nothing.
     */
    public void removeFavoriteItem(String id, String itemType) {
        switch (itemType) {
            case "post" :
                postLogic.getFavoriteData(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe();
                break;
            case "event" :
                eventLogic.getEventFavorites(id)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe();
                break;
            case "entry" :
                entryLogic.getFavoriteData(id)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe();
                break;
            case "task" :
                taskLogic.getFavoriteData(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe();
                break;
            case "work" :
                workLogic.getFavoriteData(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe();
                break;
            default :
                break;
        }
    }

    /**
     * Rewinds a list's counter to 1, so the next loadFavoritesPage for that type asks for page 2
     * again. preloadFirstPage leaves the counters alone, so only this method rewinds them.
     */
    public void resetPage(int type) {
        switch (type) {
            case 1 :
                firstPage = 1;
                break;
            case 2 :
                secondPage = 1;
                break;
            case 3 :
                thirdPage = 1;
                break;
            case 4 :
                fourthPage = 1;
                break;
            case 5 :
                fifthPage = 1;
                break;
            case 6 :
                sixthPage = 1;
                break;
            default :
                break;
        }
    }

    /**
     * Runs a request chosen by the favorite's refType, passing its refId. Every success dismisses
     * the progress bar, shows the success prompt and calls onFavoriteUpdated. Every failure
     * dismisses it and shows the failure prompt. A null refType throws from the string switch, and
     * unknown kinds do nothing, not even show the progress bar.
     */
    public void loadFavoriteDetail(FavoritesModel favorite) {
        String id = favorite.getRefId();
        String favoriteKind = favorite.getRefType();
        switch (favoriteKind) {
            case "post" :
                view.showProgressBar();
                postLogic.getFavoriteCount(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(this::onPostFetched,
                                 this::onPostFetchFailed);
                break;
            case "event" :
                view.showProgressBar();
                eventLogic.getFavoriteDetail(id)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onEventFetched,
                                  this::onEventFetchFailed);
                break;
            case "entry" :
                view.showProgressBar();
                entryLogic.getFavorites(id)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onEntryFetched,
                                  this::onEntryFetchFailed);
                break;
            case "task" :
                view.showProgressBar();
                taskLogic.getFavoriteDataById(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(this::onTaskFetched,
                                 this::onTaskFetchFailed);
                break;
            case "work" :
                view.showProgressBar();
                workLogic.getFavoriteDataById(id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(this::onWorkFetched,
                                 this::onWorkFetchFailed);
                break;
            case "taskFile" :
                view.showProgressBar();
                // The taskFile request needs four values read from the favorite's data, so that
                // data must be a TaskFile.
                if (favorite.getData() instanceof TaskFile) {
                    taskFileLogic.loadFavorites(((TaskFile) favorite.getData()).get_id(),
                            ((TaskFile) favorite.getData()).getTaskId(),
                            ((TaskFile) favorite.getData()).getBoundToObjectId(),
                            ((TaskFile) favorite.getData()).getBoundToObjectType())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(this::onTaskFileFetched,
                                         this::onTaskFileFetchFailed);
                } else {
                    // Otherwise the progress bar shown just above is dismissed here and the
                    // failure prompt appears without any request being made.
                    view.dismissProgressBar();
                    view.onPrompt(R.string.fetch_data_failed);
                }
                break;
            default :
                break;
        }

    }

    public void setView(FavoritesView view) {
        this.view = view;
    }

    /**
     * Item offset for a list, the counter times a page size of 30; thirdPage at 3 gives 90. Called
     * while a load is in flight, it already reflects the advanced counter. Unknown types give 0.
     */
    public int getOffset(int filterType) {
        switch (filterType) {
            case 1 :
                return firstPage * 30;
            case 2 :
                return secondPage * 30;
            case 3 :
                return thirdPage * 30;
            case 4 :
                return fourthPage * 30;
            case 5 :
                return fifthPage * 30;
            case 6 :
                return sixthPage * 30;
            default :
                return 0;
        }
    }

    /**
     * Requests page 1 of the chosen list on an io thread and hands its results to showFavorites.
     * No page counter changes, so a following loadFavoritesPage continues from whatever the
     * counter already holds.
     */
    public void preloadFirstPage(int type) {
        Observable<FavoritesResponse> observable = null;
        switch (type) {
            case 1 :
                observable = favoritesLogic.getStarredFavorites(1);
                break;
            case 2 :
                observable = favoritesLogic.getFavoritesOfUser(1);
                break;
            case 3 :
                observable = favoritesLogic.getFavoritesOfType(1);
                break;
            case 4 :
                observable = favoritesLogic.getRecentFavorites(1);
                break;
            case 5 :
                observable = favoritesLogic.getFavoritesCount(1);
                break;
            case 6 :
                observable = favoritesLogic.getFavorites(1);
                break;
            default :
                break;
        }
        // An unknown type leaves observable null, and then nothing is subscribed and the view is
        // not called.
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(this::showFavoriteResults);
        }

    }

    /**
     * Fetches a work, task, post or event by id, then looks up its project, attaches it and passes
     * the item to showDetail. A failure in either the item lookup or the project lookup ends in
     * the failure prompt. No progress bar is shown on this path, and other types do nothing.
     */
    public void loadFavoriteWithProject(String itemId, String itemType) {
        switch (itemType) {
            case "work":
                workLogic.getWorkById(itemId)
                        .flatMap(this::attachProjectToWork)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::showDetail, e -> view.onPrompt(R.string.fetch_data_failed));
                break;
            case "task":
                taskLogic.fetchTaskById(itemId)
                        .flatMap(this::attachProjectToTask)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::showDetail, e -> view.onPrompt(R.string.fetch_data_failed));
                break;
            case "post":
                postLogic.getPostById(itemId)
                        .flatMap(this::attachProjectToPost)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::showDetail, e -> view.onPrompt(R.string.fetch_data_failed));
                break;
            case "event":
                // findEvent's result is turned into an Observable here so that flatMap can chain
                // the project lookup the same way as the other kinds.
                eventLogic.findEvent(itemId)
                        .toObservable()
                        .flatMap(this::attachProjectToEvent)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::showDetail, e -> view.onPrompt(R.string.fetch_data_failed));
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the project by the work's project id and emits the same Work instance with that
     * project set on it. The flatMap in loadFavoriteWithProject therefore hands showDetail the
     * original item, now mutated, rather than the project.
     */
    private ObservableSource attachProjectToWork(Work work) throws Exception {
        return projectLogic.getProjectById(work.get_projectId())
                .map(project -> {
                    work.setProject(project);
                    return work;
                });
    }

    /**
     * Same pattern as attachProjectToWork, for a Task: the task itself is mutated and re-emitted.
     */
    private ObservableSource attachProjectToTask(Task task) throws Exception {
        return projectLogic.getProjectById(task.get_projectId())
                .map(project -> {
                    task.setProject(project);
                    return task;
                });
    }

    /**
     * Same pattern for an Event reached through findEvent: the event itself is mutated and
     * re-emitted.
     */
    private ObservableSource attachProjectToEvent(Event event) throws Exception {
        return projectLogic.getProjectById(event.get_projectId())
                .map(project -> {
                    event.setProject(project);
                    return event;
                });
    }

    /**
     * Same pattern for a Post: the post itself is mutated and re-emitted.
     */
    private ObservableSource attachProjectToPost(Post post) throws Exception {
        return projectLogic.getProjectById(post.get_projectId())
                .map(project -> {
                    post.setProject(project);
                    return post;
                });
    }
    /**
     * First-page results go to showFavorites with true, while later pages go through
     * appendFavorites in the page callbacks.
     */
    private void showFavoriteResults(FavoritesResponse response) throws Exception {
        view.showFavorites(response.getResults(), true);
    }

    /**
     * An empty page undoes the increment, so the next call asks for the same page again; with
     * firstPage at 2, it drops back to 1.
     */
    private void onFirstPageLoaded(FavoritesResponse response) throws Exception {
        if (response.getResults().size() == 0) {
            view.showNoMoreData();
            // Only list type 1 also tells the view there is no more data; types 2 to 6 roll back
            // silently.
            firstPage--;
        } else {
            view.appendFavorites(response.getResults());
        }
    }

    /**
     * A failure also undoes the increment so the same page is retried next time. It is only
     * logged, and the view is not told.
     */
    private void onFirstPageLoadFailed(Throwable e) throws Exception {
        firstPage--;
        Logger.verbose("loadNextPage", e);
    }

    /**
     * Lists 2 to 6 follow the same rollback rule as list 1, without calling showNoMoreData on an
     * empty page.
     */
    private void onSecondPageLoaded(FavoritesResponse response) throws Exception {
        if (response.getResults().size() == 0) {
            secondPage--;
        } else {
            view.appendFavorites(response.getResults());
        }
    }

    private void onSecondPageLoadFailed(Throwable e) throws Exception {
        secondPage--;
        Logger.verbose("loadNextPage", e);
    }

    private void onThirdPageLoaded(FavoritesResponse response) throws Exception {
        if (response.getResults().size() == 0) {
            thirdPage--;
        } else {
            view.appendFavorites(response.getResults());
        }
    }

    private void onThirdPageLoadFailed(Throwable e) throws Exception {
        thirdPage--;
        Logger.verbose("loadNextPage", e);
    }

    private void onFourthPageLoaded(FavoritesResponse response) throws Exception {
        if (response.getResults().size() == 0) {
            fourthPage--;
        } else {
            view.appendFavorites(response.getResults());
        }
    }

    private void onFourthPageLoadFailed(Throwable e) throws Exception {
        fourthPage--;
        Logger.verbose("loadNextPage", e);
    }

    private void onFifthPageLoaded(FavoritesResponse response) throws Exception {
        if (response.getResults().size() == 0) {
            fifthPage--;
        } else {
            view.appendFavorites(response.getResults());
        }
    }

    private void onFifthPageLoadFailed(Throwable e) throws Exception {
        fifthPage--;
        Logger.verbose("loadNextPage", e);
    }

    private void onSixthPageLoaded(FavoritesResponse response) throws Exception {
        if (response.getResults().size() == 0) {
            sixthPage--;
        } else {
            view.appendFavorites(response.getResults());
        }
    }

    private void onSixthPageLoadFailed(Throwable e) throws Exception {
        sixthPage--;
        Logger.verbose("loadNextPage", e);
    }

    /**
     * Item reload callbacks: success hides the progress bar and shows the returned model.
     */
    private void onTaskLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.showFavoriteModel(favoritesModel);
    }

    /**
     * The task, post, event and work reload failures only hide the progress bar and print the
     * stack trace; no prompt is shown.
     */
    private void onTaskLoadFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    private void onPostLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.showFavoriteModel(favoritesModel);
    }

    private void onPostLoadFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    /**
     * Update callbacks for post, event, entry, task, work and task file share this shape, and none
     * of them reads the FavoriteData. onFavoriteUpdated lets the view refresh after a success.
     */
    private void onPostFetched(FavoriteData favoriteData) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_success);
        view.onFavoriteUpdated();
    }

    private void onPostFetchFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_failed);
    }

    private void onEventLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.showFavoriteModel(favoritesModel);
    }

    private void onEventLoadFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    private void onEventFetched(FavoriteData favoriteData) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_success);
        view.onFavoriteUpdated();
    }

    private void onEventFetchFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_failed);
    }

    private void onEntryLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.showFavoriteModel(favoritesModel);
    }

    /**
     * The entry reload failure only hides the progress bar, with nothing printed or prompted.
     */
    private void onEntryLoadFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
    }

    private void onEntryFetched(FavoriteData favoriteData) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_success);
        view.onFavoriteUpdated();
    }

    private void onEntryFetchFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_failed);
    }

    private void onWorkLoaded(FavoritesModel favoritesModel) throws Exception {
        view.dismissProgressBar();
        view.showFavoriteModel(favoritesModel);
    }

    private void onWorkLoadFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        e.printStackTrace();
    }

    private void onWorkFetched(FavoriteData favoriteData) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_success);
        view.onFavoriteUpdated();
    }

    private void onWorkFetchFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_failed);
    }

    private void onTaskFetched(FavoriteData favoriteData) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_success);
        view.onFavoriteUpdated();
    }

    private void onTaskFetchFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_failed);
    }

    /**
     * Success of the taskFile request started in loadFavoriteDetail, handled the same way as the
     * other update callbacks.
     */
    private void onTaskFileFetched(FavoriteData favoriteData) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_success);
        view.onFavoriteUpdated();
    }

    private void onTaskFileFetchFailed(Throwable e) throws Exception {
        view.dismissProgressBar();
        view.onPrompt(R.string.fetch_data_failed);
    }
}
