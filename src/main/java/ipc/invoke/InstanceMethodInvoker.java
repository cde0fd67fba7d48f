/*
 * Runs a method on a service object that an earlier call registered under the service wrapper's
 * timestamp. The constructor fetches that object once. If the object is a generated proxy, only a
 * proxy method name is computed; otherwise a reflective Method is resolved on the service class.
 * doInvoke dispatches through whichever was prepared.
 */
package ipc.invoke;

import app.ipc.invoke.AbstractInvoker;
import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.intf.IServiceProxy;
import com.taobao.aranger.utils.g_2;
import com.taobao.aranger.utils.l_2;
import com.taobao.aranger.utils.m_2;

import java.lang.reflect.Method;

public class InstanceMethodInvoker extends AbstractInvoker {
    private final Object target;
    private Method method;
    private String proxyMethodName;

    public InstanceMethodInvoker(Call call) throws IPCException {
        super(call);
        target = g_2.b()
                .c(call.getServiceWrapper().getTimeStamp());
        // A missing target also takes the reflective branch, so the Method is resolved even though
        // doInvoke will then fail with code 22.
        if (target == null || !(target instanceof IServiceProxy)) {
            Class<?> serviceClass = l_2.e().a(call.getServiceWrapper());
            method = l_2.e().f(serviceClass, call.getMethodWrapper(),
                    call.getParameterWrappers());
        } else {
            proxyMethodName = m_2.k(call.getMethodWrapper().getName(),
                    call.getParameterWrappers());
        }
    }

    @Override
    public Object doInvoke(Object[] args) throws IPCException {
        Object result;
        Object obj = target;
        // A target that was absent when the invoker was built stays absent, because it is never
        // looked up again.
        if (obj == null) {
            throw new IPCException(22,
                    "can't find ipc object proxy");
        } else {
            try {
                if (obj instanceof IServiceProxy) {
                    result = ((IServiceProxy) obj)
                            .invoke(proxyMethodName, args);
                } else {
                    result = method.invoke(obj, args);
                }
                return result;
            } catch (Exception e) {
                if (e instanceof IPCException) {
                    throw (IPCException) e;
                } else {
                    // Other exceptions, including those thrown by the invoked method, are wrapped
                    // with code 3.
                    throw new IPCException(3, e);
                }
            }
        }

    }
}
