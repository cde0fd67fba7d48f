/*
 * Stand-in for the agoo push SDK's service (org.android.agoo.accs), which no Maven registry
 * serves. Only the member that the app calls: the latch that the channel launcher opens once it
 * has been initialised.
 */
package org.android.agoo.accs;

import java.util.concurrent.CountDownLatch;

public final class AgooService {

    public static final CountDownLatch launcherInitLatch = new CountDownLatch(1);

    private AgooService() {
    }
}
