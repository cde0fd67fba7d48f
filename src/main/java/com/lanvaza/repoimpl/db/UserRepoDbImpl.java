/*
 * Backs the current-user repository with a user store and a task store, plus shared preferences
 * for a cached review payload. Writes are queued on the database executor and return immediately.
 * Reads are deferred RxJava sources subscribed on the database scheduler. Requests that only a
 * remote source can serve throw UnsupportedOperationException when called, and other unserved
 * queries return empty observables.
 */
package com.lanvaza.repoimpl.db;

import com.google.gson.Gson;
import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.TaskRepository;
import app.draft.UserRepository;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.repo.MeRepo;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Date;
import java.util.List;

public class UserRepoDbImpl implements MeRepo {
    private UserRepository userDb = DbFactory.getVersionRepo();
    private TaskRepository taskDb = DbFactory.getWorkRepo();

    @Override
    public void saveUser(User user) {
        // Fire-and-forget: no completion or error reaches the caller.
        DbConcurrency.dbExecutor().execute(()-> writeUser(user));
    }

    private void writeUser(User user) {
        userDb.saveUser(user);
    }

    @Override
    public Observable<User> getMe() {
        return Observable.<User>create(p -> loadUser(p))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void loadUser(ObservableEmitter<User> emitter) throws Exception {
        // The result goes straight to onNext. RxJava 2 emitters turn a null onNext into onError,
        // so a missing current user ends the stream with an error, not an empty stream.
        emitter.onNext(userDb.getCurrentUser());
        emitter.onComplete();
    }

    @Override
    public Observable<MeCount> getMeCount() {
        return Observable.empty();
    }

    @Override
    public Observable<CrossNotify> getCrossNotify() {
        // The exception is thrown when the method is called, before any subscription exists.
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }

    @Override
    public Observable<User.Badge> getBadge() {
        return Observable.empty();
    }

    @Override
    public Observable<List<MeData>> getMeData(Date startDate, String userId) {
        return Observable.empty();
    }

    @Override
    public void saveAnniversaryReview(AnniversaryReviewRes data) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getAnniversaryReview can read the value right away.
        Gson gson = new Gson();
        String dataAsString = gson.toJson(data);
        SharedPrefProvider.getPreferences().edit().putString("cache_anniversary_2016", dataAsString).apply();
    }

    @Override
    public Observable<AnniversaryReviewRes> getAnniversaryReview() {
        return Observable.<AnniversaryReviewRes>create(p -> {
            Gson gson = new Gson();
            // Uses the same key as saveAnniversaryReview. A missing entry defaults to an empty
            // string, which skips parsing and leaves the stream empty.
            String cache = SharedPrefProvider.getPreferences().getString("cache_anniversary_2016", "");

            if (!StringUtils.isEmpty(cache)) {
                AnniversaryReviewRes infoCache = gson.fromJson(cache, AnniversaryReviewRes.class);
                p.onNext(infoCache);
            }
            p.onComplete();
        }).subscribeOn(DbConcurrency.dbScheduler());
    }

    @Override
    public Observable<WebOnlineResponse> getWebOnline() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }

    @Override
    public Observable<User> getUser(String uid) {
        return Observable.empty();
    }

    @Override
    public void saveTasks(List<Task> tasks) {
        // The lambda holds the caller's list reference, and insertAll runs later on the executor
        // thread.
        DbConcurrency.dbExecutor().execute(()-> writeTasks(tasks));
    }

    private void writeTasks(List<Task> tasks) {
        taskDb.insertAll(tasks);
    }

    @Override
    public Completable registerPush(String userId, String mobile) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }

    @Override
    public void saveUrl(String taskId) {
        // Queues deleteTask for the given id on the database executor and returns immediately.
        DbConcurrency.dbExecutor().execute(()-> removeTask(taskId));
    }

    private void removeTask(String taskId) {
        taskDb.deleteTask(taskId);
    }

    @Override
    public Completable unregisterPush(String badgeId) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }
}
