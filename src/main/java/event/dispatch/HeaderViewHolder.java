package event.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The shared queue of the listener dispatchers: one background thread runs the posted work in
 * order, so listener lists are only changed from it.
 */
public final class HeaderViewHolder {

    private static final HeaderViewHolder INSTANCE = new HeaderViewHolder();

    private final Handler handler;

    private HeaderViewHolder() {
        HandlerThread thread = new HandlerThread("listener-dispatch");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static HeaderViewHolder getInstance() {
        return INSTANCE;
    }

    public void post(Runnable work) {
        handler.post(work);
    }
}
