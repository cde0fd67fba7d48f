package app.image2;

import android.widget.ImageView;

import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows remote images in views through the app's image loader (ImageLoaderAgent's loader and
 * display options). Get the shared instance from ImageLoaderFactory.
 */
public class ImageLoader2 {

    private static final int ROUNDED_CORNER_RADIUS = 12;

    public void load(ImageView view, String url) {
        load(view, url, null);
    }

    public void load(ImageView view, String url, ImageLoadingListener listener) {
        ImageLoaderAgent.getImageLoader().displayImage(url, view, ImageLoaderAgent.defaultOptions, listener);
    }

    public void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public void loadCircle(ImageView view, String url) {
        ImageLoaderAgent.getImageLoader().displayImage(url, view, ImageLoaderAgent.circleAvatarOptions);
    }

    public void loadRounded(ImageView view, String url) {
        ImageLoaderAgent.getImageLoader().displayImage(url, view,
                ImageLoaderAgent.roundedOptions(ROUNDED_CORNER_RADIUS));
    }

    /** Shows placeholderRes while loading or when the url is empty, and errorRes when it fails. */
    public void loadResized(ImageView view, String url, int placeholderRes, int errorRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(ImageLoaderAgent.defaultOptions)
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(errorRes)
                .build();
        ImageLoaderAgent.getImageLoader().displayImage(url, view, options);
    }

    /** Shows the loading placeholder first, then the image once it has loaded. */
    public void preload(ImageView view, String url) {
        ImageLoaderAgent.getImageLoader().displayImage(url, view, ImageLoaderAgent.loadingOptions);
    }
}
