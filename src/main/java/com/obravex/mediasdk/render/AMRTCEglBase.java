/*
 * Creates one WebRTC EglBase on construction, hands it to renderers through the getter, and tears
 * it down on release.
 */
package com.obravex.mediasdk.render;

import org.webrtc.EglBase;


/**
 * 渲染服务
 */
public class AMRTCEglBase {

    private EglBase mEglBase;

    public AMRTCEglBase() {
        mEglBase = EglBase.create();
    }

    /**
     * 获取webrtc EglBase对象
     */
    public EglBase getWebrtcEglBase() {
        return mEglBase;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mEglBase != null) {
            mEglBase.releaseSurface();
            mEglBase.release();
            // Clearing the field makes a second release a no-op, and the getter returns null from
            // then on.
            mEglBase = null;
        }
    }
}
