/*
 * Routes an incoming push request to a handler by its topic, and answers the sender through a
 * callback that holds back interim statuses. Handlers go into two shared concurrent maps: an
 * exact-topic map is checked first, then every regex key is tried in turn. The boolean result
 * tells the caller whether the push was dealt with here.
 */
package com.selrovel.protocol.push;

import android.text.TextUtils;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.CalendarSyncAdapter;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.Monitor;
import com.selrovel.protocol.callback.Callback;
import com.selrovel.protocol.core.Constants.Status;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class PushDispatch {

    /**
     * Keyed by the compiled form of each registered string, so several patterns can match one
     * topic.
     */
    private static Map<Pattern, CalendarSyncAdapter<Request, Response>> patternHandlers = new ConcurrentHashMap<Pattern, CalendarSyncAdapter<Request, Response>>();
    private static Map<String, CalendarSyncAdapter<Request, Response>> topicHandlers = new ConcurrentHashMap<String, CalendarSyncAdapter<Request, Response>>();

    /**
     * Returns true when a handler took the request, or when it was unmatched and answered with
     * BAD_REQUEST while forwarding is off. Returns false for an empty topic, or for an unmatched
     * topic while forwarding is on.
     */
    public static boolean dispatch(final Request message) {
        final String topic = message.getTopic();

        Callback<Response> responseCallback = new Callback<Response>() {
            @Override
            public void apply(Response r) {
                // Statuses below 200 are dropped, so handlers can report progress without
                // replying; 200 or 404, for example, is sent back.
                if (r.getStatus() >= 200) {
                    message.getResponder().respond(r);
                }
            }
        };
        if (TextUtils.isEmpty(topic)) {
            responseCallback.apply(Response.newBuilder(message, Status.BAD_REQUEST).build());
            return false;
        }
        boolean dispatched = false;
        CalendarSyncAdapter<Request, Response> handler = topicHandlers.get(topic);
        // An exact match returns at once, and pattern handlers are then not consulted.
        if (handler != null) {
            handler.handle(message, responseCallback);
            return true;
        } else {
            // Does not stop at the first match: each matching pattern's handler runs with the same
            // callback.
            for (Pattern p : patternHandlers.keySet()) {
                if (p.matcher(topic).matches()) {
                    patternHandlers.get(p).handle(message, responseCallback);
                    dispatched = true;
                }
            }
        }

        // With forwardUnhandledPush set, an unmatched topic is left to the caller unanswered
        if (!dispatched && !LWP.forwardUnhandledPush) {
            TraceLogger.log("[push] topic %s not reg", topic);
            Monitor.reportFailure("PushFailed", null, "Push topic not register");
            responseCallback.apply(Response.newBuilder(message, Status.BAD_REQUEST).build());
        }
        return dispatched || !LWP.forwardUnhandledPush;
    }

    /**
     * The same string is stored both as an exact topic and as a regex, so "a.b" also matches "axb"
     * through the pattern map. An empty pattern or a null handler is ignored, and re-registering a
     * string replaces its handler.
     */
    public static void register(String topicPattern, CalendarSyncAdapter<Request, Response> handler) {
        if (!TextUtils.isEmpty(topicPattern) && handler != null) {
            patternHandlers.put(Pattern.compile(topicPattern), handler);
            topicHandlers.put(topicPattern, handler);
        }
    }
}
