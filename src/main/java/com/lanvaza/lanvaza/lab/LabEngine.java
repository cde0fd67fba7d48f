/*
 * Keeps one in-memory registry of lab experiments, keyed by label, and fills in each experiment's
 * status and enabled flag from two server responses. loadExperiments fetches remote statuses first
 * and then the per-account lab config, on an I/O thread. It sets a started flag once both requests
 * finish or one of them fails; while that flag is set, further loads complete at once without a
 * request. stop clears only the flag, while reset also rebuilds the registry, seeded again with a
 * PaidOrgNavigationItem.
 */
package com.lanvaza.lanvaza.lab;

import analytics.TrackingHelper;

import api2.JsonApi;
import api2.ServiceLocator;

import io.reactivex.schedulers.Schedulers;
import app.tracking.TrackEvent;
import app.tracking.Tracker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.account.AccountManager2;

import io.reactivex.Completable;

import java.util.Collection;
import java.util.Hashtable;

import navigation.NavigationItem;
import navigation.PaidOrgNavigationItem;

import network.NavigationHost;

public class LabEngine {

    /**
     * Created lazily on the first getInstance call and then kept; reset replaces its contents, not
     * the instance.
     */
    private static LabEngine instance;

    /**
     * Set when a load terminates, whether it succeeded or failed. loadExperiments reads it when it
     * is called, not when the returned Completable is subscribed.
     */
    private boolean started = false;
    private Experiments experiments;

    /**
     * Starts with one registered experiment; reset repeats these two steps, so a reset registry
     * matches a new instance.
     */
    private LabEngine() {
        experiments = new Experiments();
        experiments.add(new PaidOrgNavigationItem());
    }

    /**
     * 获取 LabEngine 单例
     */
    public static LabEngine getInstance() {
        if (instance == null) {
            instance = new LabEngine();
        }
        return instance;
    }

    /**
     * For each experiment whose label is a key in the response's "lab" object, maps that string
     * through Status.getStatus. For example, "online" gives ONLINE and an unrecognised string
     * gives A. Experiments whose label is absent keep their current status.
     */
    private void applyRemoteStatuses(JsonObject response) throws Exception {
        if (response == null || !response.has("lab")) {
            return;
        }

        // Gson's getAsJsonObject throws when "lab" is not an object, and inside doOnNext that
        // exception fails the load.
        JsonObject labObject = response.get("lab").getAsJsonObject();
        if (labObject == null) {
            return;
        }

        for (NavigationItem item : experiments.getExperiments()) {
            if (!labObject.has(item.getLabel())) {
                continue;
            }
            item.setStatus(Status.getStatus(labObject.get(item.getLabel()).getAsString()));
        }
    }

    /**
     * For each experiment, looks up labConfig[key][label]. Finding it marks the experiment
     * enabled, and a "tag" inside it sets the status unless the status is already ONLINE or
     * OFFLINE. Example: if remote statuses set an experiment to OFFLINE, a config tag "B" leaves
     * it OFFLINE, while an experiment with any other status moves to B.
     */
    private void applyLabConfig(JsonObject labConfig) throws Exception {
        JsonObject config;
        JsonObject lab;
        JsonElement keyValue;

        for (NavigationItem item : experiments.getExperiments()) {
            String key = item.getKey();
            String label = item.getLabel();
            Status status = item.getStatus();

            if (labConfig.get(key) != null) {
                config = labConfig.getAsJsonObject(key);
            } else {
                config = null;
            }

            if (config != null && config.has(label)) {
                // Enabled is only ever set to true here, so an experiment missing from a later
                // config keeps the flag until reset replaces the item.
                item.setEnabled(true);
                lab = config.getAsJsonObject(label);
            } else {
                lab = null;
            }

            // 已是 ONLINE 或 OFFLINE 的实验不再由 tag 改变状态
            if (lab != null && lab.has("tag") && status != Status.ONLINE && status != Status.OFFLINE) {
                keyValue = lab.get("tag");
            } else {
                keyValue = null;
            }

            if (keyValue != null) {
                item.setStatus(Status.getStatus(keyValue.getAsString()));
            }
        }

        // Runs after every experiment is updated, so tracking sees the statuses and flags that
        // this config produced.
        TrackingHelper.initCenturionProperties(experiments.getExperiments(), labConfig);
        Tracker.track(TrackEvent.createCohortEvent(labConfig));
    }

