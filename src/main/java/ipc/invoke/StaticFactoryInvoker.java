/*
 * Obtains one shared service instance per class name through a static factory method and registers
 * it for the call's timestamp. A process-wide cache keyed by class name lets later invokers skip
 * resolution entirely. For example, a second call for the same service finds the cached object,
 * ignores its own arguments and only registers that object under its own timestamp. On a cache
 * miss, the constructor prepares either a generated proxy or a static factory method. doInvoke
 * then creates the object, caches it and registers it.
 */
package ipc.invoke;

import app.ipc.invoke.AbstractInvoker;
import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.intf.IServiceProxy;
import com.taobao.aranger.utils.g_2;
import com.taobao.aranger.utils.l_2;
import com.taobao.aranger.utils.m_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

public class StaticFactoryInvoker extends AbstractInvoker {
    private final Class<?> serviceClass;
    private Constructor<?> proxyConstructor;
    private String proxyMethodName;
    private Method factoryMethod;
    /**
     * Static, so it is shared by every invoker, and entries are never removed in this class.
     */
    private static final ConcurrentHashMap<String, Object> instanceCache =
            new ConcurrentHashMap<>();

    private Object instance;

    public StaticFactoryInvoker(Call call) throws IPCException {
        super(call);
        serviceClass = l_2.e().a(call.getServiceWrapper());
        // On a cache hit, proxyConstructor and factoryMethod stay null, and doInvoke skips
        // creation because instance is already set.
        instance = instanceCache.get(serviceClass.getName());
        if (instance == null) {
            // use the generated proxy class when present, otherwise the static factory method
            Class<?> proxyClass;
            boolean hasProxy = true;
            try {
                proxyClass = l_2.e().b(serviceClass.getName() +
                                "$$IPCProxy");
            } catch (IPCException e) {
                proxyClass = null;
                hasProxy = false;
            }
            if (hasProxy) {
                proxyMethodName = m_2.k(call.getMethodWrapper().getName(),
                        call.getParameterWrappers());
                proxyConstructor = m_2.g(proxyClass,
                        new Class[0]);
            } else {
                this.factoryMethod = m_2.j(serviceClass,
                        call.getMethodWrapper().getName(), l_2.e().c(call.getParameterWrappers()));
                //check whether the method is static
                if (!Modifier.isStatic(this.factoryMethod.getModifiers())) {
                    throw new IPCException(40,
                            "Method " + this.factoryMethod.getName()
                                    + " of class " + serviceClass.getName()
                                    + " is not static. Only the static method can be invoked to " +
                                    "get an instance.");
                }
            }
        }
    }

    @Override
    public Object doInvoke(Object[] args) throws IPCException {
        try {
            if (instance == null) {
                if (proxyConstructor != null) {
                    instance = proxyConstructor.newInstance();
                    ((IServiceProxy) instance).create(proxyMethodName, args);
                } else {
                    // A null receiver is valid only for static methods, which the constructor has
                    // already enforced.
                    instance = factoryMethod.invoke(null, args);
                }

                // Two invokers may create instances at the same time; putIfAbsent keeps the first
                // one cached and makes this invoker adopt it, so every caller registers the same
                // object.
                Object existing = instanceCache.putIfAbsent(serviceClass.getName(), instance);
                if (existing != null) {
                    instance = existing;
                }
            }

            // Registration runs on every call, even when the instance came from the cache, so each
            // timestamp gets its own entry.
            g_2.b()
                    .d(call.getServiceWrapper().getTimeStamp(), instance);
        } catch (Exception e) {
            if (e instanceof IPCException) {
                throw (IPCException) e;
            } else {

                // Non-IPC failures from construction or the factory are wrapped with code 24.
                throw new IPCException(24, e);
            }
        }

        return null;
    }
}
