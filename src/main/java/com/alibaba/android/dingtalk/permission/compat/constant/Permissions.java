/*
 * Maps Android permission names to string resources and builds one readable, comma-joined list of
 * names from a permission array, which NeverAskDialog puts in its message.
 */
package com.alibaba.android.dingtalk.permission.compat.constant;

import android.Manifest;
import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.R;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The names shown to the user for the permissions.
 */
public class Permissions {

    /**
     * Permission name to string resource id. The static block below fills it once, and afterwards
     * it is only read by getPermissionNames.
     */
    private static final Map<String, Integer> NAMES = new HashMap<>(32);

    static {
        NAMES.put(Manifest.permission.READ_CALENDAR, R.string.dt_permission_read_calendar);
        NAMES.put(Manifest.permission.WRITE_CALENDAR, R.string.dt_permission_write_calendar);
        NAMES.put(Manifest.permission.CAMERA, R.string.dt_permission_camera);
        NAMES.put(Manifest.permission.READ_CONTACTS, R.string.dt_permission_read_contacts);
        NAMES.put(Manifest.permission.WRITE_CONTACTS, R.string.dt_permission_write_contacts);
        NAMES.put(Manifest.permission.GET_ACCOUNTS, R.string.dt_permission_get_accounts);
        NAMES.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.dt_permission_access_fine_location);
        NAMES.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.dt_permission_access_coarse_location);
        NAMES.put(Manifest.permission.RECORD_AUDIO, R.string.dt_permission_record_audio);
        NAMES.put(Manifest.permission.READ_PHONE_STATE, R.string.dt_permission_read_phone_state);
        NAMES.put(Manifest.permission.CALL_PHONE, R.string.dt_permission_call_phone);
        NAMES.put(Manifest.permission.READ_CALL_LOG, R.string.dt_permission_read_call_log);
        NAMES.put(Manifest.permission.WRITE_CALL_LOG, R.string.dt_permission_write_call_log);
        NAMES.put(Manifest.permission.ADD_VOICEMAIL, R.string.dt_permission_add_voicemail);
        NAMES.put(Manifest.permission.USE_SIP, R.string.dt_permission_use_sip);
        NAMES.put(Manifest.permission.PROCESS_OUTGOING_CALLS, R.string.dt_permission_process_outgoing_calls);
        NAMES.put(Manifest.permission.BODY_SENSORS, R.string.dt_permission_body_sensors);
        NAMES.put(Manifest.permission.SEND_SMS, R.string.dt_permission_send_sms);
        NAMES.put(Manifest.permission.RECEIVE_SMS, R.string.dt_permission_receive_sms);
        NAMES.put(Manifest.permission.READ_SMS, R.string.dt_permission_read_sms);
        NAMES.put(Manifest.permission.RECEIVE_WAP_PUSH, R.string.dt_permission_receive_wap_push);
        NAMES.put(Manifest.permission.RECEIVE_MMS, R.string.dt_permission_receive_mms);
        NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.dt_permission_read_external_storage);
        NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.dt_permission_write_external_storage);
        // SYSTEM_ALERT_WINDOW, WRITE_SETTINGS and REQUEST_INSTALL_PACKAGES get names here too,
        // while PermissionCompat checks them with their own calls.
        NAMES.put(Manifest.permission.SYSTEM_ALERT_WINDOW, R.string.dt_permission_system_alert_window);
        NAMES.put(Manifest.permission.WRITE_SETTINGS, R.string.dt_permission_write_settings);
        NAMES.put(Manifest.permission.REQUEST_INSTALL_PACKAGES, R.string.dt_permission_request_install_packages);
    }

    /**
     * The names of the given permissions, each once, in order, joined with ", "; permissions
     * without a name are left out.
     */
    public static String getPermissionNames(Context context, String[] permissions) {
        // A null context or array yields the empty string rather than throwing, so the dialog
        // message still formats.
        if (context == null || permissions == null) {
            return "";
        }
        // LinkedHashSet keeps the names in the order of the array and drops repeats, so the same
        // permission listed twice is named once.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            // Permissions missing from the map, including a null element, give null here and are
            // skipped.
            Integer res = NAMES.get(permission);
            if (res != null) {
                // getString resolves the resource for the current configuration, so the names
                // follow the device language.
                names.add(context.getString(res));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            // The separator goes only before the second and later names: CAMERA, RECORD_AUDIO,
            // CAMERA gives the camera name, ", ", then the record-audio name.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(name);
        }
        // When no permission has a name, the builder stays empty and "" is returned.
        return sb.toString();
    }
}
