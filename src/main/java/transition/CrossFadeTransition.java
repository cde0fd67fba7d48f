/*
 * Replaces a target's drawable with a TransitionDrawable that fades from the old drawable to the
 * new one over the given duration. When the target shows nothing, a transparent color becomes the
 * starting layer, so the new image fades in from empty.
 */
package transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition<Drawable> {
    private final int duration;
    private final boolean crossFadeEnabled;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Drawable current, DrawableTarget adapter) {
        Drawable previous = adapter.getDrawable();
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
        // With cross-fade enabled, the first layer fades out while the second fades in. When it is
        // disabled, the first layer stays fully drawn beneath the second.
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(duration);
        adapter.setDrawable(transitionDrawable);
        // Returning true tells the caller that the target's drawable has already been set.
        return true;
    }
}
