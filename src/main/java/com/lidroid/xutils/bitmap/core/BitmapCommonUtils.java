/*
 * Helpers for a bitmap cache: picking a cache directory, measuring a bitmap's memory size and
 * reading a directory's free space.
 */
package com.lidroid.xutils.bitmap.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;

public class BitmapCommonUtils {
	public static String getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		// Uses the app's external cache only while external storage is mounted, otherwise the
		// internal cache directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return cachePath + File.separator + uniqueName;
	}

	public static int getBitmapSize(Bitmap bitmap) {
		// For example, 100 rows of 400 bytes each give 40000.
		if (bitmap == null) {
			return 0;
		}

		// bytes per row times number of rows
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public static long getAvailableSpace(File dir) {
		try {
			StatFs stats = new StatFs(dir.getPath());
			// Both factors are widened to long before multiplying so that large volumes do not
			// overflow int. The method returns -1 when the stat fails.
			return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return -1;
	}
}
