/*
 * Sends block data to every registered listener by posting the loop through ApmImpl's post, the
 * same call the inherited add and remove use, so list changes and notification share one path.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.BlockListener;

import java.util.Map;

public class BlockListenerGroup extends BaseListenerGroup<BlockListener> implements BlockListener {
    @Override
    public void notifyData(final Map<String, Object> data) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (BlockListener listener : listeners) {
                    listener.notifyData(data);
                }
            }
        });
    }

    @Override
    protected void dispatch(Runnable runnable) {
        ApmImpl.instance().post(runnable);
    }
}
