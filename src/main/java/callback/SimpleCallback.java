package callback;

/**
 * A permission callback that only acts on a grant; denial and cancelling are ignored.
 */
public abstract class SimpleCallback implements PermissionResultCallback {

    public abstract void invoke();

    @Override
    public void onGranted() {
        invoke();
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onCancel() {
    }
}
