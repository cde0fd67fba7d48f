/*
 * Callback type that receives the changed configuration as string key-value pairs.
 */
package com.selrovel.protocol.android;

import java.util.Map;

public abstract class ConfigListener {
    public abstract void onConfigChanged(Map<String, String> config);

}
