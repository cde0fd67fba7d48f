/*
 * Declares adding and removing calendar attention entries, each with its own request type and
 * reporting only completion or error, plus a read that emits AttentionData.
 */
package api2;

import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface CalendarService {
    Completable addCalendarAttention(AddCalendarAttentionRequest request);

    Observable<AttentionData> getCalendarAttention();

    Completable removeCalendarAttention(DelCalendarAttentionRequest attention);
}
