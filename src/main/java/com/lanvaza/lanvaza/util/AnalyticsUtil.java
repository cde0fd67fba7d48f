package com.lanvaza.lanvaza.util;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lanvaza.MainApp;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtil {


    /**
     * Created eagerly, but init must run before any tracking or flush because mixpanelAPI stays
     * null until then.
     */
    private static AnalyticsUtil instance = new AnalyticsUtil();

    private MixpanelAPI mixpanelAPI;

    private static boolean debug = false;
    public static boolean  SHOW_EVENT = false;

    private AnalyticsUtil(){}

    public void init(Context context) {
        mixpanelAPI = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
        debug = false;
    }

    public static AnalyticsUtil getInstance() {
        return instance;
    }


    public static MixpanelBuilder make() {
        return new MixpanelBuilder();
    }

    /**
     * Mixpanel attaches super properties to every later event. If one put fails, it is only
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

        mixpanelAPI.registerSuperProperties(sprops);
    }

    public void registerSuperProperty(JSONObject obj){
        mixpanelAPI.registerSuperProperties(obj);
    }

    /**
     * Does nothing when MainApp has no user, so the user key is attached only once a user exists.
     */
    public void initMixpanelSuperProps() {

        User user = MainApp.getUSER();

        if (user != null) {
            String versionNumber = "" + AndroidUtil.getVersionCode(MainApp.CONTEXT);
            String userKey = user.get_id();
            String userLanguage = AndroidUtil.getLanguage(MainApp.CONTEXT);

            registerSuperProperties(versionNumber, userKey, userLanguage);
        }
    }


    /**
     * Sends queued events at once instead of waiting for Mixpanel's periodic upload.
     */
    public void flushMixpanel() {
        mixpanelAPI.flush();
        Logger.d("Mixpanel", "flush");
    }

    public String getString(int res) {
        return MainApp.CONTEXT.getString(res);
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
                Long created = MainApp.getUSER().getCreated().getTime();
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
                getInstance().mixpanelAPI.track(getString(eventName), object);
                showToast(eventName);
            }
        }

        public void showToast(int eventName){
            // Toasts appear only when debug and SHOW_EVENT are both true.
            if (debug && SHOW_EVENT) {
                MainApp.showToastMsg(getString(eventName) + " " + object.toString());
            }
        }


        public String getString(int res) {
            return MainApp.CONTEXT.getString(res);
        }
    }



}
