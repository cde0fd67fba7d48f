/*
 * Temporarily lets the current thread read from disk under StrictMode and restores the earlier
 * thread policy on close, so it is meant for try-with-resources. Only a thread policy is ever
 * captured, so vmPolicy stays null and close never changes the VM policy.
 */
package com.uc.sandboxExport.helper;

import android.os.StrictMode;

import java.io.Closeable;

 final class StrictModeScope implements Closeable {
    private final StrictMode.ThreadPolicy threadPolicy;
    private final StrictMode.VmPolicy vmPolicy;

    private StrictModeScope(StrictMode.ThreadPolicy threadPolicy) {
        this.threadPolicy = threadPolicy;
        this.vmPolicy = null;
    }

    static StrictModeScope allowDiskReads() {
        // allowThreadDiskReads returns the policy that was in effect before the change, and close
        // reinstates that policy.
        return new StrictModeScope(StrictMode.allowThreadDiskReads());
    }

    @Override
    public final void close() {
        StrictMode.ThreadPolicy threadPolicy = this.threadPolicy;
        if (threadPolicy != null) {
            StrictMode.setThreadPolicy(threadPolicy);
        }
        StrictMode.VmPolicy vmPolicy = this.vmPolicy;
        if (vmPolicy != null) {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }
}
