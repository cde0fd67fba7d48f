/*
 * Defines how a newly loaded resource is shown on a target that holds a Drawable. transition
 * returns whether it changed the target's drawable.
 */
package transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface Transition<R> {
    boolean transition(R current, DrawableTarget adapter);

    /**
     * getDrawable may return null when nothing is shown yet, and CrossFadeTransition handles that
     * case by using a transparent starting layer.
     */
    interface DrawableTarget {
        @Nullable
        Drawable getDrawable();

        void setDrawable(Drawable drawable);
    }
}
