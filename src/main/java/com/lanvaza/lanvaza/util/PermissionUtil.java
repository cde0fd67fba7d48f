/*
 * Runs runtime permission requests through one shared PermissionHandler, configured by chained
 * calls and then asked to request. init must come first, because it creates the permission list
 * and holds the activity weakly. The request code, rationale text and callback set afterwards stay
 * on the shared handler until changed. request drops permissions already granted, then shows a
 * rationale dialog or starts PermissionActivity with the rest. The activity's
 * onRequestPermissionsResult must forward to the handler so the callback learns the outcome.
 */
package com.lanvaza.lanvaza.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.PermissionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 使用方法：
 *
 *          适用场景 ：用户没有给予权限，但需要 request 某个权限
 *
 *          步骤：
 *           <1> 新建一个PermissionHandler
 *           <2> PermissionUtil.getInstance().init(Activity)
 *           <3> 需要用户给予什么权限就requestPermission(String permission) 加入到队列
 *           <4> 发生 onRequestPermissionsResult
 *           <5> 接口callBack传出 PermissionGranted？
 *           <6> you need to override onRequestPermissionsResult in you activity
 */

public class PermissionUtil {
    public static final int REQUEST_CODE_CONTACT     = 0;
    public static final int REQUEST_CODE_CAMERA      = 1;
    public static final int REQUEST_CODE_RECORD_AUDIO = 2;
    public static final int REQUEST_CODE_STORAGE     = 3;
    public static final int REQUEST_CODE_PHONE       = 4;

    /**
     * Intent extra keys under which the pending permissions and the request code are passed to
     * PermissionActivity.
     */
    public static final String REQUEST_CODE = "request code";
    public static final String PERMISSIONS = "permissions";

    private static PermissionHandler instance;

    /**
     * Lazily creates the one shared handler, checking again under the class lock so that
     * concurrent first calls create only one.
     */
    public static PermissionHandler getInstance(){
        if(instance == null) {
            synchronized (PermissionUtil.class){
                if(instance == null) {
                    instance = new PermissionHandler();
                }
            }
        }
        return instance;
    }

    public static class PermissionHandler{

        /**
         * Held weakly so the handler does not keep a finished activity alive; once that activity
         * is collected, get() returns null.
         */
        private WeakReference<Activity> activity;
        private ArrayList<String> permissions;
        private int requestCode;
        private PermissionCallback callback;
        private String rationalText;

        /**
         * Also discards any permissions queued by an earlier request, since the list is replaced.
         */
        public PermissionHandler init(Activity activity){
            this.activity = new WeakReference<>(activity);
            this.permissions = new ArrayList<>();
            return this;
        }

        public PermissionHandler requestPermission(String permission){
            permissions.add(permission);
            return this;
        }

        public PermissionHandler requestCode(int code){
            requestCode = code;
            return this;
        }

        public PermissionHandler rationalText(String text){
            rationalText = text;
            return this;
        }

        public PermissionHandler callback(PermissionCallback callback){
            this.callback = callback;
            return this;
        }

        public void request(){
            // Below Android 6.0 (M) permissions are granted at install time, so success is
            // reported without checking.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                callback.onPermissionGranted();
                return;
            }
            boolean hasPermissions = true;
            boolean showRationale = false;
            // The list iterator lets granted permissions be removed during the loop, so only
            // missing ones go forward; with camera granted and audio denied, only audio remains.
            ListIterator<String> iterator = permissions.listIterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                int checkPermission= ContextCompat.checkSelfPermission(activity.get(), permission);
                if(checkPermission != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                }else{
                    iterator.remove();
                }
                // The rationale check runs for every permission, granted or not, and any single
                // true sends the flow to the dialog.
                if(ActivityCompat.shouldShowRequestPermissionRationale(activity.get(), permission)) {
                    showRationale = true;
                }
            }
            if(!hasPermissions){
                if(showRationale){
                    showRationalDialog();
                }else {
                    Logger.d("Permission","request Permission:" + permissions);
                    startPermissionActivity();
                }
            }else{
                // Every permission is already held, so the list is now empty and success is
                // reported at once.
                callback.onPermissionGranted();
            }
        }

        private void showRationalDialog(){
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity.get());
            // The dialog cannot be cancelled, so the user must choose: confirm continues to the
            // permission activity, and cancel reports rejection.
            dialogBuilder.content(rationalText)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            Logger.d("Permission","request Permission:" + permissions);
                            startPermissionActivity();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            callback.onPermissionRejected();
                        }
                    }).positiveText(R.string.confirm).negativeText(R.string.cancel).show();
        }

        private void startPermissionActivity(){
            final Intent intent = new Intent(activity.get(), PermissionActivity.class);
            intent.putStringArrayListExtra(PERMISSIONS, permissions);
            intent.putExtra(REQUEST_CODE, requestCode);
            activity.get().startActivity(intent);
        }

        public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
            // Results for other request codes are ignored, so the code given to requestCode must
            // match the one the result arrives with.
            if (requestCode == this.requestCode) {
                // A single denied entry rejects the whole request, and an empty result array, as
                // when the request is interrupted, also counts as rejection.
                if(grantResults.length > 0) {
                    for (int result:grantResults) {
                        if(result != PackageManager.PERMISSION_GRANTED){
                            callback.onPermissionRejected();
                            return;
                        }
                    }
                    Logger.d("Permission","Permission granted.");
                    callback.onPermissionGranted();
                } else {
                    Logger.d("Permission","Permission rejected.");
                    callback.onPermissionRejected();
                }

            }
        }
    }

    /**
     * Receives the outcome: granted when every requested permission is held, rejected otherwise.
     */
    public interface PermissionCallback{
        void onPermissionGranted();
        void onPermissionRejected();
    }
}
