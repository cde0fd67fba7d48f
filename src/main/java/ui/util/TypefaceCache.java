/*
 * Loads each asset font once and serves later requests from a shared static map.
 */
package ui.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypefaceCache {
  private static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap<>();

  /**
   *
   * @param context 用于获取AssetManager
   * @param name 字体文件名
   */
  public static Typeface getTypeface(Context context, String name) {
    // The whole check-and-load runs under the map's lock, so concurrent first requests create the
    // Typeface once. Example: name "Roboto" loads fonts/Roboto.ttf.
    synchronized (typefaceCache) {
      if (!typefaceCache.containsKey(name)) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", name));
        typefaceCache.put(name, typeface);
        return typeface;
      }

      return typefaceCache.get(name);
    }
  }
}
