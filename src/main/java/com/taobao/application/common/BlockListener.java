package com.taobao.application.common;

import java.util.Map;

/**
 * Hears about main-thread blocks, with the data that describes each.
 */
public interface BlockListener {

    void notifyData(Map<String, Object> data);
}
