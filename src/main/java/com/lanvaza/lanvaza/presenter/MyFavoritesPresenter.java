/*
 * Loads the user's favorites lists from the remote API and lets the user remove, restore and
 * refresh single favorites, reporting every outcome to a MyFavoritesView. Each favorite kind (all,
 * task, post, event, work, entry) has its own integer code and its own page counter. SetType
 * triggers the first-page load for a newly chosen kind, loadNextPage fetches further pages,
 * getLimitCount derives how many items the loaded pages cover, and reSetPage starts a kind's
 * paging over. Network calls run on the io scheduler and deliver results on the Android main
 * thread. Un-favoriting a task, post, event or work also clears the favorite flag on the locally
 * stored copy through the matching data manager.
 */
package com.lanvaza.lanvaza.presenter;

import android.content.Context;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.adapter.FavoriteModelDeserializer;
import com.lanvaza.lanvaza.client.apis.LanvazaApi;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.lanvaza.client.response.FavoritesResponse;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.EventDataManager;
import com.lanvaza.lanvaza.realm.manager.PostDataManager;
import com.lanvaza.lanvaza.realm.manager.TaskDataManager;
import com.lanvaza.lanvaza.realm.manager.WorkDataManager;
import com.lanvaza.lanvaza.realm.object.RealmTask;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.view.MyFavoritesView;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the favorites screen; it holds no list data itself, only the selected kind and one
 * page counter per kind, and pushes every result to the view through callback.
 */
public class MyFavoritesPresenter extends BasePresenter {

    /**
     * Kind codes 1 to 6, used as the type argument of SetType, getMyFavorites, getLimitCount,
     * loadNextPage and reSetPage; any other value matches no case in those switches.
     */
    public final static int FAVORITE_ALL = 1;
    public final static int FAVORITE_TASK = 2;
    public final static int FAVORITE_POST = 3;
    public final static int FAVORITE_EVENT = 4;
    public final static int FAVORITE_WORK = 5;
    public final static int FAVORITE_ENTRY = 6;
    /**
     * Page size used only by getLimitCount to turn a page counter into an item count, e.g. page 2
     * gives 60.
     */
    public static final int DEFAULT_COUNT = 30;

    /**
     * Local store accessors, used by setUnFavoirte to clear a favorite flag and by
     * queryFromDBToUpdate to read one item back by id.
     */
    private TaskDataManager taskDataManager;
    private WorkDataManager workDataManager;
    private EventDataManager eventDataManager;
    private PostDataManager postDataManager;

    /**
     * Starts at 1 (FAVORITE_ALL), so a first SetType(FAVORITE_ALL) finds no change and loads
     * nothing.
     */
    private int currentType = 1;

    /**
     * Last page loaded per kind, starting at page 1; loadNextPage raises a counter before its
     * request and lowers it again when that page comes back empty or fails, so each counter stays
     * at the last page that returned data.
     */
    private int allpage = 1;
    private int taskpage = 1;
    private int postpage = 1;
    private int eventpage = 1;
    private int workpage = 1;
    private int entrypage = 1;

    /**
     * Receiver of all progress, success, prompt and result calls; every call on it is made from
     * the main thread.
     */
    public MyFavoritesView callback;

    /**
     * The Context argument is not stored; only the view callback and four fresh data managers are
     * kept.
     */
    public MyFavoritesPresenter(MyFavoritesView callback, Context context) {
        this.callback = callback;
        taskDataManager = new TaskDataManager();
        workDataManager = new WorkDataManager();
        eventDataManager = new EventDataManager();
        postDataManager = new PostDataManager();
    }

