/*
 * Builds intents and starts them from an Activity, a Fragment or a plain Context, with an optional
 * Bundle of extras and an optional request code for a result. The typed helpers near the top each
 * build their Intent inline. The start, navigate, open and related overloads all pass their
 * arguments to the private launch method, which chooses how to start by checking the caller's type
 * at run time. Helpers that finish the caller start the new screen first and then call finish.
 * openUrl is the only method that catches a failure; in all the others, an exception from
 * startActivity reaches the caller.
 */
package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;

import java.io.Serializable;

public class ActivityNavigator {
  /**
   * Log tag that openUrl passes to LogUtils.error when no app can handle the url.
   */
  private static final String TAG = "y0";

  public static void openUrl(Context context, String url) {
    try {
      // An implicit ACTION_VIEW intent lets the system pick whichever app handles the parsed Uri,
      // for example a browser for an http url.
      Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW);
      openBrowserIntent.setData(Uri.parse(url));
      context.startActivity(openBrowserIntent);
    } catch (ActivityNotFoundException e) {
      // If no installed app accepts the Uri, startActivity throws ActivityNotFoundException, so
      // the user sees a toast and the error is logged instead of the app crashing.
      ToastUtils.showToastRes(R.string.toast_activity_navigator_82c);
      LogUtils.error(TAG, e, e);
    }
  }

  /**
   * start activity without any extra data.
   *
   * @param <T>           the class
   * @param context       the context
   * @param destination   the class to be started.
   */
  public static <T> void startActivity(Context context, Class<T> destination) {
    Intent intent = new Intent();
    intent.setClass(context, destination);
    context.startActivity(intent);
  }

  public static <T> void startFragmentActivity(Fragment context, Class<T> destination) {
    Intent intent = new Intent();
    // The Fragment supplies its host Activity as the package context for the component, but the
    // Fragment itself starts the intent.
    intent.setClass(context.getActivity(), destination);
    context.startActivity(intent);
  }

  /**
   * start activity and finish itself.
   *
   * @param activity    the current activity.
   * @param destination the class to be started.
   */
  public static void startActivityAndFinish(Activity activity, Class<? extends Activity> destination) {
    Intent intent = new Intent();
    intent.setClass(activity, destination);
    // The start is issued before finish, and finish takes the caller off the back stack, so Back
    // from the destination does not return to it.
    activity.startActivity(intent);
    activity.finish();
  }

  public static void startActivityWithExtrasAndFinish(Activity activity, Class<? extends Activity> destination, Bundle extras) {
    Intent intent = new Intent();
    intent.setClass(activity, destination);
    // putExtras copies every entry of the given bundle into the intent before the caller is
    // finished.
    intent.putExtras(extras);
    activity.startActivity(intent);
    activity.finish();
  }

  public static <T> void startActivityForResult(Activity activity, Class<T> destination, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(activity, destination);
    // The result is delivered to this activity's onActivityResult under the same requestCode.
    activity.startActivityForResult(intent, requestCode);
  }

  public static <T> void startFragmentForResult(Fragment fragment, Class<T> destination, int requestCode) {
    Intent intent = new Intent();
    // requireContext throws IllegalStateException when the fragment is not attached. Starting from
    // the Fragment sends the result to the fragment's own onActivityResult.
    intent.setClass(fragment.requireContext(), destination);
    fragment.startActivityForResult(intent, requestCode);
  }

  public static <T> void startActivityForResultWithExtras(Activity activity, Class<T> destination,
                                                          int requestCode, Bundle extras) {
    // A null activity makes this call a silent no-op, and nothing is started.
    if (activity == null) return;
    Intent intent = new Intent();
    intent.putExtras(extras);
    intent.setClass(activity, destination);
    activity.startActivityForResult(intent, requestCode);
  }

  public static <T> void startFragmentForResultWithExtras(Fragment fragment, Class<T> destination,
                                                          int requestCode, Bundle extras) {
    Intent intent = new Intent();
    intent.putExtras(extras);
    intent.setClass(fragment.requireContext(), destination);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Dispatches on the runtime type of source. An object that is neither an Activity nor a Fragment
   * is ignored, and nothing is started.
   */
  public static <T> void startForResult(Object source, Class<T> destination, int requestCode, Bundle extras) {
    if (source instanceof Activity) {
        startActivityForResultWithExtras((Activity)source, destination, requestCode, extras);
    } else if (source instanceof Fragment) {
        startFragmentForResultWithExtras((Fragment) source, destination, requestCode, extras);
    }
  }

  /**
   * start activity with extras.
   *
   * @param context       the context
   * @param destination   the class to be started.
   * @param extras        the extra data.
   */
  public static <T> void startActivityWithExtras(Context context, Class<T> destination, Bundle extras) {
    Intent intent = new Intent();
    intent.putExtras(extras);
    intent.setClass(context, destination);
    context.startActivity(intent);
  }

  public static <T> void startFragmentWithExtras(Fragment context, Class<T> destination, Bundle extras) {
    Intent intent = new Intent();
    intent.putExtras(extras);
    intent.setClass(context.getActivity(), destination);
    context.startActivity(intent);
  }

  /**
   * start activity with obj by intent.
   *
   * @param <T>           the class
   * @param context       the current activity.
   * @param destination   the class to be started.
   * @param obj           the extra object to be transferred.
   */
  public static <T> void startActivityWithObject(Activity context,
                                                 Class<T> destination, Serializable obj) {
    Intent intent = new Intent();
    // The object travels under the fixed key "data_obj", so the destination must read it with that
    // same key, and it must be Serializable.
    intent.putExtra("data_obj", obj);
    intent.setClass(context, destination);
    context.startActivity(intent);
  }

  /**
   * start fragment with obj by intent and expects result
   **/
  public static <T> void startFragmentWithObject(Fragment source, Class<T> destination, Serializable obj,
                                                 int requestCode) {
    // Uses the same "data_obj" key as startActivityWithObject, so a destination can read the
    // object in the same way whichever helper launched it.
    startFragmentWithKeyObject(source, destination, "data_obj", obj, requestCode);
  }

  public static <T> void startFragmentWithKeyObject(Fragment source, Class<T> destination, String objKey,
                                                    Serializable obj, int requestCode) {
    Intent intent = new Intent();
    // The key is chosen by the caller. The result returns to source's onActivityResult under
    // requestCode.
    intent.putExtra(objKey, obj);
    intent.setClass(source.getActivity(), destination);
    source.startActivityForResult(intent, requestCode);
  }

  /**
   * Starts destination from an activity, a fragment or any context, with the extras when given,
   * for a result when requestCode is given (a plain context can't take a result).
   */
  private static void launch(Object source, Class<?> destination, Bundle extras, Integer requestCode) {
    // A Fragment supplies its attached context. Any other source is cast to Context, so an object
    // that is neither throws ClassCastException here.
    Context context = source instanceof Fragment ? ((Fragment) source).requireContext() : (Context) source;
    Intent intent = new Intent(context, destination);
    // Null extras skip putExtras, so callers without data can pass null.
    if (extras != null) {
      intent.putExtras(extras);
    }
    // Branch order matters: Fragment first, then an Activity with a request code, then everything
    // else. For example, an Activity with a null requestCode falls to the last branch and starts
    // the screen through itself as the context.
    if (source instanceof Fragment) {
      if (requestCode != null) {
        ((Fragment) source).startActivityForResult(intent, requestCode);
      } else {
        ((Fragment) source).startActivity(intent);
      }
    } else if (source instanceof Activity && requestCode != null) {
      ((Activity) source).startActivityForResult(intent, requestCode);
    } else {
      // A plain Context that was given a requestCode also lands here, so the code is dropped and
      // no result comes back. An Activity in this branch needs no extra flag.
      if (!(context instanceof Activity)) {
        // An application context starts a screen only in a new task, as Android requires.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
  }

  public static void start(Object source, Class<?> destination) {
    // The start, navigate and open families differ only in name. Each one maps its arguments onto
    // launch's extras and requestCode, with null meaning absent.
    launch(source, destination, null, null);
  }

  public static void start(Object source, Class<?> destination, Bundle extras) {
    launch(source, destination, extras, null);
  }

  public static void start(Object source, Class<?> destination, int requestCode, Bundle extras) {
    // The int requestCode is boxed into a non-null Integer, so launch always takes a for-result
    // path when the source can receive a result.
    launch(source, destination, extras, requestCode);
  }

  public static void startActivity(Context context, Class<?> destination, Bundle extras) {
    launch(context, destination, extras, null);
  }

  public static void startActivityForResult(Activity activity, Class<?> destination, int requestCode, Bundle extras) {
    // Gives the same outcome as startActivityForResultWithExtras but goes through launch, so a
    // null bundle is accepted.
    launch(activity, destination, extras, requestCode);
  }

  public static void startForResult(Object source, Class<?> destination, int requestCode) {
    // A Fragment source gets the result in the fragment; an Activity source gets it in the
    // activity.
    launch(source, destination, null, requestCode);
  }

  public static void startForResultFromFragment(Fragment source, Class<?> destination, int requestCode, Bundle extras) {
    launch(source, destination, extras, requestCode);
  }

  public static void startForResultFromActivity(Activity source, Class<?> destination, int requestCode, Bundle extras) {
    launch(source, destination, extras, requestCode);
  }

  public static void navigate(Object source, Class<?> destination) {
    launch(source, destination, null, null);
  }

  public static void navigate(Object source, Class<?> destination, Bundle extras) {
    launch(source, destination, extras, null);
  }

  public static void navigate(Object source, Class<?> destination, int requestCode) {
    launch(source, destination, null, requestCode);
  }

  public static void navigate(Object source, Class<?> destination, int requestCode, Bundle extras) {
    launch(source, destination, extras, requestCode);
  }

  /** Opens the url in the browser. */
  public static void navigate(Context context, String url) {
    // Overload resolution picks this method when the second argument is a String rather than a
    // Class, and it simply opens the url as openUrl does.
    openUrl(context, url);
  }

  public static void navigateForResult(Object source, Class<?> destination, int requestCode, Bundle extras) {
    launch(source, destination, extras, requestCode);
  }

  public static void open(Object source, Class<?> destination) {
    launch(source, destination, null, null);
  }

  public static void open(Object source, Class<?> destination, Bundle extras) {
    launch(source, destination, extras, null);
  }

  public static void open(Object source, Class<?> destination, int requestCode) {
    launch(source, destination, null, requestCode);
  }

  public static void openForResult(Object source, Class<?> destination, int requestCode, Bundle extras) {
    launch(source, destination, extras, requestCode);
  }

  public static <T> void startActivityWithProject(Fragment source, Class<T> destination, Serializable project,
                                                  int requestCode) {
    // Both project helpers forward to startFragmentWithObject, so the project travels under
    // "data_obj" and the result returns to the fragment.
    startFragmentWithObject(source, destination, project, requestCode);
  }

  public static <T> void startProjectActivityForResult(Fragment source, Class<T> destination, Serializable project,
                                                       int requestCode) {
    startFragmentWithObject(source, destination, project, requestCode);
  }
}
