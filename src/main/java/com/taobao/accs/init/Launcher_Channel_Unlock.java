/*
 * Looks up an A/B switch method by reflection once, at class load. It then reports whether a flag
 * named needChannelAnrOpt is on, but only inside the channel process. init only logs and counts
 * down AgooService's launcher latch. If the lookup failed, the method stays null and every check
 * answers false.
 */
package com.taobao.accs.init;

import android.app.Application;

import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.UtilityImpl;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.android.agoo.accs.AgooService;

public class Launcher_Channel_Unlock implements Serializable {

    private static final String TAG = Launcher_Channel_Unlock.class.getSimpleName();

    private static Method abSwitchMethod = null;

    static {
        try {
            // The class may be absent at runtime; any failure is logged and leaves abSwitchMethod
            // null.
            Class abSwitchCls = Class.forName("com.taobao.fakeanr.config.ABSwitcher");
            abSwitchMethod = abSwitchCls.getMethod("value", new Class[] { String.class, boolean.class });
        } catch (Exception e) {
            ALog.e(TAG, "ABSwitcher get error", e, new Object[0]);
        }
    }

    public void init(Application app, HashMap<String, Object> dependency) {
        ALog.i(TAG, "init");
        // Counting down lets threads waiting on this latch go on once this initializer has run.
        AgooService.launcherInitLatch.countDown();
    }

    public static boolean isABSwitchEnable() {
        boolean enable = false;
        if (abSwitchMethod == null) {
            return false;
        }

        // Any process other than the channel process gets false without consulting the switch.
        if (!UtilityImpl.isChannelProcess(GlobalClientInfo.getContext())) {
            return false;
        }

        try {
            // The static value method is called with true as the default. Any exception, including
            // from a null or non-Boolean result, is swallowed and the answer stays false.
            enable = (Boolean)abSwitchMethod.invoke(null, "needChannelAnrOpt", true);
        } catch (Exception e) {
        }

        return enable;
    }
}