    /**
     * Loads page 1 of task favorites and hands the results to the view's sortCategory, showing the
     * progress bar for the length of the request.
     */
    public void getMyTaskFavorites() {
        callback.showProgressBar();
        // The API instance is built with FavoriteModelDeserializer registered for FavoritesModel,
        // so the mixed favorite entries in the response are turned into models by that adapter.
        Client endpoint = Client.getInstance();
        LanvazaApi mEndpoint1 = endpoint.getApiWithCustomAdapter(FavoritesModel.class,
                new FavoriteModelDeserializer());
        // Always requests page 1; taskpage is not read or changed here, so loadNextPage continues
        // from whatever page it last reached.
        Observable<FavoritesResponse> resp = mEndpoint1.getMyFavoritesTasks("task", 1);
        // Request runs on the io scheduler; both the success and error callbacks run on the main
        // thread, where the view can be touched.
        resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Action1<FavoritesResponse>() {
                    @Override
                    public void call(FavoritesResponse favoritesResponse) {
                        callback.sortCategory(favoritesResponse.getResults());
                        callback.dismissProgressBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        Logger.v("getMyTaskFavorites()", throwable);
                    }
                });
    }

    /**
     * Loads page 1 of work favorites and hands the results to sortCategory, with the progress bar
     * shown during the request.
     */
    public void getMyWorkFavorites() {
        callback.showProgressBar();
        Client endpoint = Client.getInstance();
        LanvazaApi mEndpoint1 = endpoint.getApiWithCustomAdapter(FavoritesModel.class,
                new FavoriteModelDeserializer());
        Observable<FavoritesResponse> resp = mEndpoint1.getMyFavoritesWorks("work", 1);
        // flatMap re-wraps the response's result list with Observable.just, so the subscriber
        // below receives the ArrayList itself rather than the whole response.
        resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new
                                                                                            Func1<FavoritesResponse, Observable<ArrayList<FavoritesModel>>>() {
                                                                                                @Override
                                                                                                public Observable<ArrayList<FavoritesModel>> call(FavoritesResponse favoritesResponse) {
                                                                                                    return Observable.just(favoritesResponse.getResults());
                                                                                                }
                                                                                            }).subscribe(new Action1<ArrayList<FavoritesModel>>() {
            @Override
            public void call(ArrayList<FavoritesModel> favoritesResponse) {
                callback.sortCategory(favoritesResponse);
                callback.dismissProgressBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
                Logger.v("getMyWorkFavorites()", throwable);
            }
        });
    }

    /**
     * Loads page 1 of post favorites and hands the results to sortCategory.
     */
    public void getMyPostFavorites() {
        callback.showProgressBar();
        Client endpoint = Client.getInstance();
        LanvazaApi mEndpoint1 = endpoint.getApiWithCustomAdapter(FavoritesModel.class,
                new FavoriteModelDeserializer());
        // The string "post" and page 1 are passed to the API; postpage is not touched.
        Observable<FavoritesResponse> resp = mEndpoint1.getMyFavoritesPosts("post", 1);
        resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Action1<FavoritesResponse>() {
                    @Override
                    public void call(FavoritesResponse favoritesResponse) {
                        callback.sortCategory(favoritesResponse.getResults());
                        callback.dismissProgressBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.v("getMyPostFavorites()", throwable);
                    }
                });
    }

    /**
     * Loads page 1 of event favorites and hands the results to sortCategory.
     */
    public void getMyEventFavorites() {
        callback.showProgressBar();
        Client endpoint = Client.getInstance();
        LanvazaApi mEndpoint1 = endpoint.getApiWithCustomAdapter(FavoritesModel.class,
                new FavoriteModelDeserializer());
        Observable<FavoritesResponse> resp = mEndpoint1.getMyFavoritesEvents("event", 1);
        resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Action1<FavoritesResponse>() {
                    @Override
                    public void call(FavoritesResponse favoritesResponse) {
                        callback.sortCategory(favoritesResponse.getResults());
                        callback.dismissProgressBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.v("getMyEventFavorites()", throwable);
                    }
                });
    }

    /**
     * Loads page 1 of entry favorites and hands the results to sortCategory.
     */
    public void getMyEntryFavorites() {
        callback.showProgressBar();
        Client endpoint = Client.getInstance();
        LanvazaApi mEndpoint1 = endpoint.getApiWithCustomAdapter(FavoritesModel.class,
                new FavoriteModelDeserializer());
        Observable<FavoritesResponse> resp = mEndpoint1.getMyFavoritesEntries("entry", 1);
        resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Action1<FavoritesResponse>() {
                    @Override
                    public void call(FavoritesResponse favoritesResponse) {
                        callback.sortCategory(favoritesResponse.getResults());
                        callback.dismissProgressBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.v("getMyEntryFavorites()", throwable);
                    }
                });
    }

    /**
     * Fetches page 1 for the given kind and reports it with getFavoriteSuccess(results, true)
     * instead of sortCategory; it shows no progress bar and does not read or change the page
     * counters.
     */
    public void getMyFavorites(int type) {
        Client mEndpoint = Client.getInstance();
        LanvazaApi mEndpoint1 = mEndpoint.getApiWithCustomAdapter(FavoritesModel.class, new
                FavoriteModelDeserializer());
        // Stays null when type is not one of the six codes, in which case the subscribe call below
        // has nothing to act on.
        Observable<FavoritesResponse> resp = null;
        // Each kind is requested by its type string and page 1, except FAVORITE_ALL, which uses
        // the combined getMyFavorites endpoint with only a page number.
        switch (type) {
            case FAVORITE_TASK:
                resp = mEndpoint1.getMyFavoritesTasks("task", 1);
                break;
            case FAVORITE_POST:
                resp = mEndpoint1.getMyFavoritesPosts("post", 1);
                break;
            case FAVORITE_EVENT:
                resp = mEndpoint1.getMyFavoritesPosts("event", 1);
                break;
            case FAVORITE_WORK:
                resp = mEndpoint1.getMyFavoritesPosts("work", 1);
                break;
            case FAVORITE_ENTRY:
                resp = mEndpoint1.getMyFavoritesPosts("entry", 1);
                break;
            case FAVORITE_ALL:
                resp = mEndpoint1.getMyFavorites(1);
                break;
        }

        resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Action1<FavoritesResponse>() {
                    @Override
                    public void call(FavoritesResponse favoritesResponse) {
                        // The second argument is always true on this path.
                        callback.getFavoriteSuccess(favoritesResponse.getResults(), true);
                    }
                }, new Action1<Throwable>() {
                    // Failures are dropped without logging or any view call.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Switches the selected kind and starts a first-page load for it; calling it again with the
     * current kind does nothing, so repeated taps on the same tab cause no extra requests.
     */
    public void SetType(int type) {
        // Example: currentType is 1 and type is FAVORITE_TASK (2), so currentType becomes 2 and
        // getMyTaskFavorites runs; a following SetType(2) returns at this check.
        if (type != currentType) {
            currentType = type;
            switch (type) {
                case FAVORITE_TASK:
                    getMyTaskFavorites();
                    break;
                case FAVORITE_POST:
                    getMyPostFavorites();
                    break;
                case FAVORITE_EVENT:
                    getMyEventFavorites();
                    break;
                case FAVORITE_WORK:
                    getMyWorkFavorites();
                    break;
                case FAVORITE_ENTRY:
                    getMyEntryFavorites();
                    break;
                // The combined list goes through getMyFavorites, which reports through
                // getFavoriteSuccess, while the single-kind loaders above report through
                // sortCategory.
                case FAVORITE_ALL:
                    getMyFavorites(1);
                    break;
            }
        }
    }

    /**
     * Returns the number of items the loaded pages of a kind cover, i.e. its page counter times
     * DEFAULT_COUNT.
     */
    public int getLimitCount(int type) {
        // Stays 0 for a type outside the six codes.
        int limitCount = 0;
        switch (type) {
            case FAVORITE_TASK:
                // Example: after two successful loadNextPage calls for tasks, taskpage is 3 and
                // the limit is 3 * 30 = 90.
                limitCount = taskpage * DEFAULT_COUNT;
                break;
            case FAVORITE_POST:
                limitCount = postpage * DEFAULT_COUNT;
                break;
            case FAVORITE_EVENT:
                limitCount = eventpage * DEFAULT_COUNT;
                break;
            case FAVORITE_WORK:
                limitCount = workpage * DEFAULT_COUNT;
                break;
            case FAVORITE_ENTRY:
                limitCount = entrypage * DEFAULT_COUNT;
                break;
            case FAVORITE_ALL:
                limitCount = allpage * DEFAULT_COUNT;
                break;
        }
        return limitCount;
    }

    /**
     * Requests the page after the kind's current counter and appends it through loadNextSuccess;
     * the counter is raised before the request so the new number goes into the URL, and undone if
     * nothing usable comes back.
     */
    public void loadNextPage(int type) {
        Client endpoint = Client.getInstance();
        LanvazaApi mEndpoint1 = endpoint.getApiWithCustomAdapter(FavoritesModel.class,
                new FavoriteModelDeserializer());
        Observable<FavoritesResponse> resp = null;
        switch (type) {
            case FAVORITE_ALL:
                // Pre-increment: with allpage at 1, page 2 is requested and allpage is already 2
                // while the call is in flight.
                resp = mEndpoint1.getMyFavorites(++allpage);
                resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FavoritesResponse>() {
                            @Override
                            public void call(FavoritesResponse favoritesResponse) {
                                // An empty page means no more data: the view is told via
                                // loadNextNoMore and the counter is moved back, so the next call
                                // asks for the same page again; only this FAVORITE_ALL branch
                                // calls loadNextNoMore.
                                if (favoritesResponse.getResults().size() == 0) {

                                    callback.loadNextNoMore();
                                    allpage--;
                                } else {
                                    callback.loadNextSuccess(favoritesResponse.getResults());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request rolls the counter back too, so a retry requests
                                // the same page instead of skipping one.
                                allpage--;
                                Logger.v("loadNextPage", throwable);
                            }
                        });
                break;
            case FAVORITE_TASK:
                // Same pattern for tasks: taskpage is raised, sent with "task", and lowered on an
                // empty result or an error.
                resp = mEndpoint1.getMyFavoritesTasks("task", ++taskpage);
                resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FavoritesResponse>() {
                            @Override
                            public void call(FavoritesResponse favoritesResponse) {
                                // An empty task page only rolls the counter back; the view gets no
                                // call on this path.
                                if (favoritesResponse.getResults().size() == 0) {
                                    taskpage--;
                                } else {
                                    callback.loadNextSuccess(favoritesResponse.getResults());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                taskpage--;
                                Logger.v("loadNextPage", throwable);
                            }
                        });
                break;
            case FAVORITE_POST:
                // Post paging follows the same raise, request, roll-back-on-empty-or-error steps
                // with postpage.
                resp = mEndpoint1.getMyFavoritesPosts("post", ++postpage);
                resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FavoritesResponse>() {
                            @Override
                            public void call(FavoritesResponse favoritesResponse) {
                                if (favoritesResponse.getResults().size() == 0) {
                                    postpage--;
                                } else {
                                    callback.loadNextSuccess(favoritesResponse.getResults());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                postpage--;
                                Logger.v("loadNextPage", throwable);
                            }
                        });
                break;
            case FAVORITE_EVENT:
                // Event paging follows the same steps with eventpage.
                resp = mEndpoint1.getMyFavoritesEvents("event", ++eventpage);
                resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FavoritesResponse>() {
                            @Override
                            public void call(FavoritesResponse favoritesResponse) {
                                if (favoritesResponse.getResults().size() == 0) {
                                    eventpage--;
                                } else {
                                    callback.loadNextSuccess(favoritesResponse.getResults());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                eventpage--;
                                Logger.v("loadNextPage", throwable);
                            }
                        });
                break;
            case FAVORITE_WORK:
                // Work paging follows the same steps with workpage.
                resp = mEndpoint1.getMyFavoritesWorks("work", ++workpage);
                resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FavoritesResponse>() {
                            @Override
                            public void call(FavoritesResponse favoritesResponse) {
                                if (favoritesResponse.getResults().size() == 0) {
                                    workpage--;
                                } else {
                                    callback.loadNextSuccess(favoritesResponse.getResults());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                workpage--;
                                Logger.v("loadNextPage", throwable);
                            }
                        });
                break;
            case FAVORITE_ENTRY:
                // Entry paging follows the same steps with entrypage.
                resp = mEndpoint1.getMyFavoritesEntries("entry", ++entrypage);
                resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<FavoritesResponse>() {
                            @Override
                            public void call(FavoritesResponse favoritesResponse) {
                                if (favoritesResponse.getResults().size() == 0) {
                                    entrypage--;
                                } else {
                                    callback.loadNextSuccess(favoritesResponse.getResults());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                entrypage--;
                                Logger.v("loadNextPage", throwable);
                            }
                        });
                break;
        }
    }

    /**
     * Puts the counter of one kind back to page 1, e.g. before a pull-to-refresh, so the next
     * loadNextPage asks for page 2 again and getLimitCount returns 30; other kinds' counters are
     * untouched.
     */
    public void reSetPage(int type) {
        switch (type) {
            case FAVORITE_ALL:
                allpage = 1;
                break;
            case FAVORITE_TASK:
                taskpage = 1;
                break;
            case FAVORITE_POST:
                postpage = 1;
                break;
            case FAVORITE_EVENT:
                eventpage = 1;
                break;
            case FAVORITE_WORK:
                workpage = 1;
                break;
            case FAVORITE_ENTRY:
                entrypage = 1;
                break;
        }
    }

    /**
     * Asks the server for the current favorite record of one item, chosen by the type string, and
     * passes it to queryToUpdateSuccess; a type string that matches none of the five cases does
     * nothing, not even show the progress bar.
     */
    public void queryToUpdateById(final String Id, String type) {
        switch (type) {
            case "task":
                callback.showProgressBar();
                // Uses the api instance provided by the base presenter rather than the
                // custom-adapter instance built in the list loaders.
                api.verifyFavoriteTask(Id).subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new Action1<FavoritesModel>() {
                    @Override
                    public void call(FavoritesModel t1) {
                        callback.dismissProgressBar();
                        // The progress bar is hidden before the result is handed over, and on
                        // failure it is hidden with no further view call.
                        callback.queryToUpdateSuccess(t1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
                break;
            case "post":
                callback.showProgressBar();
                api.verifyFavoritePost(Id).subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new Action1<FavoritesModel>() {
                    @Override
                    public void call(FavoritesModel t1) {
                        callback.dismissProgressBar();
                        callback.queryToUpdateSuccess(t1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
                break;
            case "event":
                callback.showProgressBar();
                api.verifyFavoriteEvent(Id).subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new Action1<FavoritesModel>() {
                    @Override
                    public void call(FavoritesModel t1) {
                        callback.dismissProgressBar();
                        callback.queryToUpdateSuccess(t1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
                break;
            case "work":
                callback.showProgressBar();
                api.verifyFavoriteWork(Id).subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new Action1<FavoritesModel>() {
                    @Override
                    public void call(FavoritesModel t1) {
                        callback.dismissProgressBar();
                        callback.queryToUpdateSuccess(t1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
                break;
            case "entry":
                callback.showProgressBar();
                api.verifyFavoriteEntry(Id).subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new Action1<FavoritesModel>() {
                    @Override
                    public void call(FavoritesModel t1) {
                        callback.dismissProgressBar();
                        callback.queryToUpdateSuccess(t1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
                break;
        }
    }

    /**
     * Cancels one favorite on the server, then updates the local copy and tells the view; the type
     * string selects the endpoint and the data manager, and an unknown type does nothing.
     */
    public void setUnFavoirte(final String Id, String type) {
        switch (type) {
            case "task":
                callback.showProgressBar();
                // doOnNext runs before observeOn, so the local flag is cleared ahead of the
                // main-thread callback, and only when the server call emits a result; on error the
                // local copy keeps its favorite flag.
                api.cancelFavoriteTask(Id).doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        // The item may not be stored locally; then only the server state changes
                        // and the view is still told the cancel succeeded.
                        Task task = taskDataManager.getTaskById(Id);
                        if (task != null) {
                            task.setIsFavorite(false);
                            taskDataManager.insertOrUpdateTask(task);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        // On success the view gets a success prompt and setDataUnFavoriteSuc; on
                        // failure it gets the failure prompt instead, with the progress bar hidden
                        // in both cases.
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_suc);
                        callback.setDataUnFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
                break;
            case "post":
                callback.showProgressBar();
                api.cancelFavoritePost(Id).doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Post post = postDataManager.getPostById(Id);
                        if (post != null) {
                            post.setIsFavorite(false);
                            postDataManager.insertOrUpdate(post);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_suc);
                        callback.setDataUnFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
                break;
            case "event":
                callback.showProgressBar();
                api.cancelFavoriteEvent(Id).doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Event event = eventDataManager.getEventById(Id);
                        if (event != null) {
                            event.setIsFavorite(false);
                            eventDataManager.insertOrUpdate(event);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_suc);
                        callback.setDataUnFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
                break;
            case "work":
                callback.showProgressBar();
                api.cancelFavoriteWork(Id).doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Work work = workDataManager.getWorkById(Id);
                        if (work != null) {
                            work.setIsFavorite(false);
                            workDataManager.insertOrUpdate(work);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_suc);
                        callback.setDataUnFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
                break;
            case "entry":
                callback.showProgressBar();
                // Entries have no local data manager here, so this branch only calls the server
                // and updates the view.
                api.cancelFavoriteEntry(Id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_suc);
                        callback.setDataUnFavoriteSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
                break;
        }
    }

    /**
     * Removes several favorites in one request, or all of them when isSelectAll is true, and on
     * success tells the view through multiUnFavoriteSuc.
     */
    public void multiUnFavorite(String choosenIds, boolean isSelectAll) {
        callback.showProgressBar();
        Observable<List<String>> resp = null;
        // choosenIds is passed to the API as a single string; when isSelectAll is set it is
        // ignored and unFavoriteALL is called instead.
        if (!isSelectAll) {
            resp = api.multiUnFavorite(choosenIds);
        } else {
            resp = api.unFavoriteALL();
        }

        resp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<List<String>>() {
            // The returned id list is not used; any emitted value counts as success.
            @Override
            public void call(List<String> taskIds) {
                callback.dismissProgressBar();
                callback.onPrompt(R.string.cancel_favorite_suc);
                callback.multiUnFavoriteSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
                callback.onPrompt(R.string.cancel_favorite_failed);
            }
        });
    }

    /**
     * Reads one item back from the local store by id and, if found, passes it to
     * queryDbToUpdateSuccess; a missing item gives no view call, and "entry" is not looked up.
     */
    public void queryFromDBToUpdate(final String Id, String type) {
        switch (type) {
            case "task":
                // The Realm instance is opened here and must be closed on every outcome, which
                // both callbacks below do.
                final Realm realm = RealmProvider.getRealm();
                RealmQuery<RealmTask> realmRealmQuery = realm.where(RealmTask.class).equalTo
                        ("_id", Id);
                // querySingleAsync gets a query on "_id" equal to Id and emits the matching task,
                // which is read on the main thread.
                taskDataManager.querySingleAsync(realmRealmQuery).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        // The Realm is closed before the task is used.
                        realm.close();
                        if (task != null) {
                            callback.queryDbToUpdateSuccess(task);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        realm.close();
                    }
                });
                break;
            case "post":
                // Post, event and work lookups run the data manager call on the computation
                // scheduler and deliver the item on the main thread.
                Observable.create(new Observable.OnSubscribe<Post>() {
                    @Override
                    public void call(Subscriber<? super Post> subscriber) {
                        Post post = postDataManager.getPostById(Id);
                        // A null post is emitted as is, and filtered by the null check in the
                        // subscriber.
                        subscriber.onNext(post);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Post>() {
                            @Override
                            public void call(Post post) {
                                // Only a found item reaches the view; this subscriber has no error
                                // handler.
                                if (post != null) {
                                    callback.queryDbToUpdateSuccess(post);
                                }
                            }
                        });
                break;
            case "event":
                Observable.create(new Observable.OnSubscribe<Event>() {
                    @Override
                    public void call(Subscriber<? super Event> subscriber) {
                        Event event = eventDataManager.getEventById(Id);
                        subscriber.onNext(event);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Event>() {
                            @Override
                            public void call(Event event) {
                                if (event != null) {
                                    callback.queryDbToUpdateSuccess(event);
                                }
                            }
                        });
                break;
            case "work":
                Observable.create(new Observable.OnSubscribe<Work>() {
                    @Override
                    public void call(Subscriber<? super Work> subscriber) {
                        Work work = workDataManager.getWorkById(Id);
                        subscriber.onNext(work);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Work>() {
                            @Override
                            public void call(Work work) {
                                if (work != null) {
                                    callback.queryDbToUpdateSuccess(work);
                                }
                            }
                        });
                break;
            // Entries have no local lookup, so nothing happens for this type.
            case "entry":
                break;
        }
    }

    /**
     * Favorites an item again on the server, e.g. to undo a cancel; results are not reported to
     * the view, and "entry" or an unknown type sends no request.
     */
    public void reFavorite(String id, String type) {
        switch (type) {
            case "task":
                // A new subscriber is created for each call because an RxJava Subscriber is
                // unsubscribed after a terminal event and cannot be reused.
                api.favoriteTask(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(reFavoriteSubscriber());
                break;
            case "post":
                api.favoritePost(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(reFavoriteSubscriber());
                break;

            case "event":
                api.favoriteEvent(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(reFavoriteSubscriber());
                break;
            case "work":
                api.favoriteWork(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(reFavoriteSubscriber());
                break;
            case "entry":
                break;
        }

    }

    /**
     * Subscriber shared by every reFavorite branch; it ignores emitted values and completion and
     * only logs errors under the tag "reFavorite".
     */
    private Subscriber<Object> reFavoriteSubscriber() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so the view gets no prompt when the favorite cannot be
                // restored.
                Logger.v("reFavorite", e);
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }
}
