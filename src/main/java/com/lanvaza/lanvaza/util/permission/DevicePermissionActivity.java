/*
 * Acts as a short-lived host that exists only to receive the callback of a permission request.
 */
package com.lanvaza.lanvaza.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.util.devicepermission.DevicePermissionCenter;

import java.util.ArrayList;

/**
 * Issues a runtime permission request for the extras it was started with. It hands the result to
 * DevicePermissionCenter and always finishes afterwards.
 */
public class DevicePermissionActivity extends AppCompatActivity {

    public static void start(Activity context, ArrayList<String> permissions, int requestCode) {
        // A null caller makes start a silent no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DevicePermissionActivity.class);
        intent.putStringArrayListExtra("permissions", permissions);
        intent.putExtra("request_code", requestCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only on a fresh start; if the activity is recreated from saved
        // state, the request is not issued again.
        if (savedInstanceState == null) {
            handlePermissionIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new start while this activity already exists issues another request with the new
        // extras.
        handlePermissionIntent(intent);
    }

    private void handlePermissionIntent(Intent intent) {
        // Relies on the "permissions" list that start puts in the intent; this method does not
        // check for its absence.
        final ArrayList<String> permissionList = intent.getStringArrayListExtra("permissions");
        // A missing request code defaults to -1.
        final int code = intent.getIntExtra("request_code", -1);
        ActivityCompat.requestPermissions(this,
                permissionList.toArray(new String[permissionList.size()]),
                code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded first and the activity then closes, whether permissions were
        // granted or denied.
        DevicePermissionCenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
