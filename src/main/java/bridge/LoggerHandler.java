package bridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvaza.utils.LogUtils;

/**
 * The editor page's log lines, written to the app's debug log.
 */
public class LoggerHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        LogUtils.debug("ThoughtsWebView", data);
    }
}
