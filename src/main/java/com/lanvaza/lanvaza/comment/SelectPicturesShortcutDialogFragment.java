/*
 * Shows a bottom sheet with a horizontal strip of recent device images and two buttons: pick from
 * the album, or take a photo. After the storage permission callback, the images are loaded off the
 * main thread into the shared ImageSelectionManager and a slice of them is shown in the adapter.
 * Tapping images toggles a selection of up to nine, and the hasSelection flag changes both button
 * labels and what a click does. Both the album and camera activities return through request code
 * 17, and the chosen paths go to the FilesSelectedListener.
 */
package com.lanvaza.lanvaza.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.imageselector.ImageFolder;
import com.lanvaza.lanvaza.imageselector.ImageMediaModel;
import com.lanvaza.lanvaza.imageselector.ImageSelectionManager;
import com.lanvaza.lanvaza.imageselector.ImageSelectorAdapter;
import com.lanvaza.lanvaza.imageselector.PhotoOperateActivity;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageMediaLoader;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;
import app.util.PermissionHelper;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPicturesShortcutDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, ImageSelectorAdapter.OnImageClickListener, PermissionCallback {
    private static final String TAG = SelectPicturesShortcutDialogFragment.class.getSimpleName();
    @BindView(R.id.image_preview_list)
    RecyclerView picturesRecyclerList;
    @BindView(R.id.layout_album)
    ViewGroup layoutSelectFromAlbum;
    @BindView(R.id.txt_album)
    TextView txtSelectFromAlbum;
    @BindView(R.id.img_album)
    ImageView imgSelectFromAlbum;
    @BindView(R.id.layout_take_photo)
    ViewGroup layoutTakePicture;
    @BindView(R.id.txt_take_photo)
    TextView txtTakePicture;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePicture;
    ImageSelectorAdapter adapter;
    Unbinder unbinder;
    View contentView;
    FilesSelectedListener listener;
    private Disposable loadDisposable;
    /**
     * Set only by updateSelectionUi; onClick reads it to decide whether the buttons act on the
     * current selection or open the album or camera.
     */
    private boolean hasSelection;
    /**
     * A process-wide singleton; init in onCreate and release in onDestroy bracket this fragment's
     * use of its image map.
     */
    private ImageSelectionManager selectionManager = ImageSelectionManager.getInstance();
    /**
     * Dismisses the fragment once the sheet is dragged fully hidden, so the fragment ends with the
     * sheet and onDestroy runs its cleanup.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here rather than in onCreateView because setupDialog installs it as
        // the dialog content later.
        contentView = View.inflate(getContext(), R.layout.dialog_select_pictures_shortcut, null);
        unbinder = ButterKnife.bind(this, contentView);
        hasSelection = false;
        layoutSelectFromAlbum.setOnClickListener(this);
        layoutTakePicture.setOnClickListener(this);
        adapter = new ImageSelectorAdapter(getContext());
        adapter.setOnImageClickListener(this);
        picturesRecyclerList.setAdapter(adapter);
        picturesRecyclerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Must run before loading starts, because queryMediaList stores its map into this manager.
        selectionManager.init();
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an unfinished query so onImagesLoaded is not delivered after the fragment and its
        // views are gone.
        if (loadDisposable != null) loadDisposable.dispose();
        selectionManager.release();
        // Clears the bound view fields; see the binding class.
        if (unbinder != null) unbinder.unbind();
    }

    private void requestStoragePermission() {
        PermissionHelper.requestPermissions(new PermissionRequest(getActivity(),
                this));
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        // Only callbacks carrying code 183 start the load; any other granted code is ignored here.
        if (requestCode == 183) {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
    }

    private void loadImages() {
        // Disposing any earlier load means only the newest query can update the adapter.
        if (loadDisposable != null) loadDisposable.dispose();
        // The query runs on the IO scheduler and the result is handled on the Android main thread,
        // where adapter updates are allowed.
        loadDisposable = Single.create((SingleOnSubscribe<List>) this::queryMediaList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onImagesLoaded);
    }

    private void queryMediaList(SingleEmitter emitter) throws Exception {
        Map<String, List<ImageMediaModel>> mediaMap = ImageMediaLoader.loadImageMap(getContext());
        // The map must be stored before onSuccess, because onImagesLoaded reads folder images back
        // through the manager by folder name.
        selectionManager.setImageMap(mediaMap);
        List<ImageFolder> folderList = ImageMediaLoader.loadFolders(getContext(), mediaMap);
        emitter.onSuccess(folderList);
    }

    private void onImagesLoaded(List folderList) throws Exception {
        // The first folder is taken to cover all images, so the loader must return at least one
        // folder.
        ImageFolder totalFolder = (ImageFolder) folderList.get(0);
        //notify data changed
        if (adapter != null) {
            List<ImageMediaModel> latestFewImages = selectionManager.getFolderImages(totalFolder.getName());
            // Only a slice of the folder's images is shown in the strip, not the whole folder.
            adapter.setImages(CollectionUtils.subList(latestFewImages, 1, 20));
        }
    }

    @Override
    public void onImageClick(int index) {
        ImageMediaModel item = adapter.getItem(index);
        if (item == null) {
            return;
        }
        // Unselected items are blocked once nine are selected, but selected ones can still be
        // toggled off. For example, with 9 selected, tapping a new image shows a toast, while
        // tapping a selected one drops the count to 8.
        if (adapter.getSelectedImages().size() >= 9 && !item.status) {
            ToastUtils.show(R.string.max_select_count);
            return;
        }
        adapter.toggleSelection(index);
        updateSelectionUi(adapter.getSelectedImages().size());
    }

    private void updateSelectionUi(int selectSize) {
        // With a count of 3, the album button reads as the send-several text formatted with 3, and
        // the camera button becomes a cancel action; their icons are hidden.
        hasSelection = selectSize > 0;
        if (hasSelection) {
            txtSelectFromAlbum.setText(String.format(getString(R.string.send_several_pictures), selectSize));
            txtTakePicture.setText(getString(R.string.attach_cancel_selections));
            imgSelectFromAlbum.setVisibility(View.GONE);
            imgTakePicture.setVisibility(View.GONE);
        } else {
            txtSelectFromAlbum.setText(getString(R.string.attach_select_from_album));
            txtTakePicture.setText(getString(R.string.attach_from_take_photo));
            imgSelectFromAlbum.setVisibility(View.VISIBLE);
            imgTakePicture.setVisibility(View.VISIBLE);
        }
    }


    public void setOnFilesSelectedListener(FilesSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(contentView);
        // The content view's parent is the bottom-sheet container inside a CoordinatorLayout, so
        // this must follow setContentView and the cast depends on that layout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The hide callback is attached only when the container really uses a BottomSheetBehavior.
        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the album and camera activities are started with 17, so either one's OK result is
        // handled here. The paths are read from the "select_images" extra and forwarded only if a
        // listener is set.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            if (listener != null) {
                Bundle bundle = data.getExtras();
                ArrayList<String> path = bundle.getStringArrayList("select_images");
                listener.onFilesSelected(path);
            }
        }
    }

    private void openSelectImageActivity(ArrayList<String> preSelectedImages, boolean usePreselectedOnly) {
        Bundle b = new Bundle();
        b.putBoolean("tag_single_choice", false);
        b.putBoolean("forbid_take_photo", true);
        b.putBoolean("USE_PRESELECTED_ONLY", false);
        if (preSelectedImages != null) {
            b.putSerializable("PRE_SELECTED_IMAGES", preSelectedImages);
        }
        // This put replaces the false written above, so the caller's argument is the value the
        // activity receives.
        b.putBoolean("USE_PRESELECTED_ONLY", usePreselectedOnly);
        ActivityNavigator.startForResult(SelectPicturesShortcutDialogFragment.this, SelectImageActivity.class, 17, b);
    }

    private void requestPermissionAndOpenAlbum() {
        // Uses its own callback and request code 200, separate from the fragment's storage
        // request. On grant, it opens the full album with nothing preselected.
        PermissionHelper.requestPermissions(new PermissionRequest(getActivity(), new PermissionCallback() {
            @Override
            public void onRequestPermissionsGranted(int requestCode) {
                openSelectImageActivity(null, false);
            }

            @Override
            public void onRequestPermissionsRejected(int requestCode) {
            }
        }, 200));
    }

    private void openTakePhoto() {
        Bundle b = new Bundle();
        b.putBoolean("isTakePhoto", true);
        b.putBoolean("isFull", true);
        ActivityNavigator.startForResult(SelectPicturesShortcutDialogFragment.this, PhotoOperateActivity.class, 17, b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_album:
                // Each album tap records two analytics events before acting.
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).putProperty(R.string.a_eprop_type, R.string.a_type_file).putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture).track(R.string.a_event_add_content);
                EventTracker.getInstance().putProperty(R.string.a_eprop_category, R.string.a_category_photo)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                        .track(R.string.a_event_comment_with_attachment);
                // Nothing opens without a listener, since results could not be delivered. With a
                // selection, the chosen images' URLs are passed as the only choices; otherwise
                // permission is requested and the full album opens.
                if (listener != null) {
                    if (hasSelection) {
                        if (adapter.getSelectedImages().size() <= 9) {
                            openSelectImageActivity((ArrayList<String>) CollectionUtils.map(adapter.getSelectedImages(), item -> item.getUrl()), true);
                        } else {
                            ToastUtils.show(R.string.max_select_count);
                        }
                    } else {
                        requestPermissionAndOpenAlbum();
                    }
                }
                break;
            case R.id.layout_take_photo:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).putProperty(R.string.a_eprop_type, R.string.a_type_file).putProperty(R.string.a_eprop_control, R.string.a_control_take_picture).track(R.string.a_event_add_content);
                EventTracker.getInstance().putProperty(R.string.a_eprop_category, R.string.a_category_picture)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                        .track(R.string.a_event_comment_with_attachment);
                // While a selection exists, this button clears it and restores the default labels
                // instead of opening the camera.
                if (hasSelection) {
                    adapter.clearSelection();
                    updateSelectionUi(0);
                } else {
                    openTakePhoto();
                }
                break;
        }
    }

    /**
     * Receives the file paths from the "select_images" extra of an OK result.
     */
    public interface FilesSelectedListener {
        void onFilesSelected(List<String> filePathList);
    }
}
