// Stand-in for the UT analytics SDK (com.ut.mini, an analytics service served by no Maven registry): hits go to logcat, nothing leaves the app.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {

    public void send(Map<String, String> hit) {
        Log.d("UTTracker", String.valueOf(hit));
    }
}
