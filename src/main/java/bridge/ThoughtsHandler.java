package bridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.utils.DateTypeAdapter;

import java.util.Date;

import listener.OnThoughtsListener;

/**
 * A handler of the thoughts editor page: reads the page's JSON into T and passes it to the
 * listener, when one is set.
 */
public abstract class ThoughtsHandler<T> implements BridgeHandler {

    /** Same date form as ThoughtsWebView.sendDatePicker writes. */
    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    ThoughtsBridge bridge;
    private final Class<T> type;

    protected ThoughtsHandler(Class<T> type) {
        this.type = type;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        OnThoughtsListener listener = bridge == null ? null : bridge.getListener();
        if (listener == null) {
            return;
        }
        T value = GSON.fromJson(data, type);
        if (value != null) {
            deliver(listener, value);
        }
    }

    protected abstract void deliver(OnThoughtsListener listener, T value);
}
