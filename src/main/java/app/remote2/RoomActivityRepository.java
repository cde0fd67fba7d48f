/*
 * Puts a chat service in front of a remote and a cache implementation and mixes them per call.
 * Room activities come from the cache when it has recent data and from remote otherwise, and
 * remote results are written back. listRoomMessages emits cached activities and then drives a
 * cyclic job that keeps pulling newer remote data and reloading the cache. Leave, sync and clear
 * run remote first and then locally. Room lookups and read-marking use only the cache, and the
 * first page of the message list is read from the cache, refreshed from remote, and read again.
 */
package app.remote2;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.reactivex.TerminateException;
import com.lanvaza.utils.DateKt;

import com.lanvaza.logic.ChatLogic;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.lanvaza.reactivex.CyclicJob;
import com.lanvaza.reactivex.Observables;

import api2.ChatService;

import app.local.RoomRepository;

import app.remote.ChatNetworkRepo;

import rxutils.ErrorFallbacks;

public class RoomActivityRepository implements ChatService {

    private ChatService remote;
    private ChatService cache;

    public RoomActivityRepository() {
        this(new ChatNetworkRepo(), new RoomRepository());
    }

    /**
     * Lets a subclass supply other remote and cache implementations; the public constructor uses
     * the network and local ones.
     */
    protected RoomActivityRepository(ChatService remote, ChatService cache) {
        this.remote = remote;
        this.cache = cache;
    }

    // Cached activities are used only for a date within a day of now; otherwise they are fetched from remote.
    @Override
    public Single<List<Activity>> listRoomActivities(final String roomId, final int orderCount, final Date lastDate) {
        return cache.listRoomActivities(roomId, orderCount, lastDate).flatMap(activities -> {
            // The remote branch is chosen when lastDate is a day or more from now in either
            // direction, or when the cache has nothing. Example: lastDate 2 hours ago with 5
            // cached activities returns the cache. The same 5 with lastDate 30 hours ago goes to
            // remote. lastDate must not be null, or getTime throws.
            if (Math.abs(System.currentTimeMillis() - lastDate.getTime()) >= 1000 * 3600 * 24 || activities == null || activities.isEmpty()) {
                // Caching runs before the in-place sort, so the cache receives the list in remote
                // order and the subscriber receives it sorted newest first.
                return remote.listRoomActivities(roomId, orderCount, lastDate).doOnSuccess(roomActivities -> persistActivities(roomId, roomActivities))
                        .doOnSuccess(RoomActivityRepository::sortActivities);
            } else {
                return Single.just(activities);
            }
        });
    }

    @Override
    public Maybe<Room> getRoomDetail(String roomId) {
        return remote.getRoomDetail(roomId);
    }

    @Override
    public Maybe<Room> getRoomSummary(String roomId) {
        return remote.getRoomSummary(roomId);
    }

    @Override
    public Observable<Activity> sendChatMessage(String roomId, ChatMessageRequest message) {
        return remote.sendChatMessage(roomId, message);
    }

    @Override
    public Completable leaveRoom(String roomId) {
        // concatWith subscribes to the local leave only after the remote leave completes, so a
        // remote failure leaves the cached room untouched.
        return remote.leaveRoom(roomId).concatWith(cache.leaveRoom(roomId));
    }

    @Override
    public Completable setRoomMute(final String roomId, final boolean mute) {
        // After remote succeeds, the room is read from the cache, its mute flag is set and it is
        // written back. ignoreElements turns this into a Completable, and if the cache emits no
        // room nothing local changes.
        return remote.setRoomMute(roomId, mute).andThen(getRoomById(roomId))
                .doOnNext(room -> applyRoomMute(mute, room))
                .ignoreElements();
    }

    private void applyRoomMute(boolean mute, Room room) throws Exception {
        room.setMute(mute);
        cacheRoom(room);
    }

