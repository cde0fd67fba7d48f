package com.lanvaza.agoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen that a tapped notification starts: it opens the notification's own target, handing
 * on the extras (tracking) put on the notification's intent, and closes. A notification without
 * a target opens the app.
 */
public class NotificationClickedActivity extends Activity {
    private static final String EXTRA_TARGET = "notification_target_intent";

    public static Intent createIntent(Context context, Intent target) {
        Intent intent = new Intent(context, NotificationClickedActivity.class);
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
        if (target == null) {
            target = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        if (target != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extras.remove(EXTRA_TARGET);
                target.putExtras(extras);
            }
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);
        }
        finish();
    }
}
