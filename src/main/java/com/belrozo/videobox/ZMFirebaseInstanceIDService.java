/*
 * Handles a refresh of the Firebase messaging token. It saves the new token and the app version
 * code to preferences, then asks NOSMgr to register again on the main thread.
 */
package com.belrozo.videobox;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.belrozo.videobox.nos.NOSMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.util.LogUtil;
import us.zoom.androidlib.util.AppUtil;

public class ZMFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private final String TAG = ZMFirebaseInstanceIDService.class.getSimpleName();
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        LogUtil.log(TAG, "onTokenRefresh start:" + System.currentTimeMillis());
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        // The token is saved before registration is posted, so the registration runs after the new
        // value is stored.
        PreferenceUtil.saveStringValue("fcm_registration_token", fcmToken);
        // This records the version code of the build that saved the token, next to the token
        // itself.
        PreferenceUtil.saveIntValue("fcm_registration_id_version_code", AppUtil.getVersionCode(this));
        if (Looper.getMainLooper() != null) {
            // Registration is posted to the main thread's queue, so NOSMgr is called there rather
            // than on the thread that delivered the refresh.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NOSMgr.getInstance().register();
                }
            });
        }
        LogUtil.log(TAG, "onTokenRefresh end:" + System.currentTimeMillis());
    }
}
