/*
 * Holds two shared display presets and lazily configures the process-wide ImageLoader singleton on
 * first use. The avatar preset crops each image to a centered square through
 * RoundBitmapPreProcessor, then draws it with heavily rounded corners; the attachment preset keeps
 * the image's shape. getImageLoader installs AuthImageDownloader and size-limited caches only when
 * the singleton has not yet been initialized.
 */
package com.lanvaza.account.tools;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvaza.account.R;

import appcontext.AppContextHolder;

public class ImageLoaderAgent {

    /**
     * Loading, empty-URI and failure states all show the same placeholder; a corner radius of 360
     * pixels makes small square avatars render as circles.
     */
    public static final DisplayImageOptions AVATAR_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.account_ic_workspace)
            .showImageForEmptyUri(R.drawable.account_ic_workspace)
            .showImageOnFail(R.drawable.account_ic_workspace)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .preProcessor(new RoundBitmapPreProcessor())
            .displayer(new RoundedBitmapDisplayer(360))
            .build();

    /**
     * Unlike the avatar preset, this sets no failure image and no preprocessor, so attachments
     * keep their original proportions.
     */
    public static final DisplayImageOptions ATTACHMENT_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.account_ic_workspace)
            .showImageForEmptyUri(R.drawable.account_ic_workspace)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .build();

    public static ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Configuration happens once; later calls skip this block and reuse the singleton.
        if (!imageLoader.isInited()) {
            // Uses the context from AppContextHolder, which must already be set. The configuration
            // caps the memory cache at 2 * 1024 * 1024 = 2,097,152 bytes and the disk cache at 20
            // MiB or 50 files, with 5 threads and 1000 ms timeouts.
            Context context = AppContextHolder.getInstance().getContext();
            // 创建默认的ImageLoader配置参数
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .denyCacheImageMultipleSizesInMemory()
                    .threadPoolSize(5)
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .diskCacheSize(20 * 1024 * 1024) // 20 Mb
                    .diskCacheFileCount(50)
                    .imageDownloader(new AuthImageDownloader(context, 1000, 1000))
                    .build();

            //初始化
            imageLoader.init(configuration);
        }
        return ImageLoader.getInstance();
    }
}
