package com.android.alibaba.ip.server;

import com.android.tools.ir.server.AppInfo;

/**
 * ContentProvider started before the Application, used to bootstrap instant run.
 */
public final class InstantRunContentProvider extends PreferencesProvider {

    @Override
    public String getAuthority() {
        // The authority is the application id, a dot, then this class's fully qualified name.
        return AppInfo.applicationId + "." + InstantRunContentProvider.class.getName();
    }

    @Override
    public boolean onCreate() {
        super.onCreate();


        // Runs after the parent's setup; returning true reports that the provider loaded.
        Bootstrap.init(getContext());

        return true;

    }


}