    /**
     * Used as a filter, so a null config ends the stream without reaching applyLabConfig.
     */
    private static boolean isConfigPresent(JsonObject lab) throws Exception {
        return lab != null;
    }

    /**
     * Passed to doOnTerminate, so it runs after both requests complete or as soon as either one
     * errors.
     */
    private void markStarted() throws Exception {
        started = true;
    }

    /**
     * The service and the access token are read when this method is called, not when the result is
     * subscribed.
     */
    public Completable loadExperiments() {
        JsonApi api = ServiceLocator.getSubscriptionService();
        String token = AccountManager2.getInstance().getAccessToken();

        // Each item from getJson feeds applyRemoteStatuses and is then discarded; only completion
        // or an error passes on.
        Completable statusesOnly = api.getJson()
                .doOnNext(this::applyRemoteStatuses)
                .ignoreElements();
        Completable configOnly = api.getJsonByKey(token)
                .filter(LabEngine::isConfigPresent)
                .doOnNext(this::applyLabConfig)
                .ignoreElements();

        // concatArray subscribes to configOnly only after statusesOnly completes, so config tags
        // are checked against remote statuses that are already applied. An error in the first
        // request skips the second.
        Completable call = Completable
                .concatArray(statusesOnly, configOnly)
                .subscribeOn(Schedulers.io())
                .doOnTerminate(this::markStarted);

        // When already started, returns an empty Completable and makes no request; stop or reset
        // must come first to reload.
        return started
                ? Completable.complete()
                : call;
    }

    /**
     * Only lets the next loadExperiments fetch again; current statuses and enabled flags stay as
     * they are.
     */
    public void stop() {
        started = false;
    }

    /**
     * On sign-out: drops the experiment statuses and lab config applied for the previous account,
     * so the next {@link #loadExperiments()} loads them afresh.
     */
    public void reset() {
        started = false;
        experiments = new Experiments();
        experiments.add(new PaidOrgNavigationItem());
    }

    /**
     * Registry keyed by item label. Hashtable rejects null keys, which is why run and updateStatus
     * check for null before calling containsKey.
     */
    static class Experiments extends Hashtable<String, NavigationItem> {

        /**
         * Ignores a null item or an item without a label and returns null. Otherwise it stores the
         * item under its label, replacing and returning any item already there.
         */
        NavigationItem add(NavigationItem item) {
            return item == null || item.getLabel() == null
                    ? null
                    : super.put(item.getLabel(), item);
        }

        Collection<NavigationItem> getExperiments() {
            return super.values();
        }

        /**
         * Returns the status name, or "A" when the label is unregistered or the item has no status
         * yet.
         */
        String getStatus(String label) {
            String status = Status.A.name();
            if (!this.containsKey(label)) {
                return status;
            }

            NavigationItem item = get(label);
            if (item == null || item.getStatus() == null) {
                return status;
            }
            return item.getStatus().name();
        }

        /**
         * True only for a registered item whose enabled flag is set, for example by a matching
         * entry in applyLabConfig.
         */
        boolean isVolunteer(String label) {
            if (!this.containsKey(label)) {
                return false;
            }
            NavigationItem item = get(label);
            return item == null ? false : item.isEnabled();
        }

        /**
         * Hands the host to the experiment's apply; an unknown or null label does nothing.
         */
        void run(String label, NavigationHost host) {
            if (label == null || !containsKey(label)) {
                return;
            }

            NavigationItem item = get(label);
            if (item != null) {
                item.apply(host);
            }
        }

        /**
         * 更新 {@code label} 所对应实验的状态
         */
        void updateStatus(String label, Status status) {
            if (label == null || !containsKey(label)) {
                return;
            }

            NavigationItem item = get(label);
            if (item != null) {
                item.setStatus(status);
            }
        }
    }
}
