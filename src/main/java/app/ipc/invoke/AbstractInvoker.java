/*
 * Base for invokers. invoke2 turns the call's parameter wrappers into plain arguments, runs the
 * subclass's doInvoke, times it in milliseconds and wraps the result in a Reply. Argument
 * positions collected in fileIndex are sent back, after the call, as flow parameter wrappers.
 */
package app.ipc.invoke;

import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.core.entity.Reply;
import com.taobao.aranger.core.wrapper.ParameterWrapper;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.utils.e_2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInvoker implements Invoker {
    protected final Call call;

    protected AbstractInvoker(Call call) {
        this.call = call;
    }

    @Override
    public Reply invoke2() throws Exception {
        ParameterWrapper[] pwList = call.getParameterWrappers();

        List<Integer> fileIndex = new ArrayList<>();
        // params and fileIndex both come from this call; fileIndex is later read as positions in
        // params.
        Object[] params = e_2.a(pwList, fileIndex);

        long startTime = System.currentTimeMillis();
        Object result = doInvoke(params);
        long invokeTime = System.currentTimeMillis() - startTime;
        Reply reply = Reply.obtain().setResult(result).setInvokeTime(invokeTime);

        if (!fileIndex.isEmpty()) {
            ParameterWrapper[] flowList = new ParameterWrapper[fileIndex.size()];
            // Each listed position is wrapped with its value after the call, in fileIndex order;
            // for example, fileIndex [2] gives one wrapper holding params[2].
            for (int i = 0; i < fileIndex.size(); i++) {
                flowList[i] = ParameterWrapper.obtain().setData(params[fileIndex.get(i)]);
            }
            reply.setFlowParameterWrappers(flowList);
        }
        return reply;
    }

    /**
     * Gets the unwrapped arguments in call order; its return value becomes the Reply result.
     */
    protected abstract Object doInvoke(Object[] parameters) throws IPCException;
}
