/*
 * Collects preset display options for Universal Image Loader and configures the loader's shared
 * instance on first use. Each preset pairs placeholder drawables with caching and an optional
 * pre-processor or displayer, so a call site picks a ready option set instead of building one. The
 * static presets are built once and shared, while createRoundedOptions builds a new set on each
 * call. getImageLoader needs AppContextHolder to already hold a context on its first call.
 */
package app.image;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvaza.util.R;

import appcontext.AppContextHolder;

public class ImageLoaderHelper {

  /**
   * resetViewBeforeLoading clears the target view before loading, so a reused view does not keep
   * showing its previous image while the new one loads.
   */
  public static final DisplayImageOptions DEFAULT_OPTIONS = new Builder()
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .resetViewBeforeLoading(true)
      .build();

  public static final DisplayImageOptions EARTH_OPTIONS = new Builder()
      .showImageOnLoading(R.drawable.icon_earth)
      .showImageForEmptyUri(R.drawable.icon_earth)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .resetViewBeforeLoading(true)
      .build();

  /**
   * The pre-processor squares the bitmap before it is cached, and the displayer then rounds its
   * corners with a radius of 360.
   */
  public static final DisplayImageOptions AVATAR_OPTIONS = new Builder()
      .showImageOnLoading(R.drawable.ic_avatar_large)
      .showImageForEmptyUri(R.drawable.ic_avatar_large)
      .showImageOnFail(R.drawable.ic_avatar_large)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .resetViewBeforeLoading(true)
      .preProcessor(new SquareCropProcessor())
      .displayer(new RoundedBitmapDisplayer(360))
      .build();

  /**
   * Has no loading placeholder and enables no caching, so the default avatar appears only for
   * empty or failed loads.
   */
  public static final DisplayImageOptions AVATAR_NO_LOAD_OPTIONS = new Builder()
      .showImageForEmptyUri(R.drawable.ic_avatar_large)
      .showImageOnFail(R.drawable.ic_avatar_large)
      .resetViewBeforeLoading(true)
      .build();

  /**
   * Unlike AVATAR_OPTIONS, it enables neither memory nor disk caching. CircleBitmapDisplayer draws
   * the circle and white ring on the squared bitmap.
   */
  public static final DisplayImageOptions CIRCLE_AVATAR_OPTIONS = new Builder()
      .showImageOnLoading(R.drawable.ic_avatar_large)
      .showImageForEmptyUri(R.drawable.ic_avatar_large)
      .showImageOnFail(R.drawable.ic_avatar_large)
      .resetViewBeforeLoading(true)
      .preProcessor(new SquareCropProcessor())
      .displayer(new CircleBitmapDisplayer())
      .build();

  /**
   * Returns a new option set on each call, and passes the radius straight to
   * RoundedBitmapDisplayer.
   */
  public static DisplayImageOptions createRoundedOptions(int cornerRadius) {
    return new Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .resetViewBeforeLoading(true)
        .displayer(new RoundedBitmapDisplayer(cornerRadius)) // cornerRadius
        .build();
  }

  public static final DisplayImageOptions PLACEHOLDER_OPTIONS = new Builder()
      .showImageOnLoading(R.drawable.ic_work_placeholder)
      .showImageForEmptyUri(R.drawable.ic_work_placeholder)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .resetViewBeforeLoading(true)
      .build();

  /**
   * EXACTLY asks the decoder to scale the image to the target size. BorderedBitmapDisplayer then
   * scales the result to cover the view and outlines it.
   */
  public static final DisplayImageOptions SCALED_PLACEHOLDER_OPTIONS = new Builder()
      .showImageOnLoading(R.drawable.ic_work_placeholder)
      .showImageForEmptyUri(R.drawable.ic_work_placeholder)
      .imageScaleType(ImageScaleType.EXACTLY)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .resetViewBeforeLoading(true)
      .displayer(new BorderedBitmapDisplayer())
      .build();

  /**
   * considerExifParams makes the decoder follow the photo's EXIF orientation.
   */
  public static final DisplayImageOptions CHAT_BG_OPTIONS = new Builder()
      .showImageOnLoading(R.drawable.bg_chat)
      .showImageForEmptyUri(R.drawable.bg_chat)
      .considerExifParams(true)
      .showImageOnFail(R.drawable.bg_chat)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .resetViewBeforeLoading(true)
      .build();

  public static final DisplayImageOptions ORG_PLUGIN_OPTIONS = new Builder()
      .showImageOnLoading(R.drawable.icon_org_plugin_default)
      .showImageForEmptyUri(R.drawable.icon_org_plugin_default)
      .showImageOnFail(R.drawable.icon_org_plugin_default)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .resetViewBeforeLoading(true)
      .displayer(new RoundedBitmapDisplayer(12))
      .build();

  public static ImageLoader getImageLoader() {
    final ImageLoader imageLoader = ImageLoader.getInstance();
    // Configures the shared loader only on the first call; later calls return it as it is.
    if (!imageLoader.isInited()) {
      final Context context = AppContextHolder.getInstance().getContext();
      // Keeps 2 MB of decoded bitmaps in an LRU memory cache and limits the disk cache to 20 MB
      // and 50 files, with five loading threads. Only one size of each image is kept in memory,
      // and downloads use 1000 ms connect and read timeouts.
      ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
          .Builder(context)
          .denyCacheImageMultipleSizesInMemory()
          .threadPoolSize(5)
          .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
          .diskCacheSize(20 * 1024 * 1024)
          .diskCacheFileCount(50)
          .imageDownloader(new TrustAllImageDownloader(context, 1000, 1000))
          .build();
      imageLoader.init(configuration);
    }
    return imageLoader;
  }
}
