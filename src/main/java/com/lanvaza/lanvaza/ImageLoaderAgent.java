/*
 * Holds the shared Universal Image Loader display presets and sets up the global ImageLoader on
 * first use. Callers pick a preset for each kind of image, such as avatars, work items, chat
 * backgrounds or bordered images. They pass it with the loader from getImageLoader(), which
 * configures the library singleton once with caches, thread count and a downloader. Later calls
 * return that same instance.
 */
package com.lanvaza.lanvaza;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvaza.app.AppWrapper;
import com.lanvaza.util.R;

public class ImageLoaderAgent {

    /**
     * Caches in memory and on disk and clears the view before loading, with no placeholder images.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()

            .cacheInMemory(true)

            .cacheOnDisk(true)

            .resetViewBeforeLoading(true)

            .build();


    /**
     * Shows the earth icon while loading and for an empty URI. No failure image is set.
     */
    public static final DisplayImageOptions loadingOptions = new DisplayImageOptions.Builder()

            .showImageOnLoading(R.drawable.icon_earth)

            .showImageForEmptyUri(R.drawable.icon_earth)

            .cacheInMemory(true)

            .cacheOnDisk(true)

            .resetViewBeforeLoading(true)

            .build();


    /**
     * Uses the large avatar image for loading, empty URI and failure. It runs
     * RoundBitmapPreProcessor on the decoded bitmap, then rounds the corners with a 360-pixel
     * radius.
     */
    public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()

            .showImageOnLoading(R.drawable.ic_avatar_large)

            .showImageForEmptyUri(R.drawable.ic_avatar_large)

            .showImageOnFail(R.drawable.ic_avatar_large)

            .cacheInMemory(true)

            .cacheOnDisk(true)

            .resetViewBeforeLoading(true)

            .preProcessor(new RoundBitmapPreProcessor())

            .displayer(new RoundedBitmapDisplayer(360))

            .build();


    /**
     * Neither caching flag is set, and both default to off in this library, so every display
     * fetches the image again. There is no loading placeholder.
     */
    public static final DisplayImageOptions avatarNoCacheOptions = new DisplayImageOptions.Builder()

            .showImageForEmptyUri(R.drawable.ic_avatar_large)

            .showImageOnFail(R.drawable.ic_avatar_large)

            .resetViewBeforeLoading(true)

            .build();


    /**
     * Like avatarOptions, but uncached and displayed through CircleBitmapDisplayer, which needs
     * the target to wrap an ImageView and otherwise throws IllegalArgumentException.
     */
    public static final DisplayImageOptions circleAvatarOptions = new DisplayImageOptions.Builder()

            .showImageOnLoading(R.drawable.ic_avatar_large)

            .showImageForEmptyUri(R.drawable.ic_avatar_large)

            .showImageOnFail(R.drawable.ic_avatar_large)

            .resetViewBeforeLoading(true)

            .preProcessor(new RoundBitmapPreProcessor())

            .displayer(new CircleBitmapDisplayer())

            .build();


    public static final DisplayImageOptions workOptions = new DisplayImageOptions.Builder()

            .showImageOnLoading(R.drawable.ic_work_placeholder)

            .showImageForEmptyUri(R.drawable.ic_work_placeholder)

            .cacheInMemory(true)

            .cacheOnDisk(true)

            .resetViewBeforeLoading(true)

            .build();

    /**
     * EXACTLY decodes to the target size. BorderBitmapDisplayer then draws the view-sized frame
     * and throws if the target does not wrap an ImageView.
     */
    public static final DisplayImageOptions borderOptions = new DisplayImageOptions.Builder()

            .showImageOnLoading(R.drawable.ic_work_placeholder)

            .showImageForEmptyUri(R.drawable.ic_work_placeholder)

            .imageScaleType(ImageScaleType.EXACTLY)

            .cacheInMemory(true)

            .cacheOnDisk(true)

            .resetViewBeforeLoading(true)

            .displayer(new BorderBitmapDisplayer())

            .build();

    /**
     * considerExifParams rotates or flips decoded images according to their EXIF orientation.
     */
    public static final DisplayImageOptions chatOptions = new DisplayImageOptions.Builder()

            .showImageOnLoading(R.drawable.bg_chat)

            .showImageForEmptyUri(R.drawable.bg_chat)

            .considerExifParams(true)

            .showImageOnFail(R.drawable.bg_chat)

            .cacheInMemory(true)

            .cacheOnDisk(true)

            .resetViewBeforeLoading(true)

            .build();


    static {
        new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_org_plugin_default)
                .showImageForEmptyUri(R.drawable.icon_org_plugin_default)
                .showImageOnFail(R.drawable.icon_org_plugin_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(12))
                .build();
    }

    /**
     * Builds a new options object on each call, with the given corner radius in pixels and both
     * caches on.
     */
    public static DisplayImageOptions roundedOptions(int round) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .build();
    }


    public static ImageLoader getImageLoader() {

        ImageLoader imageLoader = ImageLoader.getInstance();

        // init() is only done on the first call, so the configuration below is fixed for the life
        // of the process.
        if (!imageLoader.isInited()) {

            Context context = AppWrapper.getInstance().getContext();

            // One size per URI is kept in the memory cache, capped at 2 MB, and the disk cache
            // holds at most 20 MB and 50 files, loaded by 5 threads.
            imageLoader.init(new ImageLoaderConfiguration.Builder(context)


                    .denyCacheImageMultipleSizesInMemory()

                    .threadPoolSize(5)

                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))

                    .diskCacheSize(20 * 1024 * 1024)

                    .diskCacheFileCount(50)

                    .imageDownloader(new TimeoutImageDownloader(context, 1000, 1000))

                    .build());

        }


        return imageLoader;

    }

}