    // Emits the cached activities first; when they carry a latest date, remote data from that date follows,
    // otherwise the first page is loaded from remote.
    @Override
    public Observable<List<Activity>> listRoomMessages(final String roomId, final int orderCount) {
        // Computed once here for the first local read. Later reloads call defaultStartDate again,
        // so they can use a later moment.
        final Date originDate = defaultStartDate();
        return loadLocalActivities(roomId, orderCount, originDate)
                .flatMap(activities -> {
                    Observable<List<Activity>> originObservable;
                    // This branch needs a latest date, because that date seeds the cyclic job's
                    // first remote fetch.
                    if (hasLatestDate(activities)) {
                        Date lineDate = ChatLogic.latestUpdated(activities);
                        CyclicJob channel = CyclicJob.create(lineDate); // Determine line date.
                        channel.setLoader((CyclicJob.Loader<Date, Object>) lineDate1 -> refreshActivitiesAt(roomId, orderCount, lineDate1)); // Refresh data from remote starting at line date.
                        channel.setOffsetResolver((CyclicJob.OffsetResolver<Date, List>) RoomActivityRepository::requireLatestDate); // Get the latest date.
                        channel.setTerminator((CyclicJob.Terminator<Object, List>) list -> loadLocalActivitiesFor(roomId, orderCount, list)); // Reload cached activities.
                        Observable<List<Activity>> localObservable = channel.toObservable();
                        originObservable = Observable.concat(Observable.just(activities), Observables.<List<Activity>>timer(50L), localObservable); // Concat origin emitted item and local flow.
                    } else {
                        // With no usable cached date, one page is fetched from remote starting at
                        // a new defaultStartDate, cached, and sorted newest first before emitting.
                        originObservable = refreshActivitiesPage(roomId, orderCount, defaultStartDate()).doOnNext(RoomActivityRepository::sortActivitiesList);
                    }
                    return originObservable;
                });
    }

    private static void sortActivitiesList(List<Activity> act) throws Exception {
        Collections.sort(act, createdComparator);
    }

    /**
     * Reports a missing date by throwing TerminateException instead of returning null.
     */
    private static Date requireLatestDate(List<Activity> act) throws TerminateException {
        Date lastDate = ChatLogic.latestUpdated(act);
        if (lastDate == null) throw new TerminateException();
        return lastDate;
    }

    /**
     * Checks null and empty first, so latestUpdated is never handed an empty or null list.
     */
    private boolean hasLatestDate(List<Activity> activities) {
        return activities != null && !activities.isEmpty() && ChatLogic.latestUpdated(activities) != null;
    }

    @Override
    public Single<List<Activity>> listRoomActivitiesBefore(String roomId, int orderCount, Date lastDate) {
        return remote.listRoomActivitiesBefore(roomId, orderCount, lastDate);
    }

    /**
     * Pages backwards from lastDate through listRoomActivitiesBefore and caches each page.
     */
    private Observable<List<Activity>> refreshActivitiesAt(String roomId, int orderCount, Date lastDate) {
        return refreshActivities(roomId, orderCount, lastDate);
    }

    /**
     * Reloads the cache from a newly computed defaultStartDate on each call.
     */
    private Observable<List<Activity>> loadLocalActivitiesFor(String roomId, int orderCount, List<Activity> activities) {
        return loadLocalActivities(roomId, orderCount, defaultStartDate());
    }

    private Observable<List<Activity>> loadLocalActivities(String roomId, int orderCount, Date lastDate) {
        return cache.listRoomActivities(roomId, orderCount, lastDate).toObservable();
    }

    /**
     * Unlike refreshActivities, this uses listRoomActivities, the same remote call as the
     * first-page path.
     */
    private Observable<List<Activity>> refreshActivitiesPage(String roomId, int orderCount, Date lastDate) {
        return remote.listRoomActivities(roomId, orderCount, lastDate).doOnSuccess(activities -> saveActivitiesSorted(roomId, activities)).toObservable();
    }

    private Observable<List<Activity>> refreshActivities(String roomId, int orderCount, Date lastDate) {
        return remote.listRoomActivitiesBefore(roomId, orderCount, lastDate).doOnSuccess(activities -> saveActivities(roomId, activities)).toObservable();
    }

