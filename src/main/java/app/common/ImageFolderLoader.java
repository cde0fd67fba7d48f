/*
 * Reads video entries from the MediaStore, groups them by folder and turns the groups into
 * FolderItem entries for a picker. queryImages merge-joins the video cursor with the
 * video-thumbnail cursor, both sorted by id. It keeps each entry that has a folder and a file on
 * disk, filing it under its folder path and under the shared all-images key. buildFolders takes
 * that map, reverses each list in place and builds one FolderItem per non-empty list, so a second
 * call on the same map flips the lists back.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.provider.MediaStore;

import com.lanvaza.lanvaza.imageselector.ImageMediaModel;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;

import image.picker.FolderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * a util for query images
 */


public class ImageFolderLoader {

    /**
     * Builds one FolderItem per non-empty list. The first item after the reversal below gives the
     * folder's name, path and cover.
     */
    public static List<FolderItem> buildFolders(final Context context,
                                                final Map<String, List<ImageMediaModel>> folders
    ) {
        // With no context the all-images label cannot be read, so nothing is built; the returned
        // empty list is immutable.
        if (context == null) {
            return Collections.emptyList();
        }

        List<FolderItem> folderItems = new ArrayList<>();
        // Keys are copied up front and visited in the map's iteration order. With the
        // LinkedHashMap from queryImages the all-images key was inserted first, so its item leads
        // when its list is non-empty.
        String[] keySet = folders.keySet().toArray(new String[]{});
        for (String key : keySet) {
            List<ImageMediaModel> items = folders.get(key);
            if (items != null && !items.isEmpty()) {
                // Reverses the caller's own list, not a copy. Lists from queryImages are in
                // ascending _ID order, so items 3, 7, 9 become 9, 7, 3 and the entry with the
                // highest _ID becomes the cover.
                Collections.reverse(items);
                ImageMediaModel mediaModel = items.get(0);
                // Falls back to the media URL when no thumbnail path was joined in.
                String thumbPath = mediaModel.thumbPath == null ? mediaModel.url : mediaModel.thumbPath;
                FolderItem folderItem = new FolderItem(
                        mediaModel.getFolderName(),
                        mediaModel.getFolderPath(),
                        items.size(),
                        thumbPath
                );
                // The all-images entry first takes its name and path from its first item like any
                // folder. Both are then replaced with the localized label and the key itself, and
                // the entry starts checked.
                if (" ALL IMAGE FOLDER ".equals(key)) {
                    folderItem.setName(context.getString(R.string.imagepicker_all_images));
                    folderItem.setPath(" ALL IMAGE FOLDER ");
                    folderItem.setChecked(true);
                }
                folderItems.add(folderItem);
            }
        }
        return folderItems;
    }

    /**
     * Sorted by VIDEO_ID because the join walks both cursors in ascending numeric order of their
     * join columns.
     */
    private static Cursor queryVideoThumbnails(ContentResolver resolver) {
        String[] projection = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };

        return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.Thumbnails.VIDEO_ID);
    }

    /**
     * Sorted by _ID to match the thumbnail cursor's order for the join.
     */
    private static Cursor queryVideos(ContentResolver resolver) {
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID
        };
        return resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media._ID);
    }

    // Maps folder path to its media items; the all-images key holds every item.
    public static Map<String, List<ImageMediaModel>> queryImages(final Context context) {
        if (context == null) {
            return new HashMap<>();
        }
        // LinkedHashMap keeps folders in the order their first item was met, after the all-images
        // entry put in first.
        Map<String, List<ImageMediaModel>> folders = new LinkedHashMap<>();
        List<ImageMediaModel> allPhotos = new ArrayList<>();
        folders.put(" ALL IMAGE FOLDER ", allPhotos);
        LogUtils.debug(SelectImageActivity.class.getSimpleName(), "query image start");
        ContentResolver resolver = context.getContentResolver();
        // Both queries read video tables: media rows and their thumbnail rows.
        Cursor imageCursor = queryVideos(resolver);
        Cursor thumbCursor = queryVideoThumbnails(resolver);
        // If either query returns null, whichever cursor opened is closed and the map comes back
        // holding only the empty all-images list.
        if (imageCursor != null && thumbCursor != null) {
            // BOTH means a video with a thumbnail row and LEFT means a video without one. A
            // thumbnail with no matching video is skipped.
            int imageIdIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int thumbIdIndex = thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.VIDEO_ID);
            // hasThumb stays true while the thumbnail cursor sits on a row; once it runs past the
            // end, every remaining video is a LEFT match.
            boolean hasThumb = thumbCursor.moveToFirst();
            CursorJoiner.Result joinerResult;
            while (imageCursor.moveToNext()) {
                long imageId = imageCursor.getLong(imageIdIndex);
                // Skips thumbnails whose VIDEO_ID is below the current video id. Example: videos
                // 2, 5 and thumbnails 1, 5. For video 2 the cursor moves from 1 to 5, and 5 ≠ 2
                // gives LEFT; for video 5 it stays on 5 and gives BOTH. The cursor is not advanced
                // after a match, so a second thumbnail row with the same VIDEO_ID is passed over
                // at the next video.
                while (hasThumb && thumbCursor.getLong(thumbIdIndex) < imageId) {
                    hasThumb = thumbCursor.moveToNext();
                }
                joinerResult = hasThumb && thumbCursor.getLong(thumbIdIndex) == imageId
                        ? CursorJoiner.Result.BOTH : CursorJoiner.Result.LEFT;
                switch (joinerResult) {
                    case BOTH:
                        ImageMediaModel media = ImageMediaModel.fromJoinedCursor(imageCursor, thumbCursor);
                        // Only entries with a folder and an existing file are kept; each is added
                        // to its folder list and to the all-images list.
                        if (media.hasFolder() && FileUtils.fileExists(media.getUrl())) {
                            List<ImageMediaModel> photoList = folders.get(media.getFolderPath());
                            if (photoList == null) {
                                photoList = new ArrayList<>();
                                folders.put(media.getFolderPath(), photoList);
                            }
                            photoList.add(media);
                            allPhotos.add(media);
                        }
                        break;
                    case LEFT:
                        media = ImageMediaModel.fromCursor(imageCursor);
                        if (media.hasFolder() && FileUtils.fileExists(media.getUrl())) {
                            List<ImageMediaModel> photoList = folders.get(media.getFolderPath());
                            if (photoList == null) {
                                photoList = new ArrayList<>();
                                folders.put(media.getFolderPath(), photoList);
                            }
                            photoList.add(media);
                            allPhotos.add(media);
                        }
                        break;
                    default:
                        break;
                }
            }
            imageCursor.close();
            thumbCursor.close();
        } else {
            if (imageCursor != null) {
                imageCursor.close();
            }
            if (thumbCursor != null) {
                thumbCursor.close();
            }
        }
        return folders;
    }
}
