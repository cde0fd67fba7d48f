package app.remote2;

import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;

import io.reactivex.a_2;
import io.reactivex.r_2;

import api2.CalendarService;
import app.remote.CalendarAttentionRepository;

/**
 * Passes straight through to CalendarAttentionRepository. Attention changes are not mirrored
 * locally, so every getCalendarAttention call reaches the repository.
 */
public class CalendarAttentionFacade implements CalendarService {
    private final CalendarService remote;

    public CalendarAttentionFacade() {
        this.remote = new CalendarAttentionRepository();
    }

    @Override
    public a_2 removeCalendarAttention(DelCalendarAttentionRequest request) {
        return this.remote.removeCalendarAttention(request);
    }


    @Override
    public a_2 addCalendarAttention(AddCalendarAttentionRequest request) {
        return this.remote.addCalendarAttention(request);
    }

    @Override
    public r_2<AttentionData> getCalendarAttention() {
        return this.remote.getCalendarAttention();
    }

}
