/*
 * Loads the signed-in user's task lists from the server and turns them into display rows for a
 * MyTaskView. It also carries out single-task actions such as completing, deleting, archiving,
 * favoriting and converting. Each list fetch zips two or four API observables on the io scheduler
 * and merges tasks and subtasks. It then hands the tasks to TaskDataManager through
 * insertMyTasksToDB, builds MyTaskShowInfo rows and delivers them to the view on the main thread.
 * The rows and subtasks of the latest fetch stay in the showInfos and mySubTasks fields, so a
 * re-sort request can reuse them without another request. The static helpers classifyTasks and
 * sortTasks work on plain Task lists and share no state with instances.
 */
package com.lanvaza.lanvaza.presenter;

import android.os.Bundle;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.NetWorkException;
import com.lanvaza.lanvaza.client.data.TaskDoneData;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.lanvaza.dto.MyTaskShowInfo;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.realm.manager.TaskDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.DateUtil;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.PinyinUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.MyTaskView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class MyTaskPresenter extends BasePresenter {
    /**
     * A page that comes back with exactly this many items is taken to mean more may follow; the
     * paged fetches compare each page's size to it to set isCanLoadMore.
     */
    public static final int DEFAULT_REQUEST_NUMBER = 10;
    /**
     * Receives results, prompts and progress-bar changes; the success and error callbacks reach it
     * on the Android main thread through observeOn.
     */
    private MyTaskView callBack;
    /**
     * Subtasks of the latest fetch; volatile because the zip functions assign it on an io thread,
     * and other threads must see the new reference.
     */
    private volatile ArrayList<SubTask> mySubTasks;
    /**
     * Local task store. The fetches pass their tasks to it through insertMyTasksToDB, and the
     * single-task actions patch or delete individual rows in doOnNext before the result reaches
     * the main thread.
     */
    private TaskDataManager taskDataManager;
    /**
     * List that generateShowInfoList replaces on every fetch. Its contents also serve as
     * the cache for re-sorting without a request.
     */
    private volatile ArrayList<MyTaskShowInfo> showInfos;

    /**
     * Both caches start empty, so the first getUnFinishedTasks or getUnFinishedTasksSortByTime
     * call goes to the server even when requestType asks for a re-sort.
     */
    public MyTaskPresenter(MyTaskView callBack) {
        this.callBack = callBack;
        mySubTasks = new ArrayList<>();
        taskDataManager = new TaskDataManager();
        this.showInfos = new ArrayList<>();
    }


    /**
     * Shows the open tasks and subtasks of the user, grouped by project. With requestType 2 and a
     * non-empty cache it re-sorts the cached rows on the calling thread and makes no request; any
     * other requestType, or an empty cache, fetches all four lists. isRefresh true only suppresses
     * showProgressBar; dismissProgressBar is still called at the end. The view is always told
     * there is nothing more to load.
     */
    public void getUnFinishedTasks(boolean isRefresh, int requestType) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }
        // sortByProject reorders the cached list in place and hands the view a new grouped list,
        // so showInfos itself ends up in comparator order rather than grouped order.
        if (requestType == 2 && showInfos.size() > 0) {
            callBack.getMyTasksSuc(sortByProject(showInfos), false);
            callBack.dismissProgressBar();
        } else {
            // zip waits for all four requests and calls the function once with one item from each;
            // if any request fails, the whole zip fails and the error handler below runs, so no
            // partial list is delivered.
            Observable.zip(api.getHasDueDateTasks(), api.getNoDueDateTasks(), api.getMyDueDateSubTasks(), api.getMyNoDueDateSubTasks(), new Func4<ArrayList<Task>, ArrayList<Task>, ArrayList<SubTask>, ArrayList<SubTask>, Bundle>() {
                @Override
                public Bundle call(ArrayList<Task> hasDueDateTasks, ArrayList<Task> noDueDateTasks, ArrayList<SubTask> dueDateSubTasks, ArrayList<SubTask> noDueDateSubTasks) {
                    ArrayList<Task> tasks = new ArrayList<>();
                    // Null and empty pages are both skipped, so a missing list from the server
                    // counts as no tasks.
                    if (hasDueDateTasks != null && hasDueDateTasks.size() > 0) {
                        tasks.addAll(hasDueDateTasks);
                    }
                    if (noDueDateTasks != null && noDueDateTasks.size() > 0) {
                        tasks.addAll(noDueDateTasks);
                    }
                    // Runs on the io thread; insertMyTasksToDB only schedules the local write on
                    // another io job, so the rows below are built without waiting for it.
                    insertMyTasksToDB(tasks);
                    // mySubTasks is replaced by a newly filled list on each fetch, so removeSubtaskInfo and
                    // updateSubTaskInfoAndResort act on the subtasks of the most recent load. This
                    // runs before the switch to the main thread.
                    ArrayList<SubTask> subTasks = new ArrayList<>();
                    if (dueDateSubTasks != null && dueDateSubTasks.size() > 0) {
                        subTasks.addAll(dueDateSubTasks);
                    }
                    if (noDueDateSubTasks != null && noDueDateSubTasks.size() > 0) {
                        subTasks.addAll(noDueDateSubTasks);
                    }
                    // With ByProject the bundle holds the grouped list, while the showInfos field
                    // keeps the flat, comparator-ordered list that later re-sorts start from.
                    ArrayList<MyTaskShowInfo> taskShowInfoList = generateShowInfoList(tasks, subTasks, SortType.ByProject);
                    mySubTasks = subTasks;
                    // The list travels to the main thread inside a Bundle under the key
                    // MyTaskShowInfo; the subscriber reads it back with the same key, so both
                    // strings must stay equal.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MyTaskShowInfo", taskShowInfoList);
                    return bundle;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
                @Override
                public void call(Bundle bundle) {
                    // The cast matches the ArrayList of MyTaskShowInfo that the zip function
                    // stored under this key.
                    ArrayList<MyTaskShowInfo> myTaskShowInfos = (ArrayList<MyTaskShowInfo>) bundle.getSerializable("MyTaskShowInfo");
                    // false because this list is not paged, so the view is never offered load-more
                    // here.
                    callBack.getMyTasksSuc(myTaskShowInfos,false);
                    callBack.dismissProgressBar();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any failure of the four requests or of the zip function ends here; only a
                    // prompt is shown and no list is delivered.
                    callBack.onPrompt(R.string.load_my_task_failed);
                    callBack.dismissProgressBar();
                }
            });
        }
    }

    /**
     * Same flow as getUnFinishedTasks, but rows are ordered by priority and due date without
     * project grouping. Here requestType 1 with a non-empty cache re-sorts the cache instead of
     * fetching.
     */
    public void getUnFinishedTasksSortByTime(boolean isRefresh, int requestType) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }
        // showInfos is shared by every fetch method, so a cache filled by getUnFinishedTasks, or
        // by one of the paged fetches, is re-sorted here no matter which list it came from.
        if (requestType == 1 && showInfos.size() > 0) {
            // sortByTime sorts showInfos in place and returns that same object, so the view
            // receives the cache list itself rather than a copy.
            callBack.getMyTasksSuc(sortByTime(showInfos), false);
            callBack.dismissProgressBar();
        } else {

            Observable.zip(api.getHasDueDateTasks(), api.getNoDueDateTasks(), api.getMyDueDateSubTasks(), api.getMyNoDueDateSubTasks(), new Func4<ArrayList<Task>, ArrayList<Task>, ArrayList<SubTask>, ArrayList<SubTask>, Bundle>() {
                @Override
                public Bundle call(ArrayList<Task> hasDueDateTasks, ArrayList<Task> noDueDateTasks, ArrayList<SubTask> dueDateSubTasks, ArrayList<SubTask> noDueDateSubTasks) {
                    ArrayList<Task> tasks = new ArrayList<>();
                    if (hasDueDateTasks != null && hasDueDateTasks.size() > 0) {
                        tasks.addAll(hasDueDateTasks);
                    }
                    if (noDueDateTasks != null && noDueDateTasks.size() > 0) {
                        tasks.addAll(noDueDateTasks);
                    }
                    insertMyTasksToDB(tasks);
                    ArrayList<SubTask> subTasks = new ArrayList<>();
                    if (dueDateSubTasks != null && dueDateSubTasks.size() > 0) {
                        subTasks.addAll(dueDateSubTasks);
                    }
                    if (noDueDateSubTasks != null && noDueDateSubTasks.size() > 0) {
                        subTasks.addAll(noDueDateSubTasks);
                    }
                    // ByTime sorts the new list in place, so the list in the bundle and the new
                    // showInfos cache are the same object.
                    ArrayList<MyTaskShowInfo> taskShowInfoList = generateShowInfoList(tasks, subTasks, SortType.ByTime);
                    mySubTasks = subTasks;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MyTaskShowInfo", taskShowInfoList);
                    return bundle;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
                @Override
                public void call(Bundle bundle) {
                    ArrayList<MyTaskShowInfo> myTaskShowInfos = (ArrayList<MyTaskShowInfo>) bundle.getSerializable("MyTaskShowInfo");
                    callBack.getMyTasksSuc(myTaskShowInfos,false);
                    callBack.dismissProgressBar();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    callBack.onPrompt(R.string.load_my_task_failed);
                    callBack.dismissProgressBar();
                }
            });
        }
    }

    /**
     * Loads one page of completed tasks and subtasks; page is passed unchanged to all four
     * requests. SortType.None skips sorting, so rows keep server order with tasks before subtasks.
     * Each page also replaces the showInfos and mySubTasks caches, so they hold only the latest
     * page, not every page loaded so far.
     */
    public void getFinishedTasks(boolean isRefresh, final int page) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }
        // Each of the four lists is paged on its own, so page 2 asks for the second slice of every
        // list, whatever sizes the first slices had.
        Observable.zip(api.getHasDueDateFinishedTasks(page), api.getNoDueDateFinishedTasks(page), api.getHasDueDateFinishedSubTasks(page), api.getNoDueDateFinishedSubTasks(page), new Func4<ArrayList<Task>, ArrayList<Task>, ArrayList<SubTask>, ArrayList<SubTask>, Bundle>() {
            @Override
            public Bundle call(ArrayList<Task> hasDueDateTasks, ArrayList<Task> noDueDateTasks, ArrayList<SubTask> hasDueDateSubTasks, ArrayList<SubTask> noDueDateSubTasks) {
                ArrayList<Task> taskLists = new ArrayList<>();
                if (hasDueDateTasks != null && hasDueDateTasks.size() > 0) {
                    taskLists.addAll(hasDueDateTasks);
                }
                if (noDueDateTasks != null && noDueDateTasks.size() > 0) {
                    taskLists.addAll(noDueDateTasks);
                }
                insertMyTasksToDB(taskLists);
                ArrayList<SubTask> subTasks = new ArrayList<>();
                if (hasDueDateSubTasks != null && hasDueDateSubTasks.size() > 0) {
                    subTasks.addAll(hasDueDateSubTasks);
                }
                if (noDueDateSubTasks != null && noDueDateSubTasks.size() > 0) {
                    subTasks.addAll(noDueDateSubTasks);
                }
                boolean isCanLoadMore = false;
                // && binds tighter than ||, so each null check guards only its own size test.
                // Load-more is offered when any one page is full: with 10 dated tasks and 3
                // undated tasks the first test is already true, even if both subtask pages are
                // short. A last page that happens to hold exactly 10 items still sets the flag.
                if (hasDueDateTasks != null && hasDueDateTasks.size() == DEFAULT_REQUEST_NUMBER || noDueDateTasks != null && noDueDateTasks.size() == DEFAULT_REQUEST_NUMBER || hasDueDateSubTasks != null && hasDueDateSubTasks.size() == DEFAULT_REQUEST_NUMBER || noDueDateSubTasks != null && noDueDateSubTasks.size() == DEFAULT_REQUEST_NUMBER) {
                    isCanLoadMore = true;
                }
                // None keeps the order in which the pages were appended: dated tasks, undated
                // tasks, dated subtasks, then undated subtasks.
                ArrayList<MyTaskShowInfo> taskShowInfoList = generateShowInfoList(taskLists, subTasks, SortType.None);
                mySubTasks = subTasks;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCanLoadMore", isCanLoadMore);
                bundle.putSerializable("MyTaskShowInfo", taskShowInfoList);
                return bundle;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                ArrayList<MyTaskShowInfo> myTaskShowInfos = (ArrayList<MyTaskShowInfo>) bundle.getSerializable("MyTaskShowInfo");
                // Falls back to false if the key is absent, though the zip function always puts
                // it.
                callBack.getMyTasksSuc(myTaskShowInfos,bundle.getBoolean("isCanLoadMore",false));
                callBack.dismissProgressBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.load_my_task_failed);
            }
        });

    }

    /**
     * Loads one page of tasks the user is involved in. Only two requests are zipped and sorting is
     * ByTime, so each page arrives ordered by priority and due date rather than in server order.
     */
    public void getInvolvedTasks(final boolean isRefresh, int page) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }
        Observable.zip(api.getHasDuedateInvolvedTasks(page), api.getNoDuedateInvolvedTasks(page), new Func2<ArrayList<Task>, ArrayList<Task>, Bundle>() {
            @Override
            public Bundle call(ArrayList<Task> hasDueDateTasks, ArrayList<Task> noDueDateTasks) {
                ArrayList<Task> taskLists = new ArrayList<Task>();
                if (hasDueDateTasks != null && hasDueDateTasks.size() > 0) {
                    taskLists.addAll(hasDueDateTasks);
                }
                if (noDueDateTasks != null && noDueDateTasks.size() > 0) {
                    taskLists.addAll(noDueDateTasks);
                }
                insertMyTasksToDB(taskLists);
                // Involved tasks have no subtask requests, so replacing mySubTasks with an empty
                // list leaves the list as tasks only. isCanLoadMore depends on the two task pages alone.
                mySubTasks = new ArrayList<>();
                // mySubTasks was just emptied, so this call builds task rows only; if there are no
                // tasks either, it returns the new empty cache.
                ArrayList<MyTaskShowInfo> taskShowInfoList = generateShowInfoList(taskLists, mySubTasks, SortType.ByTime);
                boolean isCanLoadMore = false;
                // Either task page coming back with exactly 10 items offers load-more; for
                // example, 10 dated tasks and 4 undated tasks set the flag.
                if (hasDueDateTasks !=null && hasDueDateTasks.size() == DEFAULT_REQUEST_NUMBER || noDueDateTasks != null && noDueDateTasks.size() == DEFAULT_REQUEST_NUMBER) {
                    isCanLoadMore = true;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCanLoadMore", isCanLoadMore);
                bundle.putSerializable("MyTaskShowInfo", taskShowInfoList);
                return bundle;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                ArrayList<MyTaskShowInfo> myTaskShowInfos = (ArrayList<MyTaskShowInfo>) bundle.getSerializable("MyTaskShowInfo");
                callBack.getMyTasksSuc(myTaskShowInfos,bundle.getBoolean("isCanLoadMore",false));
                callBack.dismissProgressBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.load_my_task_failed);
            }
        });
    }

    /**
     * Loads one page of tasks and subtasks created by the user, in server order with tasks first.
     * The load-more rule and cache replacement are the same as in getFinishedTasks: any one full
     * page of 10 sets the flag, and the caches hold only this page.
     */
    public void getICreatedTasks(final boolean isRefresh, final int page) {
        if (!isRefresh) {
            callBack.showProgressBar();
        }
        Observable.zip(api.getHasDuedateCreatedTasks(page), api.getNoDuedateCreatedTasks(page), api.getHasDuedateCreatedSubTasks(page), api.getNoDuedateCreatedSubTasks(page), new Func4<ArrayList<Task>, ArrayList<Task>, ArrayList<SubTask>, ArrayList<SubTask>, Bundle>() {
            @Override
            public Bundle call(ArrayList<Task> hasDueDateTasks, ArrayList<Task> noDueDateTasks, ArrayList<SubTask> hasDueDateSubTasks, ArrayList<SubTask> noDueDateSubTasks) {
                ArrayList<Task> taskLists = new ArrayList<Task>();
                if (hasDueDateTasks != null && hasDueDateTasks.size() > 0) {
                    taskLists.addAll(hasDueDateTasks);
                }
                if (noDueDateTasks != null && noDueDateTasks.size() > 0) {
                    taskLists.addAll(noDueDateTasks);
                }
                insertMyTasksToDB(taskLists);
                ArrayList<SubTask> subTasks = new ArrayList<>();
                if (hasDueDateSubTasks != null && hasDueDateSubTasks.size() > 0) {
                    subTasks.addAll(hasDueDateSubTasks);
                }
                if (noDueDateSubTasks != null && noDueDateSubTasks.size() > 0) {
                    subTasks.addAll(noDueDateSubTasks);
                }
                boolean isCanLoadMore = false;
                if (hasDueDateTasks !=null && hasDueDateTasks.size() == DEFAULT_REQUEST_NUMBER || noDueDateTasks != null && noDueDateTasks.size() == DEFAULT_REQUEST_NUMBER || hasDueDateSubTasks != null && hasDueDateSubTasks.size() == DEFAULT_REQUEST_NUMBER || noDueDateSubTasks != null && noDueDateSubTasks.size() == DEFAULT_REQUEST_NUMBER) {
                    isCanLoadMore = true;
                }
                ArrayList<MyTaskShowInfo> taskShowInfoList = generateShowInfoList(taskLists, subTasks, SortType.None);
                mySubTasks = subTasks;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCanLoadMore", isCanLoadMore);
                bundle.putSerializable("MyTaskShowInfo", taskShowInfoList);
                return bundle;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                ArrayList<MyTaskShowInfo> myTaskShowInfos = (ArrayList<MyTaskShowInfo>) bundle.getSerializable("MyTaskShowInfo");
                callBack.getMyTasksSuc(myTaskShowInfos,bundle.getBoolean("isCanLoadMore",false));
                callBack.dismissProgressBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.load_my_task_failed);
            }
        });
    }

    /**
     * Fills a new list, tasks first and then subtasks, and stores it in the shared showInfos field. For None, and
     * for empty input, the returned list is showInfos itself. ByTime sorts showInfos in place and
     * returns it. ByProject also sorts showInfos in place but returns a new list.
     */
    private ArrayList<MyTaskShowInfo> generateShowInfoList(ArrayList<Task> tasks,
                                                           ArrayList<SubTask> subTasks,
                                                           SortType type) {
        // This local list shadows the showInfos field; the field is only reassigned at the end,
        // after any sort has run.
        ArrayList<MyTaskShowInfo> showInfos = new ArrayList<>();
        // No tasks and no subtasks: the cache becomes an empty list, so the next re-sort request
        // with requestType 1 or 2 finds size 0 and fetches again.
        if ((tasks == null || tasks.size() == 0) && (subTasks == null || subTasks.size() == 0)) {
            this.showInfos = showInfos;
            return showInfos;
        }
        // Tasks are appended before subtasks; with SortType.None this is the final order, so 3
        // tasks and 2 subtasks give task rows at 0 to 2 and subtask rows at 3 and 4.
        if (tasks != null && tasks.size() > 0) {
            for (Task task : tasks) {
                showInfos.add(new MyTaskShowInfo(task));
            }
        }
        if (subTasks != null && subTasks.size() > 0) {
            for (SubTask subtask : subTasks) {
                showInfos.add(new MyTaskShowInfo(subtask));
            }
        }
        ArrayList<MyTaskShowInfo> result;
        if (type == SortType.None) {
            result = showInfos;
        } else if (type == SortType.ByProject) {
            result = sortByProject(showInfos);
        } else {
            result = sortByTime(showInfos);
        }
        // Assigned after sorting, so the cache always holds the sorted flat list, whichever list
        // is returned as result.
        this.showInfos = showInfos;
        return result;
    }

    /**
     * Orders rows in two passes. First a comparator sorts list in place by priority, due date and
     * creation time; then the rows are grouped by project id and the groups are ordered by the
     * pinyin spelling of the project name. Rows are appended to their group while walking the
     * sorted list, so each group keeps the comparator order. The argument is modified, and the
     * grouped result is a new list. Rows whose object type is neither task nor subTask are never
     * put in a group, so they are missing from the result.
     */
    public ArrayList<MyTaskShowInfo> sortByProject(ArrayList<MyTaskShowInfo> list) {
        Collections.sort(list, new Comparator<MyTaskShowInfo>() {
            @Override
            public int compare(MyTaskShowInfo lhs, MyTaskShowInfo rhs) {
                // i stays 0 when the pair of object types matches none of the four branches below.
                int i = 0;
                // Higher priority comes first: priorities 2 and 0 give -1, so the priority-2 task
                // leads, and due dates and creation times are read only when priorities tie. For
                // two equal-priority undated tasks, the creation comparison is negated, so the
                // task created later is placed first.
                if ("task".equals(lhs.getObjectType())
                        && "task".equals(rhs.getObjectType())) {
                    //两个任务比较
                    if (((Task) lhs.getObject()).getPriority() > ((Task) rhs.getObject()).getPriority()) {
                        //高优先级上
                        i = -1;
                    } else if (((Task) lhs.getObject()).getPriority() < (((Task) rhs.getObject()).getPriority())) {
                        //低优先级下
                        i = 1;
                    } else if (((Task) lhs.getObject()).getDueDate() != null && ((Task) rhs.getObject()).getDueDate() != null) {
                        //同优先级都有duedate的按duedate先后
                        i = ((Task) lhs.getObject()).getDueDate().compareTo(((Task) rhs.getObject()).getDueDate());
                    } else if (((Task) lhs.getObject()).getDueDate() != null) {
                        //此task有duedate，另一task没有，有的上前没有的下后
                        i = -1;
                    } else if (((Task) rhs.getObject()).getDueDate() != null) {
                        //此task没有，另一task有，有的上前没有的下后
                        i = 1;
                    } else {
                        //同优先级都没有duedate的按照创建时间倒序
                        i = ((Task) lhs.getObject()).getCreated().compareTo(((Task) rhs.getObject()).getCreated()) * -1;
                    }
                } else if ("subTask".equals(lhs.getObjectType())
                        && "subTask".equals(rhs.getObjectType())) {
                    //两个子任务比较,都有duedate按照时间先后，一个有一个没有有的上前没有的下后，都没有duedate视为相等
                    if (((SubTask) lhs.getObject()).getDueDate() != null && ((SubTask) rhs.getObject()).getDueDate() != null) {
                        // Due dates ascending, earliest first. Two undated subtasks compare as 0,
                        // and since Collections.sort is stable, they keep their relative order
                        // from the input list.
                        i = ((SubTask) lhs.getObject()).getDueDate().compareTo(((SubTask) rhs.getObject()).getDueDate());
                    } else if (((SubTask) lhs.getObject()).getDueDate() != null) {
                        i = -1;
                    } else if (((SubTask) rhs.getObject()).getDueDate() != null) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                } else if ("task".equals(lhs.getObjectType())
                        && "subTask".equals(rhs.getObjectType())) {
                    //lhs为任务rhs为子任务，lhs有优先级的上前；否则都有duedate按照duedate时间先后，
                    // 一个有一个没有duedate的，有的上前，都没有duedate的，任务上前
                    if (((Task) lhs.getObject()).getPriority() > 0) {
                        // Any priority above 0 puts the task ahead of every subtask, whatever the
                        // dates; a priority-0 task is placed against the subtask by due date
                        // alone.
                        i = -1;
                    } else if (((Task) lhs.getObject()).getDueDate() != null && ((SubTask) rhs.getObject()).getDueDate() != null) {
                        i = ((Task) lhs.getObject()).getDueDate().compareTo(((SubTask) rhs.getObject()).getDueDate());
                    } else if (((Task) lhs.getObject()).getDueDate() != null) {
                        i = -1;
                    } else if (((SubTask) rhs.getObject()).getDueDate() != null) {
                        i = 1;
                    } else {
                        // Both undated: the task goes first, and the mirrored branch below returns
                        // 1 for the same pair, so both call orders agree.
                        i = -1;
                    }
                } else if ("subTask".equals(lhs.getObjectType())
                        && "task".equals(rhs.getObjectType())) {
                    //lhs为子任务rhs为任务，rhs有优先级的上前；否则都有duedate按照duedate时间先后，
                    // 一个有一个没有duedate的，有的上前，都没有duedate的，任务上前
                    if (((Task) rhs.getObject()).getPriority() > 0) {
                        // Mirror of the task-versus-subtask branch with lhs and rhs swapped; each
                        // outcome is the negation of that case, which keeps the comparison
                        // symmetric.
                        i = 1;
                    } else if (((SubTask) lhs.getObject()).getDueDate() != null && ((Task) rhs.getObject()).getDueDate() != null) {
                        i = ((SubTask) lhs.getObject()).getDueDate().compareTo(((Task) rhs.getObject()).getDueDate());
                    } else if (((SubTask) lhs.getObject()).getDueDate() != null) {
                        i = -1;
                    } else if (((Task) rhs.getObject()).getDueDate() != null) {
                        i = 1;
                    } else {
                        i = 1;
                    }
                }
                return i;
            }
        });
        // The TreeMap keeps one bucket per project id, ordered by id; rows with no project share
        // the key "", which sorts before every non-empty id.
        Map<String, List<MyTaskShowInfo>> map = new TreeMap<>();
        for (MyTaskShowInfo info : list) {
            // Task and SubTask return different project types, Task.Project and Project, so each
            // branch reads its own; both are keyed by get_id.
            if ("task".equals(info.getObjectType())) {
                Task task = (Task) info.getObject();
                Task.Project project = task.getProject();
                // A null project puts the row in the "" bucket, which tasks and subtasks share.
                if (project == null) {
                    if (map.containsKey("")) {
                        List<MyTaskShowInfo> tasksMap = map.get("");
                        tasksMap.add(info);
                    } else {
                        List<MyTaskShowInfo> tasksMap = new ArrayList<>();
                        tasksMap.add(info);
                        map.put("", tasksMap);
                    }
                } else {
                    if (map.containsKey(project.get_id())) {
                        List<MyTaskShowInfo> tasksMap = map.get(project.get_id());
                        tasksMap.add(info);
                    } else {
                        List<MyTaskShowInfo> tasksMap = new ArrayList<>();
                        tasksMap.add(info);
                        map.put(project.get_id(), tasksMap);
                    }
                }
            } else if ("subTask".equals(info.getObjectType())) {
                Project project = ((SubTask) info.getObject()).getProject();
                if (project == null) {
                    if (map.containsKey("")) {
                        List<MyTaskShowInfo> tasksMap = map.get("");
                        tasksMap.add(info);
                    } else {
                        List<MyTaskShowInfo> tasksMap = new ArrayList<>();
                        tasksMap.add(info);
                        map.put("", tasksMap);
                    }
                } else {
                    if (map.containsKey(project.get_id())) {
                        List<MyTaskShowInfo> tasksMap = map.get(project.get_id());
                        tasksMap.add(info);
                    } else {
                        List<MyTaskShowInfo> tasksMap = new ArrayList<>();
                        tasksMap.add(info);
                        map.put(project.get_id(), tasksMap);
                    }
                }
            }
        }
        //进行排序
        Collator ca = Collator.getInstance(Locale.CHINA);
        // The entries are copied to a list so they can be re-sorted by name; Collections.sort is
        // stable, so entries that compare as 0 stay in TreeMap id order.
        List<Map.Entry<String, List<MyTaskShowInfo>>> entryList = new ArrayList<>(map.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<String, List<MyTaskShowInfo>>>() {
            @Override
            public int compare(Map.Entry<String, List<MyTaskShowInfo>> lhs, Map.Entry<String, List<MyTaskShowInfo>> rhs) {
                // The group without a project has no name and stays first, as in the TreeMap.
                if ("".equals(lhs.getKey()) || "".equals(rhs.getKey())) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
                String lProjectName;
                // The project name is taken from the group's first row. The "" bucket returns
                // early above, so every row here has a project, and all rows in a bucket share the
                // same project id.
                if ("task".equals(lhs.getValue().get(0).getObjectType())) {
                    lProjectName = ((Task) lhs.getValue().get(0).getObject()).getProject().getName();
                } else {
                    lProjectName = ((SubTask) lhs.getValue().get(0).getObject()).getProject().getName();
                }
                String rProjectName;
                if ("task".equals(rhs.getValue().get(0).getObjectType())) {
                    rProjectName = ((Task) rhs.getValue().get(0).getObject()).getProject().getName();
                } else {
                    rProjectName = ((SubTask) rhs.getValue().get(0).getObject()).getProject().getName();
                }
                int i = 0;
                // If either name yields a blank first-letter spelling from PinyinUtil, the pair
                // compares as equal; otherwise the full spellings are compared with a Collator for
                // the Chinese locale.
                if (StringUtils.isBlank(PinyinUtil.converterToFirstSpell(lProjectName))
                        || StringUtils.isBlank(PinyinUtil.converterToFirstSpell(rProjectName))) {
                    i = 0;
                } else {
                    String lPingYin = PinyinUtil.converterToSpell(lProjectName);
                    String rPingyin = PinyinUtil.converterToSpell(rProjectName);
                    // Ascending collation of the full spellings, so groups run in the collator's
                    // order of pronunciation; the factor 1 leaves the sign unchanged.
                    i = 1 * ca.compare(lPingYin, rPingyin);
                }
                return i;
            }
        });
        // Concatenates the groups: the no-project group first, then the projects in name order,
        // each group in comparator order.
        ArrayList<MyTaskShowInfo> infos = new ArrayList<>();
        for (Map.Entry<String, List<MyTaskShowInfo>> entry : entryList) {
            infos.addAll(entry.getValue());
        }
        return infos;
    }

    /**
     * Applies the same comparator as the first pass of sortByProject and stops there: list is
     * sorted in place and the same object is returned, with no grouping and no rows dropped.
     * Example: a priority-1 undated task A, a priority-0 task B due tomorrow and a subtask C due
     * today come out as A, C, B. A leads both through its priority, and C precedes B by due date.
     */
    public ArrayList<MyTaskShowInfo> sortByTime(ArrayList<MyTaskShowInfo> list) {
        Collections.sort(list, new Comparator<MyTaskShowInfo>() {
            @Override
            public int compare(MyTaskShowInfo lhs, MyTaskShowInfo rhs) {
                int i = 0;
                if ("task".equals(lhs.getObjectType())
                        && "task".equals(rhs.getObjectType())) {
                    //两个任务比较
                    if (((Task) lhs.getObject()).getPriority() > ((Task) rhs.getObject()).getPriority()) {
                        //高优先级上
                        i = -1;
                    } else if (((Task) lhs.getObject()).getPriority() < (((Task) rhs.getObject()).getPriority())) {
                        //低优先级下
                        i = 1;
                    } else if (((Task) lhs.getObject()).getDueDate() != null && ((Task) rhs.getObject()).getDueDate() != null) {
                        //同优先级都有duedate的按duedate先后
                        i = ((Task) lhs.getObject()).getDueDate().compareTo(((Task) rhs.getObject()).getDueDate());
                    } else if (((Task) lhs.getObject()).getDueDate() != null) {
                        //此task有duedate，另一task没有，有的上前没有的下后
                        i = -1;
                    } else if (((Task) rhs.getObject()).getDueDate() != null) {
                        //此task没有，另一task有，有的上前没有的下后
                        i = 1;
                    } else {
                        //同优先级都没有duedate的按照创建时间倒序
                        i = ((Task) lhs.getObject()).getCreated().compareTo(((Task) rhs.getObject()).getCreated()) * -1;
                    }
                } else if ("subTask".equals(lhs.getObjectType())
                        && "subTask".equals(rhs.getObjectType())) {
                    //两个子任务比较,都有duedate按照时间先后，一个有一个没有有的上前没有的下后，都没有duedate视为相等
                    if (((SubTask) lhs.getObject()).getDueDate() != null && ((SubTask) rhs.getObject()).getDueDate() != null) {
                        i = ((SubTask) lhs.getObject()).getDueDate().compareTo(((SubTask) rhs.getObject()).getDueDate());
                    } else if (((SubTask) lhs.getObject()).getDueDate() != null) {
                        i = -1;
                    } else if (((SubTask) rhs.getObject()).getDueDate() != null) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                } else if ("task".equals(lhs.getObjectType())
                        && "subTask".equals(rhs.getObjectType())) {
                    //lhs为任务rhs为子任务，lhs有优先级的上前；否则都有duedate按照duedate时间先后，
                    // 一个有一个没有duedate的，有的上前，都没有duedate的，任务上前
                    if (((Task) lhs.getObject()).getPriority() > 0) {
                        i = -1;
                    } else if (((Task) lhs.getObject()).getDueDate() != null && ((SubTask) rhs.getObject()).getDueDate() != null) {
                        i = ((Task) lhs.getObject()).getDueDate().compareTo(((SubTask) rhs.getObject()).getDueDate());
                    } else if (((Task) lhs.getObject()).getDueDate() != null) {
                        i = -1;
                    } else if (((SubTask) rhs.getObject()).getDueDate() != null) {
                        i = 1;
                    } else {
                        i = -1;
                    }
                } else if ("subTask".equals(lhs.getObjectType())
                        && "task".equals(rhs.getObjectType())) {
                    //lhs为子任务rhs为任务，rhs有优先级的上前；否则都有duedate按照duedate时间先后，
                    // 一个有一个没有duedate的，有的上前，都没有duedate的，任务上前
                    if (((Task) rhs.getObject()).getPriority() > 0) {
                        i = 1;
                    } else if (((SubTask) lhs.getObject()).getDueDate() != null && ((Task) rhs.getObject()).getDueDate() != null) {
                        i = ((SubTask) lhs.getObject()).getDueDate().compareTo(((Task) rhs.getObject()).getDueDate());
                    } else if (((SubTask) lhs.getObject()).getDueDate() != null) {
                        i = -1;
                    } else if (((Task) rhs.getObject()).getDueDate() != null) {
                        i = 1;
                    } else {
                        i = 1;
                    }
                }
                return i;
            }
        });
        return list;
    }


    /**
     * Sends the new done state to the server. doOnNext then updates the local copy with the
     * returned done flag and stage id before the result moves to the main thread. No subscribeOn
     * is applied here, so the request and the local write run on whatever scheduler the api
     * observable uses.
     */
    public void setTaskDone(final Task task, final boolean isDone) {
        callBack.showProgressBar();
        api.updateIsDoneOfTask(task.get_id(), new TaskDoneData(isDone)).doOnNext(new Action1<Task>() {
            @Override
            public void call(Task task) {
                // The lambda parameter task shadows the method's task and is the server's result.
                // A task not found locally is not inserted; only an existing row is updated.
                Task existingTask = taskDataManager.getTaskById(task.get_id());
                if (existingTask != null) {
                    existingTask.setDone(task.isDone());
                    existingTask.set_stageId(task.get_stageId());
                    taskDataManager.insertOrUpdateTask(existingTask);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Task>() {
            @Override
            public void call(Task resultTask) {
                callBack.dismissProgressBar();
                // The success prompt depends on isDone, while the failure prompt below is the same
                // for both directions.
                callBack.onPrompt(isDone ? R.string.set_task_done_suc : R.string.set_task_undone_suc);
                // The caller's own task object is updated as well as the local store; the view
                // then receives the server's copy.
                task.setDone(isDone);
                callBack.setTaskIsDoneSuc(resultTask);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.set_task_done_failed);
            }
        });
    }

    /**
     * Unlike setTaskDone, nothing is written to the local store, and only a successful completion
     * shows a prompt; a successful undo is silent. Placing observeOn before subscribeOn does not
     * change the threads: the request starts on io and the callbacks run on the main thread.
     */
    public void setSubTaskDone(final SubTask subTask, final boolean isDone) {
        callBack.showProgressBar();

        api.updateSubTaskIsDone(subTask.get_id(), isDone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask resultSubTask) {
                        callBack.dismissProgressBar();
                        subTask.setDone(isDone);
                        if (isDone) {
                            callBack.onPrompt(R.string.set_subtask_done_suc);
                        }
                        callBack.setSubTaskIsDoneSuc(resultSubTask);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onPrompt(R.string.set_subtask_done_failed);
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * Fire-and-forget job: the OnSubscribe runs on the io scheduler when subscribe() is called,
     * emits nothing, and the caller continues at once. It calls deleteWithUserId with the
     * signed-in user's id from MainApp.getUSER() even when myTasks is null or empty, and calls
     * batchInsertOrUpdate only when there is something to write. Every fetch, including a single
     * page of a paged list, passes through here.
     */
    private void insertMyTasksToDB(final ArrayList<Task> myTasks) {

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                taskDataManager.deleteWithUserId(MainApp.getUSER().get_id());
                if (myTasks != null && myTasks.size() > 0)
                    taskDataManager.batchInsertOrUpdate(myTasks);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Splits allTasks in its given order. A task goes to todayTasks when it has a due date that
     * DateUtil.isTodayOrBefore accepts; every other task, including every undated one, goes to
     * futureTasks. Either output list may be null, in which case its tasks are dropped; allTasks
     * itself must not be null.
     */
    public static void classifyTasks(List<Task> allTasks, List<Task> todayTasks,
                                     List<Task> futureTasks) {
        for (Task task : allTasks) {
            if (task.getDueDate() != null && DateUtil.isTodayOrBefore(task.getDueDate())) {
                if (todayTasks != null) {
                    todayTasks.add(task);
                }
            } else {
                if (futureTasks != null) {
                    futureTasks.add(task);
                }
            }
        }
    }

    /**
     * Returns a new list in which every dated task comes before every undated one, each part
     * grouped by project. The argument is first sorted in place by due date ascending, with
     * undated tasks by creation time newest first. Example: A (project P, due day 1), B (Q, day 2)
     * and C (P, day 3) sort to A, B, C, group to P: [A, C] and Q: [B], and are returned as A, C,
     * B. A null input returns null.
     */
    public static List<Task> sortTasks(List<Task> tasks) {
        if (tasks == null) {
            return null;
        }

        Collections.sort(tasks, new Comparator<Task>() {
            @Override
            public int compare(Task lhs, Task rhs) {
                int value = 0;
                if (lhs.getDueDate() != null && rhs.getDueDate() != null) {
                    value = lhs.getDueDate().compareTo(rhs.getDueDate());
                } else if (lhs.getDueDate() != null) {
                    value = -1;
                } else if (rhs.getDueDate() != null) {
                    value = 1;
                } else {
                    value = lhs.getCreated().compareTo(rhs.getCreated()) * -1;
                }

                // Logs every comparison, so sorting n tasks writes about n log n log lines.
                Logger.d("Sort Task", String.format("Lhs Task = %s Rhs Task = %s value = %d", lhs.get_id(), rhs.get_id(), value));
                return value;
            }
        });

        final List<Task> tempTasks = new ArrayList<>();
        List<Task> tasksWithDuedate = new ArrayList<>();
        List<Task> tasksWithoutDuedate = new ArrayList<>();
        // Unlike the TreeMap in sortByProject, a LinkedHashMap keeps the groups in the order they
        // first appear in the sorted list; tasks without a project share the key "".
        Map<String, List<Task>> map = new LinkedHashMap<>();
        for (Task task : tasks) {
            Task.Project project = task.getProject();
            if (project == null) {
                if (map.containsKey("")) {
                    List<Task> tasksMap = map.get("");
                    tasksMap.add(task);
                } else {
                    List<Task> tasksMap = new ArrayList<>();
                    tasksMap.add(task);
                    map.put("", tasksMap);
                }
            } else {
                if (map.containsKey(project.get_id())) {
                    List<Task> tasksMap = map.get(project.get_id());
                    tasksMap.add(task);
                } else {
                    List<Task> tasksMap = new ArrayList<>();
                    tasksMap.add(task);
                    map.put(project.get_id(), tasksMap);
                }
            }
        }
        // Each group inherits the sorted order, so its dated tasks form a prefix. getDueDateIndex
        // returns that prefix's length: a group of [dated, dated, undated] gives 2, adding 2 tasks
        // to tasksWithDuedate and 1 to tasksWithoutDuedate.
        for (Map.Entry<String, List<Task>> entry : map.entrySet()) {
            List<Task> value = entry.getValue();
            int dueDateIndex = getDueDateIndex(value);
            if (dueDateIndex > 0) {
                tasksWithDuedate.addAll(value.subList(0, dueDateIndex));
            }
            // True when at least one undated task follows the prefix; a fully dated group of 3
            // gives index 3, which is not at most 2, so nothing is added.
            if (dueDateIndex <= value.size() - 1) {
                tasksWithoutDuedate.addAll(value.subList(dueDateIndex, value.size()));
            }
        }
        if(tasksWithDuedate.size() > 0){
            tempTasks.addAll(tasksWithDuedate);
        }
        if(tasksWithoutDuedate.size() > 0){
            tempTasks.addAll(tasksWithoutDuedate);
        }
        return tempTasks;
    }

    /**
     * Binary search for the length of the leading run of dated tasks, which relies on all dated
     * tasks coming first. A dated middle task means the boundary is at or after it, so its offset
     * size / 2 is added and the upper half, middle included, is searched; otherwise the lower half
     * is. Trace [d, d, d, n, n]: the middle at 2 is dated, giving 2 plus the search of [d, n, n].
     * That middle is undated, so [d] is searched and gives 1, for a total of 3.
     */
    private static int getDueDateIndex(List<Task> tasks) {
        int size = tasks.size();
        int index = 0;
        // Base case for one task: 1 if it is dated, else 0. An empty list would fail on get(0),
        // but sortTasks passes only non-empty groups, and with size at least 2 both recursive
        // calls pass at least one element.
        if (size < 2) {
            if (tasks.get(size / 2).getDueDate() != null) {
                return 1;
            }
            return 0;
        }
        if (tasks.get(size / 2).getDueDate() != null) {
            index = index + size / 2 + getDueDateIndex(tasks.subList(size / 2, size));
        } else {
            index = index + getDueDateIndex(tasks.subList(0, size / 2));
        }
        return index;
    }

    /**
     * Same binary search as getDueDateIndex, run over display rows; it counts the leading run of
     * rows for which judgeIsDivider holds. It needs a non-empty list in which every matching row
     * comes before the others.
     */
    private int getDivideIndex(List<MyTaskShowInfo> infos) {
        int size = infos.size();
        int index = 0;
        if (size < 2) {
            if (judgeIsDivider(infos.get(size / 2))) {
                return 1;
            }
            return 0;
        }
        if (judgeIsDivider(infos.get(size / 2))) {
            index = index + size / 2 + getDivideIndex(infos.subList(size / 2, size));
        } else {
            index = index + getDivideIndex(infos.subList(0, size / 2));
        }
        return index;
    }

    /**
     * A task counts when its priority is above 0 or it has a due date. Any row whose type is not
     * task is cast to SubTask and counts only with a due date.
     */
    private boolean judgeIsDivider(MyTaskShowInfo info) {
        if ("task".equals(info.getObjectType())) {
            return ((Task) info.getObject()).getPriority() > 0 || ((Task) info.getObject()).getDueDate() != null;
        } else {
            return ((SubTask) info.getObject()).getDueDate() != null;
        }
    }

    /**
     * Removes the first subtask in mySubTasks whose id equals subTask's id, through the iterator
     * so removal during the walk is allowed. Later duplicates and the showInfos rows are
     * untouched, and an unknown id changes nothing.
     */
    public void removeSubtaskInfo(SubTask subTask) {
        Iterator<SubTask> i = mySubTasks.iterator();
        while (i.hasNext()) {
            SubTask mySubTask = i.next();
            if (mySubTask.get_id().equals(subTask.get_id())) {
                i.remove();
                return;
            }
        }
    }

    /**
     * Puts the given subtask in place of the first element with the same id, so mySubTasks keeps
     * its size and order. Only mySubTasks changes: showInfos is not re-sorted and the view is not
     * notified here. An id not in the list leaves it unchanged.
     */
    public void updateSubTaskInfoAndResort(SubTask subTask) {
        for (int i = 0; i < mySubTasks.size(); i++) {
            if (mySubTasks.get(i).get_id().equals(subTask.get_id())) {
                mySubTasks.set(i, subTask);
                break;
            }
        }
    }

    /**
     * Deletes the task on the server, then removes it from the local store in doOnNext, using the
     * id captured before the call. The view's deleteTaskSuc receives the caller's task object, not
     * the server's response.
     */
    public void deleteTask(final Task task) {
        callBack.showProgressBar();
        final String taskId = task.get_id();
        api.deleteTask(taskId).doOnNext(new Action1<Task>() {
            @Override
            public void call(Task task) {
                // The emitted task is ignored; taskId comes from the method argument.
                taskDataManager.deleteById(taskId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Task>() {
            @Override
            public void call(Task resultTask) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_task_suc);
                callBack.deleteTaskSuc(task);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.delete_task_failed);
            }
        });
    }


    /**
     * Archiving also removes the task from the local store by id, just as deletion does. Unlike
     * deleteTask, the view's archiveTaskSuc gets the task returned by the server.
     */
    public void archiveTask(final Task task) {
        callBack.showProgressBar();
        final String taskId = task.get_id();
        api.archiveTask(taskId).doOnNext(new Action1<Task>() {
            @Override
            public void call(Task task) {
                taskDataManager.deleteById(taskId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Task>() {
            @Override
            public void call(Task resultTask) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.archive_success);
                callBack.archiveTaskSuc(resultTask);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callBack.dismissProgressBar();
                callBack.onPrompt(R.string.archive_failed);
            }
        });
    }

    /**
     * Marks the local copy as favorite once the server answers, before the main-thread step, and
     * skips tasks that are not stored locally. The caller's task then takes its flag from the
     * server response, not from the true written locally.
     */
    public void setTaskFavorite(final Task task) {
        callBack.showProgressBar();
        final String taskId = task.get_id();
        api.favoriteTask(taskId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Task task = taskDataManager.getTaskById(taskId);
                if (task != null) {
                    task.setIsFavorite(true);
                    taskDataManager.insertOrUpdateTask(task);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData resultFavoriteData) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.favorite_suc);
                        task.setIsFavorite(resultFavoriteData.isFavorite());
                        callBack.changeFavoriteSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.favorite_failed);
                    }
                });
    }

    /**
     * Mirror of setTaskFavorite: the local copy is set to false, and the caller's task takes the
     * server's isFavorite value. It uses the same changeFavoriteSuc callback, so the view has to
     * read the flag to tell the two cases apart.
     */
    public void setTaskUnFavorite(final Task task) {
        callBack.showProgressBar();
        final String taskId = task.get_id();
        api.cancelFavoriteTask(taskId).doOnNext(new Action1<FavoriteData>() {
            @Override
            public void call(FavoriteData favoriteData) {
                Task task = taskDataManager.getTaskById(taskId);
                if (task != null) {
                    task.setIsFavorite(false);
                    taskDataManager.insertOrUpdateTask(task);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData resultFavoriteData) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.cancel_favorite_suc);
                        task.setIsFavorite(resultFavoriteData.isFavorite());
                        callBack.changeFavoriteSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.cancel_favorite_failed);
                    }
                });
    }

    /**
     * Deletes on the server only: neither the local store nor mySubTasks changes here.
     * removeSubtaskInfo is the separate step that drops the subtask from mySubTasks.
     */
    public void deleteSubTask(final SubTask subTask) {
        String subTaskId = subTask.get_id();
        callBack.showProgressBar();
        api.deleteSubTask(subTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask resultSubTask) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_subtask_suc);
                        callBack.deleteSubTaskSuc(subTask);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.delete_subtask_failed);
                    }
                });
    }

    /**
     * On success the view only gets onConvertSubTaskSuc, with no data. On failure the message goes
     * through MainApp.showToastMsg rather than the view's onPrompt.
     */
    public void convertSubTask(String subTaskId) {
        callBack.showProgressBar();
        api.convertSubTask(subTaskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.dismissProgressBar();
                        callBack.onPrompt(R.string.convert_subtask_suc);
                        callBack.onConvertSubTaskSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg(R.string.convert_task_failed);
                    }
                });
    }


    /**
     * Any error other than a network failure is reported to the view as a deletion through
     * deleteTaskSuc.
     */
    public void vetifyTaskExist(final Task task) {
        // No progress bar is shown for this check. A successful lookup passes the server's copy to
        // taskExistCallBack.
        api.getTaskById(task.get_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task existingTask) {
                        callBack.taskExistCallBack(existingTask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A NetWorkException is ignored without any callback, so a failed
                        // connection neither reports the task as gone nor shows a prompt.
                        if (!(throwable instanceof NetWorkException)) {
                            callBack.deleteTaskSuc(task);
                        }
                    }
                });

    }

    /**
     * Chooses the ordering in generateShowInfoList: ByTime for sortByTime, ByProject for
     * sortByProject, and None to keep the tasks-then-subtasks order of the fetched pages.
     */
    enum SortType {
        ByTime, ByProject, None;
    }
}
