/*
 * Builds the agenda that MeWidgetView shows. refresh loads agenda items up to the end of today
 * with the presenter's token. On the computation scheduler, the event items are pulled out,
 * expanded through EventRecurrenceHelper, and the accepted occurrences are added back before the
 * list is sorted. The sorted list is wrapped in a MeDataResult and shown on the main thread; the
 * progress bar appears on subscribe and is dismissed when the load ends.
 */
package app.tasks;

import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;

import app.core.CalendarRepository;
import app.core.EventLogic;
import app.notification3.EventRecurrenceHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MeWidgetPresenter extends BasePresenter {
    /**
     * The constructor copies the given list into its own, so later changes to the source list do
     * not reach it; null gives an empty result.
     */
    public static class MeDataResult {
        public List<MeData> items = new ArrayList<>();

        public MeDataResult(List<MeData> items) {
            if (items != null) {
                this.items.addAll(items);
            }
        }

        public int size() {
            return items.size();
        }
    }

    private MeWidgetView view;

    private CalendarRepository meRepository;

    public MeWidgetPresenter(MeWidgetView view) {
        this.view = view;
        meRepository = new CalendarRepository();
    }

    private Observable<MeDataResult> fetchMeData(String token) {
        Date end = DateKt.endOfDay(new Date());
        // Switching to the computation scheduler here makes the extraction, recurrence expansion
        // and sort in doOnNext run off the main thread, changing the list in place before map
        // copies it.
        return meRepository.loadAgendaByDate(token, end)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .doOnNext(this::appendRecurrenceEvents)
                .map(MeDataResult::new);
    }

    /**
     * Removes every item of type "event" from the given list in place and returns their objects
     * cast to Event, so the list must be mutable; null gives an empty list.
     */
    private List<Event> extractEvents(List<MeData> items) {
        List<Event> events = new ArrayList<>();
        // extract all events
        if (items != null) {
            Iterator<MeData> iterator = items.iterator();
            while (iterator.hasNext()) {
                MeData item = iterator.next();
                if (!"event".equals(item.getType())) continue;
                events.add((Event)item.getObject());
                iterator.remove();
            }
        }
        return events;
    }

    /**
     * The event items are taken out first and only occurrences returned by filterEvents are added
     * back, so if filterEvents throws ParseException the error is logged and the list keeps only
     * non-event items. An occurrence is kept when DateKt.isOnOrBeforeToday holds for its
     * getEventDate(event, true) date and DateKt.isOnOrBeforeYesterday does not hold for its
     * getEventDate(event, false) date. Sorting comes last because the kept occurrences are
     * appended at the end.
     */
    private void appendRecurrenceEvents(List<MeData> items)
            throws Exception {
        // extract all events
        List<Event> events = extractEvents(items);
        // generate recurrence events
        List<Event> recurrenceEvents = null;
        try {
            recurrenceEvents = EventRecurrenceHelper.getInstance().filterEvents(events);
        } catch (ParseException e) {
          LogUtils.error(MeWidgetPresenter.class.getSimpleName(), "me-widget generate recurrence event error", e);
        }
        if (recurrenceEvents != null) {
            // validate all recurrence events, add appropriate ones
            for (Event event : recurrenceEvents) {
                Date startDate = EventLogic.getEventDate(event, true);
                Date endDate = EventLogic.getEventDate(event, false);
                if (DateKt.isOnOrBeforeToday(startDate) && !DateKt.isOnOrBeforeYesterday(endDate)) {
                    items.add(new MeData("event", event));
                }
            }
        }
        // sort events
        CalendarRepository.sortAgenda(items);
    }

    private void showLoading(Disposable b) throws Exception {
        view.showProgressBar();
    }

    private void onLoadError(Throwable e) throws Exception {
        LogUtils.error("MeWidgetPresenter", "init me data failed", e);
        view.showLoadError();
    }

    /**
     * Errors are logged and reported through showLoadError; the progress bar is dismissed either
     * way.
     */
    public void refresh() {
        // load data
        fetchMeData(this.getToken())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(view::showMeData, this::onLoadError);
    }
}
