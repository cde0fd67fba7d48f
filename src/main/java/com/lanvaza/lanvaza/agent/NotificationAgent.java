/*
 * Turns raw push payloads into Android notifications through one long-lived RxJava pipeline.
 * onPush parses each payload and feeds it to a serialized subject. start subscribes a chain that
 * gathers items in two-second windows and folds non-standalone items into one inbox-style summary
 * whose lines persist in shared preferences. It then drops items for the page the user is viewing
 * and looks up titles per object type. On the main thread it attaches click and delete intents,
 * posts the notification, broadcasts locally and asks for a badge refresh. The formatter supplies
 * ids, icons, colors and texts.
 */
package com.lanvaza.lanvaza.agent;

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
import com.lanvaza.app.AppWrapper;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.app.notification.NotificationItem;
import com.lanvaza.app.notification.NotificationFormatter;
import app.testcase.TestCaseManager;
import com.lanvaza.logic.ChatLogic;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.Work;
import com.lanvaza.push.NotificationDeleteReceiver;
import com.lanvaza.push.PushMessageParser;
import com.lanvaza.lanvaza.NotificationHostProvider;
import com.lanvaza.lanvaza.others.AlarmService;
import com.lanvaza.lanvaza.lanvaza.receiver.DirectReplyReceiver;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.todo.R;
import com.lanvaza.util.rxbus.LifecycleRxBus;
import com.lanvaza.utils.ISODateAdapter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Push notification agent, responsible for handling various kinds of messages.
 */

public class NotificationAgent {

    private static final String TAG = "NotificationAgent";

    /**
     * Eagerly created single instance; the subject, the subscription and the formatter live on it,
     * so every caller shares one pipeline.
     */
    private static NotificationAgent INSTANCE = new NotificationAgent();

    /**
     * Entry point of the pipeline; toSerialized lets onPush call onNext from several threads
     * without breaking Rx emission rules. Items pushed while nothing is subscribed are dropped,
     * which is why onPush starts the pipeline before emitting.
     */
    private Subject<NotificationItem> subject = PublishSubject.<NotificationItem>create().toSerialized();

    /**
     * Subscription made by start; once it is disposed or ends, the subject has no observers and
     * the next onPush subscribes again.
     */
    private Disposable disposable;

    /**
     * Set through setFormatter; bundling, intent building, rendering and title lookups dereference
     * it, so it has to be set before the first item reaches the pipeline.
     */
    private NotificationFormatter formatter;

    public static NotificationAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels every notification of the app and empties the stored bundle, so the next summary
     * lists only messages that arrive afterwards.
     */
    public void clearAll(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        nm.cancelAll();
        clearBundled();
    }

    /**
     * Removes one posted notification by the id the formatter derives for the message; nothing
     * happens while no formatter is set.
     */
    public void cancelNotification(Message message) {
        if (null != formatter) {
            int requestCode = formatter.getNotificationId(message);
            NotificationManager nm = (NotificationManager) AppWrapper.getInstance()
                    .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(requestCode);
        }
    }

