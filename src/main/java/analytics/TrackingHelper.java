/*
 * Helpers that register global analytics properties and send single events through the Analytics
 * facade. They use the context from AppContextHolder to turn string resources into property names.
 * initSuperProperties registers user-level properties, and initCenturionProperties adds a list of
 * navigation features whose key and label appear in a given JSON object. trackFromIntent replays
 * an event that a caller stored as resource ids in Intent extras, and trackObjectCreated logs an
 * object's type, id and creation time.
 */
package analytics;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringRes;

import com.google.gson.JsonObject;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OfficialApplication;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lab.Status;
import com.lanvaza.todo.R;
import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;

import app.common.Analytics;
import app.core.OfficialApplicationUtils;
import app.core.ProjectGroup;
import appcontext.AppContextHolder;
import navigation.NavigationItem;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingHelper {

    private static final String TAG = "a";

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    @StringRes
    public static int getSprintTitleRes(Project project) {
        // A taskflow project gets the sprint title only when the sprint official application is in
        // the project, and the tagflow title otherwise. Any other project gets the organize
        // variant.
        if (ProjectGroup.isTaskflowProject(project)) {
            return OfficialApplicationUtils.isAppInProject(project, OfficialApplication.SPRINT) ? R.string.tab_sprint : R.string.tab_tagflow;
        } else {
            return R.string.tab_tagflow_organize;
        }
    }

    private static int getObjectTypeNameRes(ObjectType type) {
        // Turns the object type into a page label resource. A type not listed here maps to the
        // unknown label.
        switch (type) {
            case POST:
                return R.string.a_vp_post;
            case EVENT:
                return R.string.a_vp_schedule;
            case FOLDER:
                return R.string.a_vp_folder;
            case FILE:
                return R.string.a_vp_file;
            case PROJECT:
                return R.string.a_vp_project;
            case TASK:
                return R.string.a_vp_task;
            default:
                return R.string.a_vp_unknown;
        }
    }

    /**
     * 初始化 centurion 所需要的 superProperties
     */
    public static void initCenturionProperties(Collection<NavigationItem> navigationItems, JsonObject wrapper) {
        // With no wrapper there is nothing to match navigation items against, so nothing is
        // registered.
        if (wrapper == null) {
            return;
        }
        JSONObject superProperties = new JSONObject();

        JSONArray arr = new JSONArray();
        for (NavigationItem item : navigationItems) {
            String feature = item.getKey();
            String version = item.getLabel();
            String status = item.getStatus().name();
            // An item counts only when the wrapper holds an object under its key, that object
            // contains the item's label, and its status is neither ONLINE nor OFFLINE. For
            // example, key "board", label "v2" and status name S give "board_v2.S". The value
            // under the key must be a JSON object because getAsJsonObject is called on it.
            if (wrapper.has(feature)) {
                if (wrapper.get(feature).getAsJsonObject().has(version)) {
                    if (item.getStatus() != Status.ONLINE && item.getStatus() != Status.OFFLINE) {
                        arr.put(feature.concat("_")
                                .concat(version)
                                .concat(".")
                                .concat(status));
                    }
                }
            }
        }

        try {
            // Registration is skipped entirely when no item matched, so an empty array is never
            // registered.
            if (arr.length() > 0) {
                superProperties.put(getContext().getString(R.string.a_prop_centurion), arr);
                Analytics.getInstance().registerSuperProperties(superProperties);
            }
        } catch (JSONException e) {
            LogUtils.error(TAG, "init centurion properties failed", e);
        }
    }

    public static void initSuperProperties(User user) {
        JSONObject superProperties = new JSONObject();
        Context context = getContext();
        // A null user registers nothing.
        if (user != null) {

            String buildNumber = AndroidUtil.getVersionCode(context) + "";
            String uid = user.get_id();
            String language = AndroidUtil.getLanguageCode(context);
            try {
                superProperties.put(context.getString(R.string.a_prop_time_zone), String.valueOf(AndroidUtil.getTimeZoneOffsetHours()));
                superProperties.put(context.getString(R.string.a_prop_version_code), buildNumber);
                superProperties.put(context.getString(R.string.a_prop_uid), uid);
                superProperties.put(context.getString(R.string.a_prop_language), language);

                Date date = user.getCreated();
                Long dayInterval = 0L;
                if (date != null) {
                    // Both times are divided down to whole days since the epoch (UTC) before
                    // subtracting. A user created 36 hours ago therefore counts as 1 or 2 days,
                    // depending on where UTC midnight falls between the two times.
                    Long createdTime = date.getTime() / (24 * 60 * 60 * 1000);
                    Long nowTime = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
                    dayInterval = nowTime - createdTime;
                }
                // 避免负数
                if (dayInterval > 0) {
                    superProperties.put(context.getString(R.string.a_prop_days_ago_signup), dayInterval + "");
                } else {
                    superProperties.put(context.getString(R.string.a_prop_days_ago_signup), 0 + "");
                }
                Analytics.getInstance().registerSuperProperties(superProperties);
            } catch (JSONException e) {
                LogUtils.error(TAG, "init super properties failed", e);
            }
        }
    }

    public static void trackFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The event name is a string resource id, and -1 marks an intent that carries no tracking
        // request.
        int event = intent.getIntExtra("KEY_TRACK_EVENT_NAME", -1);
        if (event == -1) return;

        try {
            // The cast checks only the map class. Each key is passed to putResource as a
            // property-name resource and each value as a value resource. A non-Integer entry
            // throws ClassCastException inside the loop, and the exception is caught below and
            // only logged.
            @SuppressWarnings("unchecked")
            HashMap<Integer, Integer> eventProps = (HashMap<Integer, Integer>) intent.getSerializableExtra("KEY_TRACK_EVENT_PROPS");
            // A missing or empty props map drops the event even when an event name was set.
            if (eventProps == null || eventProps.isEmpty()) return;

            Analytics.EventBuilder builder = Analytics.newEvent();
            for (Map.Entry<Integer, Integer> entry : eventProps.entrySet()) {
                builder.putResource(entry.getKey(), entry.getValue());
            }
            builder.track(event);
        } catch (ClassCastException e) {
            LogUtils.error(TAG, "cannot cast serializable to HashMap<Integer, Integer>", e);
        }
    }

    public static void trackObjectCreated(ObjectType objectType, String objectId) {
        // The creation time is the moment of this call, not a time supplied by the caller.
        String createdTime = DateKt.formatIsoDate(new Date());
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, getObjectTypeNameRes(objectType))
                .put(R.string.a_eprop_id, objectId)
                .put(R.string.a_eprop_created_at, createdTime)
                .track(R.string.a_event_object_created);
    }
}
