/*
 * Network-backed CalendarRepo for calendar attention data. Adding and deleting an attention each
 * send their request object and return a Completable, and reading returns the AttentionData
 * stream. Each method does a fresh CoreApi lookup through the CoreApiFactory singleton and
 * subscribes on RxJava's io() scheduler. The class holds no state.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;
import com.lanvaza.repo.CalendarRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CalendarRepoNetWorkImpl implements CalendarRepo{

    private CoreApi api(){
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Completable addAttention(AddCalendarAttentionRequest data) {
        return api().addAttention(data).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteAttention(DelCalendarAttentionRequest data) {
        return api().deleteAttention(data).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<AttentionData> getAttentionData() {
        return api().getAttentionData().subscribeOn(Schedulers.io());
    }
}
