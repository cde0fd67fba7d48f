/*
 * Runs a runtime permission request for another screen and then closes. The static start method
 * puts the permission names and a request code into an intent. The activity passes them to
 * ActivityCompat.requestPermissions, both when first created and when it receives a new intent.
 * When the system replies, the result goes to PermissionUtil and the activity finishes, so each
 * launch handles one request.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.lanvaza.lanvaza.util.permission.PermissionUtil;

import java.util.ArrayList;

public class DevicePermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated after the request was already
        // issued, so the request is not sent again.
        if (savedInstanceState == null) {
            requestPermissionsFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a reused instance: each new intent starts a fresh request with its own
        // permissions and code.
        requestPermissionsFromIntent(intent);
    }

    private void requestPermissionsFromIntent(Intent intent) {
        ArrayList<String> permissions = intent.getStringArrayListExtra("permissions");
        // A missing request code becomes -1; the "permissions" extra must be present, since its
        // list is converted to an array at once.
        int requestCode = intent.getIntExtra("request_code", -1);
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The request code and arrays are forwarded unchanged, so PermissionUtil can match them to
        // the caller's request.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }

    /**
     * Does nothing when activity is null; the extra keys must match those read in
     * requestPermissionsFromIntent.
     */
    public static void start(Activity activity, ArrayList<String> permission, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, DevicePermissionActivity.class);
            intent.putStringArrayListExtra("permissions", permission);
            intent.putExtra("request_code", requestCode);
            activity.startActivity(intent);
        }
    }

}
