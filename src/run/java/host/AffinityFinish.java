package host;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's activity shadow, which finishes only the activity itself on finishAffinity(); this
 * one also notes the call, so that the session closes the activities below it in the task as the
 * system would.
 */
@Implements(Activity.class)
public class AffinityFinish extends ShadowActivity {
    private static final Set<Activity> CALLED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @RealObject
    private Activity activity;

    @Override
    @Implementation
    protected void finishAffinity() {
        CALLED.add(activity);
        super.finishAffinity();
    }

    /** Whether the activity called finishAffinity(); the note is taken away. */
    static boolean take(Activity activity) {
        return CALLED.remove(activity);
    }
}
