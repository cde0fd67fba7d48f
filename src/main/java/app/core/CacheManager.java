/*
 * Reports and clears the app's cache by treating a fixed set of app-owned directories as cache.
 * Both public methods start from the same listing and move to the io scheduler. One sums the size
 * of each directory into a single total, and the other deletes every directory in the listing.
 * Null directories are dropped before either path sees them.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.IterableKt;

import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.io.File;
import java.util.Arrays;

import app.schedulers.AppSchedulers;

public class CacheManager {

    public Single<Long> calculateCacheSize(Context context) {
        // Sizes are summed in pairs, so 1024 and 2048 give 3072. If no directory is left after the
        // null filter, reduce emits nothing and toSingle signals an error instead of a size of
        // zero.
        return listCacheDirs(context).observeOn(AppSchedulers.io())
                // Size of each cache directory
                .flatMap(file -> sizeOf(file))
                // Summarize total cache size
                .reduce((currentSize, size) -> addSizes(currentSize, size)).toSingle();
    }

    public io.reactivex.Completable clearCache(Context context) {
        return listCacheDirs(context).observeOn(AppSchedulers.io())
                // Delete each cache directory
                .doOnNext(file -> deleteFile(file))
                .ignoreElements();
    }

    private io.reactivex.Observable<File> listCacheDirs(Context context) {
        final File cacheDir = context.getCacheDir();
        final File externalCacheDir = context.getExternalCacheDir();
        final File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final File externalFilesDir = context.getExternalFilesDir(null);
        // The pictures directory sits under the external files directory, so it is listed only
        // when that directory is null. This keeps its bytes from being counted or deleted twice.
        return io.reactivex.Observable.fromIterable(
                IterableKt.filter(Arrays.asList(cacheDir, externalCacheDir, externalFilesDir == null ? picturesDir : null, externalFilesDir), file -> isValidFile(file)));
    }

    private static ObservableSource<Long> sizeOf(File file) throws Exception {
        return io.reactivex.Observable.just(Long.valueOf(FileUtils.getTotalSize(file)));
    }

    private static Long addSizes(Long size1, Long size2) throws Exception {
        return Long.valueOf(size1.longValue() + size2.longValue());
    }

    private static void deleteFile(File file) throws Exception {
        FileUtils.deleteFile(file, true);
    }

    private static Boolean isValidFile(File file) {
        return Boolean.valueOf(file != null);
    }
}
