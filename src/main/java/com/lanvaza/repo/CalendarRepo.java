package com.lanvaza.repo;

import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The operations of CalendarRepo, as its implementations provide them:
 * CalendarRepoImpl, CalendarRepoNetWorkImpl.
 */
public interface CalendarRepo {
    Completable addAttention(AddCalendarAttentionRequest data);

    Completable deleteAttention(DelCalendarAttentionRequest data);

    Observable<AttentionData> getAttentionData();
}
