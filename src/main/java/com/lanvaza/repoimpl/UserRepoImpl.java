/*
 * Serves the current user's data by pairing a network MeRepo with a database MeRepo, both created
 * in the constructor. The me-data and profile reads come from the network and write to the
 * database as a side effect. The anniversary review reads the database first and falls back to the
 * network. Other calls are plain forwards to one side.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.repo.MeRepo;
import com.lanvaza.repoimpl.db.UserRepoDbImpl;
import com.lanvaza.repoimpl.network.UserRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserRepoImpl implements MeRepo {

    private MeRepo networkRepo;
    private MeRepo dbRepo;

    public UserRepoImpl() {
        this.networkRepo = new UserRepoNetworkImpl();
        this.dbRepo = new UserRepoDbImpl();
    }

    @Override
    public Observable<List<MeData>> getMeData(Date initialDate, String timezone) {
        return networkRepo.getMeData(initialDate, timezone)
                .doOnNext(data -> {
                    // Runs for each emitted list before the subscriber sees it. An exception
                    // thrown while caching ends the stream with an error instead of delivering
                    // that list.
                    cacheMeData(timezone, data);
                });
    }

    @Override
    public void saveUrl(String timezone) {
        dbRepo.saveUrl(timezone);
    }


    @Override
    public Observable<User> getMe() {
        return networkRepo.getMe()
                .doOnNext(user -> {
                    // The user is stored before delivery, so the database holds the last user this
                    // stream emitted.
                    saveUser(user);
                });
    }

    @Override
    public Observable<User.Badge> getBadge() {
        return networkRepo.getBadge();
    }

    @Override
    public void saveUser(User user) {
        dbRepo.saveUser(user);
    }

    @Override
    public void saveAnniversaryReview(AnniversaryReviewRes anniversaryReviewRes) {
        dbRepo.saveAnniversaryReview(anniversaryReviewRes);
    }

    @Override
    public void saveTasks(List<Task> taskList) {
        dbRepo.saveTasks(taskList);
    }

    @Override
    public Observable<MeCount> getMeCount() {
        return networkRepo.getMeCount();
    }

    @Override
    public Observable<AnniversaryReviewRes> getAnniversaryReview() {
        // The network Observable is only assembled here. concat subscribes it only after the
        // database source completes empty, and firstElement stops after one item, so
        // saveAnniversaryReview runs only on a cache miss. A database error ends the stream
        // without trying the network.
        Observable<AnniversaryReviewRes> networkAr =
                networkRepo.getAnniversaryReview()
                        .doOnNext(anniversaryReviewRes -> saveAnniversaryReview(anniversaryReviewRes));
        // 优先使用本地缓存，缓存为空时才使用网络结果
        return Observable.concat(dbRepo.getAnniversaryReview(), networkAr)
                .firstElement().toObservable();
    }

    private void cacheMeData(final String timezone, final List<MeData> data) throws Exception {
        // The timezone is saved first and unconditionally, so a response with no task entries
        // still updates it.
        dbRepo.saveUrl(timezone);
        List<Task> taskList = filterTasks(data);
        // filterTasks never returns null, so only an empty result skips the write.
        if (taskList != null && taskList.size() > 0) {
            dbRepo.saveTasks(taskList);
        }
    }

    private List<Task> filterTasks(List<MeData> meDataList) {
        List<Task> taskList = new ArrayList<>();
        for(MeData me : meDataList) {
            // Putting the literal first lets a null type fall through instead of throwing. For
            // entries typed task, event, task, only the two task objects are kept, in order. A
            // task-typed entry whose object is not a Task throws ClassCastException.
            if ("task".equals(me.getType())) {
                taskList.add((Task) me.getObject());
            }
        }
        return taskList;
    }

    @Override
    public Observable<CrossNotify> getCrossNotify() {
        return networkRepo.getCrossNotify();
    }

    @Override
    public Observable<WebOnlineResponse> getWebOnline() {
        return networkRepo.getWebOnline();
    }

    @Override
    public Completable unregisterPush(String userId) {
        return networkRepo.unregisterPush(userId);
    }

    @Override
    public Completable registerPush(String key, String value) {
        return networkRepo.registerPush(key, value);
    }

    @Override
    public Observable<User> getUser(String userId) {
        return networkRepo.getUser(userId);
    }
}
