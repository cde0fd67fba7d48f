/*
 * Process-wide cache of images grouped by folder name, with a cursor on the folder loaded last.
 * Callers fill it with setFolders, move the cursor with loadFolder and append to the current
 * folder with addImage, while retain and release count users so that the last release empties it.
 */
package image.picker;

import com.lanvaza.lanvaza.imageselector.ImageMediaModel;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageFolderCache {

  private static ImageFolderCache instance = new ImageFolderCache();

  private String currentFolder = "";
  private Map<String, List<ImageMediaModel>> folders = new ConcurrentHashMap<>();
  private AtomicInteger refCount = new AtomicInteger(0);

  private void reset() {
    currentFolder = "";
    folders.clear();
  }

  public static ImageFolderCache getInstance() {
    return instance;
  }

  public List<ImageMediaModel> getAllImages() {
    // The combined list is stored under the literal key " ALL IMAGE FOLDER "; when that key is
    // absent, an empty immutable list is returned.
    if (folders.containsKey(" ALL IMAGE FOLDER ")) {
      return folders.get(" ALL IMAGE FOLDER ");
    } else {
      return Collections.emptyList();
    }
  }

  public List<ImageMediaModel> getCurrentImages() {
    return loadFolder(currentFolder);
  }

  public List<ImageMediaModel> loadFolder(String folderName) {
    // A blank name returns a new empty list and leaves the cursor where it was. Any other name
    // moves the cursor even when no folder of that name is stored, and then null is returned.
    if (ValidationUtils.isBlank(folderName)) {
      return new ArrayList<>();
    }
    currentFolder = folderName;
    return folders.get(currentFolder);
  }


  public void setFolders(Map<String, List<ImageMediaModel>> imageFolders) {
    folders.clear();
    folders.putAll(imageFolders);
  }

  public void addImage(ImageMediaModel m) {
    if (ValidationUtils.isBlank(currentFolder)) {
      return;
    }
    folders.computeIfAbsent(currentFolder, k -> new ArrayList<>()).add(m);
  }

  public void retain() {
    refCount.getAndIncrement();
  }

  // The cache is cleared once the last holder releases it.
  public void release() {
    if (refCount.decrementAndGet() == 0) {
      reset();
    }
  }
}
