/*
 * Launches the ways a user can add an attachment (camera, image or video selector, and the system
 * content chooser) and turns the activity results back into file paths. Callers show a bottom
 * action sheet, a material dialog or a cancelable dialog. Each choice notifies the caller's
 * listener first, then starts the matching screen for a result from the Fragment or Activity
 * passed as caller. The image, video and file pickers start only after the storage permission
 * callback reports a grant. The host must forward its results to handleActivityResult, which
 * accepts request code 1 from the chooser and codes 17 or 18 from the photo and selector screens.
 */
package com.lanvaza.lanvaza.comment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.imageselector.PhotoOperateActivity;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;

import appcontext.AppContextHolder;
import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.ShareHelper;

import app.util.PermissionHelper2;
import app.util.StringArrayCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AttachmentHelper {
    /**
     * Tag passed to LogUtils when the content chooser cannot be started.
     */
    public static final String LOG_TAG = "b";

    /**
     * Called with the chosen option just before the helper launches the matching screen, so
     * implementations do not start anything themselves.
     */
    public interface AttachmentOptionListener {

        void onTakePhoto();

        void onPickImage();

        void onPickFile();
    }

    /**
     * Used by showCancelableActionSheet. It has no file option, and it adds onCancel, which is
     * forwarded when the dialog reports a cancel.
     */
    public interface CancelableOptionListener {
        void onTakePhoto();

        void onPickImage();

        void onCancel();
    }

    /**
     * Receives the paths produced by handleActivityResult. For chooser results, content URIs are
     * resolved to paths through ShareHelper. For the photo and selector screens, the paths are
     * taken straight from the "select_images" extra.
     */
    public interface FilesSelectedListener {
        void onFilesSelected(List<String> filePaths);
    }

    public static void pickFile(Activity activity, Object caller, String mimeType) {
        pickFileWithPermission(activity, caller, mimeType, false);
    }

    /**
     * The chooser starts only from inside the permission callback, so nothing happens until the
     * request completes. When multi is true, ALLOW_MULTIPLE is set, and the result may then arrive
     * as ClipData rather than a single data URI.
     */
    public static void pickFileWithPermission(Activity activity, final Object caller,
                                              final String mimeType, final boolean multi) {
        PermissionHelper2.requestStoragePermission(activity, new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int which, String[] perms, int grantResult) {
                // The picker opens only when the permission is granted; any other value
                // does nothing.
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    startFilePickerAfterPermission(caller, mimeType, multi);
                }
            }
        });
    }

    /**
     * Package-private entry used by the permission callback in pickImagesWithPermission; maxCount
     * becomes the selector's max_count extra.
     */
    static void pickImages(final Object caller, final int maxCount) {
        selectImages(caller, maxCount);
    }

    static void pickVideos(final Object caller, final int maxCount) {
        launchVideoSelector(caller, maxCount);
    }

    static void startFilePickerAfterPermission(Object caller, String mimeType, boolean multi) {
        startFilePicker(caller, mimeType, multi);
    }

    /**
     * Returns true as soon as one file is 1073741824 bytes (2^30) or larger, for example
     * 1073741824 returns true and 1073741823 returns false. File.length() returns 0 for a missing
     * path, so a missing file never counts as oversized. An empty list returns false.
     */
    public static boolean containsOversizedFile(List<String> images) {
        for (String string : images) {
            if (new File(string).length() >= 1073741824) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens PhotoOperateActivity in camera mode with request code 17, the same code the image
     * selector uses, so handleActivityResult reads both results from "select_images". A caller
     * that is neither a Fragment nor an Activity starts nothing.
     */
    public static void takePhoto(Object caller) {
        Bundle extras = new Bundle();
        extras.putBoolean("isTakePhoto", true);
        extras.putBoolean("isFull", true);
        if (caller instanceof Fragment) {
            ActivityNavigator.startFragmentForResultWithExtras((Fragment) caller, PhotoOperateActivity.class, 17, extras);
        } else if (caller instanceof Activity) {
            ActivityNavigator.startActivityForResultWithExtras((Activity) caller, PhotoOperateActivity.class, 17, extras);
        }
    }

    /**
     * Merges the single data URI and every ClipData item into an insertion-ordered set, so a URI
     * reported both ways appears once and keeps its first position. Example: getData() = A and
     * ClipData = [A, B] gives [A, B]. data must be non-null.
     */
    private static Set<Uri> collectUris(Intent data) {
        Set<Uri> set = new LinkedHashSet<>();
        if (data.getData() != null) {
            set.add(data.getData());
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                set.add(data.getClipData().getItemAt(i).getUri());
            }
        }
        return set;
    }

    /**
     * Uses the context held by AppContextHolder because handleActivityResult, which calls this
     * through a method reference, has no Context parameter.
     */
    private static String resolvePath(Uri uri) {
        return ShareHelper.resolveShareUri(AppContextHolder.getInstance().getContext(), uri);
    }

    /**
     * The dialog is closed first, then the listener runs before the picker is launched. The event
     * is tracked only when the view matched one of the three ids, because otherwise categoryRes stays 0. The
     * listener must be non-null; showMaterialOptionsDialog ensures this.
     */
    private static void onOptionClicked(MaterialDialog dialog, AttachmentOptionListener attachmentOptionListener, Object caller, Activity activity, View view) {
        int categoryRes = 0;
        dialog.dismiss();
        if (view.getId() == R.id.photo_camera) {
            categoryRes = R.string.a_category_take_photo;
            attachmentOptionListener.onTakePhoto();
            takePhoto(caller);
        } else if (view.getId() == R.id.image_picker) {
            categoryRes = R.string.a_category_album;
            attachmentOptionListener.onPickImage();
            // A count of 0 is passed through unchanged as the selector's max_count extra.
            pickImagesWithPermission(activity, caller, 0);
        } else if (view.getId() == R.id.file_picker) {
            categoryRes = R.string.a_category_other_folder;
            attachmentOptionListener.onPickFile();
            pickFile(activity, caller, null);
        }
        if (categoryRes != 0) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_47b).putResource(R.string.a_eprop_control, R.string.a_control_project_detail_add_button).putResource(R.string.a_eprop_category, categoryRes).putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).track(R.string.a_event_add_content);
        }
    }

    /**
     * Results with any other request code, or with a result code other than RESULT_OK, are
     * ignored, so the host can pass every result here. In both handled branches the same
     * added-content event is tracked before the listener runs, and it is tracked even when the
     * listener is null.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, FilesSelectedListener onFilesSelectedListener) {
        // For the file picker, an empty selection
        // returns without tracking or calling the listener.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Set<Uri> uris = collectUris(data);
            if (uris.isEmpty()) {
                return;
            }
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_skitch_fragment_43a).putResource(R.string.a_eprop_control, R.string.a_control_project_detail_add_button).putResource(R.string.a_eprop_type, R.string.text_search_item_opener_4e9).track(R.string.a_event_added_content);
            if (onFilesSelectedListener != null) {
                // Copying the set into an ArrayList keeps the insertion order while each URI is
                // mapped to a path by resolvePath.
                onFilesSelectedListener.onFilesSelected(IterableKt.map(new ArrayList<>(uris), AttachmentHelper::resolvePath));
            }
        } else if ((requestCode == 17 || requestCode == 18) && resultCode == Activity.RESULT_OK) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_skitch_fragment_43a).putResource(R.string.a_eprop_control, R.string.a_control_project_detail_add_button).putResource(R.string.a_eprop_type, R.string.text_search_item_opener_4e9).track(R.string.a_event_added_content);
            if (onFilesSelectedListener != null) {
                // Codes 17 and 18 share this branch. The path list comes as-is from the extras, so
                // data and its extras must be non-null here.
                onFilesSelectedListener.onFilesSelected(data.getExtras().getStringArrayList("select_images"));
            }
        }
    }

    /**
     * No preselected paths and USE_PRESELECTED_ONLY set to false, so the selector starts with
     * nothing chosen.
     */
    private static void selectImages(Object caller, int maxCount) {
        launchImageSelector(caller, null, false, maxCount);
    }

    /**
     * Builds the extras the selector reads: multiple choice, no camera entry, the max_count limit,
     * and optional preselected paths. Request code 17 routes the result to the same branch as
     * takePhoto.
     */
    private static void launchImageSelector(Object caller, ArrayList<String> selected, boolean invisibleSelected, int max) {
        Bundle extras = new Bundle();
        extras.putBoolean("tag_single_choice", false);
        extras.putBoolean("forbid_take_photo", true);
        extras.putInt("max_count", max);
        if (selected != null) {
            // Added only when non-null, so the selector sees the key as absent rather than mapped
            // to null.
            extras.putSerializable("PRE_SELECTED_IMAGES", selected);
        }
        extras.putBoolean("USE_PRESELECTED_ONLY", invisibleSelected);
        if (caller instanceof Fragment) {
            ActivityNavigator.startFragmentForResultWithExtras((Fragment) caller, SelectImageActivity.class, 17, extras);
        } else if (caller instanceof Activity) {
            ActivityNavigator.startActivityForResultWithExtras((Activity) caller, SelectImageActivity.class, 17, extras);
        }
    }

    /**
     * count becomes the selector's max_count. The dialogs pass 0, while showAttachmentSheet passes
     * the caller's value.
     */
    public static void pickImagesWithPermission(Activity activity, final Object caller, final int count) {
        PermissionHelper2.requestStoragePermission(activity, new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int which, String[] perms, int grantResult) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    AttachmentHelper.pickImages(caller, count);
                }
            }
        });
    }

    /**
     * Same permission gating as the image picker, but it launches the selector in video mode with
     * request code 18.
     */
    public static void pickVideosWithPermission(Activity activity, final Object caller, final int count) {
        PermissionHelper2.requestStoragePermission(activity, new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int which, String[] perms, int grantResult) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    AttachmentHelper.pickVideos(caller, count);
                }
            }
        });
    }

    /**
     * Same extras as the image selector plus is_video, with no preselection. Request code 18 tags
     * the result, but handleActivityResult treats 18 exactly like 17.
     */
    private static void launchVideoSelector(Object caller, int max) {
        Bundle extras = new Bundle();
        extras.putBoolean("tag_single_choice", false);
        extras.putBoolean("forbid_take_photo", true);
        extras.putInt("max_count", max);
        extras.putBoolean("USE_PRESELECTED_ONLY", false);
        extras.putBoolean("is_video", true);
        if (caller instanceof Fragment) {
            ActivityNavigator.startFragmentForResultWithExtras((Fragment) caller, SelectImageActivity.class, 18, extras);
        } else if (caller instanceof Activity) {
            ActivityNavigator.startActivityForResultWithExtras((Activity) caller, SelectImageActivity.class, 18, extras);
        }
    }

    /**
     * This overload and the one taking a Fragment both pass 0 as the image count.
     */
    public static void showAttachmentSheet(AttachmentOptionListener listener, Activity activity, Activity caller) {
        showActionSheet(listener, activity, caller, 0);
    }

    public static void showAttachmentSheet(final AttachmentOptionListener listener, final Activity activity, final Fragment caller) {
        showActionSheet(listener, activity, caller, 0);
    }

    public static void showAttachmentSheet(AttachmentOptionListener listener, Activity activity, Fragment caller, int count) {
        showActionSheet(listener, activity, caller, count);
    }

    /**
     * Does nothing when activity or caller is null. The listener may be null and is then skipped,
     * unlike showMaterialOptionsDialog, which requires it. activity must be an AppCompatActivity
     * to reach the support FragmentManager.
     */
    private static void showActionSheet(final AttachmentOptionListener listener, final Activity activity, final Object caller, final int count) {
        if (activity != null && caller != null) {
            CommentActionSheet actionSheet = new CommentActionSheet();
            actionSheet.setListener(new CommentActionSheet.ActionSheetListener() {
                @Override
                public void onTakePhoto() {
                    if (listener != null) {
                        listener.onTakePhoto();
                    }
                    AttachmentHelper.takePhoto(caller);
                }

                @Override
                public void onPickFile() {
                    if (listener != null) {
                        listener.onPickFile();
                    }
                    AttachmentHelper.pickFile(activity, caller, null);
                }

                @Override
                public void onPickImage() {
                    if (listener != null) {
                        listener.onPickImage();
                    }
                    AttachmentHelper.pickImagesWithPermission(activity, caller, count);
                }
            });
            actionSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), actionSheet.getTag());
        }
    }

    public static void showOptionsDialog(AttachmentOptionListener listener, Activity activity, Fragment caller) {
        showMaterialOptionsDialog(listener, activity, caller);
    }

    /**
     * All three arguments are required. The option views are looked up in the inflated layout and
     * share one click listener, which onOptionClicked dispatches by view id. The layout must
     * contain all three ids, or setOnClickListener is called on null.
     */
    private static void showMaterialOptionsDialog(final AttachmentOptionListener listener,
                                           final Activity activity, final Object caller) {
        if (listener == null || activity == null || caller == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_attachment_picker, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.text_attachment_helper_73d)
                .customView(view, false)
                .build();
        dialog.show();
        View photoCamera = view.findViewById(R.id.photo_camera);
        View imagePicker = view.findViewById(R.id.image_picker);
        View filePicker = view.findViewById(R.id.file_picker);
        // The lambda captures the dialog so that onOptionClicked can dismiss it before launching
        // anything.
        View.OnClickListener optionClickListener = clicked -> onOptionClicked(dialog, listener, caller, activity, clicked);
        photoCamera.setOnClickListener(optionClickListener);
        imagePicker.setOnClickListener(optionClickListener);
        filePicker.setOnClickListener(optionClickListener);
    }

    /**
     * Plain one-button notice with no listener attached; it only needs a Context to build the
     * dialog.
     */
    public static void showErrorDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.text_attachment_helper_aa9)
                .content(R.string.text_attachment_helper_aa7)
                .positiveText(R.string.bt_ok)
                .show();
    }

    public static void showCancelableSheet(CancelableOptionListener listener, Activity activity, Fragment caller) {
        showCancelableActionSheet(listener, activity, caller);
    }

    /**
     * The primary action takes a photo and the secondary action picks images with count 0; each
     * notifies the listener before launching. activity must be an AppCompatActivity for the cast
     * below.
     */
    public static void showCancelableActionSheet(final CancelableOptionListener listener, final Activity activity, final Object caller) {
        if (listener == null || activity == null || caller == null) {
            return;
        }
        MoreActionDialog actionDialog = new MoreActionDialog();
        actionDialog.setListener(new MoreActionDialog.MoreActionListener() {
          @Override
            public void onPrimaryAction() {
                listener.onTakePhoto();
                AttachmentHelper.takePhoto(caller);
            }

          @Override
            public void onSecondaryAction() {
                listener.onPickImage();
                AttachmentHelper.pickImagesWithPermission(activity, caller, 0);
            }

          @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        actionDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), actionDialog.getTag());
    }


    private static void startFilePicker(Object caller, String mimeType, boolean multi) {
        Intent chooser;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mimeType == null ? "*" : mimeType);
        stringBuilder.append("/*");
        intent.setType(stringBuilder.toString());
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", multi);
        chooser = Intent.createChooser(intent, "attachment");
        // When no app can handle GET_CONTENT, the exception is logged and no callback of any kind
        // follows.
        try {
            if (caller instanceof Fragment) {
                ((Fragment) caller).startActivityForResult(chooser, 1);
            } else if (caller instanceof Activity) {
                ((Activity) caller).startActivityForResult(chooser, 1);
            }
        } catch (ActivityNotFoundException e) {
            LogUtils.error(LOG_TAG, "can't find file picker activity", e);
        }
    }
}
