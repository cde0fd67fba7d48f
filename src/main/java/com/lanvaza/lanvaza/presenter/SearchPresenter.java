/*
 * Runs a two-stage search for a view. onSearchProjects looks up local project matches through
 * ProjectDataManager on an io thread and reports them. onSearchMore requests tasks, posts, works,
 * events and entries from the api together and reports them behind those project matches. The pros
 * field carries the latest project matches between the two calls, and onSearchMore reports
 * whatever pros holds at that moment. Calling it before the project search for the same text has
 * delivered therefore prefixes an empty or earlier list. setProjectName copies project names from
 * local project data onto the remote results.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Project;
import com.lanvaza.model.SearchModel;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.view.SearchView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter {
    /**
     * Page size passed as the count argument to every remote search and to onSearchSuc; each call
     * asks for page 1.
     */
    public static final int COUNT = 20;
    private ProjectDataManager projectDataManager;
    private SearchView callback;
    /**
     * Project matches from the most recent onSearchProjects. They are replaced in onSearchProjects
     * and in its main-thread subscriber, and placed ahead of the remote results in each
     * onSearchMore report.
     */
    private ArrayList<SearchModel.Project> pros = new ArrayList<>();


    public SearchPresenter(SearchView callback) {
        this.callback = callback;
        projectDataManager = new ProjectDataManager();
    }

    public void onSearchProjects(final String content) {
        callback.showProgressBar();
        // Reset first so matches from the previous query do not carry over into this one.
        final ArrayList<SearchModel.Project> target = new ArrayList<>();
        pros = target;
        final ArrayList<SearchModel> searchList = new ArrayList<>();

        Observable.create(new Observable.OnSubscribe<ArrayList<SearchModel.Project>>() {
            @Override
            public void call(Subscriber<? super ArrayList<SearchModel.Project>> subscriber) {
                // Runs on an io thread because of subscribeOn below; a null result is treated the
                // same as no matches.
                ArrayList<Project> projects = projectDataManager.search(content);
                ArrayList<SearchModel.Project> found = new ArrayList<>();
                if (projects != null) {
                    for (Project project : projects) {
                        SearchModel.Project convertProject = SearchModel.Project.convert(project);
                        found.add(convertProject);
                    }
                }
                // Emits even when found is empty, so the view still gets a result and the progress
                // bar is dismissed. Only onNext is sent, never onCompleted.
                subscriber.onNext(found);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<SearchModel.Project>>() {
            @Override
            public void call(ArrayList<SearchModel.Project> projects) {
                // Only the query that installed target may replace pros. Example: search "a", then
                // "ab" before "a" returns; pros now points at the "ab" list, so the late "a"
                // result leaves pros alone, though the view is still notified with it.
                if (pros == target) {
                    pros = projects;
                }
                searchList.addAll(projects);
                callback.dismissProgressBar();
                // Reports the project matches only; the two trailing flags are true here, while
                // both onSearchMore reports pass false.
                callback.onSearchSuc(searchList, COUNT, 1, true, true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("SearchPresenter", "search", throwable);
            }
        });

    }

    public void onSearchMore(String content) {
        // zip combines the five requests only once each has emitted; if any one fails, the error
        // handler below runs instead and the results of the others are dropped.
        Observable.zip(api.searchTasksMore(content, COUNT, 1),
                api.searchPostsMore(content, COUNT, 1),
                api.searchWorksMore(content, COUNT, 1),
                api.searchEventsMore(content, COUNT, 1),
                api.searchEntriesMore(content, COUNT, 1),
                new Func5<ArrayList<SearchModel.Task>, ArrayList<SearchModel.Post>, ArrayList<SearchModel.Work>, ArrayList<SearchModel.Event>, ArrayList<SearchModel.Entry>, ArrayList<? extends SearchModel>>() {
                    @Override
                    public ArrayList<? extends SearchModel> call(ArrayList<SearchModel.Task> tasks, ArrayList<SearchModel.Post> posts, ArrayList<SearchModel.Work> works, ArrayList<SearchModel.Event> events, ArrayList<SearchModel.Entry> entries) {
                        // Result order is tasks, posts, works, events, then entries. The subscriber
                        // puts the project matches in front.
                        ArrayList<SearchModel> searchList = new ArrayList<>();
                        setProjectName(tasks);
                        setProjectName(posts);
                        setProjectName(works);
                        setProjectName(events);
                        // setProjectName changes only items whose type string is task, post, work
                        // or event; anything else in these lists passes through unchanged.
                        setProjectName(entries);
                        searchList.addAll(tasks);
                        searchList.addAll(posts);
                        searchList.addAll(works);
                        searchList.addAll(events);
                        searchList.addAll(entries);
                        return searchList;
                    }
                })
                .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<? extends SearchModel>>() {
                    @Override
                    public void call(ArrayList<? extends SearchModel> searchModels) {
                        // The local project matches are read here, on the main thread that sets pros.
                        ArrayList<SearchModel> searchList = new ArrayList<>();
                        searchList.addAll(pros);
                        searchList.addAll(searchModels);
                        callback.onSearchSuc(searchList, COUNT, 1, false, false);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("SearchPresenter", "search", throwable);
                        // On any remote failure the view still gets a report, holding just the
                        // project matches in pros, so a failed remote search falls back to the
                        // local results alone.
                        ArrayList<SearchModel> searchList = new ArrayList<>();
                        searchList.addAll(pros);
                        callback.onSearchSuc(searchList, COUNT, 1, false, false);
                    }
                });

    }

    /**
     * Looks up each item's project by its _projectId and copies the project name onto the item.
     * Items with another type string, or whose project is not found locally, are left unchanged.
     * Each cast relies on getType matching the item's class.
     */
    public void setProjectName(ArrayList<? extends SearchModel> searchModels) {
        for (SearchModel searchModel : searchModels) {
            if ("task".equals(searchModel.getType())) {
                SearchModel.Task task = (SearchModel.Task) searchModel;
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
