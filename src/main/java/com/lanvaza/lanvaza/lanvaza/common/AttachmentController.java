/*
 * Offers a dialog to attach a camera photo, gallery images or any file, launches the matching
 * screen for a result, and hands the chosen paths back through IAttachementControllerListener.
 * showAttachDialog stores the listener that onActivityResult later needs. The host must pass its
 * own onActivityResult calls in here, because results go to the fragment when one was given and to
 * the activity otherwise. Gallery and file picking first request storage write permission through
 * PermissionUtil and launch only on grant.
 */
package com.lanvaza.lanvaza.lanvaza.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.PhotoOperateActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SelectImageActivity;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.PermissionUtil;
import com.lanvaza.lanvaza.util.ShareUtil;
import com.lanvaza.lanvaza.util.TransactionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentController {
    public final static String TAG = AttachmentController.class.getSimpleName();
    /**
     * Result code for the system file chooser, the only path that returns a single content Uri.
     */
    private static final int REQUEST_SELECT_FILE = 1;
    /**
     * Used by both the camera screen and the gallery picker, so onActivityResult cannot tell them
     * apart and reads both results the same way.
     */
    private static final int REQUEST_SELECT_IMAGES = 17;
    private AppCompatActivity activity;
    private File uploadFile;
    /**
     * Set only by showAttachDialog; it stays null if selectPhotos or startPickFile are called
     * directly, and their results are then dropped.
     */
    private IAttachementControllerListener listener;
    /**
     * When non-null, launches go through the fragment, so the result reaches the fragment rather
     * than the activity.
     */
    private Fragment fragment;

    public AttachmentController(AppCompatActivity activity) {
        this(activity, null);

    }

    public AttachmentController(AppCompatActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void showAttachDialog(IAttachementControllerListener listener) {

        this.listener = listener;

        View uploadView = LayoutInflater.from(activity).inflate(R.layout.dialog_attachment_picker, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(R.string.attach_from)
                .customView(uploadView, false);
        final MaterialDialog dialog = builder.build();
        dialog.show();

        View takePhoto = uploadView.findViewById(R.id.layout_take_photo);
        View photos = uploadView.findViewById(R.id.layout_photos);
        View otherFile = uploadView.findViewById(R.id.layout_other_file);

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener is told which choice was
                // tapped, and only then is the matching screen started.
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (v.getId() == R.id.layout_take_photo) {//拍照
                    listener.onTakePhoto();
                    doTakePhoto();
                } else if (v.getId() == R.id.layout_photos) {//从相册中选择
                    listener.onPhotos();
                    selectPhotos();
                } else if (v.getId() == R.id.layout_other_file) {//选择其他文件
                    listener.onOtherFile();
                    startPickFile();
                }
            }
        };
        takePhoto.setOnClickListener(itemClickListener);
        photos.setOnClickListener(itemClickListener);
        otherFile.setOnClickListener(itemClickListener);

    }

    public void selectPhoto() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results (anything but RESULT_OK) match neither branch and notify
        // nothing.
        if (requestCode == REQUEST_SELECT_FILE && resultCode == Activity.RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            if (uri != null && listener != null) {
                List<String> paths = new ArrayList<>();
                // The single Uri is turned into a path by ShareUtil.getPath and wrapped in a
                // one-element list, so both branches report through the same onFilesSelected call.
                paths.add(ShareUtil.getPath(activity.getApplicationContext(), uri));
                listener.onFilesSelected(paths);
            }
        } else if (requestCode == REQUEST_SELECT_IMAGES && resultCode == Activity.RESULT_OK) {
            if (listener != null) {
                //选择图片
                List<String> selectePaths = data.getExtras().getStringArrayList("select_images");
                listener.onFilesSelected(selectePaths);
            }
        }
    }

    public void selectPhotos() {

        // Request code 3 identifies this permission request; the image picker opens only from
        // onPermissionGranted, and a refusal starts nothing.
        PermissionUtil.getInstance().init(activity).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationalText(activity.getString(R.string.permission_reason_storage))
                .requestCode(3)
                .callback(new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Bundle bundle = new Bundle();
                        // Multiple selection is allowed and taking a photo inside the picker is
                        // turned off; the camera is reached through its own dialog option instead.
                        bundle.putBoolean("tag_single_choice", false);
                        bundle.putBoolean("forbid_take_photo", true);

                        if (fragment != null) {
                            TransactionUtil.goToForResultWithBundle(fragment, SelectImageActivity.class,
                                    REQUEST_SELECT_IMAGES, bundle);
                        } else {
                            TransactionUtil.goToForResultWithBundle(activity, SelectImageActivity.class,
                                    REQUEST_SELECT_IMAGES, bundle);
                        }
                    }

                    @Override
                    public void onPermissionRejected() {

                    }
                })
                .request();


    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startPickFile() {

        PermissionUtil.getInstance().init(activity).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationalText(activity.getString(R.string.permission_reason_storage))
                .requestCode(3)
                .callback(new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // Wrapped in a chooser titled "attachment", so the user picks among apps
                        // that can return an openable file of any MIME type.
                        intent = Intent.createChooser(intent, "attachment");

                        try {
                            if (fragment == null) {
                                activity.startActivityForResult(intent, REQUEST_SELECT_FILE);
                            } else {
                                fragment.startActivityForResult(intent, REQUEST_SELECT_FILE);
                            }
                        } catch (ActivityNotFoundException ex) {
                            Logger.e(TAG, "can't find file picker activity", ex);
                        }
                    }

                    @Override
                    public void onPermissionRejected() {

                    }
                })
                .request();


    }

    /**
     * 拍照
     */
    private void doTakePhoto() {
        // Started directly without a permission request, with "isTakePhoto" set true as the only
        // extra; the result comes back under REQUEST_SELECT_IMAGES.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTakePhoto", true);
        if (fragment == null) {
            TransactionUtil.goToForResultWithBundle(activity,
                    PhotoOperateActivity.class,
                    REQUEST_SELECT_IMAGES,
                    bundle);
        } else {
            TransactionUtil.goToForResultWithBundle(fragment,
                    PhotoOperateActivity.class,
                    REQUEST_SELECT_IMAGES,
                    bundle);
        }


    }

    /**
     * The three onX callbacks fire as soon as a dialog choice is tapped, before any screen opens;
     * onFilesSelected fires later from onActivityResult and may get null when the images result
     * lacks a "select_images" extra.
     */
    public interface IAttachementControllerListener {

        void onTakePhoto();

        void onPhotos();

        void onOtherFile();

        void onFilesSelected(List<String> filePath);

    }
}
