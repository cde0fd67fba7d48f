/*
 * Wraps an object in a dynamic proxy for the given interfaces, sending every call through
 * TrackingHandler.
 */
package tracking;

import java.lang.reflect.Proxy;

public class TrackingProxies {

    public static Object createProxy(Object object, Class type) {
        return createProxies(object, new Class[]{type});
    }

    public static Object createProxies(Object object, Class[] types) {
        // types must be interfaces visible to the object's class loader, otherwise
        // Proxy.newProxyInstance throws IllegalArgumentException.
        return Proxy.newProxyInstance(object.getClass().getClassLoader(),
                types, new TrackingHandler(object));
    }
}
