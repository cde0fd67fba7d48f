/*
 * Maps Android permission names to string resource ids and turns a set of requested permissions
 * into a user-facing message. The static block fills the map once, when the class loads.
 * REQUEST_INSTALL_PACKAGES is added only on API level O or later. getDeniedMessage asks
 * PermissionUtils.hasPermission about each requested permission and resolves the chosen resource
 * id through the Context.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.R;

import java.util.HashMap;
import java.util.Map;

import permissions.PermissionUtils;

public class PermissionDescriptions {

    /**
     * Keys are permission name strings and values are string resource ids; entries are added only
     * in the static block below.
     */
    private static final Map<String, Integer> descriptions = new HashMap<>(32);
    static {
        descriptions.put(Manifest.permission.READ_CALENDAR, R.string.dt_permission_read_calendar);
        descriptions.put(Manifest.permission.WRITE_CALENDAR, R.string.dt_permission_write_calendar);
        descriptions.put(Manifest.permission.CAMERA, R.string.dt_permission_camera);
        descriptions.put(Manifest.permission.READ_CONTACTS, R.string.dt_permission_read_contacts);
        descriptions.put(Manifest.permission.WRITE_CONTACTS, R.string.dt_permission_write_contacts);
        descriptions.put(Manifest.permission.GET_ACCOUNTS, R.string.dt_permission_get_accounts);
        descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.dt_permission_access_fine_location);
        descriptions.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.dt_permission_access_coarse_location);
        descriptions.put(Manifest.permission.RECORD_AUDIO, R.string.dt_permission_record_audio);
        descriptions.put(Manifest.permission.READ_PHONE_STATE,R.string.dt_permission_read_phone_state);
        descriptions.put(Manifest.permission.CALL_PHONE,R.string.dt_permission_call_phone);
        descriptions.put(Manifest.permission.READ_CALL_LOG,R.string.dt_permission_read_call_log);

        // Read once and used only by the version check further down.
        int api = Build.VERSION.SDK_INT;

        descriptions.put(Manifest.permission.WRITE_CALL_LOG,R.string.dt_permission_write_call_log);
        descriptions.put(Manifest.permission.ADD_VOICEMAIL,R.string.dt_permission_add_voicemail);
        descriptions.put(Manifest.permission.USE_SIP,R.string.dt_permission_use_sip);
        descriptions.put(Manifest.permission.PROCESS_OUTGOING_CALLS,R.string.dt_permission_process_outgoing_calls);
        descriptions.put(Manifest.permission.BODY_SENSORS,R.string.dt_permission_body_sensors);
        descriptions.put(Manifest.permission.SEND_SMS,R.string.dt_permission_send_sms);
        descriptions.put(Manifest.permission.RECEIVE_SMS,R.string.dt_permission_receive_sms);
        descriptions.put(Manifest.permission.READ_SMS,R.string.dt_permission_read_sms);
        descriptions.put(Manifest.permission.RECEIVE_WAP_PUSH,R.string.dt_permission_receive_wap_push);
        descriptions.put(Manifest.permission.RECEIVE_MMS,R.string.dt_permission_receive_mms);
        descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE,R.string.dt_permission_read_external_storage);
        descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,R.string.dt_permission_write_external_storage);
        descriptions.put(Manifest.permission.SYSTEM_ALERT_WINDOW,R.string.dt_permission_system_alert_window);
        descriptions.put(Manifest.permission.WRITE_SETTINGS,R.string.dt_permission_write_settings);

        // On older platforms REQUEST_INSTALL_PACKAGES has no entry, so a denied request for it
        // contributes no message.
        if (api >= Build.VERSION_CODES.O) {
            descriptions.put(Manifest.permission.REQUEST_INSTALL_PACKAGES, R.string.dt_permission_request_install_packages);
        }
    }

    // Returns the description of the last listed permission that is not granted, or "" if none is known.
    public static String getDeniedMessage(Context context, String[] permissions) {

        // Zero acts as "nothing found", since Android never assigns 0 as a resource id.
        int which = 0;
        // A null array skips the loop and the method returns the empty string.
        if (permissions != null) {
            for (String p : permissions) {

                // Every denied permission that has an entry overwrites the previous choice, so
                // order matters: with CAMERA and RECORD_AUDIO both denied, in that order, the
                // RECORD_AUDIO text is returned.
                if (!PermissionUtils.hasPermission(context, p)) {
                    // A denied permission with no entry in the map is ignored, so an earlier
                    // denied permission's text can still be chosen.
                    Integer desc = descriptions.get(p);
                    if (desc != null) {
                        which = desc;
                    }
                }
            }
        }

        if (which != 0) {
            return context.getString(which);
        }
        // This is also the result when every permission is granted or the array is empty.
        return "";
    }

}
