package app.lifecycle;

import androidx.annotation.NonNull;

import com.lanvaza.util.lifecycle.CustomLifecycle;

/**
 * A screen (activity or fragment) that reports its lifecycle events, so that bus subscriptions can
 * end with it.
 */
public interface LifecycleProvider {

    @NonNull
    CustomLifecycle getCustomLifecycle();
}
