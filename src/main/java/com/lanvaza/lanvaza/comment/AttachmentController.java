/*
 * Static helpers that drive attachment picking for comments. They show a choice sheet or dialog,
 * ask for storage permission where needed, and launch the camera screen, the image or video
 * selector, or the system file picker with a request code. Later they turn the returned Intent
 * into a list of file paths for a ResultCallback. The host must forward its onActivityResult here
 * with the codes used at launch: 1 for files, 17 for camera or images, 18 for video. The host
 * argument may be a Fragment or an Activity; any other type launches nothing.
 */
package com.lanvaza.lanvaza.comment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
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
import com.lanvaza.app.AppWrapper;
import com.lanvaza.lanvaza.imageselector.PhotoOperateActivity;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import app.common.Analytics;
import app.common.ShareHelper;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.todo.R;
import com.lanvaza.util.PermissionCallbackAdapter;
import com.lanvaza.util.PermissionRequestHelper;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AttachmentController {
    public static final String TAG = "AttachmentController";

    /**
     * Returns true as soon as any path names a file of 1 GiB (1073741824 bytes) or more.
     * File.length reports 0 for a missing file, so a missing file never counts as oversized. An
     * empty list returns false.
     */
    public static boolean hasOversizedFile(List<String> fileList) {
        for (String filePath : fileList) {
            File file = new File(filePath);
            // 1 GB
            if (file.length() >= 1073741824) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens PhotoOperateActivity in camera mode with request code 17, the same code as image
     * selection, so onActivityResult reads both results from the "select_images" extra.
     */
    public static void startTakePhoto(Object classs) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTakePhoto", true);
        bundle.putBoolean("isFull", true);
        if (classs instanceof Fragment) {
            TransactionUtil.startActivityForResult((Fragment) classs, PhotoOperateActivity.class,
                17, bundle);
        } else if (classs instanceof Activity) {
            TransactionUtil.startActivityForResult((Activity) classs, PhotoOperateActivity.class,
                17, bundle);
        }
    }

    /**
     * Collects the single data URI and every ClipData item. The LinkedHashSet drops a URI that
     * appears in both and keeps pick order; for example, data A with clip items A and B gives [A,
     * B].
     */
    private static Set<Uri> getSelectedUris(Intent data) {
        Set<Uri> uris = new LinkedHashSet<>();

        if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        }
        return uris;
    }

    // request codes: 1 = file picker, 17 = image selection or camera, 18 = video selection
    public static void onActivityResult(final int requestCode, int resultCode, Intent data, ResultCallback callback) {
        // Results with any other request code, or without RESULT_OK, are ignored. The file branch
        // expects a non-null Intent, since it reads data directly.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Set<Uri> uris = getSelectedUris(data);

            // If the picker returned no URIs, nothing is tracked and the callback is not called.
            if (uris.isEmpty()) {
                return;
            }

            Analytics.EventBuilder eventBuilder = Analytics.newEvent();
            eventBuilder.putResource(R.string.a_eprop_page, R.string.a_page_task_group_detail);
            eventBuilder.putResource(R.string.a_eprop_action, R.string.a_action_show);
            eventBuilder.putResource(R.string.a_eprop_target, R.string.a_target_add_scrap);
            eventBuilder.track(R.string.a_event_add_file);
            if (callback != null) {
                // Each URI is resolved to a file path through ShareHelper, in the set's order.
                callback.onFilesSelected(CollectionUtils.map(new ArrayList<>(uris),
                    uri -> ShareHelper.getFilePath(AppWrapper.getInstance().getContext(), uri)));
            }
        } else if ((requestCode == 17
                || requestCode == 18)
            && resultCode == Activity.RESULT_OK) {
            // Camera, image and video results share this branch. The selectors return path strings
            // directly, so no URI resolution is needed. The analytics event is the same as in the
            // file branch.
            Analytics.EventBuilder eventBuilder = Analytics.newEvent();
            eventBuilder.putResource(R.string.a_eprop_page, R.string.a_page_task_group_detail);
            eventBuilder.putResource(R.string.a_eprop_action, R.string.a_action_show);
            eventBuilder.putResource(R.string.a_eprop_target, R.string.a_target_add_scrap);
            eventBuilder.track(R.string.a_event_add_file);
            if (callback != null) {
                // getExtras() must be non-null here. The "select_images" list is passed on as
                // retrieved, even if it is absent.
                callback.onFilesSelected(
                    data.getExtras().getStringArrayList("select_images"));
            }
        }
    }

    /**
     * Starts image selection with no preselected images and without forcing preselection.
     */
    private static void launchSelectImage(Object classs, int maxCount) {
        startSelectImage(classs, null, false, maxCount);
    }

    /**
     * PRE_SELECTED_IMAGES is added only when a list is given, but USE_PRESELECTED_ONLY is always
     * written, so the selector always receives an explicit value. The selector's own camera option
     * is turned off.
     */
    private static void startSelectImage(Object classs, ArrayList<String> preSelectImages,
            boolean mustContainsPreSelectImages, int maxCount) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("tag_single_choice", false);
        bundle.putBoolean("forbid_take_photo", true);
        bundle.putInt("max_count", maxCount);
        if (preSelectImages != null) {
            bundle.putSerializable("PRE_SELECTED_IMAGES", preSelectImages);
        }
        bundle.putBoolean("USE_PRESELECTED_ONLY", mustContainsPreSelectImages);
        if (classs instanceof Fragment) {
            TransactionUtil.startActivityForResult((Fragment) classs, SelectImageActivity.class,
                17, bundle);
        } else if (classs instanceof Activity) {
            TransactionUtil.startActivityForResult((Activity) classs, SelectImageActivity.class,
                17, bundle);
        }
    }

    /**
     * The selector launches only when storage permission is granted. On denial nothing happens,
     * and no activity result will arrive.
     */
    public static void requestSelectImage(Activity activity, final Object classs, final int maxCount) {
        PermissionRequestHelper.requestStoragePermissions(activity, new PermissionCallbackAdapter() {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, int grantResults) {
                if (grantResults == PackageManager.PERMISSION_GRANTED) {
                    launchSelectImage(classs, maxCount);
                }
            }
        });
    }

    /**
     * Uses the same permission gate as image selection, but launches the selector in video mode.
     */
    public static void requestSelectVideo(Activity activity, final Object classs, final int maxCount) {
        PermissionRequestHelper.requestStoragePermissions(activity, new PermissionCallbackAdapter() {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, int grantResults) {
                if (grantResults == PackageManager.PERMISSION_GRANTED) {
                    startSelectVideo(classs, maxCount);
                }
            }
        });
    }

    /**
     * Differs from startSelectImage only by the is_video flag, having no preselection, and request
     * code 18, which onActivityResult handles like 17.
     */
    private static void startSelectVideo(Object classs, int maxCount) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("tag_single_choice", false);
        bundle.putBoolean("forbid_take_photo", true);
        bundle.putInt("max_count", maxCount);
        bundle.putBoolean("USE_PRESELECTED_ONLY", false);
        bundle.putBoolean("is_video", true);
        if (classs instanceof Fragment) {
            TransactionUtil.startActivityForResult((Fragment) classs, SelectImageActivity.class,
                18, bundle);
        } else if (classs instanceof Activity) {
            TransactionUtil.startActivityForResult((Activity) classs, SelectImageActivity.class,
                18, bundle);
        }
    }

    /**
     * The three public sheet entry points differ only in the host type and maxCount. The first two
     * pass 0; the third passes the caller's limit.
     */
    public static void showAttachmentSheet(AttachmentCallback callback, Activity activity, Activity instance) {
        showAttachmentSheetDialog(callback, activity, instance, 0);
    }

    public static void showAttachmentSheetForFragment(AttachmentCallback callback, Activity activity,
            Fragment instance) {
        showAttachmentSheetDialog(callback, activity, instance, 0);
    }

    public static void showAttachmentSheetWithRequest(AttachmentCallback callback, Activity activity,
            Fragment instance, int maxCount) {
        showAttachmentSheetDialog(callback, activity, instance, maxCount);
    }

    /**
     * Shows nothing if the activity or host is null. The callback may be null, in which case only
     * the launch happens. The activity must be an AppCompatActivity, because it is cast to one to
     * reach its support fragment manager.
     */
    private static void showAttachmentSheetDialog(final AttachmentCallback callback,
            final Activity activity, final Object instance, final int maxCount) {
        if (activity == null || instance == null) {
            return;
        }

        final AttachmentBottomSheetDialogFragment bottomSheet = new AttachmentBottomSheetDialogFragment();
        bottomSheet.setListener(new AttachmentBottomSheetDialogFragment.AttachmentActionListener() {
            @Override
            public void takePhoto() {
                // The caller's callback runs before the camera screen is launched; the same order
                // applies in the two other choices.
                if (callback != null) {
                    callback.takePhoto();
                }
                startTakePhoto(instance);
            }

            @Override
            public void chooseFile() {
                if (callback != null) {
                    callback.chooseFile();
                }
                requestFilePicker(activity, instance, null);
            }

            @Override
            public void chooseImage() {
                if (callback != null) {
                    callback.chooseImage();
                }
                requestSelectImage(activity, instance, maxCount);
            }
        });
        bottomSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), bottomSheet.getTag());
    }

    public static void showAttachmentOptions(AttachmentCallback callback, Activity activity, Fragment instance) {
        showAttachmentMaterialDialog(callback, activity, instance);
    }

    /**
     * Unlike the sheet variant, this one needs a non-null callback, because the click handler
     * calls it without a check.
     */
    private static void showAttachmentMaterialDialog(final AttachmentCallback callback, final Activity activity,
            final Object instance) {
        if (callback == null || activity == null || instance == null) {
            return;
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_attachment, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
            .title(R.string.add_attachment)
            .customView(dialogView, false)
            .build();

        // The dialog is shown before its buttons get listeners. All three buttons share one
        // handler, which dismisses first and then branches on the view ID.
        dialog.show();


        View takePhoto = dialogView.findViewById(R.id.bt_attachment_take_photo);
        View chooseImage = dialogView.findViewById(R.id.bt_select_picture);
        View chooseFile = dialogView.findViewById(R.id.bt_select_file);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // action stays 0 for an unrecognized ID, which skips analytics. Otherwise it holds
                // the string resource used as the event's category property.
                int action = 0;
                if (v.getId() == R.id.bt_attachment_take_photo) {
                    callback.takePhoto();
                    startTakePhoto(instance);
                    action = R.string.act_comment_takephoto;
                } else if (v.getId() == R.id.bt_select_picture) {
                    callback.chooseImage();
                    // Image selection from this dialog always uses maxCount 0, unlike
                    // showAttachmentSheetWithRequest.
                    requestSelectImage(activity, instance, 0);
                    action = R.string.act_comment_add_choose_image;
                } else if (v.getId() == R.id.bt_select_file) {
                    callback.chooseFile();
                    requestFilePicker(activity, instance, null);
                    action = R.string.act_comment_choose_file;
                }
                if (action != 0) {
                    Analytics.EventBuilder eventBuilder = Analytics.newEvent();
                    eventBuilder.putResource(R.string.a_eprop_page, R.string.a_page_task_detail);
                    eventBuilder.putResource(R.string.a_eprop_action, R.string.a_action_show);
                    eventBuilder.putResource(R.string.a_eprop_category, action);
                    eventBuilder.putResource(R.string.a_eprop_target, R.string.a_target_comment);
                    eventBuilder.track(R.string.a_event_add_attachment);
                }
            }
        };
        takePhoto.setOnClickListener(onClickListener);
        chooseImage.setOnClickListener(onClickListener);
        chooseFile.setOnClickListener(onClickListener);
    }

    /**
     * Shows a fixed oversize title and suggestion with a single OK button that only closes the
     * dialog.
     */
    public static void showAlertDialog(Context context) {
        new MaterialDialog.Builder(context)
            .title(R.string.error_file_oversize)
            .content(R.string.suggest_split_oversize)
            .positiveText(R.string.bt_ok)
            .show();
    }

    public interface AttachmentCallback {
        void chooseFile();

        void takePhoto();

        void chooseImage();
    }

    public interface ResultCallback {
        public void onFilesSelected(List<String> filePaths);
    }

    public static void showTakeOrSelectPicSheet(TakeOrSelectPicCallback callback, Activity activity, Fragment instance) {
        showTakeOrSelectPicSheetDialog(callback, activity, instance);
    }

    /**
     * A null callback, activity or host shows nothing, and the activity must be an
     * AppCompatActivity. Cancelling is forwarded straight to the callback without launching
     * anything.
     */
    public static void showTakeOrSelectPicSheetDialog(final TakeOrSelectPicCallback callback,
            final Activity activity, final Object instance) {
        if (callback == null || activity == null || instance == null) {
            return;
        }

        final TakeOrSelectPicBottomDialogFragment bottomSheet = new TakeOrSelectPicBottomDialogFragment();
        bottomSheet.setListener(new TakeOrSelectPicBottomDialogFragment.PicSourceListener() {
            @Override
            public void onTakePhoto() {
                callback.takePhoto();
                AttachmentController.startTakePhoto(instance);
            }

            @Override
            public void onSelectPhoto() {
                callback.chooseImage();
                requestSelectImage(activity, instance, 0);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
        bottomSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), bottomSheet.getTag());
    }

    public interface TakeOrSelectPicCallback {
        void takePhoto();

        void chooseImage();

        void onCancel();
    }

    private static void startFilePicker(Object classs, String type, boolean isMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type != null ? type + "/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple);
        Intent chooserIntent = Intent.createChooser(intent, "attachment");

        try {
            if (classs instanceof Fragment) {
                ((Fragment) classs).startActivityForResult(chooserIntent,
                    1);
            } else if (classs instanceof Activity) {
                ((Activity) classs).startActivityForResult(chooserIntent, 1);
            }
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "can't find file picker activity", e);
        }
    }

    public static void requestFilePicker(Activity activity, final Object classs, final String type) {
        requestFilePickerPermission(activity, classs, type, false);
    }

    /**
     * Permission gate for both file-picker entry points. requestFilePicker fixes isMultiple to
     * false, so only this method enables multiple selection. Those multiple picks come back as
     * ClipData, which getSelectedUris reads.
     */
    public static void requestFilePickerPermission(Activity activity, final Object classs, final String type,
            final boolean isMultiple) {
        PermissionRequestHelper.requestStoragePermissions(activity, new PermissionCallbackAdapter() {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, int grantResults) {
                if (grantResults == PackageManager.PERMISSION_GRANTED) {
                    startFilePicker(classs, type, isMultiple);
                }
            }
        });
    }
}
