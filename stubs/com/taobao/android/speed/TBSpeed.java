/*
 * Stand-in for Taobao's speed-edition switch SDK (com.taobao.android.speed), which no Maven
 * registry serves. No speed edition is configured here.
 */
package com.taobao.android.speed;

import android.content.Context;

public final class TBSpeed {

    private TBSpeed() {
    }

    public static boolean isSpeedEdition(Context context, String bizName) {
        return false;
    }
}
