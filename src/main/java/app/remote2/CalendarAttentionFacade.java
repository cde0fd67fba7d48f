/*
 * Forwards the three calendar-attention operations (add, remove and fetch) straight to a
 * CalendarAttentionRepository built in the constructor, with no local caching.
 */
package app.remote2;

import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;

import api2.CalendarService;
import app.remote.CalendarAttentionRepository;

public class CalendarAttentionFacade implements CalendarService {
    private final CalendarService remote;

    public CalendarAttentionFacade() {
        this.remote = new CalendarAttentionRepository();
    }

    @Override
    public Completable removeCalendarAttention(DelCalendarAttentionRequest request) {
        return this.remote.removeCalendarAttention(request);
    }


    @Override
    public Completable addCalendarAttention(AddCalendarAttentionRequest request) {
        return this.remote.addCalendarAttention(request);
    }

    /**
     * Returns the repository's Observable as is. Since add and remove yield only a Completable,
     * this is the only call here that returns AttentionData.
     */
    @Override
    public Observable<AttentionData> getCalendarAttention() {
        return this.remote.getCalendarAttention();
    }

}
