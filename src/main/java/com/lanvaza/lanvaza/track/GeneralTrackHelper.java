/*
 * Builds analytics data for the app: it turns projects and object types into string-resource
 * values, registers user and experiment details as properties through
 * Analytics.registerSuperProperties, and sends events built with Analytics.EventBuilder. Every
 * method is static. Methods that need a Context get it from the AppWrapper singleton through
 * getAppContext. Event names, property keys and many values are given as string resource ids
 * rather than literal strings, so trackEventFromIntent can rebuild an event from ints carried in
 * an Intent.
 */
package com.lanvaza.lanvaza.track;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.StringRes;

import com.google.gson.JsonObject;
import com.lanvaza.app.AppWrapper;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.ApplicationLogic;
import com.lanvaza.logic.OfficialApplication;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lab.Status;
import com.lanvaza.lanvaza.lab.experiment.Experiment;
import app.common.Analytics;
import com.lanvaza.todo.R;
import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.Logger;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralTrackHelper {
    private static final String LOG_TAG = "GeneralTrackHelper";

    /**
     * Callers never pass a Context; every string lookup in this class goes through the AppWrapper
     * singleton instead.
     */
    public static Context getAppContext() {
        return AppWrapper.getInstance().getContext();
    }

    /**
     * Taskflow projects split on whether the SPRINT application is attached (scrum) or not
     * (kanban); any other project gets the scratch value.
     */
    @StringRes
    public static int getProjectStringRes(Project project) {
        if (ProjectLogic.isTaskflowProject(project)) {
            if (ApplicationLogic.hasProjectApplication(project, OfficialApplication.SPRINT)) {
                return R.string.a_qcont_project_scrum;
            }
            return R.string.a_qcont_project_kanban;
        }
        return R.string.a_qcont_project_scratch;
    }

    /**
     * Any ObjectType without its own case maps to the "other" resource, while a null objectType
     * throws NullPointerException from the enum switch.
     */
    private static int getObjectTypeStringRes(ObjectType objectType) {
        switch (objectType) {
            case TASK:
                return R.string.a_qcont_task;
            case EVENT:
                return R.string.a_qcont_event;
            case FOLDER:
                return R.string.a_qcont_folder;
            case FILE:
                return R.string.a_qcont_file;
            case POST:
                return R.string.a_qcont_story;
            case PROJECT:
                return R.string.a_qcont_project;
            default:
                return R.string.a_qcont_other;
        }
    }

    /**
     * Registers one array property listing the experiments that lab knows about: the experiment's
     * fallback key must name a feature object in lab, and its key must be a member of that object.
     * A null lab does nothing.
     */
    public static void trackExperiments(Collection<Experiment> experiments, JsonObject lab) {
        if (lab == null) {
            return;
        }
        JSONObject event = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (Experiment experiment : experiments) {
            String feature = experiment.getFallbackKey();
            String expKey = experiment.getKey();
            String status = experiment.getStatus().name();
            if (lab.has(feature)) {
                // getAsJsonObject throws if the feature's value is not a JSON object.
                JsonObject featureJsonObj = lab.get(feature).getAsJsonObject();
                if (featureJsonObj.has(expKey)) {
                    // online and offline experiments are not tracked
                    if (experiment.getStatus() != Status.ONLINE && experiment.getStatus() != Status.OFFLINE) {
                        // Each entry has the form feature_key.STATUS, for example feature "f", key
                        // "k" and status X give "f_k.X".
                        jsonArray.put(feature.concat("_").concat(expKey).concat(".").concat(status));
                    }
                }
            }
        }
        try {
            // Nothing is registered when no experiment matched.
            if (jsonArray.length() > 0) {
                event.put(getAppContext().getString(R.string.a_eprop_data), jsonArray);
                Analytics.getInstance().registerSuperProperties(event);
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "init centurion properties failed", e);
        }
    }

    /**
     * A null user registers nothing. Otherwise intl flag, version code, user id, version name and
     * days used are all sent as strings in a single registration.
     */
    public static void initSuperProperties(User user) {
        JSONObject data = new JSONObject();
        Context context = getAppContext();
        if (user != null) {
            try {
                String versionCode = String.valueOf(AndroidUtil.getVersionCode(context));
                String userId = user.get_id();
                String versionName = AndroidUtil.getVersionName(context);
                data.put(context.getString(R.string.a_svprop_intl), String.valueOf(AndroidUtil.isInternational()));
                data.put(context.getString(R.string.a_svprop_version_code), versionCode);
                data.put(context.getString(R.string.a_svprop_user_id), userId);
                data.put(context.getString(R.string.a_svprop_version_name), versionName);
                // number of whole days since the account was created
                Long userUsedDays;
                Date created = user.getCreated();
                if (created != null) {
                    // Both times are cut to whole UTC days before subtracting, so the result
                    // counts midnight crossings: created at 23:00 and checked at 01:00 the next
                    // day gives 1.
                    Long createdDay = created.getTime() / 86400000L;
                    userUsedDays = System.currentTimeMillis() / 86400000L;
                    userUsedDays = userUsedDays - createdDay;
                } else {
                    userUsedDays = 0L;
                }
                // A creation date after the current time would give a negative count, which is
                // clamped to 0.
                if (userUsedDays <= 0) {
                    userUsedDays = 0L;
                }
                data.put(context.getString(R.string.a_eprop_day), userUsedDays + "");
                Analytics.getInstance().registerSuperProperties(data);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "init super properties failed", e);
            }
        }
    }

    /**
     * Rebuilds an event packed into an intent. KEY_TRACK_EVENT_NAME holds the event's string
     * resource id, and KEY_TRACK_EVENT_PROPS holds a HashMap from property-key resource id to
     * value resource id. Nothing is sent when the name is absent (read as -1) or the map is absent
     * or empty. A ClassCastException thrown while reading or unpacking the map is logged, not
     * rethrown.
     */
    @SuppressWarnings("unchecked")
    public static void trackEventFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        int eventStringRes = intent.getIntExtra("KEY_TRACK_EVENT_NAME", -1);
        if (eventStringRes == -1) {
            return;
        }
        try {
            HashMap<Integer, Integer> properties = (HashMap<Integer, Integer>)
                    intent.getSerializableExtra("KEY_TRACK_EVENT_PROPS");
            // An event without properties is dropped, not tracked bare.
            if (properties == null || properties.isEmpty()) {
                return;
            }
            Analytics.EventBuilder eventBuilder = Analytics.newEvent();
            for (Map.Entry<Integer, Integer> property : properties.entrySet()) {
                eventBuilder.putResource(property.getKey(), property.getValue());
            }
            eventBuilder.track(eventStringRes);
        } catch (ClassCastException e) {
            Logger.error(LOG_TAG, "cannot cast serializable to HashMap<Integer, Integer>", e);
        }
    }

    /**
     * Sends the card event with the object's type as the action resource, the object id, and the
     * current time formatted by DateUtils.
     */
    public static void trackObjectEvent(ObjectType objectType, String objectId) {
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_action, GeneralTrackHelper.getObjectTypeStringRes(objectType));
        eventBuilder.put(R.string.a_eprop_object_id, objectId);
        eventBuilder.put(R.string.a_eprop_created_at, DateUtils.formatDate(new Date()));
        eventBuilder.track(R.string.a_func_card);
    }
}
