/*
 * A single operation that runs an invocation and returns its Reply, or throws.
 */
package app.ipc.invoke;

import com.taobao.aranger.core.entity.Reply;

public interface Invoker {

    Reply invoke2() throws Exception;

}
