/*
 * Static navigation helpers built on explicit Intents, a network check that shows a toast when the
 * network is down, and signOut, which clears the stored login state and sends the user back to
 * MainActivity.
 */
package com.lanvaza.lanvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvaza.lanvaza.activity.MainActivity;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.NetworkUtil;

public class UiUtil {
    /**
     * Uses the application context, so it can be called without an activity; it returns false
     * after showing the toast.
     */
    public static boolean checkNetwork() {
        boolean isNetWork = NetworkUtil.isNetworkConnected(MainApp.context);
        if (!isNetWork) {
            AndroidUtil.showToast(MainApp.context, "网络未连接，请打开网络!!!");
        }
        return isNetWork;
    }

    public static <T> void goTo(Context context, Class<T> mClass) {
        Intent intent = new Intent();
        intent.setClass(context, mClass);
        context.startActivity(intent);
    }

    /**
     * The argument named resultCode is passed as the request code, and it comes back to the
     * caller's onActivityResult.
     */
    public static <T> void goToForResult(Activity context, Class<T> mClass, int resultCode) {
        Intent intent = new Intent();
        intent.setClass(context, mClass);
        context.startActivityForResult(intent, resultCode);
    }

    public static void goToFinish(Activity context, Class<Activity> mClass) {
        Intent intent = new Intent();
        intent.setClass(context, mClass);
        context.startActivity(intent);
        context.finish();
    }

    public static void goToFinishForResult(Activity context, Class<Activity> mClass, int resultCode) {
        goToForResult(context, mClass, resultCode);
        context.finish();
    }

    /**
     * Clears the login flag, the stored token and the inbox count, and sets the in-memory token to
     * empty so checkLogin will not log in again. CLEAR_TOP brings an existing MainActivity in the
     * task to the front and removes the activities above it.
     */
    public static void signOut(Activity context) {

        MainApp.prefUtil.putBoolean(Const.TB_LOGIN, false);
        MainApp.prefUtil.putString(Const.TB_ACCESS_TOKEN, "");
        MainApp.prefUtil.putInt(Const.TB_INBOX_COUNT, 0);
        MainApp.userItem.setAccessToken("");
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        context.finish();
    }
}
