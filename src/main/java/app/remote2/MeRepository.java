/*
 * Sits in front of a remote user source and a local cache that share one interface, and picks for
 * each call whether to read remote only, read the cache first, or read remote and write the result
 * back. Most calls go straight to remote. The anniversary review prefers the cached value. The
 * current user and the "me" data write fetched results into the cache. Those writes sit in
 * doOnNext, so they only happen when the returned stream is subscribed.
 */
package app.remote2;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import api2.MeApi;
import app.local.MeRepositoryImpl;
import app.remote.UserNetworkRepo;

public class MeRepository implements MeApi {

    /**
     * Both delegates are built here rather than passed in, so every call goes to these two
     * concrete sources.
     */
    private MeApi remote = new UserNetworkRepo();
    private MeApi cache = new MeRepositoryImpl();

    @Override
    public Observable<User> getUserById(String userId) {
        return remote.getUserById(userId);
    }

    @Override
    public Observable<CrossNotify> getCrossNotify() {
        return remote.getCrossNotify();
    }

    @Override
    public Observable<AnniversaryReviewRes> getAnniversaryReview() {
        // Calling this builds the remote stream and its cache-writing step right away, but concat
        // below only subscribes to it if the cache completes without emitting.
        Observable<AnniversaryReviewRes> f = remote.getAnniversaryReview().doOnNext(this::cacheAnniversaryReview);
        // firstElement keeps whichever value comes first, so a cached review ends the chain. With
        // an empty cache, the remote result is stored and then returned.
        return Observable.concat(cache.getAnniversaryReview(), f).firstElement().toObservable();
    }

    @Override
    public Observable<User.Badge> getUserBadge() {
        return remote.getUserBadge();
    }

    @Override
    public Observable<List<MeData>> getMeData(Date date, String orgId) {
        return remote.getMeData(date, orgId)
                .doOnNext(me -> refreshTasks(orgId, me));
    }

    /**
     * Runs once for each emitted list. It records orgId as the default organization, then caches
     * any tasks in the list. An empty list skips cacheTasks.
     */
    private void refreshTasks(String orgId, List<MeData> me) throws Exception {
        cache.setDefaultOrganization(orgId);
        List<Task> tasks = extractTasks(me);
        if (tasks != null && tasks.size() > 0) cache.cacheTasks(tasks);
    }

    private List<Task> extractTasks(List<MeData> me) {
        List<Task> tasks = new ArrayList<>();
        for (MeData meData : me) {
            // Keeps only entries whose type is exactly "task" and casts their object to Task.
            if ("task".equals(meData.getType())) tasks.add((Task) meData.getObject());
        }
        return tasks;
    }

    @Override
    public void setDefaultOrganization(String orgId) {
        cache.setDefaultOrganization(orgId);
    }

    @Override
    public Observable<WebOnlineResponse> getWebOnlineStatus() {
        return remote.getWebOnlineStatus();
    }

    @Override
    public Completable quitOrganization(String orgId) {
        return remote.quitOrganization(orgId);
    }

    @Override
    public Observable<MeCount> getMeCount() {
        return remote.getMeCount();
    }

    @Override
    public void cacheUser(User user) {
        cache.cacheUser(user);
    }

    @Override
    public void cacheAnniversaryReview(AnniversaryReviewRes res) {
        cache.cacheAnniversaryReview(res);
    }

    @Override
    public Observable<User> getCurrentUser() {
        // Each user that remote emits is cached before it reaches the subscriber.
        return remote.getCurrentUser().doOnNext(this::cacheUser);
    }

    @Override
    public void cacheTasks(List<Task> tasks) {
        cache.cacheTasks(tasks);
    }

    @Override
    public Completable updateMeProfile(String key, String value) {
        return remote.updateMeProfile(key, value);
    }
}
