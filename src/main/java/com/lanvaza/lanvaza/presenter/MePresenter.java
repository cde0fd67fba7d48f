/*
 * Loads and manages the personal "Me" screen for the signed-in user and reports every result to a
 * MeView. initMeData fetches recent items, today's counts and the user's events in parallel,
 * refreshes the Realm cache of tasks and events, expands recurring events into occurrences, and
 * groups items into today, tomorrow and future sections with header rows. Each item action (done,
 * delete, archive, favorite, convert) sends one API request, updates the cached copy in doOnNext
 * before switching to the main thread, then shows a prompt and calls the matching view method.
 * Deleting one or the following occurrences of a recurring event is done by rewriting its
 * iCalendar recurrence lines (EXDATE or RRULE UNTIL) and sending them back with setEventRepeat.
 */
package com.lanvaza.lanvaza.presenter;

import android.os.Bundle;

import com.google.ical.compat.javautil.DateIterator;
import com.google.ical.compat.javautil.DateIteratorFactory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.adapter.MeDataDeserializer;
import com.lanvaza.lanvaza.client.apis.LanvazaApi;
import com.lanvaza.lanvaza.client.data.MeCount;
import com.lanvaza.lanvaza.client.data.TaskDoneData;
import com.lanvaza.lanvaza.client.data.UserData;
import com.lanvaza.lanvaza.client.request.RecurrenceRequest;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.dto.MeData;
import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.EventDataManager;
import com.lanvaza.lanvaza.realm.manager.TaskDataManager;
import com.lanvaza.lanvaza.realm.object.RealmEvent;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.common.EventLogicHelper;
import com.lanvaza.file.FileUploader;
import com.lanvaza.lanvaza.util.DateUtil;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.view.MeView;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class MePresenter extends BasePresenter {

    /**
     * View that receives progress show/dismiss, prompt strings and the results of every request
     * started here.
     */
    private MeView callback;
    private TaskDataManager taskDataManager;
    private EventDataManager eventDataManager;
    /**
     * Number of event occurrences for the user: reset to zero by initMeData, summed by
     * generateEventCount inside the zip combiner, then read by initBundle as "totalEventCount".
     */
    private int eventCount;

    /**
     * Each presenter builds its own data managers for the Realm task and event cache.
     */
    public MePresenter(MeView callback) {
        this.callback = callback;
        eventDataManager = new EventDataManager();
        taskDataManager = new TaskDataManager();
    }

    /**
     * A refresh (isRefresh true) skips showing the progress bar, but success and failure both call
     * dismissProgressBar anyway.
     */
    public void initMeData(final boolean isRefresh) {

        if (!isRefresh) {
            callback.showProgressBar();
        }
        eventCount = 0;
        final String progressTime;
        String eventEndTime;
        // Upper bound for the recents request: end of today moved forward six days, so a call on a
        // Monday gives the end of the following Sunday, a seven-day window including today.
        Calendar today = new GregorianCalendar();
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 59);
        today.setTime(DateUtil.datePlusNDay(today.getTime(), 6));
        // Formatted with a pattern that ends in a literal 'Z'; the same pattern is used for the
        // event bound below.
        progressTime = DateUtil.formatISO8601(today.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // Midnight at the start of today, sent as the cut-off for getMyEvents.
        Calendar todayStart = new GregorianCalendar();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        eventEndTime = DateUtil.formatISO8601(todayStart.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Client client = Client.getInstance();
        // Local API instance with the MeData deserializer registered, so the recents response can
        // be parsed into MeData items; the other methods use the api field instead.
        LanvazaApi api = client.getApiWithCustomAdapter(MeData.class, new MeDataDeserializer());

        // zip emits once all three requests have produced a value and combines them into one
        // Bundle; an error from any of them goes straight to the Throwable handler below. The
        // combiner runs before observeOn, so its cache writes and recurrence expansion happen
        // before the switch to the main thread.
        Observable.zip(api.getMyRecents(progressTime),
                api.getMyTodayCounts(),
                api.getMyEvents(eventEndTime),
                new Func3<ArrayList<MeData>, MeCount, ArrayList<Event>, Bundle>() {
                    @Override
                    public Bundle call(ArrayList<MeData> meDatas, MeCount meCount,
                                       ArrayList<Event> myEvents) {

                        // Cache writes are started asynchronously and not awaited. A
                        // ParseException during counting is only printed, so eventCount then holds
                        // the occurrences counted before the failing event.
                        insertEvents(myEvents);
                        try {
                            generateEventCount(myEvents);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Tasks taken from the recents list replace the user's cached tasks.
                        ArrayList<Task> tasks = filterTaskFromDatas(meDatas);
                        insertTasks(tasks);

                        // Must run before generateMeDatas: each event entry in meDatas is replaced
                        // by its expanded occurrences, which the grouping step then places by
                        // date.
                        ArrayList<Event> events = filterEventFromDatas(meDatas);
                        try {
                            handleRecurrenceEvents(events, meDatas);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The Bundle only carries the grouped list and the counts across the
                        // thread switch; the keys here must match those read in the success
                        // handler.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MeData", generateMeDatas(meDatas));
                        bundle.putSerializable("MeCount", meCount);
                        return bundle;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bundle>() {
                    @Override
                    public void call(Bundle bundle) {
                        // Unchecked cast back to the list stored by the combiner under "MeData".
                        ArrayList<MeData> meDatas = (ArrayList<MeData>) bundle.getSerializable("MeData");
                        MeCount meCount = (MeCount) bundle.getSerializable("MeCount");
                        callback.initMeDataSuc(initBundle(meDatas, meCount));

                        callback.dismissProgressBar();
                    }

                    // Builds the view's bundle: for example 3 tasks and 2 subtasks give
                    // totalTaskCount 5, while totalEventCount comes from the locally counted
                    // occurrences, not from MeCount.
                    private Bundle initBundle(ArrayList<MeData> meDatas, MeCount meCount) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MeDatas", meDatas);
                        bundle.putInt("totalTaskCount", meCount.getTasksCount() + meCount.getSubtasksCount());
                        bundle.putInt("totalEventCount", eventCount);
                        bundle.putInt("favorite_counts", meCount.getFavoritesCount());
                        bundle.putInt("organization_counts", meCount.getOrganizationsCount());
                        return bundle;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure of the three requests or of the combiner ends here; the view
                        // is told and the progress bar is always dismissed.
                        Logger.e("MePresenter", "init me data failed", throwable);
                        callback.initMeDataFailed();
                        callback.dismissProgressBar();
                    }
                });
    }

    /**
     * Each event is expanded on its own and its occurrence count added; if the helper returns 3
     * occurrences for one event and 1 for another, eventCount rises by 4.
     */
    private void generateEventCount(ArrayList<Event> myEvents) throws ParseException {
        for (Event event : myEvents) {
            ArrayList<Event> temp = new ArrayList<Event>();
            temp.add(event);
            ArrayList<Event> result = EventLogicHelper.handleRecurrenceEvents(temp, false);
            eventCount += result.size();
        }
    }

    /**
     * For each event, its first entry in meDatas is removed and one "event" entry per expanded
     * occurrence is appended at the end; order is fixed later by sorting. The loop iterates the
     * separate events list, so changing meDatas inside it does not disturb the iteration.
     */
    private void handleRecurrenceEvents(ArrayList<Event> events, ArrayList<MeData> meDatas)
            throws ParseException {
        for (Event event : events) {
            deleteEventFormDatas(event, meDatas);
            ArrayList<Event> temp = new ArrayList<Event>();
            temp.add(event);
            ArrayList<Event> result = EventLogicHelper.handleRecurrenceEvents(temp, false);
            for (Event event1 : result) {
                meDatas.add(new MeData("event", event1));
            }
        }
    }

    /**
     * Removes only the first "event" entry with the same id and stops; the iterator is used so
     * removal during the scan does not throw. Every entry typed "event" is assumed to hold an
     * Event.
     */
    private void deleteEventFormDatas(Event event, ArrayList<MeData> meDatas) {
        Iterator<MeData> iterator = meDatas.iterator();
        while (iterator.hasNext()) {
            MeData temp = iterator.next();
            if ("event".equals(temp.getType()) && event.get_id().equals(((Event) temp.getObject()).get_id())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Splits items into today, tomorrow and future buckets. Tasks and subtasks go by due date:
     * before end of today, else before end of tomorrow, else future. Events go to today if they
     * overlap today, to future if they start after tomorrow, to tomorrow if they overlap it, and
     * are dropped otherwise. Entries of other types are dropped.
     */
    private ArrayList<MeData> generateMeDatas(ArrayList<MeData> meDatas) {
        ArrayList<MeData> todayDatas = new ArrayList<>();
        ArrayList<MeData> tomorrowDatas = new ArrayList<>();
        ArrayList<MeData> futureDatas = new ArrayList<>();
        for (MeData data : meDatas) {
            if ("task".equals(data.getType())) {
                if (DateUtil.isBeforeTodayEnd(((Task) data.getObject()).getDueDate())) {
                    todayDatas.add(data);
                } else if (DateUtil.isBeforeTomorrowEnd(((Task) data.getObject()).getDueDate())) {
                    tomorrowDatas.add(data);
                } else {
                    futureDatas.add(data);
                }
            } else if ("subtask".equals(data.getType())) {
                if (DateUtil.isBeforeTodayEnd(((SubTask) data.getObject()).getDueDate())) {
                    todayDatas.add(data);
                } else if (DateUtil.isBeforeTomorrowEnd(((SubTask) data.getObject()).getDueDate())) {
                    tomorrowDatas.add(data);
                } else {
                    futureDatas.add(data);
                }
            } else if ("event".equals(data.getType())) {
                // An event id is kept at most once per bucket, so of several occurrences sharing
                // one id only the first one reached in meDatas order lands in that bucket.
                if (DateUtil.isBeforeTodayEnd(((Event) data.getObject()).getStartDate()) &&
                        DateUtil.isAfterToday(((Event) data.getObject()).getEndDate()) &&
                        !isContainSameEvent((Event) data.getObject(), todayDatas)) {
                    todayDatas.add(data);
                } else if (DateUtil.isAfterTomorrow(((Event) data.getObject()).getStartDate()) &&
                        !isContainSameEvent((Event) data.getObject(), futureDatas)) {
                    futureDatas.add(data);
                } else if (!isContainSameEvent((Event) data.getObject(), tomorrowDatas) &&
                        (DateUtil.getNextDayEnd().compareTo(((Event) data.getObject()).getStartDate()) > 0 &&
                                DateUtil.getNextDayStart().compareTo(((Event) data.getObject()).getEndDate()) < 0)) {
                    tomorrowDatas.add(data);
                }
            }
        }
        // Buckets are sorted in place before being joined. Example: 2 today, 0 tomorrow, 1 future
        // give [todayHeader(2), t1, t2, futureHeader(1), f1]; a header row carrying the bucket
        // size is added only for non-empty buckets.
        sortMeDatas(todayDatas);
        sortMeDatas(tomorrowDatas);
        sortMeDatas(futureDatas);
        ArrayList<MeData> temp = new ArrayList<MeData>();
        if (todayDatas.size() > 0) {
            temp.add(new MeData("todayHeader", todayDatas.size()));
        }
        temp.addAll(todayDatas);
        if (tomorrowDatas.size() > 0) {
            temp.add(new MeData("tomorrowHeader", tomorrowDatas.size()));
        }
        temp.addAll(tomorrowDatas);
        if (futureDatas.size() > 0) {
            temp.add(new MeData("futureHeader", futureDatas.size()));
        }
        temp.addAll(futureDatas);
        return temp;
    }

    /**
     * Linear scan comparing ids of "event" entries only.
     */
    private boolean isContainSameEvent(Event event, ArrayList<MeData> meDatas) {
        for (MeData data : meDatas) {
            if ("event".equals(data.getType()) && ((Event) data.getObject()).get_id().equals(event.get_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the list in place and returns the same list, so callers may ignore the return value.
     * Order: tasks by higher priority first, then earlier due date; subtasks by due date; events
     * after every non-event, by start date.
     */
    private ArrayList<MeData> sortMeDatas(ArrayList<MeData> meDatas) {
        Collections.sort(meDatas, new Comparator<MeData>() {
            @Override
            public int compare(MeData lhs, MeData rhs) {
                // Example: priorities 2 and 0 return -1, putting the priority-2 task first; equal
                // priorities fall back to due date, and a null due date on either side counts as
                // equal.
                if ("task".equals(lhs.getType()) && "task".equals(rhs.getType())) {
                    if (((Task) lhs.getObject()).getPriority() > ((Task) rhs.getObject())
                            .getPriority()) {
                        return -1;
                    } else if (((Task) lhs.getObject()).getPriority() < ((Task) rhs.getObject())
                            .getPriority()) {
                        return 1;
                    } else {
                        if (((Task) lhs.getObject()).getDueDate() != null &&
                                ((Task) rhs.getObject()).getDueDate() != null) {
                            return ((Task) lhs.getObject()).getDueDate().compareTo
                                    (((Task) rhs.getObject()).getDueDate());
                        }
                        //TODO 在此补充task对比的条件
                        return 0;
                    }
                } else if ("subtask".equals(lhs.getType()) && "subtask".equals(rhs.getType())) {
                    if (((SubTask) lhs.getObject()).getDueDate() != null &&
                            ((SubTask) rhs.getObject()).getDueDate() != null) {
                        return ((SubTask) lhs.getObject()).getDueDate().compareTo
                                (((SubTask) rhs.getObject()).getDueDate());
                    }
                    //TODO 在此补充subtask对比的条件
                    return 0;
                } else if ("task".equals(lhs.getType()) && "subtask".equals(rhs.getType())) {
                    // Subtasks have no priority, so any task with priority above zero sorts before
                    // any subtask; otherwise the two are ordered by due date.
                    if (((Task) lhs.getObject()).getPriority() > 0) {
                        return -1;
                    } else {
                        //TODO subtask没有优先级，在此补充subtask对比的条件
                        return ((Task) lhs.getObject()).getDueDate().compareTo(((SubTask) rhs
                                .getObject()).getDueDate());
                    }
                } else if ("subtask".equals(lhs.getType()) && "task".equals(rhs.getType())) {
                    // Mirror of the previous case with the arguments swapped, so the sign is
                    // inverted.
                    if (((Task) rhs.getObject()).getPriority() > 0) {
                        return 1;
                    } else {
                        //TODO subtask没有优先级，在此补充subtask对比的条件
                        return ((SubTask) lhs.getObject()).getDueDate().compareTo(((Task) rhs
                                .getObject()).getDueDate());
                    }
                } else if ("event".equals(lhs.getType())) {
                    if ("event".equals(rhs.getType())) {
                        return ((Event) lhs.getObject()).getStartDate().compareTo(((Event)
                                rhs.getObject()).getStartDate());
                    } else {
                        return 1;
                    }
                } else if ("event".equals(rhs.getType())) {
                    if ("event".equals(lhs.getType())) {
                        return ((Event) lhs.getObject()).getStartDate().compareTo(((Event)
                                rhs.getObject()).getStartDate());
                    } else {
                        return -1;
                    }
                }
                // Other type pairs, such as header rows, compare as equal.
                return 0;
            }
        });
        return meDatas;
    }

    /**
     * The server's response sets the cached task's done flag and stage id; a task missing from the
     * cache is not added. The view receives the server's task, not the cached copy.
     */
    public void setTaskDone(String taskId, final boolean isDone) {
        callback.showProgressBar();
        api.updateIsDoneOfTask(taskId, new TaskDoneData(isDone))
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        Task task1 = taskDataManager.getTaskById(task.get_id());
                        if (task1 != null) {
                            task1.setDone(task.isDone());
                            task1.set_stageId(task.get_stageId());
                            taskDataManager.insertOrUpdateTask(task1);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.set_task_done_suc);
                        callback.setTaskDoneSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.set_task_done_failed);
                    }
                });
    }

    /**
     * Subtask completion updates no local cache. In RxJava 1 subscribeOn applies to the whole
     * chain wherever it is placed, so the request still runs on the io scheduler and results
     * arrive on the main thread.
     */
    public void setSubTaskDone(String subTaskId, boolean isDone) {
        callback.showProgressBar();
        api.updateSubTaskIsDone(subTaskId, isDone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask subTask) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.set_subtask_done_suc);
                        callback.setSubTaskDoneSuc(subTask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onPrompt(R.string.set_subtask_done_failed);
                        callback.dismissProgressBar();
                    }
                });
    }

    /**
     * Reads the user's events from Realm on the io scheduler: events where the current user is in
     * involveMembers and which either have a recurrence or start at or after midnight today,
     * sorted by startDate.
     */
    public void queryMyTodayEventsFromDB() {
        Observable.create(new Observable.OnSubscribe<ArrayList<Event>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Event>> subscriber) {
                Calendar today = new GregorianCalendar();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                Realm realm = RealmProvider.getRealm();
                ArrayList<Event> myEvents = eventDataManager.querySorted(realm.where
                        (RealmEvent.class)
                        .equalTo("involveMembers.value", MainApp.getUSER()
                                .get_id())
                        .beginGroup()
                        .not()
                        .isEmpty("recurrence")
                        .or()
                        .greaterThanOrEqualTo("startDate", today.getTime().getTime())
                        .endGroup(), "startDate");
                // The Realm is closed right after querySorted, so the later steps work only on the
                // returned list.
                realm.close();
                try {
                    // Recurring events are expanded with the flag set to true; an exception is
                    // only printed and the unexpanded list goes on to filtering and sorting.
                    myEvents = EventLogicHelper.handleRecurrenceEvents(myEvents, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myEvents = EventLogicHelper.filterAndSortEvents(myEvents);
                subscriber.onNext(myEvents);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Event>>() {
                    @Override
                    public void call(ArrayList<Event> myEvents) {
                        // Classification runs only for a non-empty result, with a fresh list for
                        // today's events and null as the third argument.
                        if (myEvents != null && myEvents.size() != 0) {
                            ArrayList<Event> todayEvents = new ArrayList<Event>();
                            EventLogicHelper.classifyEvents(myEvents, todayEvents, null);
                        }
                    }
                });
    }

    /**
     * On the io scheduler, deletes every cached task for the current user before inserting the new
     * ones, so tasks absent from the latest recents disappear from the cache; with a null or empty
     * list the cache is just cleared. Nothing is emitted and no callback is given.
     */
    private void insertTasks(final ArrayList<Task> myTasks) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                taskDataManager.deleteWithUserId(MainApp.getUSER().get_id());
                if (myTasks != null && myTasks.size() > 0) {
                    taskDataManager.batchInsertOrUpdate(myTasks);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Collects the objects of "task" entries in list order; subtasks and events are skipped.
     */
    private ArrayList<Task> filterTaskFromDatas(ArrayList<MeData> meDatas) {
        ArrayList<Task> myTasks = new ArrayList<Task>();
        for (MeData data : meDatas) {
            if ("task".equals(data.getType())) {
                myTasks.add((Task) data.getObject());
            }
        }
        return myTasks;
    }

    /**
     * Collects the objects of "event" entries in list order, used to find events needing
     * recurrence expansion.
     */
    private ArrayList<Event> filterEventFromDatas(ArrayList<MeData> meDatas) {
        ArrayList<Event> myEvents = new ArrayList<Event>();
        for (MeData data : meDatas) {
            if ("event".equals(data.getType())) {
                myEvents.add((Event) data.getObject());
            }
        }
        return myEvents;
    }

    /**
     * Same delete-then-insert refresh as insertTasks, applied to the user's events through
     * deleteMyEvents.
     */
    private void insertEvents(final ArrayList<Event> events) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                eventDataManager.deleteMyEvents();
                if (events != null && events.size() > 0) {
                    eventDataManager.batchInsertOrUpdate(events);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The id is captured before the request because the doOnNext parameter hides the task
     * argument; once the server confirms, the cached task with that id is deleted. The view gets
     * the task returned by the server.
     */
    public void deleteTask(final Task task) {
        callback.showProgressBar();
        final String taskId = task.get_id();
        api.deleteTask(taskId)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        taskDataManager.deleteById(taskId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_task_suc);
                        callback.deleteTaskSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_task_failed);
                    }
                });
    }

    /**
     * An archived task is removed from the local cache by id, the same way as a deleted one.
     */
    public void archiveTask(final Task task) {
        callback.showProgressBar();
        final String taskId = task.get_id();
        api.archiveTask(taskId)
                .doOnNext(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        taskDataManager.deleteById(taskId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.archive_success);
                        callback.archiveTaskSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.archive_failed);
                    }
                });
    }

    /**
     * The cached task is marked favorite whenever the server answers, while the task passed in
     * takes its flag from the response's isFavorite before the view is told.
     */
    public void setTaskFavorite(final Task task) {
        callback.showProgressBar();
        final String taskId = task.get_id();
        api.favoriteTask(taskId)
                .doOnNext(new Action1<FavoriteData>() {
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
                    public void call(FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.favorite_suc);
                        task.setIsFavorite(favoriteData.isFavorite());
                        callback.changeFavoriteSuc(task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.favorite_failed);
                    }
                });
    }

    /**
     * Mirror of setTaskFavorite: the cache is set to not-favorite, and the passed task takes the
     * flag the server returns.
     */
    public void setTaskUnFavorite(final Task task) {
        callback.showProgressBar();
        final String taskId = task.get_id();
        api.cancelFavoriteTask(taskId)
                .doOnNext(new Action1<FavoriteData>() {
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
                    public void call(final FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_suc);
                        task.setIsFavorite(favoriteData.isFavorite());
                        callback.changeFavoriteSuc(task);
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
     * Deletes the event on the server and, once confirmed, removes the cached event with that id,
     * which covers every occurrence of a recurring event.
     */
    public void deleteEvent(final Event event) {
        final String eventId = event.get_id();
        callback.showProgressBar();
        api.deleteEvent(eventId)
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        eventDataManager.deleteEventById(eventId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_event_suc);
                        callback.deleteEventSuc(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_event_failed);
                    }
                });
    }

    /**
     * 删除循环日程内的单个日程
     * @param event
     */
    public void deleteOnlyEventInRecurrence(final Event event) {
        // With no recurrence lines the method returns at once, without a progress bar or any
        // callback.
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return;
        }
        callback.showProgressBar();
        Date startTime = event.getStartDate();
        // The occurrence start is formatted in UTC in basic iCalendar form, for example a 09:30:00
        // UTC start ends in "T093000Z", so it can be matched against and appended to EXDATE
        // values.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String startStr = dateFormat.format(startTime);
        // 处理EXDATE行数据
        boolean hasExdate = false;
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and a new
        // line may have to be added.
        final ArrayList<String> recurrence = new ArrayList<>(Arrays.asList(event.getRecurrence()));
        for (int lineNum = 0, len = recurrence.size(); lineNum < len; lineNum++) {
            String rRuleStr = recurrence.get(lineNum);
            // The first EXDATE line that does not yet contain this start is extended, for example
            // "EXDATE:A" becomes "EXDATE:A,<start>"; only one line is changed.
            if (rRuleStr.startsWith("EXDATE")) {
                // 如果EXDATE行没有包含这个日程的startDate
                if (!rRuleStr.contains(startStr)) {
                    rRuleStr += "," + startStr;
                    recurrence.set(lineNum, rRuleStr);
                    hasExdate = true;
                    break;
                }
            }
        }
        // 添加新的EXDATE行
        if (!hasExdate) {
            // With no EXDATE line extended, a new line "EXDATE:<start>" is appended to the
            // recurrence.
            final String rRuleStr = String.format("EXDATE:%s", startStr);
            recurrence.add(rRuleStr);
        }
        // 发送请求
        api.setEventRepeat(event.get_id(), new RecurrenceRequest(recurrence.toArray(new String[recurrence.size()])))
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        Event event1 = eventDataManager.getEventById(event.get_id());
                        if (event1 != null) {
                            event1.setUpdated(event.getUpdated());
                            event1.setRecurrence(event.getRecurrence());
                            eventDataManager.insertOrUpdate(event1);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_event_suc);
                        callback.deleteEventSuc(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_event_failed);
                    }
                });
    }

    /**
     * 删除循环日程内的当前日程(含之后的日程)
     *
     * @param event
     */
    public void deleteFollowingEventsInRecurrence(final Event event) {
        // Same guard as deleteOnlyEventInRecurrence: no recurrence lines means no request and no
        // callback.
        if (event.getRecurrence() == null || event.getRecurrence().length == 0) {
            return;
        }
        callback.showProgressBar();
        // Used both to parse the DTSTART value and to format the new UNTIL value, in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date eventStartTime = event.getStartDate();
        Date rRuleStartTime = null;
        // The loop reads DTSTART from each RRULE line (a later RRULE line overrides an earlier
        // one) and joins all lines with newlines, with the first ";DTSTART=..." parameter removed,
        // as input for the date iterator. Example: "RRULE:FREQ=DAILY;DTSTART=<t>;COUNT=5" becomes
        // "RRULE:FREQ=DAILY;COUNT=5".
        final ArrayList<String> recurrence = new ArrayList<>(Arrays.asList(event.getRecurrence()));
        StringBuilder rRuleStrBuilder = new StringBuilder();
        try {
            for (int lineNum = 0, len = recurrence.size(); lineNum < len; lineNum++) {
                String str = recurrence.get(lineNum);
                if (str.startsWith("RRULE")) {
                    Pattern p = Pattern.compile("DTSTART=(\\w+)");
                    Matcher m = p.matcher(str);
                    if (m.find()) {
                        String startDateStr = m.group(1);
                        rRuleStartTime = dateFormat.parse(startDateStr);
                    }
                }
                if (lineNum == 0) {
                    rRuleStrBuilder.append(str.replaceFirst(";DTSTART=(\\w+)", ""));
                } else {
                    rRuleStrBuilder.append("\n" + str.replaceFirst(";DTSTART=(\\w+)", ""));
                }
            }

            // If the chosen occurrence is the first one of the series, the whole event is deleted;
            // deleteEvent shows and dismisses its own progress bar.
            if (eventStartTime.equals(rRuleStartTime)) {
                deleteEvent(event);
            } else if (rRuleStartTime != null) {
                Date date;
                Date position = null;
                boolean requested = false;
                DateIterator it = DateIteratorFactory.createDateIterator(rRuleStrBuilder.toString(), rRuleStartTime, TimeZone.getTimeZone("UTC"), true);
                while (it.hasNext()) {
                    date = it.next();
                    if (date.compareTo(eventStartTime) < 0) {
                        position = date;
                    } else {
                        if (position != null) {
                            String positionStr = dateFormat.format(position);
                            // 如果找到了合适的日程，修改RRULE
                            boolean hasRRule = false;
                            for (int lineNum = 0, len = recurrence.size(); lineNum < len; lineNum++) {
                                String str1 = recurrence.get(lineNum);
                                if (str1.startsWith("RRULE")) {
                                    // 如果不包含UNTIL，添加UNTIL
                                    if (!str1.contains("UNTIL")) {
                                        str1 += ";UNTIL=" + positionStr;
                                        recurrence.set(lineNum, str1);
                                    } else {
                                        //否则替换UNTIL
                                        Pattern p = Pattern.compile("UNTIL=(\\w+)");
                                        Matcher m = p.matcher(str1);
                                        String s = m.replaceFirst("UNTIL=" + positionStr);
                                        recurrence.set(lineNum, s);
                                    }
                                    hasRRule = true;
                                }
                            }
                            // requested records that the request's callbacks will dismiss the
                            // progress bar; every other path dismisses it here in this method.
                            if (hasRRule) {
                                requested = true;
                                // 发送请求
                                api.setEventRepeat(event.get_id(), new RecurrenceRequest(recurrence.toArray(new String[recurrence.size()])))
                                        .doOnNext(new Action1<Event>() {
                                            @Override
                                            public void call(Event event) {
                                                Event event1 = eventDataManager.getEventById(event.get_id());
                                                if (event1 != null) {
                                                    event1.setUpdated(event.getUpdated());
                                                    event1.setRecurrence(event.getRecurrence());
                                                    eventDataManager.insertOrUpdate(event1);
                                                }
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Event>() {
                                            @Override
                                            public void call(Event event) {
                                                callback.dismissProgressBar();
                                                callback.onPrompt(R.string.delete_event_suc);
                                                callback.deleteEventSuc(event);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                callback.dismissProgressBar();
                                                callback.onPrompt(R.string.delete_event_failed);
                                            }
                                        });
                            }
                        }
                        // The walk stops at the first occurrence at or after the chosen start,
                        // whether or not a request was sent.
                        break;
                    }
                }
                // Reached when no occurrence before the chosen one was found or the iterator ran
                // out, so no request was sent.
                if (!requested) {
                    callback.dismissProgressBar();
                }
            } else {
                callback.dismissProgressBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.dismissProgressBar();
        }
    }

    /**
     * An archived event is removed from the local cache by id, the same way as a deleted one.
     */
    public void archiveEvent(final Event event) {
        final String eventId = event.get_id();
        callback.showProgressBar();
        api.archiveEvent(eventId)
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        eventDataManager.deleteEventById(eventId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.archive_success);
                        callback.archiveEventSuc(event);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.archive_failed);
                    }
                });
    }

    /**
     * The cached event is marked favorite on success, while the passed event takes the server's
     * isFavorite value before the view is told.
     */
    public void setEventFavorite(final Event event) {
        final String eventId = event.get_id();
        callback.showProgressBar();
        api.favoriteEvent(eventId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Event event = eventDataManager.getEventById(eventId);
                        if (event != null) {
                            event.setIsFavorite(true);
                            eventDataManager.insertOrUpdate(event);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.favorite_suc);
                        event.setIsFavorite(favoriteData.isFavorite());
                        callback.changeEventFavorite(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.favorite_failed);
                    }
                });
    }

    /**
     * Mirror of setEventFavorite with the cache flag set to false.
     */
    public void setEventUnFavorite(final Event event) {
        final String eventId = event.get_id();
        callback.showProgressBar();
        api.cancelFavoriteEvent(eventId)
                .doOnNext(new Action1<FavoriteData>() {
                    @Override
                    public void call(FavoriteData favoriteData) {
                        Event event = eventDataManager.getEventById(eventId);
                        if (event != null) {
                            event.setIsFavorite(false);
                            eventDataManager.insertOrUpdate(event);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteData>() {
                    @Override
                    public void call(final FavoriteData favoriteData) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.cancel_favorite_suc);
                        event.setIsFavorite(favoriteData.isFavorite());
                        callback.changeEventFavorite(event);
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
     * No local cache is touched, and the view receives the subtask passed in rather than the one
     * the server returns.
     */
    public void deleteSubTask(final SubTask subTask) {
        final String subTaskId = subTask.get_id();
        callback.showProgressBar();
        api.deleteSubTask(subTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubTask>() {
                    @Override
                    public void call(SubTask deletedSubTask) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_subtask_suc);
                        callback.deleteSubTaskSuc(subTask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.delete_subtask_failed);
                    }
                });
    }

    /**
     * Unlike the other actions, a failure is shown with MainApp's toast instead of
     * callback.onPrompt.
     */
    public void convertSubTask(String subTaskId) {
        callback.showProgressBar();
        api.convertSubTask(subTaskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.dismissProgressBar();
                        callback.onPrompt(R.string.convert_subtask_suc);
                        callback.onConvertSubTaskSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        MainApp.showToastMsg(R.string.convert_task_failed);
                    }
                });
    }

    /**
     * Two steps: upload the file, then update the user profile with the new thumbnail URL. No
     * progress bar is shown and upload progress is ignored; a failure in either step calls
     * uploadAvatarFailed and shows the same toast.
     */
    public void uploadAvatar(String filePath) {
        FileUploader.getInstance().uploadFile(filePath, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadProgress(float percent, long issuedBytes, long fileSize) {
            }

            @Override
            public void uploadSuc(String filePath, FileUploadResponse response) {
                // The update carries the current user's name, phone and website along with the new
                // avatar URL, so the other profile fields are sent with their present values.
                UserData userData = new UserData();
                User user = MainApp.getUSER();
                userData.setName(user.getName());
                userData.setPhone(user.getPhone());
                userData.setWebsite(user.getWebsite());
                userData.setAvatarUrl(FileUploadResponse.convertWork(response).getThumbnailUrl());
                Client.getInstance().getApi().updateUserInfo(userData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        callback.uploadAvatarSuc(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.uploadAvatarFailed();
                        MainApp.showToastMsg("Update avatar failed");
                    }
                });
            }

            @Override
            public void uploadFailed(String filePath) {
                callback.uploadAvatarFailed();
                MainApp.showToastMsg("Update avatar failed");
            }
        });
    }
}
