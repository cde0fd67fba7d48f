/*
 * Event pipeline held in a static singleton. wakeUp builds a fresh instance from a TrackerConfig,
 * registers an activity tracker and reads a JSON task file from assets in the background, turning
 * it into ShipmentTrigger objects. Events posted with track go into a replay buffer of the last
 * 200 events. Once the tasks are loaded, the message center subscribes, drops events without a
 * type or payload, and passes each remaining event to every trigger, removing the exhausted ones.
 * The static accessors throw until wakeUp has run.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.spaceship.model.ConditionParam;
import com.lanvaza.utils.LogUtils;

import app.core2.ActivityTracker;
import app.core2.Logger2;
import app.core2.SpacePrefs;
import app.core2.SpaceshipCore;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import shipment.ShipmentManager;
import shipment.ShipmentTrigger;

public class Tracker {

    private static Tracker instance;
    private static final String TAG = "j";

    private Subject<TrackEvent> messageSubject;
    private WeakReference<Application> applicationRef;
    private Disposable centerSubscription;

    private ActivityTracker lifecycleCallbacks;
    private BoardDisplayer displayer;
    private List<ShipmentTrigger> tasks;

    private Locale locale;
    private boolean keepAlive;

    public Tracker() {
        // Holding the last 200 events lets events tracked before the task file finishes loading
        // still reach the triggers; older events are lost. toSerialized keeps concurrent track
        // calls from emitting into the subject at the same time.
        messageSubject = ReplaySubject.<TrackEvent>createWithSize(200).toSerialized();
        lifecycleCallbacks = new ActivityTracker();
        tasks = new ArrayList<>();
    }

    private void initialize(@NonNull TrackerConfig config) {
        Objects.requireNonNull(config.getApplication(), "Application is required");
        Objects.requireNonNull(config.getDisplayer(), "Displayer is required");
        Objects.requireNonNull(config.getLocale(), "Locale is required");

        // Held weakly, so getContext returns null once the Application is no longer reachable.
        this.applicationRef = new WeakReference<>(config.getApplication());
        this.displayer = config.getDisplayer();
        this.locale = config.getLocale();
        this.keepAlive = config.isKeepAlive();
        Logger2.setDebugEnabled(config.isLogEnabled());
        // The tracking id becomes a suffix for SpacePrefs.
        SpacePrefs.setSuffix(config.getTrackingId());
        this.registerLifecycle(config.getApplication());
        // Loading runs asynchronously, so initialize returns before any trigger exists and the
        // message center is not yet running.
        this.loadSpaceTasks(config.getTaskFile());
    }

    public static Context getContext() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.applicationRef.get();
    }

    @Nullable
    public static AppCompatActivity getCurrentActivity() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.lifecycleCallbacks.getCurrentActivity();
    }

    public static BoardDisplayer getDisplayer() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.displayer;
    }

    public static Locale getLocale() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.locale;
    }

    /**
     * Activate instance of tracker
     */
    public static synchronized void wakeUp(@NonNull TrackerConfig config) {
        // Tracking is singleton, rebuild instance before start
        if (instance != null) {
            instance.stopMessageCenter();
            // Unregistering the old callbacks stops the discarded instance's ActivityTracker from
            // receiving activity lifecycle events.
            Application old = instance.applicationRef != null ? instance.applicationRef.get() : null;
            if (old != null) {
                old.unregisterActivityLifecycleCallbacks(instance.lifecycleCallbacks);
            }
        }
        instance = new Tracker();
        instance.initialize(config);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Track is to post a event message.
     *
     * @param event Event
     */
    public static void track(TrackEvent event) {
        Objects.requireNonNull(instance, "Wake up first");

        // The post time overwrites any timestamp already on the event.
        event.timestamp = System.currentTimeMillis();
        // Publish message
        instance.messageSubject.onNext(event);
    }

    private void startMessageCenter() {
        // BUFFER queues events without limit while the handler scheduler is busy; both dispatching
        // and error logging run on that scheduler.
        centerSubscription = messageSubject
                .filter(Tracker::hasType)
                .filter(Tracker::hasPayload)
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(SpaceshipCore.getHandler())
                .subscribe(
                        this::dispatchMessage, Tracker::logMessageError
                );
        Logger2.log("Activate Message Center");
    }

    private void stopMessageCenter() {
        if (centerSubscription != null && !centerSubscription.isDisposed()) {
            centerSubscription.dispose();
            Logger2.log("Stop Message Center");
        }
    }

    private void loadSpaceTasks(String taskFile) {
        Logger2.log("start load space tasks");
        // The asset is read on the SpaceshipCore handler scheduler, and the parsed triggers are
        // installed on it as well.
        Observable
                .just(taskFile)
                .subscribeOn(SpaceshipCore.getHandler())
                .map(this::readTaskFile)
                .subscribe(this::dispatchSpaceTasks, Tracker::logLoadError);
    }

    private void dispatchSpaceTasks(String text) {
        // Any running subscription is disposed first, because subscribing again replays the buffer
        // and two live subscriptions would deliver every event twice.
        stopMessageCenter();
        Type conditions = new TypeToken<List<ConditionParam>>() {
        }.getType();
        List<ConditionParam> params = new Gson().fromJson(text, conditions);
        // Only entries whose name equals "Jack" produce a ShipmentManager, chosen by p.type;
        // entries for which create returns null are skipped.
        for (ConditionParam p : params) {
            Logger2.log("start dispatch space tasks. Captain: " + p.name);
            if ("Jack".equals(p.name)) {
                ShipmentManager task = ShipmentManager.create(p.type);
                if (task != null) {
                    task.parseShipments(p.value);
                    tasks.add(task);
                }
            }
        }
        // The new subscription first receives every event still held in the replay buffer, then
        // live ones.
        startMessageCenter();
    }

    @Nullable
    private String readTaskFile(String name) throws Exception {
        return readAssetText(applicationRef.get(), name);
    }

    private static void logLoadError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "onError", throwable);
    }

    private static boolean hasType(TrackEvent event) throws Exception {
        return event.type != null;
    }

    private static boolean hasPayload(TrackEvent event) throws Exception {
        return event.payload != null;
    }

    private void dispatchMessage(TrackEvent event) throws Exception {
        Logger2.log("Message Center: " + event.type + " " + event.payload);
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<ShipmentTrigger> it = tasks.iterator();
        while (it.hasNext()) {
            ShipmentTrigger task = it.next();
            task.onEvent(event);
            if (task.isExhausted()) {
                it.remove();
            }
        }
        // With no triggers left and keepAlive false, events are no longer consumed, although track
        // still adds them to the replay buffer.
        if (tasks.isEmpty()) {
            if (!keepAlive) {
                stopMessageCenter();
            }
        }
    }

    private static void logMessageError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "onError", throwable);
    }

    @Nullable
    private String readAssetText(Context context, String file) {
        try {
            Logger2.log("load space tasks from asset. file: " + file);
            InputStream open = context.getAssets().open(file);
            // Closing the reader in try-with-resources also closes the underlying asset stream.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(open))) {
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            }
        } catch (IOException exception) {
            Logger2.error("read task from asset failed", exception);
        }
        return null;
    }
}
