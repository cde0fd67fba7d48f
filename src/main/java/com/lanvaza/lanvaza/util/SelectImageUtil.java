/*
 * Reads the device's external image store and groups the images by folder for a picker.
 * groupImagesByFolder queries images and their thumbnails, both sorted by id, and merges them in
 * one forward pass so each image gets its first matching thumbnail, if any. Each image that exists
 * on disk is filed under its folder path and under a leading all-images key. buildFolderList runs
 * on that map afterwards. It reverses each list in place so the highest id comes first and takes
 * that entry's thumbnail or url as the folder cover.
 */
package com.lanvaza.lanvaza.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.provider.MediaStore;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.imageselector.ImageMediaModel;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.Logger;

import image.picker.FolderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectImageUtil {

    /**
     * Follows the map's iteration order, so with groupImagesByFolder's LinkedHashMap the
     * all-images entry comes first and folders follow in first-seen order. Reversing changes the
     * caller's lists, so a second call on the same map flips them back and picks a different
     * cover.
     */
    public static List<FolderItem> buildFolderList(Context context, Map<String, List<ImageMediaModel>> folderMap) {
        if (context == null) return Collections.emptyList();
        List<FolderItem> list = new ArrayList<>();
        for (String name : folderMap.keySet()) {
            List<ImageMediaModel> images = folderMap.get(name);
            if (null != images && images.size() > 0) { //排出没有图片的文件夹, 理论上不存在此种情况
                Collections.reverse(images);
                ImageMediaModel model = images.get(0);
                // Uses the joined thumbnail path when one was set, else the image's own url.
                String cover = model.thumbPath != null ? model.thumbPath : model.url;
                // Name, path and count come from the cover entry and the list; for the all-images
                // list these are the cover's own folder values until overwritten below.
                FolderItem folderModel = new FolderItem(model.getFolderName(), model.getFolderPath(), images.size(), cover);
                // Must equal the key groupImagesByFolder puts first. That entry gets a name from
                // resources and the key as its path, and starts checked as the default folder.
                if (" ALL IMAGE FOLDER ".equals(name)) {
                    folderModel.setName(context.getString(R.string.label_select_image_util_1261));
                    folderModel.setPath(" ALL IMAGE FOLDER ");
                    folderModel.setChecked(true);
                }
                list.add(folderModel);
            }
        }
        return list;
    }

    /**
     * Sorted by _ID ascending because the join walks both cursors in ascending numeric order of
     * their join columns.
     */
    private static Cursor queryImages(ContentResolver cr) {
        String[] imageProjection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
        };
        String sort = MediaStore.Images.Media._ID;
        return cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, null, null, sort);
    }

    /**
     * Sorted by IMAGE_ID ascending so it can be walked in step with queryImages; only the path and
     * the join id are fetched.
     */
    private static Cursor queryImageThumbnails(ContentResolver cr) {
        String[] thumbnailProjection = {
                MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails.IMAGE_ID
        };
        String sort = MediaStore.Images.Thumbnails.IMAGE_ID;
        return cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                thumbnailProjection, null, null, sort);
    }

    /**
     * A null context returns an empty HashMap without the all-images key. A failed query returns
     * the map holding only that key with an empty list, which buildFolderList then drops.
     */
    public static Map<String, List<ImageMediaModel>> groupImagesByFolder(Context context) {
        if (context == null) return new HashMap<>();
        Map<String, List<ImageMediaModel>> map = new LinkedHashMap<>(); //为保证顺序使用LinkedHashMap 而不使用 HashMap
        //先把ALL IMAGE 指向的value对象放在map最前
        List<ImageMediaModel> allImages = new ArrayList<>();
        map.put(" ALL IMAGE FOLDER ", allImages);
        Logger.debug(SelectImageActivity.class.getSimpleName(), "query image start");
        ContentResolver resolver = context.getContentResolver();
        Cursor imageCursor = queryImages(resolver);
        Cursor thumbnailCursor = queryImageThumbnails(resolver);

        // Whichever cursor did come back is closed before returning.
        if (imageCursor == null || thumbnailCursor == null) {
            if (imageCursor != null) {
                imageCursor.close();
            }
            if (thumbnailCursor != null) {
                thumbnailCursor.close();
            }
            return map;
        }

        int imageIdIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        int thumbIdIndex = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID);
        // Merge join on ascending ids; both cursors only move forward. Example with image ids 3,
        // 5, 8 and thumbnail ids 2, 5, 9: for 3 the thumbnail cursor skips 2 and stops at 5, no
        // match, so LEFT; 5 matches, BOTH; for 8 it moves on to 9, LEFT.
        boolean hasImage = imageCursor.moveToFirst();
        boolean hasThumb = thumbnailCursor.moveToFirst();

        while (hasImage) {
            long imageId = imageCursor.getLong(imageIdIndex);
            // Also skips extra thumbnails of an image already matched, so only the first thumbnail
            // row per image is used. Once thumbnails run out, every remaining image is LEFT.
            while (hasThumb && thumbnailCursor.getLong(thumbIdIndex) < imageId) {
                hasThumb = thumbnailCursor.moveToNext();
            }
            // The enum is only a label here: RIGHT is never produced, since thumbnail rows with no
            // image are passed over by the loop above.
            CursorJoiner.Result joinerResult = hasThumb && thumbnailCursor.getLong(thumbIdIndex) == imageId
                    ? CursorJoiner.Result.BOTH : CursorJoiner.Result.LEFT;
            switch (joinerResult) {
                case LEFT:
                    ImageMediaModel leftImageModel = ImageMediaModel.fromCursor(imageCursor);
                    // Images without a folder, or missing on disk, go into no list,
                    // not even all images.
                    if (leftImageModel.hasFolder() && FileUtils.fileExists(leftImageModel.getUrl())) {
                        // A folder path seen for the first time gets a new list, so folders keep
                        // first-seen order after the all-images key.
                        List<ImageMediaModel> folderImages = map.get(leftImageModel.getFolderPath());
                        if (folderImages == null) {
                            folderImages = new ArrayList<>();
                            map.put(leftImageModel.getFolderPath(), folderImages);
                        }
                        folderImages.add(leftImageModel);
                        // The same model object sits in both its folder list and the all-images
                        // list.
                        allImages.add(leftImageModel);
                    }
                    break;
                case BOTH:
                    // Read from both cursors at their current rows. The thumbnail cursor stays on
                    // the matched row and moves only when a later image id exceeds it.
                    ImageMediaModel imageModel = ImageMediaModel.fromJoinedCursor(imageCursor, thumbnailCursor);
                    if (imageModel.hasFolder() && FileUtils.fileExists(imageModel.getUrl())) {
                        List<ImageMediaModel> folderImages = map.get(imageModel.getFolderPath());
                        if (folderImages == null) {
                            folderImages = new ArrayList<>();
                            map.put(imageModel.getFolderPath(), folderImages);
                        }
                        folderImages.add(imageModel);
                        allImages.add(imageModel);
                    }
                    break;
            }
            hasImage = imageCursor.moveToNext();
        }
        imageCursor.close();
        thumbnailCursor.close();
        return map;
    }

}
