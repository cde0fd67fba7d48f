/*
 * Stands between a notification and where it leads. createIntent wraps the real target intent as
 * an extra, and onCreate unwraps it. A push with a body is turned into a link for
 * LinkRouterActivity; with no target the launcher intent is used. The wrapper's other extras are
 * copied onto the target, which is then started, and the activity finishes without showing
 * anything.
 */
package com.lanvaza.agoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvaza.lanvaza.router.LinkRouterActivity;
import com.lanvaza.push.PushMessageParser;

import app.notification2.NotificationData;

/**
 * The screen that a tapped notification starts: it opens the notification's own target, handing
 * on the extras (tracking) put on the notification's intent, and closes. A notification without
 * a target opens the app.
 */
public class NotificationClickedActivity extends Activity {
    private static final String EXTRA_TARGET = "notification_target_intent";

    public static Intent createIntent(Context context, Intent target) {
        Intent intent = new Intent(context, NotificationClickedActivity.class);
        // NEW_TASK lets the wrapper be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (target != null) {
            intent.putExtra(EXTRA_TARGET, target);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra(EXTRA_TARGET);
        // A body extra marks a push message. It is replaced by a routed link, or by null when it
        // cannot be routed, and null then falls back to the launcher.
        if (target != null && target.hasExtra("body")) {
            target = objectLink(target);
        }
        if (target == null) {
            // The open home comes to the front instead of a second one stacking on it.
            target = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (target != null) {
                target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
        if (target != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The wrapped target is dropped first so it is not copied into itself. Every other
                // extra goes onto the target and overrides extras of the same name.
                extras.remove(EXTRA_TARGET);
                target.putExtras(extras);
            }
            // Added again after the fallback because the target is started from this short-lived
            // activity into its own task.
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);
        }
        finish();
    }

    private Intent objectLink(Intent push) {
        NotificationData data = PushMessageParser.INSTANCE.parse(this, push.getStringExtra("body"), push);
        // Missing data, a missing type, or missing or empty content all give null, and so the
        // launcher.
        if (data == null || data.getType() == null || data.getContent() == null || data.getContent().isEmpty()) {
            return null;
        }
        String type = data.getType();
        Uri link;
        if (type.startsWith("room.")) {
            String room = type.substring("room.".length());
            link = new Uri.Builder().scheme("lanvaza").authority("room").appendPath(room)
                    .appendQueryParameter(room + "Id", data.getContent()).build();
        } else if (java.util.Arrays.asList("task", "event", "post", "work", "entry", "testcase", "project").contains(type)) {
            link = new Uri.Builder().scheme("lanvaza").authority(type).appendPath(data.getContent()).build();
        } else {
            return null;
        }
        // An explicit component, so the link always goes to LinkRouterActivity.
        return new Intent(Intent.ACTION_VIEW, link, this, LinkRouterActivity.class);
    }
}
