/*
 * Loads the current user's agenda and counts from the plan service and arranges agenda items into
 * today, tomorrow and later groups. groupByDate places each task or event in a bucket by its dates
 * and, when asked, calls sortAgenda on each bucket. It then returns a LinkedHashMap whose keys are
 * header MeData items carrying the bucket size. sortAgenda is static and rewrites the passed list
 * in place, so it works without a repository instance.
 */
package app.core;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.response.MeCount;

import comparing.ComparatorChain;

import com.lanvaza.utils.DateKt;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import api2.MeApi;
import api2.ServiceLocator;

public class CalendarRepository {

    private MeApi api = ServiceLocator.getPlanService();

    // Tasks are placed before events.
    @SuppressLint("CheckResult")
    public static void sortAgenda(@NonNull List<MeData> list) {
        // No scheduler is applied, so the chain runs on the calling thread and the subscribe
        // callback has already replaced the list before sortAgenda returns. Items whose type is
        // neither "task" nor "event" are dropped from the list. Tasks compare by due date, then
        // start date, then creation date; events compare by their start date.
        Observable.fromIterable(list)
                .filter(data -> "task".equals(data.getType()))
                .sorted(ComparatorChain.emptyFor(MeData.class)
                        .addAscending(data -> ((Task) data.getObject()).getDueDate())
                        .addAscending(data -> ((Task) data.getObject()).getStartDate())
                        .addAscending(data -> ((Task) data.getObject()).getCreated())
                        .asComparator())
                .concatWith(Observable.fromIterable(list)
                        .filter(data -> "event".equals(data.getType()))
                        .sorted(ComparatorChain.emptyFor(MeData.class)
                                .addAscending(data -> EventLogic.getEventDate((Event) data.getObject(), true))
                                .asComparator()))
                .toList()
                .subscribe(sortedList -> {
                    // Clearing and refilling keeps the caller's list object, so anyone holding
                    // that reference sees the sorted order.
                    list.clear();
                    list.addAll(sortedList);
                });
    }

    public Observable<List<MeData>> loadAgendaByDate(String date, Date monthDate) {
        return api.getMeData(monthDate, date);
    }

    public Observable<MeCount> loadCount() {
        return api.getMeCount();
    }

    public LinkedHashMap<MeData, List<MeData>> groupByDate(List<MeData> dataItems, boolean needSort) {
        List<MeData> todayData = new ArrayList<>();
        List<MeData> tomorrowData = new ArrayList<>();
        List<MeData> futureData = new ArrayList<>();
        // Items of other types, and task or event items whose object is not of the expected class,
        // go into no bucket.
        for (MeData data : dataItems) {
            Object object = data.getObject();
            if ("task".equals(data.getType())) {
                if (object instanceof Task) {
                    Task task = (Task) object;
                    Date startDate = task.getStartDate();
                    Date endDate = task.getDueDate();
                    // Either date on or before today is enough, so overdue tasks collect here too;
                    // for example, a task started last week and due next week shows under today.
                    if (DateKt.isOnOrBeforeToday(startDate) || DateKt.isOnOrBeforeToday(endDate)) {
                        todayData.add(data);
                    } else if (DateKt.isOnOrBeforeTomorrow(startDate) || DateKt.isOnOrBeforeTomorrow(endDate)) {
                        tomorrowData.add(data);
                    } else {
                        futureData.add(data);
                    }
                }
            } else if ("event".equals(data.getType())) {
                if (object instanceof Event) {
                    Event event = (Event) object;
                    Date eventStart = EventLogic.getEventDate(event, true);
                    Date eventEnd = EventLogic.getEventDate(event, false);
                    // An event belongs to today when it has started by the end of today and its
                    // end falls after yesterday; for example, a three-day event that began
                    // yesterday still shows under today.
                    if (DateKt.isOnOrBeforeToday(eventStart) && !DateKt.isOnOrBeforeYesterday(eventEnd)) {
                        todayData.add(data);
                    } else if (DateKt.isOnOrBeforeToday(eventStart)) {
                        // The event ended before today, so it belongs to no bucket and is skipped.
                    } else if (DateKt.isTomorrow(eventStart)) {
                        // Reached only for events starting after today; a start exactly tomorrow
                        // lands here and any later start goes to the future bucket.
                        tomorrowData.add(data);
                    } else {
                        futureData.add(data);
                    }
                }
            }
        }
        if (needSort) {
            sortAgenda(todayData);
            sortAgenda(tomorrowData);
            sortAgenda(futureData);
        }
        LinkedHashMap<MeData, List<MeData>> result = new LinkedHashMap<>();
        if (todayData.size() > 0) {
            // The header key is a new MeData built from a group name and the count, so it carries
            // the size of the list it maps to. LinkedHashMap keeps insertion order, so headers
            // come out today, tomorrow, future, and empty buckets are left out.
            result.put(new MeData("todayGroup", todayData.size()), todayData);
        }
        if (tomorrowData.size() > 0) {
            result.put(new MeData("tomorrowGroup", tomorrowData.size()), tomorrowData);
        }
        if (futureData.size() > 0) {
            result.put(new MeData("futureGroup", futureData.size()), futureData);
        }
        return result;
    }
}
