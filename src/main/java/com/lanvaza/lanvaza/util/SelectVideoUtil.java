/*
 * Reads the device's external video store and groups videos by folder for a picker, reusing the
 * image model and folder item types. groupVideosByFolder fetches videos and video thumbnails
 * sorted by id and merges them in a single forward pass. Each video that exists on disk is filed
 * under its folder path and under a leading all-items key. buildFolderList then turns that map
 * into folder entries. It reverses each list in place so the highest id becomes the cover, and
 * gives the all-items entry a label from resources and the checked state.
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

public class SelectVideoUtil {

    /**
     * Iterates in map order, so the all-items entry leads when the map comes from
     * groupVideosByFolder. Each call reverses the caller's lists again, so calling twice restores
     * the original order and changes the cover.
     */
    public static List<FolderItem> buildFolderList(Context context, Map<String, List<ImageMediaModel>> folderMap) {
        if (context == null) return Collections.emptyList();
        List<FolderItem> list = new ArrayList<>();
        for (String name : folderMap.keySet()) {
            List<ImageMediaModel> images = folderMap.get(name);
            if (null != images && images.size() > 0) { //排出没有视频的文件夹
                Collections.reverse(images);
                ImageMediaModel model = images.get(0);
                // Uses the thumbnail path when the join set one, else the video's own url.
                String cover = model.thumbPath != null ? model.thumbPath : model.url;
                FolderItem folderModel = new FolderItem(model.getFolderName(), model.getFolderPath(), images.size(), cover);
                // Same sentinel key that groupVideosByFolder puts first; the entry's path becomes
                // the key itself rather than the cover's folder path.
                if (" ALL IMAGE FOLDER ".equals(name)) {
                    folderModel.setName(context.getString(R.string.title_group_chat_setting_activity_1262));
                    folderModel.setPath(" ALL IMAGE FOLDER ");
                    folderModel.setChecked(true);
                }
                list.add(folderModel);
            }
        }
        return list;
    }

    private static Cursor queryVideoThumbnails(ContentResolver cr) {
        String[] thumbnailProjection = {
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID //根据id关联video表
        };
        // Sorted by VIDEO_ID ascending to match the _ID order of queryVideos, since the join
        // walks both sides in ascending numeric order.
        String sort = MediaStore.Video.Thumbnails.VIDEO_ID;
        return cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                thumbnailProjection, null, null, sort);
    }

    /**
     * Fetches only path and id from external video media, ascending by id so the merge below can
     * step through it.
     */
    private static Cursor queryVideos(ContentResolver cr) {
        String[] videoProjection = {
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns._ID
        };
        String sort = MediaStore.Video.VideoColumns._ID; //根据id关联thumbnail表
        return cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoProjection, null, null, sort);
    }

    /**
     * 根据文件夹分类视频
     */
    public static Map<String, List<ImageMediaModel>> groupVideosByFolder(Context context) {
        // A null context returns a HashMap without the all-items key. A failed query below returns
        // the map with only that key and an empty list.
        if (context == null) return new HashMap<>();
        Map<String, List<ImageMediaModel>> map = new LinkedHashMap<>(); //为保证顺序使用LinkedHashMap 而不使用 HashMap
        //先把ALL IMAGE 指向的value对象放在map最前
        List<ImageMediaModel> allImages = new ArrayList<>();
        map.put(" ALL IMAGE FOLDER ", allImages);
        Logger.debug(SelectImageActivity.class.getSimpleName(), "query image start");
        ContentResolver resolver = context.getContentResolver();
        Cursor videoCursor = queryVideos(resolver);
        Cursor thumbnailCursor = queryVideoThumbnails(resolver);

        if (videoCursor == null || thumbnailCursor == null) {
            if (videoCursor != null) {
                videoCursor.close();
            }
            if (thumbnailCursor != null) {
                thumbnailCursor.close();
            }
            return map;
        }

        int videoIdIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
        int thumbIdIndex = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.VIDEO_ID);
        // Merge join over two ascending id streams, each stepped forward only. Example: video ids
        // 4, 7 and thumbnail ids 4, 4, 6. Video 4 matches the first thumbnail 4, BOTH. For 7 the
        // loop skips the second 4 and the 6 and runs out of thumbnails, so 7 is LEFT.
        boolean hasVideo = videoCursor.moveToFirst();
        boolean hasThumb = thumbnailCursor.moveToFirst();

        while (hasVideo) {
            long videoId = videoCursor.getLong(videoIdIndex);
            // Moving past ids below the current video also drops surplus thumbnails of a video
            // already matched.
            while (hasThumb && thumbnailCursor.getLong(thumbIdIndex) < videoId) {
                hasThumb = thumbnailCursor.moveToNext();
            }
            // RIGHT never arises; thumbnails with no video are consumed by the loop above.
            CursorJoiner.Result joinerResult = hasThumb && thumbnailCursor.getLong(thumbIdIndex) == videoId
                    ? CursorJoiner.Result.BOTH : CursorJoiner.Result.LEFT;
            switch (joinerResult) {
                case LEFT:
                    ImageMediaModel leftImageModel = ImageMediaModel.fromCursor(videoCursor);
                    // Videos without a folder, or missing on disk, are left out of
                    // every list.
                    if (leftImageModel.hasFolder() && FileUtils.fileExists(leftImageModel.getUrl())) {
                        // New folder paths get a list on first sight, keeping first-seen order
                        // after the all-items key.
                        List<ImageMediaModel> folderImages = map.get(leftImageModel.getFolderPath());
                        if (folderImages == null) {
                            folderImages = new ArrayList<>();
                            map.put(leftImageModel.getFolderPath(), folderImages);
                        }
                        folderImages.add(leftImageModel);
                        allImages.add(leftImageModel);
                    }
                    break;
                case BOTH:
                    // Reads both cursors at their current rows; the thumbnail cursor is not
                    // advanced here.
                    ImageMediaModel videoModel = ImageMediaModel.fromJoinedCursor(videoCursor, thumbnailCursor);
                    if (videoModel.hasFolder() && FileUtils.fileExists(videoModel.getUrl())) {
                        List<ImageMediaModel> folderImages = map.get(videoModel.getFolderPath());
                        if (folderImages == null) {
                            folderImages = new ArrayList<>();
                            map.put(videoModel.getFolderPath(), folderImages);
                        }
                        folderImages.add(videoModel);
                        allImages.add(videoModel);
                    }
                    break;
            }
            hasVideo = videoCursor.moveToNext();
        }
        videoCursor.close();
        thumbnailCursor.close();
        return map;
    }

}
