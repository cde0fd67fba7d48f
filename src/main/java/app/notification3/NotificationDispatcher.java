/*
 * Turns incoming push intents into system notifications through one RxJava pipeline fed by a
 * serialized subject. onMessageReceived parses each intent and starts the pipeline when the
 * subject has no subscriber. The pipeline first groups events into two-second batches and
 * collapses the silent ones into one inbox summary, whose lines are kept as a JSON list of titles
 * in the user shared preferences. It then drops notifications whose source is already on screen,
 * fills in display text per type from the repositories, builds pending intents and posts the
 * notification on the main thread. A local broadcast and a badge request follow each posted
 * notification. The NotificationStrategy passed to setFactory supplies ids, texts, icons and flags
 * to nearly every stage, so it has to be set before the first message arrives.
 */
package app.notification3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.agoo.NotificationClickedActivity;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.Work;
import com.lanvaza.push.NotificationDeleteReceiver;
import com.lanvaza.push.PushMessageParser;
import com.lanvaza.lanvaza.others.AlarmService;
import com.lanvaza.lanvaza.lanvaza.receiver.DirectReplyReceiver;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.todo.R;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.DateTypeAdapter;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import app.core.MemberRepository;
import app.core.TaskRepository;
import app.testcase.TestCaseManager;
import app.image.ActivityTracker;
import app.notification2.NotificationData;
import app.notification2.NotificationStrategy;
import app.rxbus.RxBus;
import appcontext.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * <h5>Example</h5>
 * <p>Add strategy:</p>
 * <pre>
 * {@code
 * NotificationDispatcher.getInstance().setFactory(strategy);
 * }
 * </pre>
 *
 * <p>Receive message:</p>
 * <pre>
 * <code>
 * NotificationDispatcher.getInstance().onMessageReceived(context, action, intent);
 * </code>
 * </pre>
 */
public class NotificationDispatcher {
    private static final String TAG = "n0";
    /**
     * Created eagerly; the subject and the pipeline subscription live on this one instance, so
     * every caller feeds and controls the same stream.
     */
    private static NotificationDispatcher INSTANCE = new NotificationDispatcher();

    /**
     * Handle to the running pipeline; startPipeline replaces it and stopPipeline disposes it.
     */
    private Disposable pipelineSubscription;
    /**
     * Read by the pipeline stages on each event without a null check; cancelNotification is the
     * only method here that tests it for null.
     */
    private NotificationStrategy factory;
    /**
     * toSerialized lets onNext be called from different threads while observers still receive
     * events one at a time. A PublishSubject keeps nothing, so an event sent while no pipeline is
     * subscribed is lost, which is why onMessageReceived starts the pipeline before emitting.
     */
    private Subject<NotificationData> eventSubject = PublishSubject.<NotificationData>create().toSerialized();

    public static NotificationDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once per buffered batch. Notifications for which isVibrate is true pass through
     * individually. Each other notification has its title inserted at the head of the stored list,
     * so the list reads newest first, and only the last of them goes on, at index 0, to carry the
     * summary. Example: batch [A vibrate, B silent, C silent] with stored [X] yields output [C, A]
     * and stored [C, B, X].
     */
    private ObservableTransformer<List<NotificationData>, List<NotificationData>> batchTransformer() {
        return upstream -> upstream.map(list -> {
            SharedPreferences u = SharedPrefProvider.getUserSharedPref();
            List<String> bundledNotifications = parseBundledNotifications(u.getString("bundled_notifications", ""));
            if (bundledNotifications == null) bundledNotifications = new ArrayList<>();

            List<NotificationData> vibrateContainer = new ArrayList<>();
            List<NotificationData> silentContainer = new ArrayList<>();
            for (NotificationData notification : list) {
                if (factory.isVibrate(notification)) {
                    vibrateContainer.add(notification);
                } else {
                    silentContainer.add(notification);
                    bundledNotifications.add(0, notification.getTitle());
                }
            }

            // bundled notifications are shown once, as a summary built from the latest one
            if (silentContainer.size() > 0) {
                vibrateContainer.add(0, silentContainer.get(silentContainer.size() - 1));
            }

            // Written back before the summary is built downstream, where loadBundledNotifications
            // reads it for the inbox lines; apply() saves asynchronously but updates the in-memory
            // values at once, so that read already sees these titles.
            u.edit().putString("bundled_notifications", serializeBundled(bundledNotifications)).apply();

            return vibrateContainer;
        });
    }