    /**
     * Returns the high-importance channel id, creating the channel on Android O and later when it
     * is absent; on older releases the id is passed along but the system has no channels.
     */
    public String getDefaultChannelId(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel("defaultChannelId", notificationManager,
                    NotificationManager.IMPORTANCE_HIGH);
        }
        return "defaultChannelId";
    }

    /**
     * Same as getDefaultChannelId but for a minimum-importance channel, so notifications posted
     * there stay quiet.
     */
    public String getProgressiveChannelId(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel("progressiveChannelId", notificationManager,
                    NotificationManager.IMPORTANCE_MIN);
        }
        return "progressiveChannelId";
    }

    /**
     * Overwrites the stored bundle text; parseBundled then yields an empty list, so the next inbox
     * summary starts with no earlier lines.
     */
    public void clearBundled() {
        SharedPrefProvider.getPreferences().edit()
                .putString("bundled_notifications", "")
                .apply();
    }

    public void setFormatter(NotificationFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Builds and subscribes the processing chain. The order matters: bundling must see a whole
     * window before items are split again, and the title lookups must finish before intents and
     * the notification are built.
     */
    public void start(final Context context) {
        // Disposes any earlier subscription, because the subject would otherwise deliver each item
        // to two chains and post it twice.
        stop();
        // The time-based buffer collects everything pushed within each two-second window into one
        // list and emits even when nothing arrived. It runs on RxJava's computation scheduler, so
        // bundling and preference access happen off the main thread.
        disposable = subject
                .buffer(2000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<List<NotificationItem>>() {
                    @Override
                    public boolean test(List<NotificationItem> notificationItems)
                            throws Exception {
                        // Skips empty windows, so bundling and the first-item sound rule only run
                        // when something arrived.
                        return notificationItems.size() > 0;
                    }
                })
                .compose(bundleTransformer())
                .doOnNext(new Consumer<List<NotificationItem>>() {
                    @Override
                    public void accept(List<NotificationItem> notificationItems)
                            throws Exception {
                        // The first item of each window is forced to sound; the others keep the
                        // silent flag the parser gave them. Example: a window [A standalone, B, C]
                        // becomes [C, A] after bundling, so C sounds.
                        notificationItems.get(0).setSilent(false);
                    }
                })
                .flatMap(new Function<List<NotificationItem>, ObservableSource<NotificationItem>>() {
                    @Override
                    public ObservableSource<NotificationItem> apply(List<NotificationItem>
                                                                            notificationItems)
                            throws Exception {
                        // Splits the window back into single items so each is filtered, resolved
                        // and posted on its own.
                        return Observable.fromIterable(notificationItems);
                    }
                })
                .filter(new Predicate<NotificationItem>() {
                    @Override
                    public boolean test(NotificationItem notificationItem) throws Exception {
                        // Drops items the user is already looking at; the bundled text for such an
                        // item was stored by the earlier bundling step regardless.
                        return isNotViewed(notificationItem);
                    }
                })
                .doOnNext(new Consumer<NotificationItem>() {
                    @Override
                    public void accept(NotificationItem item) throws Exception {
                        // Side effect for chat rooms only; the item continues down the chain
                        // unchanged.
                        NotificationAgent.this.notifyChatMessage(item);
                    }
                })
                .compose(resolveTransformer(context))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NotificationItem>() {
                    @Override
                    public void accept(NotificationItem item) throws Exception {
                        // Runs after observeOn, so intent building and every later step run on the
                        // main thread.
                        setClickIntents(context, item);
                    }
                })
                .doOnNext(new Consumer<NotificationItem>() {
                    @Override
                    public void accept(NotificationItem item) throws Exception {
                        // Reads the content and delete intents just set on the item, so it has to
                        // follow setClickIntents.
                        showNotification(context, item);
                    }
                })
                .doOnNext(new Consumer<NotificationItem>() {
                    @Override
                    public void accept(NotificationItem item) throws Exception {
                        broadcastLocally(context, item);
                    }
                })
                .doOnNext(new Consumer<NotificationItem>() {
                    @Override
                    public void accept(NotificationItem item) throws Exception {
                        updateBadge(context, item);
                    }
                })
                .subscribe(new Consumer<NotificationItem>() {
                               @Override
                               public void accept(NotificationItem item) throws Exception {
                                   Logger.debug(TAG, "Handle notification succeeded.");
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An exception in any step ends the subscription here. The subject
                                // then has no observers and the next onPush restarts the chain,
                                // while items still in flight are lost.
                                Logger.error(TAG, "Handle notification failed", throwable);
                            }
                        });
    }

    /**
     * Only disposes a live subscription; calling it before start or twice does nothing.
     */
    public void stop() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Starts the pipeline on demand, then parses the payload; a payload the parser turns into null
     * is ignored.
     */
    public void onPush(Context context, String message, Intent intent) {
        // The lock keeps two concurrent pushes from both seeing no observers and starting the
        // chain at the same time.
        synchronized (this) {
            if (!subject.hasObservers()) {
                start(context);
            }
        }
        NotificationItem item = PushMessageParser.INSTANCE.parseMessage(context, message, intent);
        if (item != null) {
            subject.onNext(item);
        }
    }

    /**
     * Creates the channel only when the manager has none with this id, so an existing channel is
     * left as it is; both channels get the display name "Default". The id is returned unchanged.
     */
    private String ensureChannel(String channelId, NotificationManager notificationManager,
                                 int importance) {
        // A null manager counts as a missing channel, but then nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (notificationManager != null
                ? notificationManager.getNotificationChannel(channelId) : null) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, "Default", importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }

    /**
     * Applies bundleNotifications to each window list.
     */
    private Observable<List<NotificationItem>> bundleAll(Observable<List<NotificationItem>> srcObservable) {
        return srcObservable.map(new Function<List<NotificationItem>, List<NotificationItem>>() {
            @Override
            public List<NotificationItem> apply(List<NotificationItem> notifications) throws Exception {
                return bundleNotifications(notifications);
            }
        });
    }

    /**
     * Splits a window into standalone items, kept as they are, and items merged into the shared
     * inbox summary. Each merged item's parsed content goes to the front of the stored list, so
     * the newest line comes first. Only the last merged item is kept, placed first in the result
     * to carry the summary. Example: stored [x] and window [A standalone, B, C] give stored [C, B,
     * x] and result [C, A].
     */
    private List<NotificationItem> bundleNotifications(List<NotificationItem> notifications)
            throws Exception {
        SharedPreferences preferences = SharedPrefProvider.getPreferences();
        List<String> bundled = parseBundled(preferences
                .getString("bundled_notifications", ""));
        if (null == bundled) {
            bundled = new ArrayList<>();
        }
        List<NotificationItem> result = new ArrayList<>();
        List<NotificationItem> needsToBeBundled = new ArrayList<>();
        for (NotificationItem item : notifications) {
            if (formatter.isStandalone(item)) { // Items with their own notification are not bundled
                result.add(item);
            } else {
                needsToBeBundled.add(item);
                bundled.add(0, item.getContent());
            }
        }
        if (needsToBeBundled.size() > 0) {
            result.add(0, needsToBeBundled.get(needsToBeBundled.size() - 1));
        }
        // The list is written back even when nothing was merged. apply updates the in-memory
        // preferences at once and saves to disk later, so showNotification reads the new lines.
        preferences.edit()
                .putString("bundled_notifications", toJson(bundled)).apply();

        return result;
    }

    /**
     * Reads the stored JSON string list. A malformed value is logged, and a missing or blank value
     * gives no entries; in every case the caller gets a list, never null.
     */
    private List<String> parseBundled(String bundledStr) {
        Gson temp = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date.class, new ISODateAdapter())
                .create();
        Type typeToken = new TypeToken<List<String>>() {
        }.getType();
        List<String> result = new ArrayList<>();
        try {
            List<String> bundledJsons = temp.fromJson(bundledStr, typeToken);
            if (null != bundledJsons) {
                for (String bundledJson : bundledJsons) {
                    result.add(temp.fromJson(temp.toJson(bundledJson), String.class));
                }
            }
        } catch (JsonSyntaxException e) {
            Logger.error(TAG, e, e);
        }
        return result;
    }

    /**
     * Serializes the bundled lines as a JSON array of strings, the format parseBundled reads back.
     */
    private String toJson(List<String> bundled) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Gson temp = builder.create();
        return temp.toJson(bundled, new TypeToken<List<String>>() {
        }.getType());
    }

    private boolean isNotViewed(NotificationItem item) throws Exception {
        return !isViewed(item);
    }

    /**
     * An item counts as viewed only while a host is registered. It is viewed if it is marked read
     * or if the shown page matches it. On the chat and inbox tabs any chat or inbox item matches;
     * on detail pages the item must point at the same object. Other pages and a missing host let
     * the item through.
     */
    private boolean isViewed(NotificationItem item) {
        boolean viewed = false;
        NotificationHost host = NotificationHostProvider.getInstance().getNotificationHost();
        if (null != host) {
            if (item.isRead()) {
                viewed = true;
            } else {
                switch (host.getCurrentPage()) {
                    case CHAT_TAB:
                        viewed = item.isChatMessage();
                        break;
                    case INBOX_TAB:
                        viewed = item.isInboxMessage();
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
                        viewed = isSameChat(item, host);
                        break;
                }
            }
        }
        // Chat messages follow the same page rules as every other item.
        return viewed;
    }

    /**
     * Matches when the item's object type equals the text the page enum's toString produces and
     * the ids are equal; Objects.equals treats two nulls as equal.
     */
    private boolean isSameChat(NotificationItem item, NotificationHost host) {
        String type = item.getObjectType();
        String id = item.getObjectId();
        return Objects.equals(type, host.getCurrentPage().toString())
                && Objects.equals(id, host.getCurrentObjectId());
    }

    /**
     * For room.group, room.project and room.user items, fetches the room with the lookup fitting
     * that type. It then posts a NewChatMessageEvent with the room id on the main thread so chat
     * screens can refresh; other items return at once. The subscription stands apart from the main
     * chain.
     */
    private void notifyChatMessage(NotificationItem item) {
        if (null == item) {
            return;
        }
        if (!"room.group".equals(item.getObjectType())
                && !"room.project".equals(item.getObjectType())
                && !"room.user".equals(item.getObjectType())) {
            return;
        }

        ChatLogic chatLogic = new ChatLogic();
        Observable<Room> roomObservable;
        if ("room.group".equals(item.getObjectType())) {
            roomObservable = chatLogic.getRoom(item.getObjectId()).toObservable();
        } else if ("room.project".equals(item.getObjectType())) {
            roomObservable = chatLogic.getRoomById(item.getObjectId()).toObservable();
        } else {
            roomObservable = chatLogic.getRoomInfo(item.getObjectId()).toObservable();
        }
        roomObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Room>() {
                    @Override
                    public void accept(Room room) throws Exception {
                        LifecycleRxBus.post(new NewChatMessageEvent(room.get_id(), null, null));
                    }
                });
    }

    /**
     * Sends the item's object id and type to in-process receivers registered for the
     * "notification_receiver" action.
     */
    private void sendLocalBroadcast(Context context, NotificationItem item) {
        Intent intent = new Intent("notification_receiver");
        intent.putExtra("objectId", item.getObjectId());
        intent.putExtra("objectType", item.getObjectType());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * flatMap runs each item's lookup separately, so resolved items may leave in a different order
     * than they entered when lookups finish at different times.
     */
    @NonNull
    private Observable<NotificationItem> resolveAll(final Context context,
                                                    Observable<NotificationItem> observable) {
        return observable
                .flatMap(new Function<NotificationItem,
                        ObservableSource<NotificationItem>>() {
                    @Override
                    public ObservableSource<NotificationItem> apply(NotificationItem item)
                            throws Exception {
                        return resolveByType(context, item);
                    }
                });
    }

    /**
     * Stores the analytics event name and a map of string resource ids on the click intent. Task
     * and room types carry only a type property; post, event, work and all other types also carry
     * the entry category.
     */
    private void putTrackingProps(NotificationItem item, Intent intent) {
        intent.putExtra("KEY_TRACK_EVENT_NAME",
                R.string.a_event_notification_received);
        HashMap<Integer, Integer> map = new HashMap<>();
        if ("task".equals(item.getObjectType())) {
            map.put(R.string.a_eprop_type, R.string.a_prop_value_task_notification);
        } else if ("room.user".equals(item.getObjectType())) {
            map.put(R.string.a_eprop_type, R.string.a_prop_value_user_chat);
        } else if ("room.group".equals(item.getObjectType())
                || "room.project".equals(item.getObjectType())) {
            map.put(R.string.a_eprop_type, R.string.a_prop_value_group);
        } else if ("post".equals(item.getObjectType())) {
            map.put(R.string.a_eprop_type, R.string.a_prop_value_post_notification);
            map.put(R.string.a_eprop_category, R.string.a_prop_value_entry);
        } else if ("event".equals(item.getObjectType())) {
            map.put(R.string.a_eprop_type, R.string.a_prop_value_event_notification);
            map.put(R.string.a_eprop_category, R.string.a_prop_value_entry);
        } else if ("work".equals(item.getObjectType())) {
            map.put(R.string.a_eprop_type, R.string.a_prop_value_work_notification);
            map.put(R.string.a_eprop_category, R.string.a_prop_value_entry);
        } else {
            map.put(R.string.a_eprop_type, R.string.a_prop_value_other_notification);
            map.put(R.string.a_eprop_category, R.string.a_prop_value_entry);
        }
        intent.putExtra("KEY_TRACK_EVENT_PROPS", map);
    }

    /**
     * The item is not used; every posted notification triggers the same badge refresh.
     */
    private void updateBadge(Context context, NotificationItem item) throws Exception {
        sendBadgeUpdate(context);
    }

    /**
     * Delegates the badge count refresh to AlarmService by starting it with requestAction "badge".
     */
    private void sendBadgeUpdate(Context context) {
        Intent intent = new Intent();
        intent.putExtra("requestAction", "badge");
        AlarmService.start(context, intent);
    }

    private void broadcastLocally(Context context, NotificationItem item) throws Exception {
        sendLocalBroadcast(context, item);
    }

    /**
     * Builds the tap and dismiss intents from the item's payload. Standalone items use the
     * formatter's request code, so each keeps its own PendingIntent. Bundled items share request
     * code 0, and FLAG_UPDATE_CURRENT overwrites that shared intent's extras, so tapping the
     * summary opens the latest bundled payload.
     */
    private void setClickIntents(Context context, NotificationItem item) throws Exception {
        Intent intent = NotificationClickedActivity.createIntent(context, item.getPayload());
        putTrackingProps(item, intent);
        // Null categories are skipped; categories take part in intent matching, so PendingIntents
        // that differ only in categories stay distinct.
        for (String category : formatter.getCategories(item)) {
            if (null != category) {
                intent.addCategory(category);
            }
        }
        PendingIntent pendingIntent;
        if (formatter.isStandalone(item)) {
            pendingIntent = PendingIntent.getActivity(context,
                    formatter.getRequestCode(item), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        item.setContentIntent(pendingIntent);

        Intent intentDelete = NotificationDeleteReceiver.createIntent(context, item.getPayload());
        intentDelete.setAction("com.lanvaza.push.DELETE");
        // The delete intent always uses the formatter's request code, bundled or not, and
        // FLAG_ONE_SHOT lets it fire only once.
        item.setDeleteIntent(PendingIntent.getBroadcast(context, formatter.getRequestCode(item),
                intentDelete, PendingIntent.FLAG_ONE_SHOT));
    }

    /**
     * Posts the item. Standalone items get their own id and a plain title and text. Bundled items
     * reuse one fixed id, so each new summary replaces the previous one, and they list every
     * stored line with the line count as the notification number. Sound and vibration are added
     * only for non-silent items.
     */
    private void showNotification(Context context, NotificationItem item) throws Exception {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);

        int notificationId;
        String channelId = getDefaultChannelId(nm);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        if (formatter.isStandalone(item)) {
            notificationId = formatter.getRequestCode(item);
            builder.setContentTitle(item.getTitle());
            builder.setContentText(item.getContent());
        } else {
            // Shared id of the bundled inbox-style notification
            notificationId = 201307;
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            style.setBigContentTitle(item.getTitle());
            style.setSummaryText(item.getContent());
            // Reads the lines bundleNotifications has just stored, newest first, including this
            // item's own content.
            List<String> messages = getBundledMessages();
            if (null == messages) {
                messages = new ArrayList<>();
            }
            for (String message : messages) {
                style.addLine(message);
            }

            builder.setContentTitle(item.getTitle())
                    .setStyle(style)
                    .setContentText(item.getContent())
                    .setNumber(messages.size());
        }

        // Adds an inline reply action whose broadcast carries the notification id and the item's
        // object, so the receiver knows which notification and object the typed reply belongs to.
        if (formatter.canDirectReply(item)) {
            // The notification id doubles as the request code, so reply intents of different
            // notifications don't overwrite each other's extras.
            PendingIntent directReplyNoti = PendingIntent.getBroadcast(context, notificationId, new Intent(context,
                    DirectReplyReceiver.class)
                            .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                            .setAction("com.lanvaza.lanvaza.DIRECT_REPLY")
                            .putExtra("KEY_REQUEST_CODE", notificationId)
                            .putExtra("objectId", item.getObjectId())
                            .putExtra("objectType", item.getObjectType())
                    ,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String hint = context.getString(R.string.hint_reply);
            RemoteInput remoteInput = new RemoteInput.Builder("KEY_DIRECT_REPLY")
                    .setLabel(hint)
                    .build();
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(0, hint, directReplyNoti)
                    .addRemoteInput(remoteInput)
                    .build();
            builder.addAction(action);
        }

        // Auto-cancel removes the notification when it is tapped; the color comes from a resource
        // id the formatter picks and is resolved here.
        builder.setAutoCancel(true)
                .setContentIntent(item.getContentIntent())
                .setDeleteIntent(item.getDeleteIntent())
                .setWhen(System.currentTimeMillis())
                .setColor(ContextCompat.getColor(context, formatter.getColor(item)))
                .setSmallIcon(formatter.getSmallIcon(item))
                .setLargeIcon(formatter.getLargeIcon(context, item));
        if (!item.isSilent()) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        }

        Notification notification = builder.build();
        // Attaches a badge count of 1 to the notification for launchers that read the count from
        // it.
        ShortcutBadger.applyNotification(context, notification, 1);
        if (null != nm) {
            nm.notify(notificationId, notification);
        }
    }

    @NonNull
    private Observable<NotificationItem> resolveByType(Context context, NotificationItem item)
            throws Exception {
        if ("room.group".equals(item.getObjectType())) {
            return resolveGroup(context, item);
        } else if ("room.project".equals(item.getObjectType())) {
            return resolveProject(context, item);
        } else if ("room.user".equals(item.getObjectType())) {
            return resolveUser(context, item);
        } else if ("task".equals(item.getObjectType())) {
            return resolveTask(context, item);
        } else if ("work".equals(item.getObjectType())) {
            return resolveWork(context, item);
        } else if ("testcase".equals(item.getObjectType())) {
            return resolveTestCase(context, item);
        } else if ("todo".equals(item.getObjectType())) {
            return Observable.just(item);
        }
        return fillTitleAndText(context, item);
    }

    /**
     * Fetches the test case and uses its title when present; otherwise applyTestCaseTitle keeps
     * the formatter title.
     */
    @NonNull
    private Observable<NotificationItem> resolveTestCase(Context context,
                                                         final NotificationItem item) {
        TestCaseManager logic = new TestCaseManager(item.getObjectId());
        return logic.getTestCase()
                .toObservable()
                .map(testCase -> applyTestCaseTitle(context, item, testCase));
    }

    /**
     * Fetches the work by id; applyWorkTitle titles the item with the work name.
     */
    @NonNull
    private Observable<NotificationItem> resolveWork(Context context,
                                                     final NotificationItem item) {
        WorkLogic workLogic = new WorkLogic();
        return workLogic.getWorkById(item.getObjectId())
                .map(work -> applyWorkTitle(context, item, work));
    }

    /**
     * Used for types without a lookup; the formatter supplies both title and content
     * synchronously.
     */
    @NonNull
    private Observable<NotificationItem> fillTitleAndText(Context context, NotificationItem item) {
        item.setTitle(formatter.getTitle(context, item));
        item.setContent(formatter.getContent(context, item));
        return Observable.just(item);
    }

    /**
     * Fetches the project room; the title becomes "#" followed by the project name.
     */
    private Observable<NotificationItem> resolveProject(Context context,
                                                        final NotificationItem item) {
        ChatLogic chatLogic = new ChatLogic();
        return chatLogic.getProjectRoom(item.getObjectId())
                .toObservable()
                .map(project -> applyProjectTitle(context, item, project));
    }

    /**
     * Fetches the task; applyTaskTitle uses the task content as the title.
     */
    @NonNull
    private Observable<NotificationItem> resolveTask(Context context, final NotificationItem item) {
        TaskLogic taskLogic = new TaskLogic();
        return taskLogic.fetchTaskById(item.getObjectId())
                .map(task -> applyTaskTitle(context, item, task));
    }

    /**
     * Fetches the room's user; unlike the other lookups, this path also rewrites the content.
     */
    @NonNull
    private Observable<NotificationItem> resolveUser(Context context, final NotificationItem item) {
        ChatLogic chatLogic = new ChatLogic();
        return chatLogic.getRoomUser(item.getObjectId())
                .map(user -> applyUserTitle(context, item, user))
                .toObservable();
    }

    /**
     * Fetches the group room; the title becomes "#" followed by the group name.
     */
    private Observable<NotificationItem> resolveGroup(Context context, NotificationItem item) {
        ChatLogic chatLogic = new ChatLogic();
        return chatLogic.getGroupRoom(item.getObjectId())
                .toObservable()
                .map(group -> applyGroupTitle(context, item, group));
    }

    /**
     * Returns the stored bundle lines, as a list even when nothing is stored.
     */
    private List<String> getBundledMessages() {
        SharedPreferences preferences = SharedPrefProvider.getPreferences();
        String bundledStr = preferences.getString("bundled_notifications", "");
        return parseBundled(bundledStr);
    }

    /**
     * Wraps resolveAll so start can plug it in with compose.
     */
    private ObservableTransformer<NotificationItem, NotificationItem> resolveTransformer(final Context context) {
        return new ObservableTransformer<NotificationItem, NotificationItem>() {
            @Override
            public ObservableSource<NotificationItem> apply(Observable<NotificationItem> upstream) {
                return resolveAll(context, upstream);
            }
        };
    }

    /**
     * Wraps bundleAll so start can plug it in with compose.
     */
    private ObservableTransformer<List<NotificationItem>, List<NotificationItem>> bundleTransformer() {
        return new ObservableTransformer<List<NotificationItem>, List<NotificationItem>>() {
            @Override
            public ObservableSource<List<NotificationItem>> apply(Observable<List<NotificationItem>> upstream) {
                return bundleAll(upstream);
            }
        };
    }

    /**
     * Keeps the formatter title when the group or its name is missing; otherwise prefixes the name
     * with "#". Example: name "design" gives "#design".
     */
    private NotificationItem applyGroupTitle(Context context, NotificationItem item, Room.Group group)
            throws Exception {
        String title = formatter.getTitle(context, item);
        if (null != group && !StringUtils.isEmpty(group.getName())) {
            title = "#" + group.getName();
        }
        item.setTitle(title);
        return item;
    }

    /**
     * Uses the user name as the title and strips the "name: " prefix from the text. Example: name
     * "Ann" and content "Ann: hi" give title "Ann" and text "hi". Without a name, the formatter
     * title and the original content are kept.
     */
    private NotificationItem applyUserTitle(Context context, NotificationItem item,
                                            SimpleUser user) throws Exception {
        String title = formatter.getTitle(context, item);
        String text = item.getContent();
        if (null != user && !StringUtils.isEmpty(user.getName())) {
            title = user.getName();
            // replace removes every occurrence of the prefix, not only the leading one.
            text = item.getContent().replace(title + ": ", "");
        }
        item.setTitle(title);
        item.setContent(text);
        return item;
    }

    private NotificationItem applyProjectTitle(Context context, NotificationItem item,
                                               Room.Project project) throws Exception {
        String title = formatter.getTitle(context, item);
        if (null != project && !StringUtils.isEmpty(project.getName())) {
            title = "#" + project.getName();
        }
        item.setTitle(title);
        return item;
    }

    /**
     * Uses the task content as the title when present, else the formatter title.
     */
    private NotificationItem applyTaskTitle(Context context, NotificationItem item, Task task)
            throws Exception {
        String title = formatter.getTitle(context, item);
        if (!"reminder".equals(item.getObjectType())) {
            if (null != task && !StringUtils.isEmpty(task.getContent())) {
                title = task.getContent();
            }
        }
        item.setTitle(title);
        return item;
    }

    /**
     * Uses the work name as the title when present, else the formatter title.
     */
    private NotificationItem applyWorkTitle(Context context, final NotificationItem item,
                                            Work work) throws Exception {
        String title = formatter.getTitle(context, item);
        if (null != work && !StringUtils.isEmpty(work.getName())) {
            title = work.getName();
        }
        item.setTitle(title);
        return item;
    }

    /**
     * Uses the test case title when present, else the formatter title.
     */
    private NotificationItem applyTestCaseTitle(Context context, final NotificationItem item,
                                                TestCase testCase) throws Exception {
        String title = formatter.getTitle(context, item);
        if (null != testCase && !StringUtils.isEmpty(testCase.getTitle())) {
            title = testCase.getTitle();
        }
        item.setTitle(title);
        return item;
    }

}
