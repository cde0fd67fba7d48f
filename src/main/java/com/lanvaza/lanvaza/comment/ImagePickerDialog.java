/*
 * A bottom-sheet picker for comment images. It shows a horizontal strip of images from the first
 * folder found on the device and lets the user select up to nine. Two buttons change meaning with
 * the selection. With nothing selected they open the camera or the full image selector. With a
 * selection, the camera button clears it and the album button opens the selector preloaded with
 * the chosen paths. Both activities return through the same request code, and the resulting path
 * list is passed to the images listener. The image query runs off the main thread once storage
 * permission is granted. It fills a shared folder cache that is retained in onCreate and released
 * in onDestroy.
 */
package com.lanvaza.lanvaza.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.ImageFolderLoader;
import app.util.PermissionHelper2;
import app.util.StringArrayCallback;
import io.reactivex.schedulers.Schedulers;
import schedulers.SchedulerProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.lanvaza.imageselector.ImageMediaModel;
import com.lanvaza.lanvaza.imageselector.PhotoOperateActivity;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ToastUtils;

import image.picker.FolderItem;
import image.picker.ImageFolderCache;
import image.picker.ImageGridAdapter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImagePickerDialog extends BottomSheetDialogFragment implements View.OnClickListener,
        PermissionCallback,
        ImageGridAdapter.OnItemClickListener2 {
    private static final int REQUEST_CODE_IMAGES = 17;
    /**
     * Only onRequestPermissionsGranted checks this code; the permission helper calls below report
     * through their own callbacks instead.
     */
    private static final int REQUEST_CODE_STORAGE = 183;

    RecyclerView recyclerView;
    ViewGroup albumButton;
    TextView titleText;
    ImageView albumIcon;
    ViewGroup cameraButton;
    TextView subtitleText;
    ImageView cameraIcon;
    View rootView;
    OnImagesPickedListener imagesListener;
    ImageGridAdapter adapter;
    private boolean hasSelected;
    private ImageFolderCache imageManager = ImageFolderCache.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Swiping the sheet fully down hides it without dismissing the fragment, so the HIDDEN state
     * is turned into an explicit dismiss.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {
        }
    };

    /**
     * Switches both buttons between two modes: with a selection, the title shows the count and the
     * icons are hidden; with none, the album and camera labels and icons return.
     */
    private void updateSelection(int size) {
        hasSelected = size > 0;
        if (hasSelected) {
            titleText.setText(String.format(getString(R.string.selected_count), size));
            subtitleText.setText(getString(R.string.image_pick_title));
            albumIcon.setVisibility(View.GONE);
            cameraIcon.setVisibility(View.GONE);
        } else {
            titleText.setText(getString(R.string.album));
            subtitleText.setText(getString(R.string.open_camera));
            albumIcon.setVisibility(View.VISIBLE);
            cameraIcon.setVisibility(View.VISIBLE);
        }

    }

    private void openCamera() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTakePhoto", true);  //是否拍照
        bundle.putBoolean("isFull", true);
        // Uses the same request code as the image selector, so onActivityResult treats a captured
        // photo and a picked set the same way.
        ActivityNavigator.startFragmentForResultWithExtras(this, PhotoOperateActivity.class, REQUEST_CODE_IMAGES, bundle);
    }

    /**
     * Runs on the io scheduler. It stores every folder's images in the shared cache first, so
     * onImagesFetched can later load a folder by path from that cache.
     */
    private void fetchImageGroups(SingleEmitter<List<FolderItem>> emitter) throws Exception {
        Map<String, List<ImageMediaModel>> folders = ImageFolderLoader.queryImages(getContext());
        imageManager.setFolders(folders);
        emitter.onSuccess(ImageFolderLoader.buildFolders(getContext(), folders));
    }

    private void onImagesFetched(List<FolderItem> folderItems) throws Exception {
        // No folders means there are no images to show, and the strip stays empty.
        if (folderItems.isEmpty()) {
            return;
        }
        FolderItem folder = folderItems.get(0);
        if (adapter != null) {
            // Only the first folder in the built list is shown, passed to paginate as page 1 with
            // size 20.
            List<ImageMediaModel> list = imageManager.loadFolder(folder.getPath());
            adapter.setItems(IterableKt.paginate(list, 1, 20));
        }
    }

    private void loadImages() {
        // The subscription is tracked so that onDestroy can cancel a query still running and stop
        // the result from reaching a destroyed dialog.
        disposables.add(Single.create(this::fetchImageGroups)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onImagesFetched));
    }

    private void requestStoragePermission() {
        PermissionHelper2.requestStoragePermission(getActivity(), new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int which, String[] item, int permissionState) {
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    loadImages();
                }
            }
        });
    }

    private void openImageSelector(ArrayList<String> selected, boolean isMultipleConfirmed) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("tag_single_choice", false);
        bundle.putBoolean("forbid_take_photo", true);
        bundle.putBoolean("USE_PRESELECTED_ONLY", false);
        if (selected != null) bundle.putSerializable("PRE_SELECTED_IMAGES", selected);
        // The second put replaces the earlier false value, so the selector receives
        // isMultipleConfirmed.
        bundle.putBoolean("USE_PRESELECTED_ONLY", isMultipleConfirmed);
        ActivityNavigator.startFragmentForResultWithExtras(this, SelectImageActivity.class, REQUEST_CODE_IMAGES, bundle);
    }

    private void requestGalleryPermission() {
        PermissionHelper2.requestStoragePermission(getActivity(), new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int which, String[] item, int permissionState) {
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    openImageSelector(null, false);
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        ImageMediaModel clickedItem = adapter.getItem(position);
        if (clickedItem != null) {
            // The cap is nine selected images, but an already selected item (status true) can
            // always be toggled off. For example, with 9 selected, tapping a new image shows the
            // limit toast, while tapping a selected one drops the count to 8.
            if (adapter.getSelectedItems().size() < 9 || clickedItem.status) {
                adapter.toggleSelection(position);
                updateSelection(adapter.getSelectedItems().size());
            } else {
                ToastUtils.showToastRes(R.string.warning_tui_image_upper_limit);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGES && resultCode == Activity.RESULT_OK && imagesListener != null) {
            List<String> imgPathList;
            // Expects the returning activity to put its paths under "select_images"; the list is
            // passed on as is.
            imgPathList = data.getExtras().getStringArrayList("select_images");
            imagesListener.onImagesSelected(imgPathList);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_button) {
            // Every camera tap logs two analytics events, one scene click and one comment event,
            // before the button's action runs.
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_select_image)
                    .putResource(R.string.a_eprop_type, R.string.a_ctype_btn)
                    .putResource(R.string.a_eprop_key, R.string.a_ctype_camera)
                    .track(R.string.a_event_scene_click);

            Analytics.newEvent().putResource(R.string.a_eprop_category, R.string.a_category_camera)
                    .putResource(R.string.a_eprop_key, R.string.a_ctype_add)
                    .track(R.string.a_event_comment);

            // While images are selected, the camera button acts as "clear selection" instead of
            // opening the camera.
            if (hasSelected) {
                // Clear selections and show title again
                adapter.clearSelection();
                updateSelection(0);
            } else {
                openCamera();
            }
        } else if (id == R.id.album_button) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_select_image)
                    .putResource(R.string.a_eprop_type, R.string.a_ctype_btn)
                    .putResource(R.string.a_eprop_key, R.string.a_ctype_album)
                    .track(R.string.a_event_scene_click);
            Analytics.newEvent().putResource(R.string.a_eprop_category, R.string.a_category_album)
                    .putResource(R.string.a_eprop_key, R.string.a_ctype_add)
                    .track(R.string.a_event_comment);

            // With no images listener set, the album button only logs analytics and does nothing
            // else.
            if (imagesListener != null) {
                if (hasSelected) {
                    // Pick selections
                    if (adapter.getSelectedItems().size() <= 9) {
                        final List<ImageMediaModel> selectedImages = adapter.getSelectedItems();
                        ArrayList<String> paths = (ArrayList<String>) IterableKt.map(selectedImages, ImageMediaModel::getUrl);
                        openImageSelector(paths, true);
                    } else {
                        ToastUtils.showToastRes(R.string.warning_tui_image_upper_limit);
                    }
                } else {
                    requestGalleryPermission();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here, not in onCreateView, because setupDialog installs it as the
        // dialog's content; this must happen before setupDialog runs.
        rootView = View.inflate(getContext(), R.layout.dialog_image_picker, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        albumButton = rootView.findViewById(R.id.album_button);
        titleText = rootView.findViewById(R.id.title_text);
        albumIcon = rootView.findViewById(R.id.album_icon);
        cameraButton = rootView.findViewById(R.id.camera_button);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
        cameraIcon = rootView.findViewById(R.id.camera_icon);

        hasSelected = false;
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        adapter = new ImageGridAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Images scroll horizontally in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Retains the shared folder cache for this dialog's lifetime, balanced by the release in
        // onDestroy; loading starts once storage permission is granted.
        imageManager.retain();
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending image query before the cache is released.
        disposables.clear();
        imageManager.release();
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(rootView);
        // Inside a bottom-sheet dialog the content's parent sits in a CoordinatorLayout, so its
        // layout params expose the sheet behavior; the sheet callback is attached only if that
        // behavior is a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }

    public void setImagesListener(OnImagesPickedListener imagesListener) {
        this.imagesListener = imagesListener;
    }

    public interface OnImagesPickedListener {
        void onImagesSelected(List<String> imagesUrl);
    }
}
