/*
 * Implements CalendarService over three LanvazaApi calls. Adding and removing take request objects
 * and return Completables that only signal completion or error, while reading emits AttentionData.
 * All three chains subscribe on Schedulers.io().
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;

import api.LanvazaApi;

import api2.CalendarService;

/**
 * Forwards calendar-attention calls to the shared LanvazaApi. Nothing is sent until the
 * returned stream is subscribed to.
 */
public class CalendarAttentionRepository implements CalendarService {
    /**
     * Fetched from the factory singleton on each call; no API reference is kept between calls.
     */
    private LanvazaApi getApi() {
        return CoreApiFactory.getInstance().buildTbApi();
    }

    @Override // api2.CalendarService
    public Completable addCalendarAttention(AddCalendarAttentionRequest addCalendarAttentionRequest) {
        return getApi().addCalendarAttention(addCalendarAttentionRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.CalendarService
    public Completable removeCalendarAttention(DelCalendarAttentionRequest delCalendarAttentionRequest) {
        return getApi().removeCalendarAttention(delCalendarAttentionRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.CalendarService
    public Observable<AttentionData> getCalendarAttention() {
        return getApi().getCalendarAttention().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
