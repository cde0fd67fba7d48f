/*
 * Shows a bottom sheet with a horizontal strip of device pictures and two action rows, and reports
 * the user's choice through ShortcutListener. onCreate inflates and binds the layout, registers
 * the shared PhotoManager and asks for a permission; when the grant arrives with request code 183,
 * picture folders are read on an io thread and the first folder's images fill the strip on the
 * main thread. Tapping thumbnails toggles a selection of at most nine, and updateSendButtons turns
 * the album row into send and the photo row into cancel. setupDialog uses rootView, so onCreate
 * must run before it.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.utils.ListUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.PhotoManager;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ImageFolder;
import com.lanvaza.lanvaza.dto.ImageMediaModel;
import com.lanvaza.lanvaza.lanvaza.adapter.ImagePickerAdapter;
import com.lanvaza.lanvaza.util.MediaUtils;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;
import com.lanvaza.lanvaza.util.permission.PermissionUtil;
import com.lanvaza.lanvaza.util.permission.PhotoSelectCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SelectPicturesShortcutDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, ImagePickerAdapter.PictureClickListener, PhotoSelectCallback {

    private static final String LOG_TAG = SelectPicturesShortcutDialogFragment.class.getSimpleName();

    @BindView(R.id.layout_album) ViewGroup layoutSelectFromAlbum;
    @BindView(R.id.txt_album) TextView txtSelectFromAlbum;
    @BindView(R.id.img_album) ImageView imgSelectFromAlbum;
    @BindView(R.id.layout_take_photo) ViewGroup layoutTakePicture;
    @BindView(R.id.txt_take_photo) TextView txtTakePicture;
    @BindView(R.id.img_take_photo) ImageView imgTakePicture;
    @BindView(R.id.image_preview_list) RecyclerView picturesRecyclerList;

    View rootView;
    Unbinder unbinder;
    ShortcutListener listener;
    ImagePickerAdapter pictureAdapter;
    /**
     * True while at least one picture is selected; written only by updateSendButtons and read by
     * onClick to pick between send or cancel and open album or take photo.
     */
    boolean hasSelection = false;

    /**
     * Shared singleton: register in onCreate is paired with unregister in onDestroy, and
     * loadMediaData both saves folders into it and reads folder images back from it.
     */
    private PhotoManager helper = PhotoManager.getInstance();

    /**
     * Attached to the sheet's BottomSheetBehavior in setupDialog; when the sheet is dragged fully
     * down to STATE_HIDDEN the fragment is dismissed.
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

        // Inflated with no parent here instead of in onCreateView, because setupDialog later
        // installs this same rootView as the dialog's content.
        rootView = View.inflate(getContext(), R.layout.dialog_select_pictures_shortcut, null);
        // The Unbinder is kept so onDestroy can null the bound view fields; it must come before
        // the listener and adapter setup below, which use those fields.
        unbinder = ButterKnife.bind(this, rootView);

        layoutSelectFromAlbum.setOnClickListener(this);
        layoutTakePicture.setOnClickListener(this);

        pictureAdapter = new ImagePickerAdapter(getContext());
        pictureAdapter.setPictureClickListener(this);
        picturesRecyclerList.setAdapter(pictureAdapter);
        picturesRecyclerList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        helper.register();

        // The strip stays empty until onRequestGranted runs with the expected request code.
        requestPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.unregister();
        if (unbinder != null) unbinder.unbind();
    }

    private void requestPermission() {
        // This fragment is passed as the callback, so the result returns through onRequestGranted
        // or onRequestDenied.
        PermissionUtil.request(new PermissionRequest(getActivity(), this));
    }

    @Override
    public void onRequestGranted(int requestCode) {
        // Only request code 183 starts loading; other codes are ignored.
        if (requestCode == 183) {
            loadMediaData();
        }
    }

    @Override
    public void onRequestDenied(int requestCode) {

    }

    private void loadMediaData() {
        // The emitter body runs on Schedulers.io and the doOnNext handler on the main thread, so
        // the adapter is only touched on the UI thread. Folders are saved into helper before
        // getPictures builds the folder list from the same map.
        Observable.create(emitter -> {
            final Map<String, List<ImageMediaModel>> folderMap = MediaUtils.getFolders(getContext());
            helper.saveFolders(folderMap);
            final List<ImageFolder> folderList = MediaUtils.getPictures(getContext(), folderMap);
            emitter.onNext(folderList);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> Logger.error(LOG_TAG, "loadMediaData failed", error))
                .doOnNext(folderList -> {
                    // The value arrives typed as Object, hence the cast; only the first folder of
                    // the list feeds the strip.
                    final ImageFolder folder = ((List<ImageFolder>) folderList).get(0);
                    if (pictureAdapter != null) {
                        List<ImageMediaModel> media = helper.getFolderImages(folder.getImages());
                        // The strip receives the slice that ListUtils.subList returns for bounds 1
                        // and 20 rather than the full folder list.
                        pictureAdapter.setItems(ListUtils.subList(media, 1, 20));
                    }
                })
                .subscribe(RxSchedulers.applySchedulers());
    }

    @Override
    public void onPictureClicked(int position) {
        final ImageMediaModel item = pictureAdapter.getItem(position);
        if (item != null) {
            // New selections are allowed while fewer than nine are selected, and a selected item
            // can always be toggled off. Example: with 9 selected, tapping an unselected picture
            // shows the max-count toast, while tapping a selected one drops the count to 8.
            if (pictureAdapter.getSelectedItems().size() < 9 || item.selected) {
                pictureAdapter.toggleSelection(position);
                // The count is re-read after the toggle so the button labels match the new
                // selection.
                updateSendButtons(pictureAdapter.getSelectedItems().size());
            } else {
                ToastUtils.show(R.string.max_select_count);
            }
        }
    }

    private void updateSendButtons(int selected) {
        // Zero restores the default album and take-photo labels and icons; any positive count
        // switches to send and cancel labels with the icons hidden.
        hasSelection = selected > 0;
        if (hasSelection) {
            // The count is formatted into the send_several_pictures string.
            txtSelectFromAlbum.setText(String.format(getString(R.string.send_several_pictures), selected));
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

    public void setListener(ShortcutListener listener) {
        this.listener = listener;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(rootView);

        // After setContentView, rootView's parent is the sheet container whose CoordinatorLayout
        // params carry the behavior; the hide callback is attached only when that behavior is a
        // BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_album:
                // The sheet is dismissed before the listener is called, whichever album branch
                // follows.
                dismiss();
                if (listener != null) {
                    if (hasSelection) {
                        // Selected pictures are mapped to their file paths before being handed to
                        // the listener.
                        if (pictureAdapter.getSelectedItems().size() <= 9) {
                            final List<String> selectedPhotos = ListUtils.map(pictureAdapter.getSelectedItems(), ImageMediaModel::getPath);
                            listener.onPicturesSelected(selectedPhotos);
                        } else {
                            ToastUtils.show(R.string.max_select_count);
                        }
                    } else {
                        // With nothing selected, the album row asks the listener to open the full
                        // album.
                        listener.onOpenAlbum();
                    }
                }
                break;
            case R.id.layout_take_photo:
                // While pictures are selected this row acts as cancel: it clears the selection and
                // resets the labels without dismissing the sheet.
                if (hasSelection) {
                    pictureAdapter.clearSelection();
                    updateSendButtons(0);
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onTakePhotoSelected();
                    }
                }
                break;
        }

    }

    /**
     * Implemented by the host and set through setListener; each callback is skipped when no
     * listener has been set.
     */
    public interface ShortcutListener {

        void onTakePhotoSelected();

        void onPicturesSelected(List<String> photos);

        void onOpenAlbum();

    }
}
