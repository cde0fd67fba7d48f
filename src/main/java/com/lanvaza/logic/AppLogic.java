/*
 * Measures and clears the app's cache directories. Both operations work from the same list of
 * candidate directories and run the file work on RxJava's io scheduler.
 */
package com.lanvaza.logic;

import android.content.Context;
import android.os.Environment;

import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;

public class AppLogic {

  /**
   * The pictures directory is a fallback, listed only when the external files root is null. Every
   * null entry, such as an absent external cache, is then filtered out.
   */
  private Observable<File> getCacheFiles(Context context) {
    return Observable.fromIterable(CollectionUtils.filter(Arrays.asList(
        context.getCacheDir(),
        context.getExternalCacheDir(),
        context.getExternalFilesDir(null) == null ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null,
        context.getExternalFilesDir(null)),
        (file) -> file != null));
  }

  /**
   * Sums FileUtils.getTotalSize over each directory. If no directory survives the filter, reduce
   * completes empty and toSingle signals NoSuchElementException.
   */
  public Single<Long> getCacheSize(Context context) {
    return getCacheFiles(context)
        .observeOn(Schedulers.io())
        .flatMap(file -> Observable.just(FileUtils.getTotalSize(file)))
        .reduce((value1, value2) -> value1 + value2)
        .toSingle();
  }

  /**
   * Each remaining directory is handed to FileUtils.deleteFile with true as its second argument.
   */
  public Completable clearCache(final Context context) {
    return getCacheFiles(context)
        .observeOn(Schedulers.io())
        .doOnNext((file) -> FileUtils.deleteFile(file, true))
        .ignoreElements();
  }
}
