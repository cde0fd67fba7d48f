/*
 * Invocation handler for the proxies made by TrackingProxies. On each call it reads PageTrack from
 * the invoked Method and logs at most one analytics event. It then forwards the call to the
 * wrapped target.
 */
package tracking;

import com.lanvaza.todo.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.common.Analytics;

/**
 * Reports the page and event of a {@link PageTrack}-annotated method before delegating the call.
 */
public class TrackingHandler implements InvocationHandler {

    private final Object target;

    public TrackingHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The Method is the one declared on the proxied interface, so an annotation placed only on
        // the target class's implementation is not seen.
        PageTrack pt = method.getAnnotation(PageTrack.class);
        if (pt != null) {
            int pageRes = pt.page();
            int eventRes = pt.event();
            // Both ids must be nonzero; with either left at its default of 0, nothing is logged
            // but the call still goes through.
            if (pageRes != 0 && eventRes != 0) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, pageRes).track(eventRes);
            }
        }

        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception so callers see it instead of the reflection
            // wrapper.
            throw e.getTargetException();
        }
    }
}
