/*
 * Runs queued background work, choosing one of four jobs from the "requestAction" extra. The jobs
 * are: refresh one task and then tell the me-widget to refresh, fetch and store the user's badge,
 * post a chat-message event on RxBus, or count today's tasks and events and broadcast the counts
 * to AlarmReceiver. onCreate builds the repositories before any work runs. The counting job loads
 * the agenda up to the end of today, adds today's occurrences of events, groups by date, keeps
 * only the today group and tallies its items into a MeCount.
 */
package com.lanvaza.lanvaza.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.lanvaza.MessagingProxy;
import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.me.MeWidgetProvider;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;

import app.tasks.MeWidgetPresenter;

import app.core.CalendarRepository;
import app.core.EventLogic;
import app.core.TaskRepository;
import app.core.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.notification3.EventRecurrenceHelper;

import schedulers.SchedulerProvider;

import app.rxbus.RxBus;

public class AlarmService extends JobIntentService {
    private UserSession userRepository;
    private TaskRepository taskRepository;
    private CalendarRepository meDataRepository;

    public static void enqueue(Context context, Intent i) {
        // Every caller uses the same job id, so all of this work goes through one queue for this
        // service.
        enqueueWork(context, AlarmService.class, 0x1011, i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        userRepository = new UserSession();
        taskRepository = new TaskRepository();
        meDataRepository = new CalendarRepository();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtils.debug("AlarmService", "start get myTasks & myEvents");
        // A missing or unknown action matches no branch, and the work item ends with no effect.
        String action = intent.getStringExtra("requestAction");
        if ("myTaskDone".equals(action)) {
            loadTask(intent);
        } else if ("badge".equals(action)) {
            loadBadge();
        } else if ("update_chat".equals(action)) {
            String objectId = intent.getStringExtra("objectId");
            notifyChatMessage(objectId);
        } else if ("myTask&myEvent".equals(action)) {
            Date endDate = DateKt.endOfDay(new Date());
            // doOnNext edits the loaded list in place before it is grouped, swapping stored events
            // for expanded occurrences. reduce starts from a fresh MeCount and emits it even when
            // no today group exists, so AlarmReceiver then gets 0 and 0 and shows its default
            // message. The totals are delivered on the main thread.
            meDataRepository.loadAgendaByDate(userRepository.getUserId(), endDate)
                    .doOnNext(this::expandRecurringEvents)
                    .map(this::groupMeData)
                    .concatMap(AlarmService::toEntryStream)
                    .filter(AlarmService::isTodayGroup)
                    .flatMap(AlarmService::flattenGroup)
                    .reduce(new MeCount(), AlarmService::countItem)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(this::broadcastCounts);
        }
    }

    private void loadTask(Intent intent) {
        String taskId = intent.getStringExtra("objectId");
        if (taskId == null) {
            return;
        }
        // Success and failure both end in the same refresh_end broadcast, so the widget hears back
        // whether or not the fetch worked.
        taskRepository.fetchTask(taskId, true)
                .subscribe(
                        task -> onTaskLoaded(intent, task),
                        error -> onTaskLoadFailed(intent, error)
                );
    }

    private void notifyChatMessage(String fromId) {
        // The chat event is posted only when getMessagingEnabled() returns false.
        if (MessagingProxy.getMessagingEnabled()) {
            return;
        }
        RxBus.post(new NewChatMessageEvent(fromId, null, null));
    }

    private static void saveBadge(User.Badge b) throws Exception {
        AccountManager2.getInstance().setBadge(b);
    }

    private static void logBadgeError(Throwable throwable) throws Exception {
        LogUtils.error("AlarmService", "load user badge failed", throwable);
    }

    private void onTaskLoadFailed(Intent intent, Throwable throwable) throws Exception {
        sendWidgetRefresh(intent);
    }

    private void onTaskLoaded(Intent intent, Task task) throws Exception {
        sendWidgetRefresh(intent);
    }

    private void loadBadge() {
        userRepository.fetchBadge()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(
                        AlarmService::saveBadge,
                        AlarmService::logBadgeError
                );
    }

    private void sendWidgetRefresh(Intent intent) {
        // The incoming extras, objectId included, are forwarded to the widget. A null bundle is
        // replaced with an empty one, so putExtras always gets a Bundle.
        Bundle data = intent.getExtras();
        if (data == null) {
            data = new Bundle();
        }
        Intent toMe = new Intent(this, MeWidgetProvider.class);
        toMe.setAction("MeWidgetProvider.refresh_end");
        toMe.putExtras(data);
        sendBroadcast(toMe);
    }

    private void expandRecurringEvents(List<MeData> items) throws Exception {
        // extractEvents removes every event entry from items. If expansion fails, the list is left
        // with no events at all, and only the occurrences added below come back in.
        List<Event> oldEvents = extractEvents(items);
        List<Event> expanded;
        try {
            expanded = EventRecurrenceHelper.getInstance().filterEvents(oldEvents);
        } catch (ParseException e) {
            LogUtils.error(MeWidgetPresenter.class.getSimpleName(),
                    "me-widget generate recurrence event error", e);
            expanded = null;
        }

        if (expanded == null) {
            return;
        }

        for (Event e : expanded) {
            Date startDate = EventLogic.getEventDate(e, true);
            Date endDate = EventLogic.getEventDate(e, false);
            // An occurrence is kept only if it starts today or earlier and ends today or later.
            // For example, one running from yesterday to tomorrow is kept, while one that ended
            // yesterday is not.
            if (!DateKt.isOnOrBeforeToday(startDate)) {
                // 跳过尚未开始的事件
                continue;
            } else if (DateKt.isOnOrBeforeYesterday(endDate)) {
                // 跳过今天之前已结束的事件
                continue;
            } else {
                items.add(new MeData("event", e));
            }
        }
    }

    private LinkedHashMap<MeData, List<MeData>> groupMeData(List<MeData> items) throws Exception {
        return meDataRepository.groupByDate(items, false);
    }

    private void broadcastCounts(MeCount count) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("taskCount", count.tasksCount);
        intent.putExtra("eventCount", count.eventsCount);
        sendBroadcast(intent);
    }

    private List<Event> extractEvents(List<MeData> from) {
        List<Event> events = new ArrayList<>();
        if (from != null) {
            // Removing through the iterator lets events be taken out mid-walk without a
            // ConcurrentModificationException.
            Iterator<MeData> ite = from.iterator();
            while (ite.hasNext()) {
                MeData data = ite.next();
                if ("event".equals(data.getType())) {
                    events.add((Event) data.getObject());
                    ite.remove();
                }
            }
        }
        return events;
    }

    private static MeCount countItem(MeCount count, MeData item) {
        // Items of any other type pass through the reduce uncounted.
        if ("task".equals(item.getType())) {
            count.tasksCount += 1;
        } else if ("event".equals(item.getType())) {
            count.eventsCount += 1;
        }
        return count;
    }

    private static boolean isTodayGroup(Map.Entry<MeData, List<MeData>> kv) {
        // Only the group whose key has type "todayGroup" reaches the count.
        return "todayGroup".equals(kv.getKey().getType());
    }

    private static ObservableSource<MeData> flattenGroup(Map.Entry<MeData, List<MeData>> kv) throws Exception {
        return Observable.fromIterable(kv.getValue());
    }

    private static ObservableSource<Map.Entry<MeData, List<MeData>>> toEntryStream(LinkedHashMap<MeData, List<MeData>> dateGroup) {
        return Observable.fromIterable(dateGroup.entrySet());
    }
}
