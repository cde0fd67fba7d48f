/*
 * Loads paged search results for the search more screen and hands them to the SearchMoreAllView.
 * searchAll fetches mixed results through a client built with SearchModelDeserializer, and each
 * other public search method fetches one kind: tasks, posts, works, events or entries. Every
 * search asks for COUNT items of the given page, shows the progress bar only for page 1, and
 * passes the list through setProjectName, which fills in project names from the local project
 * store, before the view sees it. On failure the per-kind methods call their success method with a
 * null list and the page, while searchAll only hides the bar.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.adapter.SearchModelDeserializer;
import com.lanvaza.model.Project;
import com.lanvaza.model.SearchModel;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.view.SearchMoreAllView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchMorePresenter extends BasePresenter {

    /**
     * Page size sent with every search request; searchAll also hands it to onSearchSuc along with
     * the page.
     */
    public static final int COUNT = 20;
    private SearchMoreAllView callback;
    /**
     * Local project store used only to look up project names for results.
     */
    private ProjectDataManager projectDataManager;

    public SearchMorePresenter(SearchMoreAllView callBack) {
        callback = callBack;
        projectDataManager = new ProjectDataManager();
    }

    public void searchAll(String content, final int page) {
        // Only page 1 shows the progress bar, so loading a later page does not cover the list;
        // dismissProgressBar is still called for every page, on success and on error.
        if (page == 1) {
            callback.showProgressBar();
        }
        // Unlike the per-kind methods, this one gets its API from getApiWithCustomAdapter with
        // SearchModelDeserializer supplied for SearchModel, and its result list can hold several
        // kinds of SearchModel that setProjectName tells apart by type.
        Client.getInstance()
                .getApiWithCustomAdapter(SearchModel.class, new SearchModelDeserializer())
                .search(content, COUNT, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<SearchModel>>() {
                    @Override
                    public void call(ArrayList<SearchModel> searchModels) {
                        callback.dismissProgressBar();
                        // Names are filled in on the main thread, one local store lookup per
                        // result, before the list reaches the view; the list is changed in place.
                        setProjectName(searchModels);
                        callback.onSearchSuc(searchModels, COUNT, page);
                    }
                }, new Action1<Throwable>() {
                    // A failure here does not call onSearchSuc, so the view hears nothing beyond
                    // the bar being hidden.
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
    }

    public void searchTasksMore(String content, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        // api comes from BasePresenter; the per-kind searches use it directly rather than a client
        // with a custom adapter.
        api.searchTasksMore(content, COUNT, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SearchModel.Task>>() {
                    @Override
                    public void call(ArrayList<SearchModel.Task> tasks) {
                        callback.dismissProgressBar();
                        setProjectName(tasks);
                        callback.searchTaskSuc(tasks, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        // A null list with the page tells the view this page failed to load, so
                        // searchTaskSuc must accept null.
                        callback.searchTaskSuc(null, page);
                    }
                });
    }

    public void searchPostsMore(String content, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        api.searchPostsMore(content, COUNT, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SearchModel.Post>>() {
                    @Override
                    public void call(ArrayList<SearchModel.Post> posts) {
                        callback.dismissProgressBar();
                        setProjectName(posts);
                        callback.searchPostSuc(posts, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        // As with tasks, a failed page reaches searchPostSuc as null.
                        callback.searchPostSuc(null, page);
                    }
                });
    }

    public void searchWorksMore(String content, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        api.searchWorksMore(content, COUNT, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SearchModel.Work>>() {
                    @Override
                    public void call(ArrayList<SearchModel.Work> works) {
                        callback.dismissProgressBar();
                        setProjectName(works);
                        callback.searchWorkSuc(works, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        // Failure is reported as a null list for this page.
                        callback.searchWorkSuc(null, page);
                    }
                });
    }


    public void searchEventsMore(String content, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        api.searchEventsMore(content, COUNT, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SearchModel.Event>>() {
                    @Override
                    public void call(ArrayList<SearchModel.Event> events) {
                        callback.dismissProgressBar();
                        setProjectName(events);
                        callback.searchEventSuc(events, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        // Failure is reported as a null list for this page.
                        callback.searchEventSuc(null, page);
                    }
                });
    }


    public void searchEntriesMore(String content, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        api.searchEntriesMore(content, COUNT, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SearchModel.Entry>>() {
                    @Override
                    public void call(ArrayList<SearchModel.Entry> entries) {
                        callback.dismissProgressBar();
                        // Entries pass through setProjectName too, but it only handles the task,
                        // post, work and event types, so any other type is left unchanged.
                        setProjectName(entries);
                        callback.searchEntrySuc(entries, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        // Failure is reported as a null list for this page.
                        callback.searchEntrySuc(null, page);
                    }
                });
    }

    /**
     * Chooses the subclass by the type string, not by instanceof, so each cast holds only while
     * the type string matches the object's class; a result whose type is none of the four strings
     * below is skipped. For example, a result with type "post" and a project id found in the store
     * gets that project's name, while a "post" whose project is not stored keeps no name.
     */
    public void setProjectName(ArrayList<? extends SearchModel> searchModels) {
        for (SearchModel searchModel : searchModels) {
            if ("task".equals(searchModel.getType())) {
                SearchModel.Task task = (SearchModel.Task) searchModel;
                // getProjectById can return null for a project that is not in the local store,
                // which is why each branch checks before setting the name.
                Project project = projectDataManager.getProjectById(task.get_projectId());
                if (project != null) {
                    task.setProjectName(project.getName());
                }
            } else if ("post".equals(searchModel.getType())) {
                SearchModel.Post post = (SearchModel.Post) searchModel;
                Project project = projectDataManager.getProjectById(post.get_projectId());
                if (project != null) {
                    post.setProjectName(project.getName());
                }
            } else if ("work".equals(searchModel.getType())) {
                SearchModel.Work work = (SearchModel.Work) searchModel;
                Project project = projectDataManager.getProjectById(work.get_projectId());
                if (project != null) {
                    work.setProjectName(project.getName());
                }
            } else if ("event".equals(searchModel.getType())) {
                SearchModel.Event event = (SearchModel.Event) searchModel;
                Project project = projectDataManager.getProjectById(event.get_projectId());
                if (project != null) {
                    event.setProjectName(project.getName());
                }
            }
        }
    }

}
