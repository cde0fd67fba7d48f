package com.lanvaza.lanvaza.util;

import android.app.Application;
import android.widget.Toast;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.utils.AndroidUtil;

import analytics.AnalyticsPlugin;
import analytics2.AnalyticsEvent;
import app.common.Analytics;
import appcontext.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtil {


    /**
     * Created eagerly; init must run before any tracking, because the app's Analytics resolves
     * names and keeps super properties only once it holds the application.
     */
    private static AnalyticsUtil instance = new AnalyticsUtil();

    private static boolean debug = false;
    public static boolean  SHOW_EVENT = false;

    AnalyticsUtil(){}

    public void init(Application application) {
        Analytics.getInstance().init(application);
        debug = false;
    }

    /** A client receives the application when init runs. */
    public void addClient(AnalyticsPlugin client) {
        Analytics.getInstance().addPlugin(client);
    }

    /** Forgets the super properties of the user who signed out. */
    public void reset() {
        Analytics.getInstance().clearSuperProperties();
    }

    /** A super property, sent with every later event. */
    public void setProperty(String key, String value) {
        Analytics.getInstance().registerSuperProperty(key, value);
    }

    public void track(String eventName, JSONObject properties) {
        Analytics.getInstance().track(eventName, properties);
    }

    public void sendEvent(AnalyticsEvent event) {
        track(event.getName(), event.getParams() == null ? new JSONObject() : new JSONObject(event.getParams()));
    }

    /** An event named by its category, with its action and label (all string resources). */
    public void sendEvent(int categoryRes, int actionRes, int labelRes) {
        Analytics.newEvent().putResource(R.string.a_eprop_action, actionRes)
                .putResource(R.string.a_eprop_label, labelRes).track(categoryRes);
    }

    public static Analytics.EventBuilder eventBuilder() {
        return Analytics.newEvent();
    }

    public static Analytics.EventBuilder newEvent() {
        return Analytics.newEvent();
    }

    public static AnalyticsUtil getInstance() {
        return instance;
    }


    public static MixpanelBuilder make() {
        return new MixpanelBuilder();
    }

    /**
     * Super properties go with every later event. If one put fails, it is only
     * printed, and the keys added before it are still registered.
     */
    private void registerSuperProperties(String versionNumber, String userKey, String userLanguage) {
        JSONObject sprops = new JSONObject();

        try {
            sprops.put(getString(R.string.a_sprop_versionNumber), versionNumber);
            sprops.put(getString(R.string.a_sprop_userKey), userKey);
            sprops.put(getString(R.string.a_sprop_userLanguage), userLanguage);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Analytics.getInstance().registerSuperProperties(sprops);
    }

    public void registerSuperProperty(JSONObject obj){
        Analytics.getInstance().registerSuperProperties(obj);
    }

    /**
     * Does nothing when no user is signed in, so the user key is attached only once a user exists.
     */
    public void initMixpanelSuperProps() {

        SimpleUser user = new UserLogic().getCurrentUser();

        if (user != null && user.get_id() != null && !user.get_id().isEmpty()) {
            String versionNumber = "" + AndroidUtil.getVersionCode(AppContextHolder.getInstance().getContext());
            String userKey = user.get_id();
            String userLanguage = AndroidUtil.getLanguageCode(AppContextHolder.getInstance().getContext());

            registerSuperProperties(versionNumber, userKey, userLanguage);
        }
    }


    /**
     * The app's Analytics hands each event on as it is tracked, so nothing is queued to send.
     */
    public void flush() {
        Logger.d("Analytics", "flush");
    }

    public String getString(int res) {
        return AppContextHolder.getInstance().getContext().getString(res);
    }


    /**
     * Collects the properties of one event. Every putProps resolves its key, and in the int/int
     * overload its value too, from string resources. A failing put is only printed, and the
     * builder is still returned for chaining.
     */
    public static class MixpanelBuilder {

        private JSONObject object;
        private int timeEventId;
        private boolean isTracked;

        public MixpanelBuilder() {
            object = new JSONObject();
            timeEventId = 0;
            isTracked = false;
        }


        public boolean isTracked() {
            return isTracked;
        }

        public MixpanelBuilder putProps(int eprop , int valueProp) {
            try {
                object.put(getString(eprop), getString(valueProp));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public MixpanelBuilder putProps(int prop , String value) {
            try {
                object.put(getString(prop), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public MixpanelBuilder putProps(int prop, CharSequence value) {
            try {
                object.put(getString(prop), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Any failure here, such as no user or no creation date, is swallowed and the property is
         * simply left out.
         */
        public void putUserStayTime() {
            try {
                Long created = new UserLogic().getCurrentUser().getCreated().getTime();
                Long now = System.currentTimeMillis();
                // Counts whole days and truncates: 36 hours (129,600,000 ms) gives 1.
                int days = (int) ((now - created) / 86400000L);

                putProps(R.string.a_sprop_daysSinceReg, days + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public MixpanelBuilder startTimeEvent(int eventName) {
            return this;
        }

        public void endTimeEvent() {

        }

        /**
         * The day count is added just before sending, so it reflects the moment of tracking.
         * Calling again resends the same object with any props added since.
         */
        public void trackEvent(int eventName) {
            if (!isTracked) {
                putUserStayTime();
                Analytics.getInstance().track(getString(eventName), object);
                showToast(eventName);
            }
        }

        public void showToast(int eventName){
            // Toasts appear only when debug and SHOW_EVENT are both true.
            if (debug && SHOW_EVENT) {
                Toast.makeText(AppContextHolder.getInstance().getContext(), getString(eventName) + " " + object.toString(), Toast.LENGTH_SHORT).show();
            }
        }


        public String getString(int res) {
            return AppContextHolder.getInstance().getContext().getString(res);
        }
    }



}
