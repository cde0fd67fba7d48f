/*
 * CalendarRepo that passes adding, deleting and reading attention data to a
 * CalendarRepoNetWorkImpl created per instance. It keeps no local copy, so every call reflects
 * only the network layer's result.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;
import com.lanvaza.repo.CalendarRepo;
import com.lanvaza.repoimpl.network.CalendarRepoNetWorkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class CalendarRepoImpl implements CalendarRepo {
    /**
     * Assigned once in the constructor; addAttention and deleteAttention return Completables and
     * getAttentionData an Observable, all taken straight from it.
     */
    private final CalendarRepo networkRepo;

    public CalendarRepoImpl() {
        this.networkRepo = new CalendarRepoNetWorkImpl();
    }

    @Override
    public Completable addAttention(AddCalendarAttentionRequest body) {
        return this.networkRepo.addAttention(body);
    }

    @Override
    public Completable deleteAttention(DelCalendarAttentionRequest body) {
        return this.networkRepo.deleteAttention(body);
    }

    @Override
    public Observable<AttentionData> getAttentionData() {
        return this.networkRepo.getAttentionData();
    }
}
