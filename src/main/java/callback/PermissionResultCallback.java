package callback;

/**
 * Hears how a permission request ended: granted, denied, or left by the user.
 */
public interface PermissionResultCallback {

    void onGranted();

    void onDenied();

    void onCancel();
}