    private void persistActivities(String roomId, List<Activity> activities) throws Exception {
        cacheActivities(roomId, activities);
    }

    private void saveActivities(String roomId, List<Activity> activities) throws Exception {
        cache.cacheActivities(roomId, activities);
    }

    private void saveActivitiesSorted(String roomId, List<Activity> activities) throws Exception {
        cache.cacheActivities(roomId, activities);
    }

    /**
     * Shared by both sort helpers so the cached-activity and message paths use one order.
     */
    private static final Comparator<Activity> createdComparator = (o1, o2) -> compareCreated(o1, o2);

    // Newest first; activities without a created date sort after dated ones and compare as equal to each other.
    private static int compareCreated(Activity a1, Activity a2) {
        if (a1.getCreated() == null) return a2.getCreated() == null ? 0 : 1;
        if (a2.getCreated() == null) return -1;
        // Example: a created at time 200 and b at time 100 give 100 compared to 200, which is
        // negative, so a sorts first.
        return a2.getCreated().compareTo(a1.getCreated());
    }

    private static void sortActivities(List<Activity> activities) throws Exception {
        Collections.sort(activities, createdComparator);
    }

    /**
     * Computed from the current time on every call through DateKt.addField with fixed arguments,
     * so two calls can give different dates.
     */
    public final Date defaultStartDate() {
        return DateKt.addField(new Date(), 48, 11);
    }

    @Override
    public Maybe<Room> getRoomStatus(String roomId) {
        return remote.getRoomStatus(roomId);
    }

    @Override
    public Completable closeRoom(String roomId) {
        return remote.closeRoom(roomId);
    }

    @Override
    public Observable<Activity> getChatActivity(String id, String objectId) {
        return remote.getChatActivity(id, objectId);
    }

    @Override
    public Observable<Room> getRoomById(String roomId) {
        // Room lookups read only the cache, which is why setRoomMute sees only rooms already
        // stored locally.
        return cache.getRoomById(roomId);
    }

    @Override
    public Completable syncChat() {
        // The local sync starts only after the remote sync completes.
        return remote.syncChat().concatWith(cache.syncChat());
    }

    @Override
    public Completable markChatRead() {
        // Marking read touches only the cache, and remote is not told here.
        return cache.markChatRead();
    }

    @Override
    public Observable<List<Message>> listMessages(int count, int pointer, Date endTime) {
        // For the first page, cached messages are emitted at once. Then remote is fetched, with an
        // error turning into an empty stream, saved, and the cache is read again, so the
        // subscriber can get two lists. Other pages come from remote only and are not cached.
        if (pointer == 1) {
            return cache.listMessages(count, pointer, endTime)
                    .concatWith(remote.listMessages(count, pointer, endTime).onErrorResumeNext(ErrorFallbacks.resumeWith(Observable.empty()))
                            .doOnNext(messages -> saveMessages(pointer, messages))
                            .flatMap(messages -> loadLocalMessages(count, pointer, endTime, messages)));
        } else {
            return remote.listMessages(count, pointer, endTime);
        }
    }

    private ObservableSource loadLocalMessages(int count, int pointer, Date endTime, List<Message> messages) throws Exception {
        return cache.listMessages(count, pointer, endTime);
    }

    private void saveMessages(int pointer, List<Message> messages) throws Exception {
        cache.cacheMessages(pointer, messages);
    }

    @Override
    public Completable clearChatHistory() {
        // Local history is cleared only after the remote clear completes, so a remote error keeps
        // the cached history.
        return remote.clearChatHistory().concatWith(cache.clearChatHistory());
    }

    @Override
    public void cacheMessages(int pointer, List<Message> messages) {
    }

    @Override
    public void cacheRoom(Room room) {
        // Writes go straight to the cache; remote is not involved.
        cache.cacheRoom(room);
    }

    @Override
    public void cacheActivities(String roomId, List<Activity> activities) {
        cache.cacheActivities(roomId, activities);
    }
}
