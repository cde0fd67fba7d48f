/*
 * Runs display rules, called shipments, loaded from JSON. Each shipment is filtered by app version
 * range and by how often it has been shown, has its images preloaded and has its expression
 * parsed. Every ShipEvent then updates the condition of each remaining shipment. A shipment that
 * evaluates true gets a board chosen by locale shown on the current activity; its display count in
 * preferences is raised, an event is posted and the shipment is removed.
 */
package com.lanvaza.spaceship.captain;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.spaceship.ShipEvent;
import com.lanvaza.spaceship.Spaceship;
import com.lanvaza.spaceship.cache.ImageCacheUtil;
import com.lanvaza.spaceship.logic.IllegalTokenException;
import com.lanvaza.spaceship.model.Board;
import com.lanvaza.spaceship.model.Shipment;
import com.lanvaza.spaceship.util.AndroidUtils;
import com.lanvaza.spaceship.util.SpaceLog;
import com.lanvaza.spaceship.util.SpacePref;
import com.lanvaza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class Jack implements Captain {

    /**
     * Copy-on-write lets showBoard remove entries while onTrigger iterates. The for-each walks a
     * snapshot, so no ConcurrentModificationException is thrown.
     */
    private List<Shipment> shipments = new CopyOnWriteArrayList<>();
    private boolean finished;

    /**
     * Uses the same key that getDisplayCount reads, so preCheck sees the new count on a later
     * load. Shipments with equal names share one counter.
     */
    private void recordDisplay(Shipment shipment) {
        SharedPreferences preferences = SpacePref.getPrefs(Spaceship.getContext());
        int displayCount = preferences.getInt("SPACESHIP-JACK" + shipment.name, 0);
        preferences.edit().putInt("SPACESHIP-JACK" + shipment.name, displayCount + 1)
                .apply();
    }

    /**
     * Returns at once while caching runs on an io thread. showBoard skips boards that are not
     * cached yet, so a slow preload only delays the display to a later trigger.
     */
    private void preloadImages(Shipment shipment) {
        if (shipment.boards != null) {
            Observable.fromIterable(shipment.boards)
                    .subscribeOn(Schedulers.io())
                    .subscribe(ImageCacheUtil::cacheImages,
                            e -> Logger.error("Jack", "onError", e));
        }
    }

    /**
     * Picks the first board whose lang contains both the language and the country. Failing that,
     * it picks the first board containing the language, then the first board. It returns null only
     * when there are no boards.
     */
    @Nullable
    private Board pickBoard(Shipment shipment) {
        List<Board> matchLang = new ArrayList<>();
        List<Board> matchCountry = new ArrayList<>();
        if (shipment.boards != null && !shipment.boards.isEmpty()) {
            Locale locale = Spaceship.getLocale();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            for (Board board : shipment.boards) {
                if (board.lang.contains(language)) {
                    matchLang.add(board);
                }
            }
            for (Board board : matchLang) {
                if (board.lang.contains(country)) {
                    matchCountry.add(board);
                }
            }
            if (!matchCountry.isEmpty()) {
                return matchCountry.get(0);
            }
            if (!matchLang.isEmpty()) {
                return matchLang.get(0);
            }
            return shipment.boards.get(0);
        }
        return null;
    }

    private int getDisplayCount(Shipment shipment) {
        return SpacePref.getPrefs(Spaceship.getContext()).getInt(
                "SPACESHIP-JACK" + shipment.name, 0);
    }

    /**
     * Clears the list first, then keeps only shipments that pass preCheck and parse. A parse
     * failure drops just that shipment, after its preload has already started.
     */
    private void applyShipments(List<Shipment> shipments) {
        this.shipments.clear();
        for (Shipment shipment : shipments) {
            if (preCheck(shipment)) {
                preloadImages(shipment);
                try {
                    shipment.parse();
                    this.shipments.add(shipment);
                }
                catch (IllegalTokenException e) {
                    SpaceLog.error("Fail to parse token: " + shipment.expression, e);
                }
            }
        }
    }

    /**
     * count and limit are inclusive minimum and maximum version codes, and index caps the number
     * of displays; each is ignored at 0. Example: count 120 with versionCode 118 fails, and index
     * 3 with a stored count of 3 fails.
     */
    private boolean preCheck(Shipment shipment) {
        SpaceLog.log("pre-check start. shipment:" + shipment.name);
        final int versionCode = AndroidUtils.getVersionCode(Spaceship.getContext());
        if (shipment.count != 0 && shipment.count > versionCode) {
            SpaceLog.log("pre-check fail. shipment: " + shipment.name + "; versionCode: " +
                    versionCode + "; min_version: " + shipment.count);
            return false;
        }
        if (shipment.limit != 0 && shipment.limit < versionCode) {
            SpaceLog.log("pre-check fail. shipment: " + shipment.name + "; versionCode: " +
                    versionCode + "; max_version: " + shipment.limit);
            return false;
        }
        int displayCount = getDisplayCount(shipment);
        if (shipment.index > 0 && displayCount >= shipment.index) {
            // Posts the same event showBoard would, even though nothing is shown.
            Spaceship.postMessage(ShipEvent.of("Jack", shipment.name));
            SpaceLog.log("pre-check fail. shipment: " + shipment.name + "; displayCount: " +
                    displayCount + "; display_time: " + shipment.index);
            return false;
        }
        SpaceLog.log("pre-check end. shipment:" + shipment.name);
        return true;
    }

    /**
     * Only radar type 1 yields an instance; callers must handle null.
     */
    @Nullable
    public static Jack create(int radarType) {
        if (1 == radarType) {
            return new Jack();
        }
        return null;
    }

    private void showBoard(Shipment shipment) {
        AppCompatActivity activity = Spaceship.getCurrentActivity();
        // Returning early keeps the shipment listed, so a later true evaluation retries the
        // display.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        Board board = pickBoard(shipment);
        if (board == null || !board.isImgCached()) {
            //图片没加载成功,任务继续
            return;
        }
        SpaceLog.log("show board in shipment: " + shipment.name);
        // Off the UI thread the show is only posted, so the count, event and removal below may
        // happen before the board appears.
        activity.runOnUiThread(() -> Spaceship.getDisplayer().show(activity, board));
        recordDisplay(shipment);
        Spaceship.postMessage(ShipEvent.of("Jack", shipment.name));
        shipments.remove(shipment);
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Errors are logged per shipment and don't stop the loop. finished is set only by the trigger
     * after the last removal, and nothing here clears it.
     */
    @Override
    public void onTrigger(ShipEvent event) {
        if (shipments.isEmpty()) {
            finished = true;
            return;
        }
        for (Shipment shipment : shipments) {
            shipment.updateCondition(event.name, event.data);
            try {
                if (shipment.evaluate()) {
                    showBoard(shipment);
                }
            }
            catch (IllegalTokenException e) {
                SpaceLog.error("Fail to check shipment activation, shipment: " + shipment.name, e);
            }
        }
    }

    /**
     * A null result (as Gson gives for JSON null) or an empty one leaves the current shipments in
     * place.
     */
    public void loadShipments(JsonElement arr) {
        List<Shipment> shipments =
                new Gson().fromJson(arr, new TypeToken<List<Shipment>>() {}.getType());
        if (shipments == null || shipments.isEmpty()) {
            SpaceLog.log("Shipment load failed");
            return;
        }
        SpaceLog.log("Shipment loaded, count = " + shipments.size());
        applyShipments(shipments);
    }
}
