/*
 * Reads two A/B test flags from the server once and keeps them in static fields for the rest of
 * the process. init sends one request on a new thread, copies the flags into the fields, and
 * registers them as analytics super properties. isInTest only reads those fields, so it answers
 * false until a response with test data has arrived.
 */
package com.lanvaza.lanvaza.util;

import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.model.Preference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TestUtil {
    public static final String TEST1 = "androidFollower";
    public static final String TEST2 = "AAandroidtest";

    /**
     * Only the two known keys map to a flag; any other key, including null, gives false.
     */
    public static boolean isInTest(String key) {
        if (TEST1.equals(key)) {
            return isTest1;
        } else if (TEST2.equals(key)) {
            return isTest2;
        }else {
            return false;
        }
    }

    /**
     * Both start false and change only in onNext below.
     */
    private static boolean isTest1 = false;
    private static boolean isTest2 = false;

    public static void init() {
        Client.getInstance().getApi().getTest(TEST1, TEST2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.trampoline())
                .subscribe(new Subscriber<Preference>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Preference preference) {
                        Preference.Abtest abtest = preference.getAbtest();
                        // A response with no test data leaves both the flags and the analytics
                        // properties unchanged.
                        if (abtest != null) {
                            TestUtil.isTest1 = abtest.isTest1();
                            TestUtil.isTest2 = abtest.isTest2();
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put(TEST1, TestUtil.isTest1);
                                obj.put(TEST2, TestUtil.isTest2);
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AnalyticsUtil.getInstance().registerSuperProperty(obj);
                        }
                    }
                });
    }

}
