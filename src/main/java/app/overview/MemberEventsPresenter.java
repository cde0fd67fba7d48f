/*
 * Loads one member's events for a date range starting at the beginning of today and hands the
 * result to MemberEventsView. Each load expands recurring events, keeps only the visible ones and
 * shows the placeholder when the list is empty; a failure shows a toast instead. Only the latest
 * load stays subscribed, so switching the member cancels the earlier request.
 */
package app.overview;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.ToastUtils;

import app.core.EventLogic;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

public class MemberEventsPresenter extends BasePresenter {
    private MemberEventsView view;
    private OrganizationLogic orgLogic;
    private EventLogic eventLogic;
    private String memberId;
    private Disposable eventsDisposable;

    public MemberEventsPresenter(MemberEventsView view, String memberId) {
        this.view = view;
        this.memberId = memberId;
        orgLogic = new OrganizationLogic();
        eventLogic = new EventLogic();
    }

    @Override
    public void start() {
        super.start();
        view.initView();

        if (!ValidationUtils.isBlank(memberId)) {
            Date startDate = DateKt.startOfDay(new Date());
            // The end date is derived from the start through DateKt.addField. Nothing is loaded
            // for a blank member id.
            Date endDate = DateKt.addField(startDate, 1, 1);
            loadEvents(memberId, startDate, endDate);
        }
    }

    private void loadEvents(String memberId, Date startDate, Date endDate) {
        // Disposing the previous subscription stops a slower response for an earlier member from
        // replacing the current list.
        if (eventsDisposable != null) {
            eventsDisposable.dispose();
        }
        eventsDisposable = orgLogic.getEvents(memberId, startDate, endDate)
            .observeOn(SchedulerProvider.mainThread())
            .map(this::convertEvents)
            .doOnSubscribe(this::showLoading)
            .doOnTerminate(this::hideLoading)
            .subscribe(this::showEventsResult, MemberEventsPresenter::showLoadError);
    }

    public void setMemberId(String memberId) {
        // Blank ids and the current id are ignored, so repeating the same member does not reload.
        if (!ValidationUtils.isBlank(memberId) && !memberId.equals(this.memberId)) {
            this.memberId = memberId;
            Date startDate = DateKt.startOfDay(new Date());
            Date endDate = DateKt.addField(startDate, 1, 1);
            loadEvents(memberId, startDate, endDate);
        }
    }

    private static void showLoadError(Throwable throwable) throws Exception {
        ToastUtils.showToastRes(R.string.load_event_failed);
    }

    /**
     * Runs on the main thread because it comes after observeOn. A ParseException from recurrence
     * expansion is logged and rethrown, so the stream ends in showLoadError.
     */
    private List convertEvents(List<Event> events) throws Exception {
        try {
            events = eventLogic.expandRecurrences(events);
        } catch (ParseException e) {
            e.printStackTrace();
            throw e;
        }

        events = eventLogic.filterVisibleEvents(events);
        return events;
    }

    private void showEventsResult(List events) throws Exception {
        view.setPlaceholderVisible(events.isEmpty());
        view.showEvents(events);
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        view.dismissProgressBar();
    }
}
