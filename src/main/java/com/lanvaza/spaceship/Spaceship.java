/*
 * Keeps one process-wide Spaceship that, once woken with a SpaceConfig, tracks the current
 * activity through lifecycle callbacks, reads a JSON task list from assets on SpaceScheduler and
 * turns each task into a Captain. Events passed to postMessage are timestamped and pushed into a
 * replaying bus. After the captains are loaded, a subscription hands each event that has a type
 * and an action to every captain, dropping captains that report finished. When none remain and
 * keepAlive is off, the subscription is disposed. Every static accessor throws a
 * NullPointerException until wakeUp has run.
 */
package com.lanvaza.spaceship;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.spaceship.captain.Jack;
import com.lanvaza.spaceship.captain.Captain;
import com.lanvaza.spaceship.model.SpaceTask;
import com.lanvaza.spaceship.util.SpaceLifecycleCallback;
import com.lanvaza.spaceship.util.SpaceLog;
import com.lanvaza.spaceship.util.SpacePref;
import com.lanvaza.spaceship.util.SpaceScheduler;
import com.lanvaza.utils.Logger;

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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Spaceship {

    private static final String TAG = Spaceship.class.getSimpleName();
    /**
     * Held weakly, so getContext returns null if the reference has been cleared.
     */
    private WeakReference<Application> applicationRef;
    private boolean keepAlive;
    private BoardPresenter displayer;
    private Locale locale;
    private Subject<ShipEvent> messageBus;
    private List<Captain> captains;
    private SpaceLifecycleCallback lifecycleCallback;
    private Disposable messageSubscription;
    private static Spaceship instance;

    public Spaceship() {
        // The replay buffer keeps the latest 200 events, so events posted before the task file
        // loads still reach the captains when the subscription starts. If 250 were posted first,
        // only the last 200 are replayed. toSerialized lets onNext be called from several threads
        // at once.
        messageBus = ReplaySubject.<ShipEvent>createWithSize(200).toSerialized();
        lifecycleCallback = new SpaceLifecycleCallback();
        captains = new ArrayList<>();
    }

    /**
     * 唤醒 Spaceship
     *
     * @param config 配置类
     */
    public static synchronized void wakeUp(@NonNull SpaceConfig config) {
        // Each call replaces the instance with a fresh one; the previous instance is stopped
        // here first.
        if (instance != null) {
            instance.stopMessageCenter();
            Application oldApplication = instance.applicationRef != null ? instance.applicationRef.get() : null;
            if (oldApplication != null) {
                oldApplication.unregisterActivityLifecycleCallbacks(instance.lifecycleCallback);
            }
        }
        instance = new Spaceship();
        instance.init(config);
    }

    /**
     * Application 的 Context
     */
    public static Context getContext() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.applicationRef.get();
    }

    /**
     * 当前的 Activity
     */
    @Nullable
    public static AppCompatActivity getCurrentActivity() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.lifecycleCallback.getCurrentActivity();
    }

    public static BoardPresenter getDisplayer() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.displayer;
    }

    public static Locale getLocale() {
        Objects.requireNonNull(instance, "Wake up first");
        return instance.locale;
    }

    private void init(@NonNull SpaceConfig config) {
        Objects.requireNonNull(config.getApplication(), "Application is required");
        Objects.requireNonNull(config.getDisplayer(), "Displayer is required");
        Objects.requireNonNull(config.getLocale(), "Locale is required");

        applicationRef = new WeakReference<>(config.getApplication());
        displayer = config.getDisplayer();
        locale = config.getLocale();
        keepAlive = config.isKeepAlive();
        SpaceLog.setEnabled(config.isDebug());
        SpacePref.setSuffix(config.getPrefName());
        registerLifecycle(config.getApplication());
        // Loading is asynchronous, so wakeUp returns before any captain exists.
        loadTasks(config.getTaskFile());
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallback);
    }

    /**
     * 读取 Task 并开启消息中心
     */
    private void loadTasks(String taskFile) {
        SpaceLog.log("start load space tasks");
        // If readAsset returns null, the map step fails on the null value and the error handler
        // logs it. In that case no captain and no message subscription are created.
        Observable.just(taskFile)
                .subscribeOn(SpaceScheduler.getScheduler())
                .map(this::readTaskFile)
                .subscribe(this::dispatchTasks, e -> Logger.error(TAG, "onError", e));
    }

    private String readTaskFile(String file) throws Exception {
        return readAsset(applicationRef.get(), file);
    }

    /**
     * 解析 Task 并为 Captain 装载 Shipment
     */
    private void dispatchTasks(String task) {
        // Disposes any earlier subscription before activateMessageCenter creates a new one.
        stopMessageCenter();
        List<SpaceTask> tasks = new Gson().fromJson(task, new TypeToken<List<SpaceTask>>() {
        }.getType());
        for (SpaceTask spaceTask : tasks) {
            SpaceLog.log("start dispatch space tasks. Captain: " + spaceTask.name);
            // Only tasks named Jack produce a captain. Any other name is logged and ignored, and
            // so is a null from Jack.create.
            if ("Jack".equals(spaceTask.name)) {
                Jack jack = Jack.create(spaceTask.priority);
                if (jack != null) {
                    jack.loadShipments(spaceTask.payload);
                    captains.add(jack);
                }
            }
        }
        // Subscribing after the captains are added means replayed events are delivered to them
        // rather than to an empty list.
        activateMessageCenter();
    }

    /**
     * 发布消息，Captain 接收消息并执行任务或放弃任务
     *
     * @param event 来源的消息
     */
    public static void postMessage(ShipEvent event) {
        Objects.requireNonNull(instance, "Wake up first");
        // Overwrites any timestamp already on the caller's event with the posting time.
        event.timestamp = System.currentTimeMillis();
        instance.messageBus.onNext(event);
    }

    private void activateMessageCenter() {
        // Events missing a type or an action are dropped. BUFFER keeps every event that arrives
        // faster than dispatch can handle it. observeOn moves dispatch onto SpaceScheduler, the
        // same scheduler that loads tasks and fills the captains list.
        messageSubscription = messageBus
                .filter(shipEvent -> shipEvent.type != null)
                .filter(shipEvent -> shipEvent.action != null)
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(SpaceScheduler.getScheduler())
                .subscribe(this::dispatchMessage, e -> Logger.error(TAG, "onError", e));
        SpaceLog.log("Activate Message Center");
    }

    private void stopMessageCenter() {
        if (messageSubscription != null && !messageSubscription.isDisposed()) {
            messageSubscription.dispose();
            SpaceLog.log("Stop Message Center");
        }
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException while walking the
     * list. An exception from onTrigger reaches the subscription's error handler, which logs it
     * and ends the subscription.
     */
    private void dispatchMessage(ShipEvent shipEvent) throws Exception {
        SpaceLog.log("Message Center: " + shipEvent.type + " " + shipEvent.action);
        for (Iterator<Captain> iterator = captains.iterator(); iterator.hasNext(); ) {
            Captain captain = iterator.next();
            captain.onTrigger(shipEvent);
            if (captain.isFinished()) {
                iterator.remove();
            }
        }
        // With keepAlive false, the event that finishes the last captain disposes the
        // subscription. Later posts still enter the replay buffer but are not dispatched.
        if (captains.isEmpty() && !keepAlive) {
            stopMessageCenter();
        }
    }

    @Nullable
    private String readAsset(Context context, String file) {
        try {
            SpaceLog.log("load space tasks from asset. file: " + file);
            InputStream inputStream = context.getAssets().open(file);
            try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                return builder.toString();
            }
        } catch (IOException e) {
            SpaceLog.error("read task from asset failed", e);
        }
        return null;
    }
}
