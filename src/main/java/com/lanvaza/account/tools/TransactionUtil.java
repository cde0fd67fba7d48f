/*
 * Static helpers that build explicit intents and start activities from an Activity, a Fragment or
 * a plain Context, optionally carrying a Bundle or a Serializable under a key, waiting for a
 * result by request code, or finishing the caller. Fragment variants take the package context from
 * the host activity but launch through the fragment itself. Overloads taking an Object pick a
 * variant by runtime type. A returning screen uses giveObjAndFinish to send RESULT_OK with its
 * payload and close.
 */
package com.lanvaza.account.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanvaza.utils.KeyboardUtils;

import java.io.Serializable;

public class TransactionUtil {

    // data key 值
    public static final String DATA_PARENT = "data_parent";
    public static final String DATA_OBJ = "data_obj";
    public static final String DATA_OBJ_ID = "data_obj_id";
    public static final String DATA_ERROR = "data_error";

    // Implicit 隐式
    public static void goImplicitWithUrl(Context context, String url) {
        // No target class is set, so the system picks a handler from the URI; if no app can handle
        // it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    // context to activity
    public static <T> void goTo(Context context, Class<T> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    public static <T> void goToWithBundle(Context context, Class<T> clazz, Bundle bundle) {
        Intent intent = new Intent();
        // putExtras copies the bundle's entries into the intent, so later changes to the bundle do
        // not reach the launched screen.
        intent.putExtras(bundle);
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    public static <T> void goToForResultWithBundle(Activity activity, Class<T> clazz, int requestCode,
                                                   Bundle bundle) {

        // A null activity returns without starting anything.
        if (null == activity) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, clazz);
        activity.startActivityForResult(intent, requestCode);
    }

    // fragment to activity
    public static <T> void goTo(Fragment fragment, Class<T> clazz) {
        Intent intent = new Intent();
        // The fragment must be attached, since its host activity supplies the package context for
        // the explicit intent.
        intent.setClass(fragment.getActivity(), clazz);
        fragment.startActivity(intent);
    }

    public static <T> void goToForResult(Fragment fragment, Class<T> clazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), clazz);
        // Started through the fragment, so onActivityResult for requestCode is delivered to this
        // fragment instead of its host.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void goToFinish(Fragment fragment, Class<? extends Activity> clazz) {
        // Finishes the host activity, not just the fragment.
        goToFinish(fragment.getActivity(), clazz);
    }

    public static <T> void goToForResultWithBundle(Fragment fragment, Class<T> clazz, int requestCode,
                                                   Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(fragment.getActivity(), clazz);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithBundle(Fragment fragment, Class<T> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(fragment.getActivity(), clazz);
        fragment.startActivity(intent);
    }

    // fragment or activity to activity
    public static <T> void goToForResultWithBundle(Object source, Class<T> clazz, int requestCode,
                                                   Bundle bundle) {

        // Only Activity and androidx Fragment sources are handled; any other source, including
        // null, does nothing.
        if (source instanceof Activity) {
            goToForResultWithBundle((Activity) source, clazz, requestCode, bundle);
        } else if (source instanceof Fragment) {
            goToForResultWithBundle((Fragment) source, clazz, requestCode, bundle);
        }
    }

    public static <T> void goToWithBundle(Object source, Class<T> clazz, Bundle bundle) {

        if (source instanceof Activity) {
            // No goToWithBundle overload takes an Activity, so this cast resolves to the Context
            // overload.
            goToWithBundle((Activity) source, clazz, bundle);
        } else if (source instanceof Fragment) {
            goToWithBundle((Fragment) source, clazz, bundle);
        }

    }

    // activity to activity

    public static void goToFinishWithBundle(Activity activity, Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        intent.putExtras(bundle);
        // The target is started before finish, so the caller leaves the back stack only after the
        // launch is requested.
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goToFinishForResult(Activity activity, Class<? extends Activity> clazz, int requestCode) {
        // Reuses the Activity result overload, then finishes the caller right after launching.
        goToForResult(activity, clazz, requestCode);
        activity.finish();
    }

    public static void goToFinish(Activity activity, Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
        activity.finish();
    }

    public static <T> void goToForResult(Activity activity, Class<T> clazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        activity.startActivityForResult(intent, requestCode);
    }

    // Object

    // activity to activity
    public static <T> void goToWithObj(Activity activity, Class<T> clazz, Serializable serializable) {
        Intent intent = new Intent();
        // The object goes under DATA_OBJ, so the target reads it with
        // getSerializableExtra(DATA_OBJ).
        intent.putExtra(DATA_OBJ, serializable);
        intent.setClass(activity, clazz);
        activity.startActivity(intent);
    }

    public static <T> void goToWithObjForResult(Activity activity, Class<T> clazz, Serializable serializable, int requestCode) {
        // Delegates with DATA_OBJ as the key; goToWithParentForResult does the same with
        // DATA_PARENT.
        goToWithObjForResult(activity, clazz, DATA_OBJ, serializable, requestCode);
    }

    public static <T> void goToWithObjForResult(Activity activity, Class<T> clazz, String keyword,
                                                Serializable serializable, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(keyword, serializable);
        intent.setClass(activity, clazz);
        activity.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithParentForResult(Activity activity, Class<T> clazz, Serializable serializable, int requestCode) {
        goToWithObjForResult(activity, clazz, DATA_PARENT, serializable, requestCode);
    }

    // Fragment
    public static <T> void goToWithObj(Fragment fragment, Class<T> clazz, Serializable serializable) {
        // Delegates to the Activity overload through the host activity, so the fragment itself
        // takes no part in the launch.
        goToWithObj(fragment.getActivity(), clazz, serializable);
    }

    public static <T> void goToWithObjForResult(Fragment fragment, Class<T> clazz, Serializable serializable, int requestCode) {
        goToWithObjForResult(fragment, clazz, DATA_OBJ, serializable, requestCode);
    }

    public static <T> void goToWithObjForResult(Fragment fragment, Class<T> clazz, String keyword,
                                                Serializable serializable, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(keyword, serializable);
        intent.setClass(fragment.getActivity(), clazz);
        // Launching from the fragment routes the result for requestCode back to the fragment.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithParentForResult(Fragment fragment, Class<T> clazz, Serializable serializable, int requestCode) {
        goToWithObjForResult(fragment, clazz, DATA_PARENT, serializable, requestCode);
    }

    // activity to finish
    public static <T> void giveObjAndFinish(Activity activity, String keyword,
                                            Serializable serializable) {
        Intent intent = new Intent();
        intent.putExtra(keyword, serializable);
        // The result must be set before finish so the launching screen receives RESULT_OK with the
        // object; the keyboard is dismissed through the focused view just before closing.
        activity.setResult(Activity.RESULT_OK, intent);
        KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
        activity.finish();
    }

    public static <T> void giveObjAndFinish(Activity activity, Serializable serializable) {
        // Uses DATA_OBJ as the key, matching what goToWithObjForResult sends by default.
        giveObjAndFinish(activity, DATA_OBJ, serializable);
    }
}
