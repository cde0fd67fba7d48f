/*
 * Serves the me-related API from local storage: user and task rows go through the user and task
 * repositories fetched once in the constructor, and the anniversary review is kept as a JSON
 * string in the user SharedPreferences. Writes are fire-and-forget jobs on the database executor.
 * Reads are Observables built with create and moved to the database scheduler, so no query runs
 * until subscription and none runs on the caller's thread. Calls with no local source either
 * complete empty or throw UnsupportedOperationException, so callers must not send those here.
 */
package app.local;

import android.content.SharedPreferences;

import app.draft.Repositories;
import app.draft.TaskRepository;
import app.draft.UserRepository;

import com.google.gson.Gson;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Date;
import java.util.List;

import api2.MeApi;

import dbthread.DbExecutors;

public class MeRepositoryImpl implements MeApi {

    /**
     * Preference key that cacheAnniversaryReview writes and loadCachedAnniversary reads; both
     * sides must use this same key or the cache is never found.
     */
    private static final String CACHE_ANNIVERSARY_2016 = "cache_anniversary_2016";

    /**
     * Both DAO references are taken from Repositories once and then shared by every executor job
     * and subscription of this instance.
     */
    private UserRepository meDao;
    private TaskRepository taskDao;

    public MeRepositoryImpl() {
        meDao = Repositories.getUserRepository();
        taskDao = Repositories.getTaskRepository();
    }

    @Override
    public Observable<User> getUserById(String userId) {
        // Completes at once with no item; no lookup by id is done locally.
        return Observable.empty();
    }

    @Override
    public void cacheUser(final User user) {
        // Returns before the row is written; the update runs later on the database executor, and
        // the caller gets no result or error back from it.
        DbExecutors.getExecutor().execute(() -> saveUserToDb(user));
    }

    private void saveUserToDb(User user) {
        meDao.update(user);
    }

    @Override
    public Observable<CrossNotify> getCrossNotify() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }

    @Override
    public Observable<AnniversaryReviewRes> getAnniversaryReview() {
        // Nothing is read until subscription; the stream then emits at most one cached review and
        // completes.
        return Observable.<AnniversaryReviewRes>create(emitter -> loadCachedAnniversary(emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<User.Badge> getUserBadge() {
        return Observable.empty();
    }

    @Override
    public Observable<List<MeData>> getMeData(Date cacheTime, String end) {
        return Observable.empty();
    }

    @Override
    public void setDefaultOrganization(final String organizationId) {
        // Deletes the task whose id equals the given organization id, as a queued executor job
        // with no result returned.
        DbExecutors.getExecutor().execute(() -> removeTaskFromDb(organizationId));
    }

    private void removeTaskFromDb(String id) {
        taskDao.deleteTask(id);
    }

    @Override
    public Observable<WebOnlineResponse> getWebOnlineStatus() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }

    @Override
    public Completable quitOrganization(String organizationId) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }

    @Override
    public void cacheAnniversaryReview(AnniversaryReviewRes data) {
        Gson gson = new Gson();
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        // apply() does not block the caller; the JSON replaces any review cached earlier under the
        // same key.
        pref.edit().putString(CACHE_ANNIVERSARY_2016, gson.toJson(data)).apply();
    }

    private static void loadCachedAnniversary(ObservableEmitter<AnniversaryReviewRes> emitter) throws Exception {
        Gson gson = new Gson();
        SharedPreferences preferences = SharedPrefProvider.getUserSharedPref();
        String data = preferences.getString(CACHE_ANNIVERSARY_2016, "");
        // Only a non-blank string is parsed; otherwise the stream completes without an item, so a
        // subscriber sees either one review or none.
        if (!ValidationUtils.isBlank(data))
            emitter.onNext(gson.fromJson(data, AnniversaryReviewRes.class));
        emitter.onComplete();
    }

    @Override
    public Observable<User> getCurrentUser() {
        // Emits whatever the DAO returns for the current user; RxJava 2 does not accept null in
        // onNext, so a missing user ends the stream with a NullPointerException error.
        return Observable.<User>create(emitter -> loadMeFromDb(emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void loadMeFromDb(ObservableEmitter<User> emitter) throws Exception {
        emitter.onNext(meDao.getCurrentUser());
        emitter.onComplete();
    }

    @Override
    public Observable<MeCount> getMeCount() {
        return Observable.empty();
    }

    @Override
    public Completable updateMeProfile(String nickName, String avatarUrl) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing.");
    }

    @Override
    public void cacheTasks(final List<Task> dataList) {
        // The whole list goes to insertAll in one executor job; the caller gets no completion
        // signal.
        DbExecutors.getExecutor().execute(() -> saveTasksToDb(dataList));
    }

    private void saveTasksToDb(List<Task> dataList) {
        taskDao.insertAll(dataList);
    }
}
