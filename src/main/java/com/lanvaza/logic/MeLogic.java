/*
 * Builds the personal agenda. getMeData and getMeCount fetch from MeRepo. groupMeData splits items
 * into today, tomorrow and later buckets, keyed by MeData entries built from the group name and
 * count, and can order each bucket with sortMeData. Only "task" items holding a Task and "event"
 * items holding an Event are placed or sorted.
 */
package com.lanvaza.logic;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.repo.MeRepo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.sort.PrioritizedSort;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class MeLogic {
    private MeRepo repo;

    public MeLogic() {
        this.repo = RepoFactory.getMeRepo();
    }

    /**
     * Works in place and keeps only "task" and "event" items, with tasks first. With no scheduler
     * the pipeline finishes before this returns. The list is cleared only in the success callback,
     * after both passes have read it.
     */
    @SuppressLint("CheckResult")
    public static void sortMeData(@NonNull List<MeData> meData) {
        Observable<MeData> task = Observable.fromIterable(meData).filter(meData1 -> "task".equals(meData1.getType()));
        PrioritizedSort<MeData> taskSort = PrioritizedSort.createFor(MeData.class);
        // Tasks compare by due date, then start date, then creation time; each "task" item must
        // hold a Task for the cast.
        taskSort.thenBy(m -> ((Task) m.getObject()).getDueDate());
        taskSort.thenBy(m -> ((Task) m.getObject()).getStartDate());
        taskSort.thenBy(m -> ((Task) m.getObject()).getCreated());
        Observable<MeData> taskObservable = task.sorted(taskSort.comparator());
        Observable<MeData> event = Observable.fromIterable(meData).filter(meData1 -> "event".equals(meData1.getType()));
        PrioritizedSort<MeData> eventSort = PrioritizedSort.createFor(MeData.class);
        // Events are ordered by EventLogic.getEventDate with true, the value groupMeData treats as
        // the start.
        eventSort.thenBy(m -> EventLogic.getEventDate(((Event) m.getObject()), true));
        Observable<MeData> eventObservable = event.sorted(eventSort.comparator());
        taskObservable.concatWith(eventObservable).toList().subscribe(
                list -> {
                    meData.clear();
                    meData.addAll(list);
                }
        );
    }

    public Observable<List<MeData>> getMeData(String type, Date date) {
        return repo.getMeData(date, type);
    }

    public Observable<MeCount> getMeCount() {
        return repo.getMeCount();
    }

    public LinkedHashMap<MeData, List<MeData>> groupMeData(List<MeData> meData, boolean shouldSort) {
        List<MeData> todayItems = new ArrayList<>();
        List<MeData> tomorrowItems = new ArrayList<>();
        List<MeData> futureItems = new ArrayList<>();
        for (MeData data : meData) {
            Object object = data.getObject();
            if ("task".equals(data.getType())) {
                if (object instanceof Task) {
                    Task task = (Task) object;
                    Date start = task.getStartDate();
                    Date due = task.getDueDate();
                    // Either date being today is enough, so a task due today but started earlier
                    // lands here.
                    if (DateUtils.isToday(start) || DateUtils.isToday(due)) {
                        todayItems.add(data);
                    } else if (DateUtils.isTomorrow(start) || DateUtils.isTomorrow(due)) {
                        tomorrowItems.add(data);
                    } else {
                        futureItems.add(data);
                    }
                }
            } else if ("event".equals(data.getType())) {
                if (object instanceof Event) {
                    Event event = (Event) object;
                    Date start = EventLogic.getEventDate(event, true);
                    Date end = EventLogic.getEventDate(event, false);
                    // An event is under today only while it has not ended; one that started today
                    // and is already over falls through to the next tests.
                    if (DateUtils.isToday(start) && !DateUtils.isBeforeNow(end)) {
                        todayItems.add(data);
                    } else if (DateUtils.isWithinTomorrow(start)) {
                        tomorrowItems.add(data);
                    } else {
                        futureItems.add(data);
                    }
                }
            }
        }
        if (shouldSort) {
            sortMeData(todayItems);
            sortMeData(tomorrowItems);
            sortMeData(futureItems);
        }
        // LinkedHashMap keeps the today, tomorrow, later order, and an empty bucket gets no entry.
        // For example, two tasks today and one later event give todayGroup with 2, then
        // futureGroup with 1.
        LinkedHashMap<MeData, List<MeData>> result = new LinkedHashMap<>();
        if (todayItems.size() > 0) {
            result.put(new MeData("todayGroup", todayItems.size()), todayItems);
        }
        if (tomorrowItems.size() > 0) {
            result.put(new MeData("tomorrowGroup", tomorrowItems.size()), tomorrowItems);
        }
        if (futureItems.size() > 0) {
            result.put(new MeData("futureGroup", futureItems.size()), futureItems);
        }
        return result;
    }
}
