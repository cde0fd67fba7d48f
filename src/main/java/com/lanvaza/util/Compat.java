package com.lanvaza.util;

import android.view.View;

/**
 * 兼容性工具类
 */
public class Compat {

    /**
     * 1000 / 60 is integer division, so the delay is 16 ms rather than 16.67 ms.
     */
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    /**
     * 以固定帧间隔延迟执行，模拟 postOnAnimation
     *
     * @param view 调用postOnAnimation的view
     * @param r    执行代码
     */
    public static void postOnAnimation(final View view, final Runnable r) {
        view.postDelayed(r, SIXTY_FPS_INTERVAL);
    }
}
