package transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the transition for an image load, knowing where the image came from and whether it is the
 * first image shown in the target.
 */
public interface EventPresenter<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