    /**
     * Empties the stored titles so the next summary lists only items collapsed after this call;
     * cancelAllNotifications also uses it.
     */
    public void clearBundled() {
        SharedPrefProvider.getUserSharedPref().edit().putString("bundled_notifications", "").apply();
    }

    /**
     * Read side used while building the summary notification in the pipeline.
     */
    private List<String> loadBundledNotifications() {
        SharedPreferences u = SharedPrefProvider.getUserSharedPref();
        return parseBundledNotifications(u.getString("bundled_notifications", ""));
    }

    /**
     * Encodes the titles as a JSON string array, the form parseBundledNotifications reads back.
     */
    private String serializeBundled(List<String> list) {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
                .toJson(list, new TypeToken<List<String>>() {
                }.getType());
    }

    /**
     * Decodes the stored JSON array into a new mutable list, so callers can add to it directly.
     * The result is never null: a null result from Gson leaves the list empty, and malformed JSON
     * is logged and also gives an empty list.
     */
    private List<String> parseBundledNotifications(String json) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List bundledNotifications = new ArrayList<>();
        try {
            List<String> titles = gson.fromJson(json, listType);
            if (titles != null) {
                for (Iterator<String> iterator = titles.iterator(); iterator.hasNext(); ) {
                    String title = iterator.next();
                    bundledNotifications.add(gson.fromJson(gson.toJson(title), String.class));
                }
            }
        } catch (JsonSyntaxException e) {
            LogUtils.error(TAG, e, e);
        }
        return bundledNotifications;
    }

    /**
     * Side effect for chat notifications only. For room.group, room.project and room.user it
     * fetches the room and, on the main thread, posts a NewChatMessageEvent with the room id. It
     * does not change the notification, and any other type, or null, returns at once.
     */
    private void refreshRoomIfNeeded(NotificationData notification) {
        if (notification == null) return;
        if (!"room.group".equals(notification.getType())
                && !"room.project".equals(notification.getType())
                && !"room.user".equals(notification.getType())) {
            return;
        }

        MemberRepository repository = new MemberRepository();
        Observable<Room> observable;
        if ("room.group".equals(notification.getType())) {
            observable = repository.getRoomGroup(notification.getContent()).toObservable();
        } else if ("room.project".equals(notification.getType())) {
            observable = repository.getRoomProject(notification.getContent()).toObservable();
        } else {
            observable = repository.getRoomUser(notification.getContent()).toObservable();
        }

        // The subscription is not stored, so stopPipeline does not cancel a room fetch already
        // started here.
        observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(room -> NotificationDispatcher.postChatMessageEvent(room));
    }

    private ObservableTransformer<NotificationData, NotificationData> createRouteTransformer(Context context) {
        return upstream -> upstream.flatMap(notification -> {
            if ("room.group".equals(notification.getType())) {
                return resolveRoomGroup(context, notification);
            } else if ("room.project".equals(notification.getType())) {
                return resolveProject(context, notification);
            } else if ("room.user".equals(notification.getType())) {
                return resolveUserMessage(context, notification);
            } else if ("task".equals(notification.getType())) {
                return resolveTask(context, notification);
            } else if ("work".equals(notification.getType())) {
                return resolveWork(context, notification);
            } else if ("testcase".equals(notification.getType())) {
                return resolveTestCase(context, notification);
            } else if ("todo".equals(notification.getType())) {
                return Observable.just(notification);
            } else {
                return applyAppearance(context, notification);
            }
        });
    }

    /**
     * Fallback for types without a lookup. The strategy's text goes through setId and its title
     * through setTitle; the builder later shows these two fields as content title and content
     * text.
     */
    @NonNull
    private Observable<NotificationData> applyAppearance(Context context, NotificationData notification) {
        notification.setId(factory.buildText(context, notification));
        notification.setTitle(factory.buildTitle(context, notification));

        return Observable.just(notification);
    }

    /**
     * Looks up the sender. When the user has a non-empty name, the name becomes the heading and
     * 'name: ' is removed from the title; e.g. user 'Sam' and title 'Sam: hi' give heading 'Sam'
     * and text 'hi'. Otherwise the strategy's text and the unchanged title are used.
     */
    @NonNull
    private Observable<NotificationData> resolveUserMessage(final Context context, final NotificationData notification) {
        return new MemberRepository().getUser(notification.getContent())
                .map((SimpleUser user) -> {
                    String text = factory.buildText(context, notification);
                    String title = notification.getTitle();
                    if (user != null && !StringUtils.isEmpty(user.getName())) {
                        text = user.getName();
                        title = notification.getTitle().replace(text + ": ", "");
                    }
                    notification.setId(text);
                    notification.setTitle(title);
                    return notification;
                }).toObservable();
    }

    /**
     * Uses the task's content as heading when the task exists and its content is non-empty,
     * otherwise the strategy's text.
     */
    @NonNull
    private Observable<NotificationData> resolveTask(final Context context, final NotificationData notification) {
        return new TaskRepository().getTask(notification.getContent())
                .map((Task task) -> {
                    String text = factory.buildText(context, notification);
                    notification.setId(!"reminder".equals(notification.getType())
                            && task != null && !StringUtils.isEmpty(task.getContent())
                            ? task.getContent() : text);
                    return notification;
                });
    }

    /**
     * Heading is the test case title when it is present and non-empty, otherwise the strategy's
     * text.
     */
    @NonNull
    private Observable<NotificationData> resolveTestCase(final Context context, final NotificationData notification) {
        return new TestCaseManager(notification.getContent())
                .getTestCase()
                .toObservable()
                .map((TestCase testCase) -> {
                    String text = factory.buildText(context, notification);
                    notification.setId(testCase != null && !StringUtils
                            .isEmpty(testCase.getTitle())
                            ? testCase.getTitle() : text);
                    return notification;
                });
    }

    /**
     * Heading is the work name when it is present and non-empty, otherwise the strategy's text.
     */
    @NonNull
    private Observable<NotificationData> resolveWork(final Context context, final NotificationData notification) {
        return new WorkLogic().getWork(notification.getContent())
                .map((Work work) -> {
                    String text = factory.buildText(context, notification);
                    notification.setId(work != null && !StringUtils.isEmpty(work.getName()) ? work
                            .getName() : text);

                    return notification;
                });
    }

    /**
     * Project headings get a '#' prefix; e.g. project 'alpha' gives '#alpha'. A missing or empty
     * name falls back to the strategy's text.
     */
    private Observable<NotificationData> resolveProject(final Context context, final NotificationData notification) {
        return new MemberRepository().getProject(notification.getContent())
                .toObservable()
                .map((Room.Project project) -> {
                    String text = factory.buildText(context, notification);
                    notification.setId(project != null && !StringUtils.isEmpty(project.getName()) ? "#" + project.getName() : text);
                    return notification;
                });
    }

    /**
     * Same rule as projects: group 'team' gives '#team', and a missing or empty name falls back to
     * the strategy's text.
     */
    private Observable<NotificationData> resolveRoomGroup(final Context context, final NotificationData notification) {
        return new MemberRepository().getGroup(notification.getContent())
                .toObservable()
                .map((Room.Group group) -> {
                    String text = factory.buildText(context, notification);
                    notification.setId(group != null && !StringUtils.isEmpty(group.getName()) ? "#" + group.getName() : text);
                    return notification;
                });
    }

    /**
     * Entry point for push delivery. An error that ends the pipeline also removes its observer
     * from the subject, so this check restarts the pipeline on the next message. Intents that the
     * parser turns into null are dropped.
     */
    public void onMessageReceived(Context context, String action, Intent intent) {
        if (!eventSubject.hasObservers()) startPipeline(context);

        NotificationData data = PushMessageParser.INSTANCE.parse(context, action, intent);
        if (data != null) eventSubject.onNext(data);
    }

    /**
     * The pipeline reads this field on each event, so a replacement takes effect for the events
     * that follow.
     */
    public void setFactory(NotificationStrategy factory) {
        this.factory = factory;
    }

    /**
     * Disposes any earlier subscription first so that only one pipeline consumes the subject. The
     * given context is held by every stage for as long as the subscription lives. Any error that
     * reaches subscribe is logged and ends the subscription.
     */
    public void startPipeline(final Context context) {
        stopPipeline();

        // Empty two-second windows are dropped. After collapsing, the first item of each batch is
        // marked not silent, so each batch sounds at least once, while the other items keep the
        // silent flag the parser set. Items then flow one by one: suppressed ones are removed,
        // chat rooms are refreshed and texts are resolved, and the remaining stages run on the
        // main thread.
        pipelineSubscription = eventSubject.buffer(2000, TimeUnit.MILLISECONDS)
                .filter(list -> list.size() > 0)
                .compose(batchTransformer())
                .doOnNext(list -> list.get(0).setSilent(false))
                .flatMap(notifications -> Observable.fromIterable(notifications))
                .filter(notification -> !isSuppressed(notification))
                .doOnNext(notification -> refreshRoomIfNeeded(notification))
                .compose(createRouteTransformer(context))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(notification -> {
                    // The click intent opens NotificationClickedActivity with the notification's
                    // own intent and carries the tracking extras; each non-null tag from the
                    // strategy is added as a category.
                    Intent innerIntent = NotificationClickedActivity.createIntent(context, notification.getIntent());

                    putTrackingProps(notification, innerIntent);

                    Set<String> tags = factory.getTags(notification);
                    for (String tag : tags) {
                        if (tag != null) innerIntent.addCategory(tag);
                    }

                    // Individual notifications use getColor as the request code, so different
                    // values keep different PendingIntents. Every collapsed summary shares request
                    // code 0, so FLAG_UPDATE_CURRENT makes each new summary overwrite the extras
                    // of that one PendingIntent. Categories take part in intent matching, so
                    // different tags also keep PendingIntents apart.
                    PendingIntent pendingIntent;
                    if (factory.isVibrate(notification)) {
                        pendingIntent = PendingIntent.getActivity(context,
                                factory.getColor(notification),
                                innerIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(context,
                                0,
                                innerIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    }
                    notification.setPrimaryIntent(pendingIntent);

                    // The delete intent is a broadcast with a fixed action that fires on
                    // swipe-away; FLAG_ONE_SHOT lets it be sent only once.
                    Intent i = NotificationDeleteReceiver.createIntent(context, notification.getIntent());
                    i.setAction("com.lanvaza.push.DELETE");
                    PendingIntent operation = PendingIntent.getBroadcast(context,
                            factory.getColor(notification),
                            i,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    notification.setSecondaryIntent(operation);
                })
                .doOnNext(notification -> {
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    // On Android O and later this call also creates the high-importance default
                    // channel on first use.
                    String defaultChannelId = getDefaultChannelId(notificationManager);

                    NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, defaultChannelId);

                    // The notify id decides what gets replaced. Individual notifications use
                    // getColor, so a new one with the same value replaces the old. Every summary
                    // uses the same fixed id, so at most one summary is shown; it lists all stored
                    // titles and shows their count as its number.
                    int id;
                    if (factory.isVibrate(notification)) {
                        id = factory.getColor(notification);
                        compatBuilder.setContentTitle(notification.getId());
                        compatBuilder.setContentText(notification.getTitle());
                    } else {
                        id = 201307;
                        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                        inboxStyle.setBigContentTitle(notification.getId());
                        inboxStyle.setSummaryText(notification.getTitle());

                        // Holds the titles batchTransformer stored for this and earlier batches,
                        // newest first; they stay until clearBundled runs.
                        List<String> bundledNotifications = loadBundledNotifications();
                        if (bundledNotifications == null) bundledNotifications = new ArrayList<>();

                        for (String s : bundledNotifications) {
                            inboxStyle.addLine(s);
                        }
                        compatBuilder.setContentTitle(notification.getId())
                                .setStyle(inboxStyle)
                                .setContentText(notification.getTitle())
                                .setNumber(bundledNotifications.size());
                    }

                    // Both branches set the same click, delete, time, colour and icons; only the
                    // alerting branch adds a direct-reply action.
                    if (!factory.shouldAlert(notification)) {
                        compatBuilder.setAutoCancel(true)
                                .setContentIntent(notification.getPrimaryIntent())
                                .setDeleteIntent(notification.getSecondaryIntent())
                                .setWhen(System.currentTimeMillis())
                                .setColor(ContextCompat.getColor(context, factory.getPriority(notification)))
                                .setSmallIcon(factory.getSmallIcon(notification))
                                .setLargeIcon(factory.buildLargeIcon(context, notification));

                    } else {
                        // add direct reply action
                        Intent directReplyIntent = new Intent(context, DirectReplyReceiver.class)
                                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                                .setAction("com.lanvaza.lanvaza.DIRECT_REPLY")
                                .putExtra("KEY_REQUEST_CODE", id)
                                .putExtra("objectId", notification.getContent())
                                .putExtra("objectType", notification.getType());

                        // The reply broadcast uses the notify id as its request code and carries
                        // it in its extras, together with the object id and type, so the receiver
                        // knows which notification and object the reply belongs to. FLAG_MUTABLE
                        // lets the system add the typed reply to the intent.
                        PendingIntent replyPendingIntent = PendingIntent
                                .getBroadcast(context, id, directReplyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                        String replyLabel = context.getString(R.string.app_direct_reply_remote_hint);
                        // The typed reply text is stored under this key in the remote input
                        // results the receiver reads.
                        RemoteInput remoteInput = new RemoteInput.Builder("KEY_DIRECT_REPLY")
                                .setLabel(replyLabel).build();
                        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                                replyLabel, replyPendingIntent)
                                .addRemoteInput(remoteInput)
                                .build();

                        compatBuilder
                                .setAutoCancel(true)
                                .setContentIntent(notification.getPrimaryIntent())
                                .setDeleteIntent(notification.getSecondaryIntent())
                                .setWhen(System.currentTimeMillis())
                                .setColor(ContextCompat.getColor(context, factory.getPriority(notification)))
                                .setSmallIcon(factory.getSmallIcon(notification))
                                .setLargeIcon(factory.buildLargeIcon(context, notification))
                                .addAction(action);
                    }

                    // 是否沉默
                    if (!notification.isSilent()) {
                        // Default sound and vibration are added only for items not marked silent;
                        // the first item of each batch always qualifies because of the
                        // setSilent(false) step.
                        compatBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                    }

                    Notification n = compatBuilder.build();
                    // Sets the launcher badge count to 1 on the built notification through
                    // ShortcutBadger.
                    me.leolin.shortcutbadger.ShortcutBadger.applyNotification(context, n, 1);
                    // With no manager the notification is built but not posted, and the broadcast
                    // and badge stages below still run.
                    if (notificationManager != null) {
                        notificationManager.notify(id, n);
                    }
                })
                .doOnNext(notification -> sendReceiverBroadcast(context, notification))
                .doOnNext(notification -> sendBadgeUpdate(context))
                .subscribe(notification -> LogUtils.debug(TAG, "Handle notification succeeded."),
                        throwable -> LogUtils.error(TAG, "Handle notification failed", throwable));
    }

    /**
     * True when the host screen's type string and id both equal the notification's type and
     * content.
     */
    private boolean isViewingSource(NotificationData notification, NotificationHost notificationHost) {
        String type = notification.getType();
        String content = notification.getContent();

        return Objects.equals(type, notificationHost.getHostType().toString())
                && Objects.equals(content, notificationHost.getHostId());
    }

    // true when the notification should not be shown, e.g. because its source is already on screen
    private boolean isSuppressed(NotificationData notification) {
        NotificationHost activityTracker = ActivityTracker.getInstance().getNotificationHost();
        boolean presented = false;
        // With no tracked host, no notification is suppressed.
        if (activityTracker == null) {
            presented = false;
        } else if (notification.isUrge()) {
            presented = true;
        } else {
            // Tab hosts suppress whole categories: task types on the inbox tab and room types on
            // the chat tab. Detail and chat screens suppress only the notification whose type and
            // content match the object shown. Any other host type suppresses nothing.
            switch (activityTracker.getHostType()) {
                case INBOX_TAB:
                    presented = notification.isTaskType();
                    break;
                case CHAT_TAB:
                    presented = notification.isRoomType();
                    break;
                case TASK:
                case POST:
                case WORK:
                case EVENT:
                case ENTRY:
                case TEST_CASE:
                case GROUP_CHAT:
                case PRIVATE_CHAT:
                case PROJECT_CHAT:
                    presented = isViewingSource(notification, activityTracker);
                    break;
                default:
                    break;
            }
        }

        // Room types follow the same screen rules as every other type.
        return presented;
    }

    /**
     * Does nothing when no pipeline was started or when it has already ended.
     */
    public void stopPipeline() {
        if (pipelineSubscription != null && !pipelineSubscription.isDisposed()) {
            pipelineSubscription.dispose();
        }
    }

    /**
     * Removes all of the app's notifications and also the stored titles, so the next summary does
     * not list dismissed items.
     */
    public void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        clearBundled();
    }

    /**
     * On Android O and later the channel is created on first use with high importance; on older
     * versions the id is still returned, and NotificationCompat ignores it there.
     */
    public String getDefaultChannelId(NotificationManager notificationManager) {
        String defaultChannelId = "defaultChannelId";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            defaultChannelId = ensureChannel(defaultChannelId, notificationManager, NotificationManager.IMPORTANCE_HIGH);
        }
        return defaultChannelId;
    }

    /**
     * Same pattern as the default channel, but created with minimum importance.
     */
    public String getProgressiveChannelId(NotificationManager notificationManager) {
        String progressiveChannelId = "progressiveChannelId";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progressiveChannelId = ensureChannel(progressiveChannelId, notificationManager, NotificationManager.IMPORTANCE_MIN);
        }
        return progressiveChannelId;
    }

    /**
     * Creates the channel only when it does not exist yet, with the display name 'Default'. An
     * existing channel keeps its settings, since Android ignores importance changes to channels
     * that were already created. The id is returned unchanged in every case.
     */
    private String ensureChannel(String channelId, NotificationManager notificationManager, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager != null ? notificationManager
                    .getNotificationChannel(channelId) : null;
            if (notificationChannel == null) {
                NotificationChannel channel = new NotificationChannel(channelId, "Default", importance);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
        return channelId;
    }

    /**
     * Cancels the notification whose id the strategy derives from the message through
     * getMessageIcon; it removes a posted one only when that value equals the id used at notify
     * time. Does nothing before setFactory.
     */
    public void cancelNotification(Message message) {
        if (factory != null) {
            int id = factory.getMessageIcon(message);

            NotificationManager notificationManager = (NotificationManager) AppContextHolder
                    .getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        }
    }

    /**
     * Posts a chat event on the RxBus that carries only the room id.
     */
    private static void postChatMessageEvent(Room room) throws Exception {
        RxBus.post(new NewChatMessageEvent(room.get_id(), null, null));
    }

    /**
     * In-process broadcast that carries the object id and type of each posted notification.
     */
    private void sendReceiverBroadcast(Context context, NotificationData notification) {
        Intent intent = new Intent("notification_receiver");
        intent.putExtra("objectId", notification.getContent());
        intent.putExtra("objectType", notification.getType());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Tracking extras are string resource ids, not text: the event name, plus a map from property
     * id to value id chosen by type. Every type except task and the three chat types also gets the
     * automatic category.
     */
    private void putTrackingProps(NotificationData notification, Intent innerIntent) {
        innerIntent.putExtra("KEY_TRACK_EVENT_NAME", R.string.a_action_open_notification);
        HashMap<Integer, Integer> trackProp = new HashMap<>();
        boolean taskItem = "task".equals(notification.getType());
        if (taskItem) {
            trackProp.put(R.string.a_eprop_type, R.string.a_ptype_task);
        } else if ("room.user".equals(notification.getType())) {
            trackProp.put(R.string.a_eprop_type, R.string.a_ptype_chat_ans);
        } else if ("room.group".equals(notification.getType())
                || "room.project".equals(notification.getType())) {
            trackProp.put(R.string.a_eprop_type, R.string.a_ptype_chat);
        } else if ("post".equals(notification.getType())) {
            trackProp.put(R.string.a_eprop_type, R.string.a_ptype_entry);
            trackProp.put(R.string.a_eprop_category, R.string.a_category_automatic);
        } else if ("event".equals(notification.getType())) {
            trackProp.put(R.string.a_eprop_type, R.string.a_ptype_event);
            trackProp.put(R.string.a_eprop_category, R.string.a_category_automatic);
        } else if ("work".equals(notification.getType())) {
            trackProp.put(R.string.a_eprop_type, R.string.a_ptype_file);
            trackProp.put(R.string.a_eprop_category, R.string.a_category_automatic);
        } else {
            trackProp.put(R.string.a_eprop_type, R.string.a_ptype_ans);
            trackProp.put(R.string.a_eprop_category, R.string.a_category_automatic);
        }
        innerIntent.putExtra("KEY_TRACK_EVENT_PROPS", trackProp);
    }

    /**
     * Asks AlarmService to refresh the badge, using an intent whose requestAction extra is
     * 'badge'.
     */
    private void sendBadgeUpdate(Context context) {
        Intent badgeIntent = new Intent();
        badgeIntent.putExtra("requestAction", "badge");
        AlarmService.enqueue(context, badgeIntent);
    }
}
