package appcontext;

import android.content.Context;

import com.lanvaza.app.AppWrapper;

/**
 * Holds the application context for code that has no context of its own. The application attaches
 * itself at start (attachContext, then initialize); until then getContext throws.
 */
public final class AppContextHolder {

    public static final AppContextHolder instance = new AppContextHolder();

    private volatile Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder get() {
        return instance;
    }

    /** Keeps the application context of the given one. */
    public void attachContext(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Attaches the context when none is held yet and hands it to the other context holder. */
    public void initialize(Context context) {
        if (this.context == null) {
            attachContext(context);
        }
        AppWrapper.getInstance().setContext(this.context);
    }

    public void init(Context context) {
        attachContext(context);
        initialize(context);
    }

    public Context getContext() {
        Context current = context;
        if (current == null) {
            throw new IllegalStateException("application context has not been attached");
        }
        return current;
    }

    public Context context() {
        return getContext();
    }

    public Context getAppContext() {
        return getContext();
    }
}
