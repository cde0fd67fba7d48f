/*
 * Declares reads and writes for the current user: notices, badge, counts, user records and push
 * registration. Reads come back as Observables. The save and saveUrl methods return void, so
 * callers get no completion or error signal. Push registration and unregistration are Completables
 * that report only success or failure.
 */
package com.lanvaza.repo;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;
import io.reactivex.Completable;
import io.reactivex.Observable;
import java.util.Date;
import java.util.List;

/**
 * The operations of MeRepo, as its implementations provide them:
 * UserRepoDbImpl, UserRepoImpl, UserRepoNetworkImpl.
 */
public interface MeRepo {
    Observable<CrossNotify> getCrossNotify();

    Observable<AnniversaryReviewRes> getAnniversaryReview();

    Observable<WebOnlineResponse> getWebOnline();

    Observable<User.Badge> getBadge();

    /**
     * Takes a Date and a user id, and emits the user's data as a list.
     */
    Observable<List<MeData>> getMeData(Date date, String userId);

    void saveUrl(String url);

    Completable unregisterPush(String tag);

    Observable<MeCount> getMeCount();

    void saveUser(User user);

    void saveAnniversaryReview(AnniversaryReviewRes review);

    void saveTasks(List<Task> tasks);

    Observable<User> getMe();

    /**
     * registerPush takes a token and url; unregisterPush takes a tag, so the two calls use
     * different keys.
     */
    Completable registerPush(String token, String url);

    Observable<User> getUser(String userId);
}
