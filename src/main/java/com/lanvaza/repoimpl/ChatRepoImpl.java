/*
 * Chat repository that combines a network ChatRepo with a database ChatRepo. Reads usually start
 * from the database and fall back to, or refresh from, the network, saving network results into
 * the database. Mark-read and clear operations run the network step first and then the database
 * step through concatWith, so the database changes only after the network succeeds.
 * getLatestMessages emits the cached messages, pauses 50 ms, pages newer messages with a CyclicJob
 * until no later update time appears, and then reloads from the database.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.app.ErrorCodeAgent;
import com.lanvaza.logic.ChatLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.reactivex.CyclicJob;
import com.lanvaza.reactivex.Observables;
import com.lanvaza.reactivex.TerminateException;
import com.lanvaza.repo.ChatRepo;
import com.lanvaza.repoimpl.db.ChatRepoDbImpl;
import com.lanvaza.repoimpl.network.ChatRepoNetworkImpl;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ChatRepoImpl implements ChatRepo {
    private ChatRepo networkRepo;
    private ChatRepo dbRepo;

    public ChatRepoImpl() {
        this(new ChatRepoNetworkImpl(), new ChatRepoDbImpl());
    }

    /**
     * Lets a subclass supply both sources; neither argument is checked for null.
     */
    protected ChatRepoImpl(ChatRepo networkRepo, ChatRepo dbRepo) {
        this.networkRepo = networkRepo;
        this.dbRepo = dbRepo;
    }

    /**
     * Orders newest first: an activity created earlier sorts after a later one. Activities without
     * a creation date sort after dated ones and count as equal to each other.
     */
    private static final Comparator<Activity> comparator = new Comparator<Activity>() {
        @Override
        public int compare(Activity activity, Activity t1) {
            if (activity.getCreated() == null) {
                return t1.getCreated() == null ? 0 : 1;
            }
            if (t1.getCreated() == null) {
                return -1;
            }
            return t1.getCreated().compareTo(activity.getCreated());
        }
    };

    @Override
    public void saveRoomMessages(String roomId, List<Activity> activities) {
        dbRepo.saveRoomMessages(roomId, activities);
    }

    @Override
    public Completable clearCache() {
        return dbRepo.clearCache();
    }

    @Override
    public Completable removeRoom(String roomId) {
        return networkRepo.removeRoom(roomId);
    }

    @Override
    public Single<List<Activity>> getMessagesBefore(final String roomId, final int limit, final Date before) {
        // The database is asked first. A non-empty result is returned as the database produced it,
        // without the comparator. Only a null or empty result goes to the network, whose list is
        // saved to the database and then sorted newest first in place before it is emitted.
        return dbRepo.getMessagesBefore(roomId, limit, before)
                .flatMap(activities -> loadSortedActivities(roomId, limit, before, activities));
    }

    @Override
    public Single<List<Activity>> getMessagesAfter(String roomId, int limit, Date before) {
        // Network only; unlike getNetworkRoomActivities, this path does not save the result.
        return networkRepo.getMessagesAfter(roomId, limit, before);
    }

    @Override
    public Observable<Activity> getMessage(String roomId, String tcId) {
        return networkRepo.getMessage(roomId, tcId);
    }

    @Override
    public Observable<Room> observeRoom(String roomId) {
        return dbRepo.observeRoom(roomId);
    }

    @Override
    public Completable setRoomMuted(final String roomId, final boolean mute) {
        // Once the network call succeeds, each Room that observeRoom emits gets the mute flag and
        // is saved through updateMute. The Completable finishes only when observeRoom completes,
        // and it fails if either step fails.
        return networkRepo.setRoomMuted(roomId, mute)
                .andThen(observeRoom(roomId))
                .doOnNext(room -> updateMute(mute, room))
                .ignoreElements();
    }

    @Override
    public Observable<List<Message>> getMessageList(final int limit, final int type, final Date before) {
        // For type 1 the cached list is emitted first, then the network list. An error that
        // ErrorCodeAgent.resumeObservableOnApiError handles becomes an empty stream, so only the
        // cached list is seen. Each network list is saved and then the database is read again, so
        // the second emission is the refreshed cache. Every other type goes to the network only,
        // without caching.
        if (type == 1) {
            return dbRepo.getMessageList(limit, type, before)
                    .concatWith(networkRepo.getMessageList(limit, type, before)
                            .onErrorResumeNext(ErrorCodeAgent.<List<Message>>resumeObservableOnApiError(Observable.<List<Message>>empty()))
                            .doOnNext(messages -> saveMessages(type, messages))
                            .flatMap(ignored -> getDbMessages(limit, type, before, ignored))
                    );
        } else {
            return networkRepo.getMessageList(limit, type, before);
        }

    }

    @Override
    public Completable markRoomRead(final String roomId) {
        // concatWith subscribes the database step only after the network Completable completes, so
        // a network failure leaves local read state untouched; clearUnread and markAllRead follow
        // the same order.
        return networkRepo.markRoomRead(roomId)
                .concatWith(dbRepo.markRoomRead(roomId));
    }

    @Override
    public Completable clearUnread() {
        return networkRepo.clearUnread()
                .concatWith(dbRepo.clearUnread());
    }

    @Override
    public void saveMessages(int type, List<Message> messages) {
        dbRepo.saveMessages(type, messages);
    }

    @Override
    public void saveRoom(Room room) {
        dbRepo.saveRoom(room);
    }

    @Override
    public Observable<Activity> sendMessage(String roomId, ChatMessageRequest body) {
        return networkRepo.sendMessage(roomId, body);
    }

    @Override
    public Maybe<Room> getRoom(String id) {
        return networkRepo.getRoom(id);
    }

    @Override
    public Maybe<Room> getRoomByProject(String roomId) {
        return networkRepo.getRoomByProject(roomId);
    }

    @Override
    public Maybe<Room> getRoomByUser(String roomId) {
        return networkRepo.getRoomByUser(roomId);
    }

    /**
     * Starts from the database with the default date as cursor, then lets pageMessages decide how
     * to refresh.
     */
    @Override
    public Observable<List<Activity>> getLatestMessages(final String roomId, final int limit) {
        return getDbActivities(roomId, limit, getDefaultDate())
                .flatMap(activities -> pageMessages(roomId, limit, activities));
    }

    /**
     * Chooses incremental paging when the cached list carries update times, and otherwise one full
     * network fetch.
     */
    private ObservableSource<List<Activity>> pageMessages(final String roomId, final int limit, List<Activity> dbActivities) throws Exception {
        final Observable<List<Activity>> observable;
        if (hasUpdatedTime(dbActivities)) {
            // Pages newer activities from the network until no later update time is found, then reloads from the db
            CyclicJob sourceFactory = CyclicJob.create(ChatLogic.latestUpdated(dbActivities));
            sourceFactory.setLoader((CyclicJob.Loader<Date, Object>) offset -> fetchPage(roomId, limit, offset));
            sourceFactory.setOffsetResolver((CyclicJob.OffsetResolver<Date, List>) activities -> {
                Date latest = ChatLogic.latestUpdated(activities);
                if (latest == null) {
                    throw new TerminateException();
                }
                return latest;
            });
            sourceFactory.setTerminator((CyclicJob.Terminator<Object, List>) ignored -> loadDbActivities(roomId, limit, ignored));
            Observable<List<Activity>> intermediate = sourceFactory.toObservable();
            // Emission order: the cached list at once, then a 50 ms pause that emits nothing, then
            // every list the paging job produces.
            observable = Observable.concat(
                    Observable.just(dbActivities),
                    Observables.<List<Activity>>timer(50),
                    intermediate
            );
        } else {
            // With no usable update times, the cached list is dropped even if it is non-empty. The
            // network result with the default date as cursor is cached and then sorted newest
            // first before it is emitted.
            observable = getNetworkActivitiesAndCache(roomId, limit, getDefaultDate())
                    .doOnNext(activities -> Collections.sort(activities, comparator));
        }

        return observable;
    }

    /**
     * The terminator's list is not used; the latest messages are always reread from the database
     * with a fresh default date.
     */
    private Observable<List<Activity>> loadDbActivities(String roomId, int limit, List<Activity> ignored) {
        return getDbActivities(roomId, limit, getDefaultDate());
    }

    /**
     * False for null, empty, or a list where ChatLogic.latestUpdated finds no update time.
     */
    private boolean hasUpdatedTime(List<Activity> activities) {
        return !(activities == null || activities.isEmpty() || ChatLogic.latestUpdated(activities) == null);
    }

    /**
     * The offset reaches getMessagesAfter through getNetworkRoomActivities, which also caches each
     * page.
     */
    private Observable<List<Activity>> fetchPage(String roomId, int limit, Date before) {
        return getNetworkRoomActivities(roomId, limit, before);
    }

    @Override
    public Completable markAllRead() {
        return networkRepo.markAllRead()
                .concatWith(dbRepo.markAllRead());
    }

    /**
     * Mutates the Room emitted by the database and writes it back through dbRepo.saveRoom.
     */
    private void updateMute(boolean mute, Room room) throws Exception {
        room.setMute(mute);
        saveRoom(room);
    }

    /**
     * Both network helpers store their result with saveRoomActivities. This one uses
     * getMessagesAfter and the next one uses getMessagesBefore.
     */
    private Observable<List<Activity>> getNetworkRoomActivities(String roomId, int limit, Date before) {
        return networkRepo.getMessagesAfter(roomId, limit, before)
                .doOnSuccess(activities -> cacheRoomActivities(roomId, activities))
                .toObservable();
    }

    private Observable<List<Activity>> getNetworkActivitiesAndCache(String roomId, int limit, Date before) {
        return networkRepo.getMessagesBefore(roomId, limit, before)
                .doOnSuccess(activities -> cacheNetworkActivities(roomId, activities))
                .toObservable();
    }

    private Observable<List<Activity>> getDbActivities(String roomId, int limit, Date before) {
        return dbRepo.getMessagesBefore(roomId, limit, before).toObservable();
    }

    private SingleSource<List<Activity>> loadSortedActivities(final String roomId, final int limit, final Date before, List<Activity> activities) throws Exception {
        if (activities != null && !activities.isEmpty()) {
            return Single.just(activities);
        }
        return networkRepo.getMessagesBefore(roomId, limit, before)
                .doOnSuccess(list -> saveActivities(roomId, list))
                .doOnSuccess(list -> Collections.sort(list, comparator));
    }


    /**
     * Computed afresh from the current time on each call, so two reads in one flow can use
     * slightly different cursors.
     */
    public final Date getDefaultDate() {
        return DateUtils.offset(new Date(), 48, 11);
    }

    private void cacheRoomActivities(String roomId, List<Activity> activities) throws Exception {
        dbRepo.saveRoomMessages(roomId, activities);
    }

    private void cacheNetworkActivities(String roomId, List<Activity> activities) throws Exception {
        dbRepo.saveRoomMessages(roomId, activities);
    }

    private void saveActivities(String roomId, List<Activity> value) throws Exception {
        saveRoomMessages(roomId, value);
    }

    /**
     * Discards the network list it is given and rereads the database, so the emitted list reflects
     * everything merged into the cache so far.
     */
    private ObservableSource<List<Message>> getDbMessages(int limit, int type, Date before, List<Message> ignored) throws Exception {
        return dbRepo.getMessageList(limit, type, before);
    }
}
