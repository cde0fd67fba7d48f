/*
 * Chooses how a loaded Drawable appears based on where it came from. Images served from the memory
 * cache appear at once, and all others cross-fade from the previous drawable. The
 * CrossFadeTransition is created when first needed and then reused for every later request on this
 * factory.
 */
package transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements EventPresenter<Drawable> {
    private final int duration;
    private final boolean crossFadeEnabled;
    private CrossFadeTransition crossFadeTransition;

    protected CrossFadeFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    /**
     * The transition is built once from the fixed duration and flag and then shared. This works
     * because it keeps no per-request state.
     */
    private Transition<Drawable> getCrossFadeTransition() {
        if (crossFadeTransition == null) {
            crossFadeTransition = new CrossFadeTransition(duration, crossFadeEnabled);
        }
        return crossFadeTransition;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is ignored here, and only the data source decides which transition is
        // returned.
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.noTransition()
                : getCrossFadeTransition();
    }

    public static class Builder {
        private final int duration;
        private boolean crossFadeEnabled;

        public Builder(int durationMillis) {
            this.duration = durationMillis;
        }

        public CrossFadeFactory build() {
            return new CrossFadeFactory(duration, crossFadeEnabled);
        }
    }
}
