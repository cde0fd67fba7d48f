package com.lanvaza.lanvaza.imageselector;

import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide cache of images grouped by folder name. It is kept alive by acquire/release
 * reference counting.
 */
public class ImageMediaRegister {
    private static ImageMediaRegister instance = new ImageMediaRegister();
    private String keyword = "";
    private AtomicInteger pendingCount = new AtomicInteger(0);
    private Map<String, List<ImageMediaModel>> folderImages = new ConcurrentHashMap<>();

    private void clearState() {
        keyword = "";
        folderImages.clear();
    }

    public static ImageMediaRegister getInstance() {
        return instance;
    }

    public List<ImageMediaModel> getAllImages() {
        // The all-images list sits under a fixed folder key. Without that key an empty immutable
        // list is returned.
        return folderImages.containsKey(" ALL IMAGE FOLDER ") ? folderImages.get(" ALL IMAGE FOLDER ") : Collections.emptyList();
    }

    public List<ImageMediaModel> getCurrentImages() {
        return selectFolder(keyword);
    }

    /**
     * An empty name returns a fresh list and leaves the keyword unchanged. Otherwise the name
     * becomes the current folder and its list is returned, or null if the name is unknown.
     */
    public List<ImageMediaModel> selectFolder(String name) {
        if (StringUtils.isEmpty(name)) {
            return new ArrayList<>();
        }
        this.keyword = name;
        return folderImages.get(name);
    }

    /**
     * Replaces the whole cache, so folders missing from the new map are dropped.
     */
    public void putFolderImages(Map<String, List<ImageMediaModel>> folderImages) {
        this.folderImages.clear();
        this.folderImages.putAll(folderImages);
    }

    public void addImage(ImageMediaModel model) {
        // Appends to the current folder's list, so that list must be mutable; a folder without one
        // gets a new list, and with no folder selected there is none to add to.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        folderImages.computeIfAbsent(keyword, k -> new ArrayList<>()).add(model);
    }

    /**
     * Each acquire must be paired with exactly one release.
     */
    public void acquire() {
        pendingCount.getAndIncrement();
    }

    // The cached folders are dropped once the last holder releases them.
    public void release() {
        if (pendingCount.decrementAndGet() == 0) {
            clearState();
        }
    }
}
