/*
 * Declares one generic request that takes an action name, string parameters and a callback typed
 * by the caller.
 */
package app.net;

import java.util.Map;

public interface Requester {

    <T> void request(String action, Map<String, String> params, Callback<T> callback);

}
