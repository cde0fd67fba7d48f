/*
 * Loads one project's detail data for a ProjectDetailView and hands every result back on the
 * Android main thread. It covers the project itself, its members, paged home activities, filtered
 * activities, like toggles, unassigned tasks, and today's tasks and events. Most public methods
 * show the progress bar, start one request or a pair of zipped requests, and dismiss the bar in
 * both the success and the error handler before calling the matching view method. Requests go
 * through the inherited `api` or through a Client built with a custom ProjectActivity
 * deserializer. Only loadProject writes to local storage, through the ProjectDataManager.
 */
package com.lanvaza.lanvaza.presenter;

import android.os.Bundle;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.adapter.ProjectFilterActivityDeserializer;
import com.lanvaza.lanvaza.client.adapter.ProjectHomeActivityDeserializer;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.dto.BoundToObjectType;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.ProjectActivity;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.lanvaza.common.ProjectBaseHelper;
import com.lanvaza.lanvaza.util.DateUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.ProjectDetailView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ProjectDetailPresenter extends BasePresenter {

    /**
     * Page size sent as the count parameter of the home activities request; the filter endpoints
     * are called without it.
     */
    public static final int COUNT = 30;//每页加载的项目动态数

    /**
     * Receives every result; each subscriber switches to the main thread with observeOn before
     * touching it.
     */
    private ProjectDetailView callback;
    private ProjectDataManager projectDataManager;

    public ProjectDetailPresenter(ProjectDetailView _callback) {
        super();
        this.callback = _callback;
        this.projectDataManager = new ProjectDataManager();
    }

    /*
    加载项目信息
     */
    public void loadProject(String projectId) {
        // Shown before the request starts; both subscriber paths below dismiss it, so the bar does
        // not stay up after an error.
        callback.showProgressBar();
        api.getProjectById(projectId)
                .doOnNext(new Action1<Project>() {
                    @Override
                    public void call(Project project) {
                        projectDataManager.insertOrUpdate(project);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Project>() {
                    @Override
                    public void call(Project projectDetail) {
                        callback.dismissProgressBar();
                        callback.loadProjectSuc(projectDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.load_project_failed);
                    }
                });
    }


    /*
    * 项目成员
    * */

    public void loadMembersInProject(String projectId) {
        callback.showProgressBar();
        api.getMembersInProject(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Member>>() {

                    @Override
                    public void call(ArrayList<Member> members) {
                        // Strips blank-named members from the received list in place before the
                        // same list object is passed to the view.
                        filterEmptyMembers(members);
                        callback.dismissProgressBar();
                        callback.loadMembersSuc(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.load_member_failed);
                    }
                });
    }

    /**
     * Collects the blank-named members first and removes them in one removeAll call, because
     * removing inside the for-each loop would throw ConcurrentModificationException. For example,
     * members named "Ann", "" and "Bo" leave "Ann" and "Bo". removeAll matches by equals. The list
     * must not be null.
     */
    public void filterEmptyMembers(ArrayList<Member> members) {
        //过滤名字为空的成员
        ArrayList<Member> tempList = new ArrayList<>();
        for (Member member : members) {
            if (StringUtils.isBlank(member.getName())) {
                tempList.add(member);
            }
        }
        members.removeAll(tempList);
    }



    /*
    * 项目动态
    * */

    //获取主页

    public void loadHomeActivities(String projectId, final int page) {
        callback.showProgressBar();
        // Language code of the device's default locale, e.g. "en", sent with the request.
        String currLanguage = Locale.getDefault().getLanguage();
        // A separate API instance parses ProjectActivity items with
        // ProjectHomeActivityDeserializer instead of the default parsing used by `api`.
        Client.getInstance().getApiWithCustomAdapter(ProjectActivity.class,
                new ProjectHomeActivityDeserializer())
                .getProjectHomeActivities(projectId, page, COUNT, currLanguage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<ProjectActivity>>() {

                    @Override
                    public void call(ArrayList<ProjectActivity> projectActivities) {
                        callback.dismissProgressBar();
                        // The page number is passed back so the view can tell which page these
                        // activities belong to.
                        callback.loadProjectHomeActivities(projectActivities, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.load_project_home_activity_failed);
                        //如果加载失败传递page用于让Adapter中的page退一页(用于多次加载时)
                        callback.loadActivitiesFailed(page);
                    }
                });
    }

    /**
     * Picks one of eight like or unlike endpoints from the object type and the flag; for example,
     * type post with isLike false calls unLikePost. Success reports the like state returned by the
     * server, and failure picks the prompt from the requested flag.
     */
    public void setLike(final BoundToObjectType type, final String boundToObjectId, final boolean isLike) {
        callback.showProgressBar();
        Observable<LikeData> observable = null;
        // Only the task, post, event and work constants assign the observable here.
        switch (type) {
            case task:
                if (isLike) {
                    observable = api.likeTask(boundToObjectId);
                } else {
                    observable = api.unLikeTask(boundToObjectId);
                }
                break;
            case post:
                if (isLike) {
                    observable = api.likePost(boundToObjectId);
                } else {
                    observable = api.unLikePost(boundToObjectId);
                }
                break;
            case event:
                if (isLike) {
                    observable = api.likeEvent(boundToObjectId);
                } else {
                    observable = api.unLikeEvent(boundToObjectId);
                }
                break;
            case work:
                if (isLike) {
                    observable = api.likeWork(boundToObjectId);
                } else {
                    observable = api.unLikeWork(boundToObjectId);
                }
                break;
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeData>() {
                    @Override
                    public void call(LikeData likeData) {
                        callback.dismissProgressBar();
                        // Uses likeData.isLike() from the response, not the requested isLike, so
                        // the view shows what the server recorded.
                        callback.likeSuc(type, boundToObjectId, likeData.isLike());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(isLike ? R.string.like_failed : R.string.unlike_failed);
                    }
                });
    }

    //动态筛选
    public void loadHomeFilterActivities(String rProjectId, final int rPage, String rTeamIds
            , String rCreatorIds, String rTypes) {
        // Chooses among seven filter endpoints according to which of team ids, creator ids and
        // types are non-blank. For example, creators "a1", types "post" and blank teams select
        // ByCreatorIdAndType. The eight else-if branches cover all eight blank and non-blank
        // combinations.
        callback.showProgressBar();
        Observable<ArrayList<ProjectActivity>> observable = null;
        //没有任何筛选条件时直接加载主页动态
        if (StringUtils.isBlank(rCreatorIds) && StringUtils.isBlank(rTypes) && StringUtils.isBlank(rTeamIds)) {
            // With no filters set, this falls back to the unfiltered home list and always asks for
            // page 1, whatever rPage is. Its results reach the view through
            // loadProjectHomeActivities, not loadFilterActivitySuc.
            loadHomeActivities(rProjectId, 1);
        } else if (StringUtils.isBlank(rCreatorIds) && !StringUtils.isBlank(rTypes) && StringUtils.isBlank(rTeamIds)) {
            observable = Client.getInstance().getApiWithCustomAdapter(
                    ProjectActivity.class, new ProjectFilterActivityDeserializer())
                    .getProjectHomeFilterActivitiesByType(rProjectId, rPage, rTypes);
        } else if (StringUtils.isBlank(rTypes) && StringUtils.isBlank(rTeamIds) && !StringUtils.isBlank(rCreatorIds)) {
            observable = Client.getInstance().getApiWithCustomAdapter(
                    ProjectActivity.class, new ProjectFilterActivityDeserializer())
                    .getProjectHomeFilterActivitiesByCreatorId(rProjectId, rPage, rCreatorIds);
        } else if (StringUtils.isBlank(rCreatorIds) && StringUtils.isBlank(rTypes) && !StringUtils.isBlank(rTeamIds)) {
            observable = Client.getInstance().getApiWithCustomAdapter(
                    ProjectActivity.class, new ProjectFilterActivityDeserializer())
                    .getProjectHomeFilterActivitiesByTeamId(rProjectId, rPage, rTeamIds);
        } else if (StringUtils.isBlank(rTeamIds) && !StringUtils.isBlank(rCreatorIds) && !StringUtils.isBlank(rTypes)) {
            observable = Client.getInstance().getApiWithCustomAdapter(
                    ProjectActivity.class, new ProjectFilterActivityDeserializer())
                    .getProjectHomeFilterActivitiesByCreatorIdAndType(rProjectId, rPage, rCreatorIds, rTypes);
        } else if (StringUtils.isBlank(rCreatorIds) && !StringUtils.isBlank(rTypes) && !StringUtils.isBlank(rTeamIds)) {
            observable = Client.getInstance().getApiWithCustomAdapter(
                    ProjectActivity.class, new ProjectFilterActivityDeserializer())
                    .getProjectHomeFilterActivitiesByTeamIdAndType(rProjectId, rPage, rTeamIds, rTypes);
        } else if (StringUtils.isBlank(rTypes) && !StringUtils.isBlank(rTeamIds) && !StringUtils.isBlank(rCreatorIds)) {
            observable = Client.getInstance().getApiWithCustomAdapter(
                    ProjectActivity.class, new ProjectFilterActivityDeserializer())
                    .getProjectHomeFilterActivitiesByTeamIdAndCreatorId(rProjectId, rPage, rTeamIds, rCreatorIds);
        } else if (!StringUtils.isBlank(rTeamIds) && !StringUtils.isBlank(rCreatorIds) && !StringUtils.isBlank(rTypes)) {
            observable = Client.getInstance().getApiWithCustomAdapter(
                    ProjectActivity.class, new ProjectFilterActivityDeserializer())
                    .getProjectHomeFilterActivities(rProjectId, rPage, rTeamIds, rCreatorIds, rTypes);
        }
        // The observable is null only in the all-blank case handled above, so this skips a second
        // subscription there.
        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<ProjectActivity>>() {
                        @Override
                        public void call(ArrayList<ProjectActivity> projectActivities) {
                            // A null or empty result is reported through the same
                            // loadFilterActivityFailed call as a network error, so the view gets
                            // no separate "no matches" signal.
                            if (projectActivities == null || projectActivities.size() == 0) {
                                callback.dismissProgressBar();
                                callback.loadFilterActivityFailed();
                            } else {
                                callback.loadFilterActivitySuc(projectActivities, rPage);
                                callback.dismissProgressBar();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback.dismissProgressBar();
                            callback.loadFilterActivityFailed();
                        }
                    });
        }
    }

    /**
     * subscribeOn(io) moves the request off the caller's thread. The error handler only dismisses
     * the bar, so the view receives no failure callback.
     */
    public void getUnAssignedTasks(final String projectId) {
        callback.showProgressBar();
        api.getUnAssignedTasks(projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Task>>() {
            @Override
            public void call(ArrayList<Task> tasks) {
                callback.getUnAssignTasksSuc(tasks);
                callback.dismissProgressBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
            }
        });
    }

    public void getTodayTasksAndEvents(final String projectId) {
        // Today at 00:00:00 in the device's time zone. MILLISECOND is not reset, so the current
        // milliseconds appear in the .SSS part of the formatted string.
        Calendar startTime = new GregorianCalendar();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        String startDate = DateUtil.formatISO8601(startTime.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Calendar endTime = new GregorianCalendar();
        // Today at 23:59:59 local time, which serves as the upper bound for both queries.
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        final String endDate = DateUtil.formatISO8601(endTime.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // Built before the zip so the combiner can resolve each task's executor member from this
        // project.
        final ProjectBaseHelper projectBaseHelper = new ProjectBaseHelper(projectId);
        callback.showProgressBar();
        // zip waits for both requests and combines their first emissions. Tasks are queried by end
        // date only, and events by start and end date. An error in either request goes straight to
        // the error handler.
        Observable.zip(api.getTodayTasks(projectId, endDate), api.getTodayEvents(projectId, startDate, endDate),
                new Func2<ArrayList<Task>, ArrayList<Event>, Bundle>() {
                    @Override
                    public Bundle call(ArrayList<Task> tasks, ArrayList<Event> events) {
                        Bundle bundle = new Bundle();
                        // Sets each task's executor by looking up its _executorId through the
                        // helper before the lists cross to the main thread.
                        for (Task task : tasks) {
                            task.setExecutor(projectBaseHelper.getMemberById(task.get_executorId()));
                        }
                        // The Bundle only carries the two lists to the subscriber, so the keys
                        // "Tasks" and "Events" must match the ones read back below.
                        bundle.putSerializable("Tasks", tasks);
                        bundle.putSerializable("Events", events);
                        return bundle;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bundle>() {
                    @Override
                    public void call(Bundle bundle) {
                        // Unchecked casts back to the lists stored under the same keys by the
                        // combiner.
                        ArrayList<Task> tasks = (ArrayList<Task>) bundle.getSerializable("Tasks");
                        ArrayList<Event> events = (ArrayList<Event>) bundle.getSerializable("Events");
                        callback.dismissProgressBar();
                        callback.getTodayTasksAndEventsSuc(tasks, events);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.getTodayTasksAndEventsFailed();
                    }
                });
    }
}
