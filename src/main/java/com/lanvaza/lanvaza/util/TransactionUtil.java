/*
 * Static helpers that build an explicit Intent for a target class and start it from a Context,
 * Activity or Fragment. Data travels either as a whole Bundle or as one Serializable under a key:
 * DATA_OBJ by default, DATA_PARENT for the parent variants, or a key the caller gives. Fragment
 * overloads take the package context from getActivity() but mostly start through the fragment, so
 * results reach that fragment. giveObjAndFinish is the receiving side, returning one object to the
 * caller. The startActivity names at the end only forward to the goTo methods.
 */
package com.lanvaza.lanvaza.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Serializable;

public class TransactionUtil {

    public static final String DATA_OBJ_ID = "data_obj_id";
    /**
     * The started screen must read the object back with this same key; giveObjAndFinish uses it
     * too when no key is given.
     */
    public static final String DATA_OBJ    = "data_obj";
    /**
     * Written only by goToWithParentForResult, so the receiver can tell a parent object from an
     * ordinary one.
     */
    public static final String DATA_PARENT = "data_parent";

    public static <T> void goTo(Context context, Class<T> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static <T> void goTo(Fragment context, Class<T> cls) {
        Intent intent = new Intent();
        // The fragment must be attached, because getActivity() supplies the context that setClass
        // needs.
        intent.setClass(context.getActivity(), cls);
        context.startActivity(intent);
    }

    public static <T> void goToWithBundle(Context context, Class<T> cls, Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static <T> void goToWithBundle(Fragment context, Class<T> cls, Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(context.getActivity(), cls);
        context.startActivity(intent);
    }


    public static <T> void goToForResult(Activity context, Class<T> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToForResultWithBundle(Activity context, Class<T> cls, int requestCode, Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(context, cls);
        context.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToForResult(Fragment context, Class<T> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context.getActivity(), cls);
        // Started through the fragment, so the result comes to the fragment's onActivityResult
        // with this requestCode.
        context.startActivityForResult(intent, requestCode);
    }


    public static <T> void goToForResultWithBundle(Fragment context, Class<T> cls, int requestCode, Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(context.getActivity(), cls);
        context.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithObj(Fragment context, Class<T> cls, Serializable object) {
        // Starts from the host activity rather than the fragment; no result is asked for, so
        // nothing comes back to either.
        goToWithObj(context.getActivity(), cls, object);
    }

    public static <T> void goToWithObj(Activity context, Class<T> cls, Serializable object) {
        Intent intent = new Intent();
        intent.putExtra(DATA_OBJ, object);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * The type string is the extra key, for example DATA_PARENT, and the receiving screen must
     * read it with the same key.
     */
    public static <T> void goToWithObjForResult(Activity context, Class<T> cls, String type, Serializable object, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(type, object);
        intent.setClass(context, cls);
        context.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithObjForResult(Activity context, Class<T> cls, Serializable object, int requestCode) {
        // For example, an object o with requestCode 5 travels as extra DATA_OBJ = o, and the reply
        // comes back with request code 5.
        goToWithObjForResult(context, cls, DATA_OBJ, object, requestCode);
    }

    public static <T> void goToWithParentForResult(Activity context, Class<T> cls, Serializable object, int requestCode) {
        goToWithObjForResult(context, cls, DATA_PARENT, object, requestCode);
    }

    public static <T> void goToWithParentForResult(Fragment context, Class<T> cls, Serializable object, int requestCode) {
        // Goes to the Fragment overload, so the result returns to the fragment and not to its
        // activity.
        goToWithObjForResult(context, cls, DATA_PARENT, object, requestCode);
    }

    public static <T> void goToWithObjForResult(Fragment context, Class<T> cls, String type, Serializable object, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(type, object);
        intent.setClass(context.getActivity(), cls);
        context.startActivityForResult(intent, requestCode);
    }

    public static <T> void goToWithObjForResult(Fragment context, Class<T> cls, Serializable object, int requestCode) {
        goToWithObjForResult(context, cls, DATA_OBJ, object, requestCode);
    }

    public static <T> void giveObjAndFinish(Activity context, String type, Serializable object) {
        Intent intent = new Intent();
        intent.putExtra(type, object);
        // The result must be set before finish(), because the activity hands it back when it
        // finishes.
        context.setResult(Activity.RESULT_OK, intent);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // no focused view means no keyboard window to hide
        View focus = context.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard step is skipped.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), 0);
        }
        context.finish();
    }

    public static <T> void giveObjAndFinish(Activity context, Serializable object) {
        giveObjAndFinish(context, DATA_OBJ, object);
    }

    public static void goToFinish(Activity context, Class<? extends Activity> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
        // Finishing right after starting removes this screen from the back stack, so Back from the
        // new screen does not return here.
        context.finish();
    }

    public static void goToFinishWithBundle(Activity context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.finish();
    }

    public static void goToFinish(Fragment context, Class<? extends Activity> cls) {
        // Finishes the whole host activity, not just the fragment.
        goToFinish(context.getActivity(), cls);
    }


    public static void goToFinishForResult(Activity context, Class<? extends Activity> cls, int requestcode) {
        goToForResult(context, cls, requestcode);
        // The current activity is finished straight after it starts the request for a result.
        context.finish();
    }

    /** startActivity / startActivityForResult: the names the screens call the goTo... methods by. */
    public static <T> void startActivity(Context context, Class<T> cls) {
        goTo(context, cls);
    }

    public static <T> void startActivity(Fragment context, Class<T> cls) {
        goTo(context, cls);
    }

    public static <T> void startActivity(Context context, Class<T> cls, Bundle data) {
        goToWithBundle(context, cls, data);
    }

    public static <T> void startActivity(Fragment context, Class<T> cls, Bundle data) {
        goToWithBundle(context, cls, data);
    }

    public static <T> void startActivityForResult(Fragment context, Class<T> cls, int requestCode) {
        goToForResult(context, cls, requestCode);
    }

    public static <T> void startActivityForResult(Activity context, Class<T> cls, int requestCode, Bundle data) {
        goToForResultWithBundle(context, cls, requestCode, data);
    }

    public static <T> void startActivityForResult(Fragment context, Class<T> cls, int requestCode, Bundle data) {
        goToForResultWithBundle(context, cls, requestCode, data);
    }

    /** For callers holding either a Fragment or an Activity: the result goes back to that one. */
    public static <T> void startActivityForResult(Object fragmentOrActivity, Class<T> cls, int requestCode, Bundle data) {
        // Only the androidx Fragment type matches here. Any other object, including null, takes
        // the Activity branch: a non-Activity object fails the cast there, and null fails when
        // setClass is called.
        if (fragmentOrActivity instanceof Fragment) {
            goToForResultWithBundle((Fragment) fragmentOrActivity, cls, requestCode, data);
        } else {
            goToForResultWithBundle((Activity) fragmentOrActivity, cls, requestCode, data);
        }
    }
}
