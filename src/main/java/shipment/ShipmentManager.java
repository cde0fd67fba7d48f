/*
 * Keeps a list of display rules loaded from JSON and shows a board when a rule's condition is met
 * by tracked events. parseShipments deserializes the list with Gson, and replaceShipments keeps
 * only the rules that pass the version and display-count checks and then compile. Each kept rule's
 * images are preloaded in the background. onEvent feeds every event to every rule; a satisfied
 * rule goes through tryShow, which needs a live activity and a board with a cached image. After a
 * board is shown, the per-rule count in SharedPreferences goes up and the rule is dropped. Once an
 * event arrives with no rules left, the manager reports itself exhausted.
 */
package shipment;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.utils.AndroidUtil;
import app.core2.Logger2;
import app.core2.SpacePrefs;
import app.image.cache.ImageDiskCache;
import app.tracking.TrackEvent;
import app.tracking.Tracker;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.spaceship.logic.IllegalTokenException;
import com.lanvaza.spaceship.model.Board;
import com.lanvaza.spaceship.model.SpaceshipRule;
import com.lanvaza.utils.LogUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShipmentManager implements ShipmentTrigger {

    /**
     * A copy-on-write list lets tryShow remove a rule while onEvent is iterating, without a
     * ConcurrentModificationException, because the iterator walks a snapshot.
     */
    private List<SpaceshipRule> shipments = new CopyOnWriteArrayList<>();
    /**
     * Only onEvent sets this, and only to true; nothing in this class sets it back to false.
     */
    private boolean exhausted = false;

    private void recordDisplay(SpaceshipRule shipment) {
        SharedPreferences spacePrefs = SpacePrefs.getSpacePrefs(Tracker.getContext());
        // The count lives under the same key that getDisplayCount reads; for example, a stored 2
        // becomes 3, and a missing key is treated as 0 and becomes 1.
        int displayCount = spacePrefs.getInt("SPACESHIP-JACK" + shipment.name, 0);
        spacePrefs.edit().putInt("SPACESHIP-JACK" + shipment.name, displayCount + 1).apply();
    }

    private static void showBoard(AppCompatActivity activity, Board board) {
        Tracker.getDisplayer().display(activity, board);
    }

    private void preloadImages(SpaceshipRule shipment) {
        if (shipment.boards != null) {
            // Caching runs on the io scheduler and does not block loading; errors are only logged,
            // and tryShow skips any board whose image is not cached yet.
            Observable.fromIterable(shipment.boards)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(ImageDiskCache::cacheImages, ShipmentManager::logError);
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error("Jack", "onError", throwable);
    }

    private void replaceShipments(List<SpaceshipRule> shipments) {
        // Old rules are cleared first, so a load in which no rule passes leaves the list empty.
        this.shipments.clear();
        for (SpaceshipRule shipment : shipments) {
            if (preCheck(shipment)) {
                preloadImages(shipment);
                try {
                    // A rule whose expression fails to compile is logged and left out; only
                    // compiled rules reach onEvent.
                    shipment.compile();
                    this.shipments.add(shipment);
                } catch (IllegalTokenException e) {
                    Logger2.error("Fail to parse token: " + shipment.expression, e);
                }
            }
        }
    }

    private boolean preCheck(SpaceshipRule rule) {
        Logger2.log("pre-check start. shipment:" + rule.name);
        int versionCode = AndroidUtil.getVersionCode(Tracker.getContext());
        // A bound of zero means no limit. For example, minCount 120 with versionCode 100 rejects
        // the rule, while minCount 0 passes.
        if (rule.minCount != 0 && rule.minCount > versionCode) {
            Logger2.log("pre-check fail. shipment: " + rule.name
                    + "; versionCode: " + versionCode
                    + "; min_version: " + rule.minCount);
            return false;
        }
        if (rule.maxCount != 0 && rule.maxCount < versionCode) {
            Logger2.log("pre-check fail. shipment: " + rule.name
                    + "; versionCode: " + versionCode
                    + "; max_version: " + rule.maxCount);
            return false;
        }
        int displayCount = getDisplayCount(rule);
        // A count of zero or less means unlimited. With count 3 and three recorded displays the
        // rule is rejected, and a tracking event is still sent.
        if (rule.count > 0 && displayCount >= rule.count) {
            Tracker.track(TrackEvent.createShipmentEvent("Jack", rule.name));
            Logger2.log("pre-check fail. shipment: " + rule.name
                    + "; displayCount: " + displayCount + "; display_time: " + rule.count);
            return false;
        }
        Logger2.log("pre-check end. shipment:" + rule.name);
        return true;
    }

    private int getDisplayCount(SpaceshipRule rule) {
        return SpacePrefs.getSpacePrefs(Tracker.getContext())
                .getInt("SPACESHIP-JACK" + rule.name, 0);
    }

    @Nullable
    public static ShipmentManager create(int shipmentVersion) {
        // Only version 1 is supported; any other value yields null, which callers must handle.
        switch (shipmentVersion) {
            case 1:
                return new ShipmentManager();
            default:
                return null;
        }
    }

    private void tryShow(SpaceshipRule rule) {
        AppCompatActivity activity = Tracker.getCurrentActivity();
        // Bailing out here keeps the rule in the list, so a later satisfied event can try again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Board target = pickBoard(rule);
        // The rule also stays when no board exists or the chosen board's image is not yet cached.
        if (target == null || !target.isImgCached()) {
            return;
        }
        Logger2.log("show board in shipment: " + rule.name);
        // The board is only posted to the UI thread, so the count is recorded and the rule removed
        // before the board actually appears.
        activity.runOnUiThread(() -> showBoard(activity, target));
        recordDisplay(rule);
        Tracker.track(TrackEvent.createShipmentEvent("Jack", rule.name));
        // Removing the rule means it shows at most once per load, on top of the persistent count
        // checked in preCheck.
        shipments.remove(rule);
    }

    @Override
    public void onEvent(TrackEvent event) {
        // Exhaustion is detected lazily, on the first event that finds no rules left.
        if (shipments.isEmpty()) {
            exhausted = true;
            return;
        }
        for (SpaceshipRule shipment : shipments) {
            // Every rule's condition is updated with the event before its satisfaction is checked,
            // so rules that do not fire still accumulate state.
            shipment.updateCondition(event.type, event.payload);
            try {
                if (shipment.isSatisfied()) {
                    tryShow(shipment);
                }
            } catch (IllegalTokenException e) {
                Logger2.error("Fail to check shipment activation, shipment: "
                        + shipment.name, e);
            }
        }
    }

    public void parseShipments(JsonElement json) {
        List<SpaceshipRule> shipments = new Gson().fromJson(json, new TypeToken<List<SpaceshipRule>>(){}.getType());
        // Gson returns null for JSON null, and in that case, as with an empty list, the current
        // rules are kept unchanged.
        if (shipments == null || shipments.isEmpty()) {
            Logger2.log("Shipment load failed");
            return;
        }
        Logger2.log("Shipment loaded, count = " + shipments.size());
        replaceShipments(shipments);
    }

    @Override
    public boolean isExhausted() {
        return exhausted;
    }

    // prefers a board matching language and country, then language only, then the first board
    @Nullable
    private Board pickBoard(SpaceshipRule rule) {
        if (rule.boards == null || rule.boards.isEmpty()) {
            return null;
        }
        Locale locale = Tracker.getLocale();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        List<Board> langMatch = new ArrayList<>();
        List<Board> countryMatch = new ArrayList<>();
        for (Board board : rule.boards) {
            // This is a substring test; for example, with locale en_US a board lang of "en-US"
            // matches both passes, while "en" matches the language only.
            if (board.lang.contains(lang)) {
                langMatch.add(board);
            }
        }
        for (Board board : langMatch) {
            if (board.lang.contains(country)) {
                countryMatch.add(board);
            }
        }
        if (!countryMatch.isEmpty()) {
            return countryMatch.get(0);
        } else if (!langMatch.isEmpty()) {
            return langMatch.get(0);
        } else {
            // If no board matches the language, the first board is used, so a non-empty list
            // always yields a board.
            return rule.boards.get(0);
        }
    }
}
