/*
 * Creates a service object through a constructor for one incoming call, then registers it. The
 * constructor resolves the service class from the call and then looks for a companion class named
 * with the "$$IPCProxy" suffix. If that class exists, a no-arg proxy constructor and a proxy
 * method name are prepared. Otherwise the service's own constructor is matched against the call's
 * parameter types. doInvoke builds the object on whichever path was prepared and hands it to
 * g_2.b().d with the service wrapper's timestamp. InstanceMethodInvoker passes that same timestamp
 * to g_2.b().c to find its target.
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

public class ConstructorInvoker extends AbstractInvoker {
    /**
     * The constructor sets either targetConstructor or the proxy pair below, never both, and
     * doInvoke chooses its path by testing proxyConstructor.
     */
    private Constructor<?> targetConstructor;
    private Constructor<?> proxyConstructor;
    private String proxyMethodName;


    public ConstructorInvoker(Call call) throws IPCException {
        super(call);

        Class<?> serviceClass = l_2.e().a(call.getServiceWrapper());
        // use the generated proxy class when present, otherwise the service's own constructor
        Class<?> proxyClass;
        boolean hasProxy = true;
        try {
            // Only an IPCException from this lookup counts as "no proxy"; any other exception
            // leaves the constructor.
            proxyClass = l_2.e().b(serviceClass.getName() +
                            "$$IPCProxy");
        } catch (IPCException e) {
            proxyClass = null;
            hasProxy = false;
        }

        if (hasProxy) {
            // The name is built from the service's simple name and the parameter wrappers, and is
            // later passed to create() on the new proxy.
            this.proxyMethodName = m_2.k(serviceClass.getSimpleName(),
                    call.getParameterWrappers());
            this.proxyConstructor = m_2.g(proxyClass,
                    new Class[0]);
        } else {
            this.targetConstructor = m_2.g(serviceClass,
                    l_2.e().c(call.getParameterWrappers()));
        }
    }

    @Override
    public Object doInvoke(Object[] args) throws IPCException {
        try {
            Object instance;
            if (proxyConstructor != null) {
                instance = proxyConstructor.newInstance();
                ((IServiceProxy) instance).create(proxyMethodName,
                        args);
            } else {
                // With no arguments the no-arg newInstance is used; otherwise the arguments must
                // match the parameter types resolved in the constructor.
                if (args.length == 0) {
                    instance = targetConstructor.newInstance();
                } else {
                    instance = targetConstructor.newInstance(args);
                }
            }
            // Registration happens only after construction succeeds, so a failed construction
            // leaves nothing stored for this timestamp.
            g_2.b().d(call.getServiceWrapper().getTimeStamp(),
                    instance);
        } catch (Exception e) {
            // IPCExceptions pass through unchanged, and every other failure, such as a reflective
            // error, is wrapped with code 23.
            if (e instanceof IPCException) {
                throw (IPCException) e;
            } else {

                throw new IPCException(23, e);
            }
        }

        // The caller gets null; the result of this call is the object registered above.
        return null;
    }
}
