/*
 * Pager for previewing images and confirming a selection, started either with images to browse or
 * in take-photo mode, where it first captures one picture with the camera. Selection status lives
 * on ImageMediaModel objects shared through ImageFolderCache, which onCreate retains and onDestroy
 * releases; the badge counts selected images across that whole cache. Confirming runs
 * processImages on an I/O scheduler, which scales, rotates and saves the chosen images as needed,
 * then returns their paths under "select_images". Back returns a cancel result that still carries
 * the original-image choice.
 */
package com.lanvaza.lanvaza.imageselector;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.todo.R;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.FileIntents;
import app.common.IntentUtil;
import appcontext.AppContextHolder;
import app.image.ImageLoaderHelper;
import app.schedulers.AppSchedulers;
import app.util.PermissionHelper2;
import app.util.StringArrayCallback;
import app.util.ThemeUtils;

import image.picker.ImageFolderCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import schedulers.SchedulerProvider;

public class PhotoOperateActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {
    private static final String TAG = PhotoOperateActivity.class.getSimpleName();
    View bottomBar;
    View confirmButton;
    TextView confirmText;
    /**
     * Index into images of the page on screen; it stays 0 in take-photo and single-choice modes,
     * which never read the "position" extra.
     */
    private int currentPosition;
    /**
     * Target file for a camera capture; cameraPath is its absolute path once the capture activity
     * was started. Both are saved in onSaveInstanceState so a result can still be handled after
     * the activity is recreated.
     */
    private File cameraFile;
    private String cameraPath;
    BadgeView selectedBadge;
    RadioButton originalCheckBox;
    View originalLayout;
    View rotateButton;
    ImageView selectIcon;
    TextView sizeText;
    Toolbar toolbar;
    ViewPager viewPager;
    private boolean barVisible = true;
    private boolean takePhoto = false;
    private boolean singleChoice = false;
    /**
     * When true, processImages skips the downscale and writes a new file only for rotated images;
     * seeded from the "isFull" extra and flipped by the original layout.
     */
    private boolean originalImage;
    /**
     * Images shown by the pager; when browsing without a single model in the intent, this is
     * replaced by the cache's current list.
     */
    private List<ImageMediaModel> images = new ArrayList();
    /**
     * Fragments keyed by pager position, filled by PhotoPagerAdapter.getItem and removed in
     * destroyItem, so the rotate button can reach the current page's fragment.
     */
    private SparseArray<Fragment> fragments = new SparseArray();
    private ImageFolderCache mediaManager = ImageFolderCache.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        this.toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.selectIcon = (ImageView) findViewById(R.id.check_view_922);
        this.originalLayout = findViewById(R.id.original_layout);
        this.sizeText = (TextView) findViewById(R.id.size_text);
        this.originalCheckBox = (RadioButton) findViewById(R.id.original_check_box);
        this.rotateButton = findViewById(R.id.rotate_button);
        this.confirmButton = findViewById(R.id.confirm_button_7b);
        this.selectedBadge = (BadgeView) findViewById(R.id.selected_badge);
        this.bottomBar = findViewById(R.id.footer_view);
        this.confirmText = (TextView) findViewById(com.mobile.auth.R.id.add);
        this.images.clear();
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_photo_operate_activity_251);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.takePhoto = getIntent().getBooleanExtra("isTakePhoto", false);
        this.singleChoice = getIntent().getBooleanExtra("isSingleChoice", false);
        // Paired with release in onDestroy.
        this.mediaManager.retain();
        // In take-photo mode, a restored camera file means the camera is not launched again. The
        // views are built once a capture returns in onActivityResult, or at once when a returned
        // photo is restored.
        if (this.takePhoto) {
            if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
                ImageMediaModel photo = new ImageMediaModel(savedInstanceState.getString("photo"), true, savedInstanceState.getInt("orientation"));
                // A shared cache that outlived the old instance still holds the photo; that entry
                // is reused so processImages does not return it twice.
                for (ImageMediaModel image : this.mediaManager.getAllImages()) {
                    if (photo.url.equals(image.url)) {
                        photo = image;
                    }
                }
                this.images.add(photo);
                initViews();
            } else if (!restoreCameraFile(savedInstanceState)) {
                requestCameraPermission();
            }
        } else {
            // readIntentExtras must run before initViews, which reads images and currentPosition.
            readIntentExtras(getIntent());
            initViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved in every mode so a capture still pending when the activity is destroyed can be
        // matched in onActivityResult; the photo itself is saved only in take-photo mode once one
        // exists.
        outState.putSerializable("file", this.cameraFile);
        outState.putString("path", this.cameraPath);
        if (this.takePhoto && !this.images.isEmpty()) {
            outState.putString("photo", this.images.get(0).url);
            outState.putInt("orientation", this.images.get(0).orientation);
        }
    }

    private boolean restoreCameraFile(Bundle savedInstanceState) {
        // Returns true only when a camera file was saved, which tells onCreate that a capture is
        // already under way.
        if (savedInstanceState == null || savedInstanceState.getSerializable("file") == null) {
            return false;
        }
        this.cameraFile = (File) savedInstanceState.getSerializable("file");
        this.cameraPath = savedInstanceState.getString("path");
        return true;
    }

    private void readIntentExtras(Intent intent) {
        // Single-choice shows only the model from "data_obj", hides the selection toggle and
        // labels the confirm text with the confirm string; "position" and "isFull" are not read.
        if (this.singleChoice) {
            ImageMediaModel image = (ImageMediaModel) intent.getSerializableExtra("data_obj");
            this.images.add(image);
            this.selectIcon.setVisibility(View.GONE);
            this.confirmText.setText(getResources().getString(R.string.confirm));
            return;
        }
        this.currentPosition = intent.getIntExtra("position", 0);
        this.originalImage = intent.getBooleanExtra("isFull", false);
        // A single model in "data_obj" is previewed alone; otherwise the pager browses the cache's
        // current image list.
        if (intent.getSerializableExtra("data_obj") instanceof ImageMediaModel) {
            this.images.add((ImageMediaModel) intent.getSerializableExtra("data_obj"));
        } else {
            this.images = this.mediaManager.getCurrentImages();
        }
    }

    private void initViews() {
        this.selectedBadge.setTextLength(1);
        this.selectedBadge.setStrokWidth(0.0f);
        this.selectedBadge.setBadgeBackgroundColor(ThemeUtils.getThemeColor(this));
        // The badge starts hidden without animation when nothing is selected; later changes go
        // through refreshBadge, which animates.
        if (countSelected() == 0) {
            this.selectedBadge.hide();
        } else {
            this.selectedBadge.setText(countSelected() + "");
            this.selectedBadge.showAnimated(true);
        }
        // Guards against an empty list or an out-of-range "position" extra.
        if (this.images.size() > this.currentPosition) {
            ImageMediaModel image = this.images.get(this.currentPosition);
            updateModelState(image);
        }
        this.originalCheckBox.setChecked(this.originalImage);
        // Setting the adapter reads images through getCount, so images must already be filled.
        this.viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
        this.viewPager.setCurrentItem(this.currentPosition);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps currentPosition in step with the pager, since the select toggle, the original
            // toggle and processImages all act on images.get(currentPosition).
            public void onPageSelected(int position) {
                PhotoOperateActivity.this.currentPosition = position;
                if (PhotoOperateActivity.this.images.size() > position) {
                    PhotoOperateActivity.this.updateModelState(PhotoOperateActivity.this.images.get(position));
                }
            }
        });
        // A photo just taken, or one restored in take-photo mode, is already marked selected, and
        // its toggle is disabled so it cannot be unselected.
        if (this.takePhoto) {
            this.selectIcon.setEnabled(false);
        }
        this.rotateButton.setOnClickListener(this);
        this.originalLayout.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.selectIcon.setOnClickListener(this);
    }

    private void updateModelState(ImageMediaModel image) {
        this.selectIcon.setSelected(image.status);
        // Shows the size of the image file on disk, formatted by formatFileSize.
        this.sizeText.setText(String.format(getString(R.string.label_photo_operate_activity_b06), new Object[]{formatFileSize(new File(image.url))}));
    }

    private void refreshBadge() {
        if (countSelected() == 0) {
            this.selectedBadge.hideAnimated(true);
        } else {
            this.selectedBadge.setText(countSelected() + "");
            this.selectedBadge.showAnimated(true);
        }
    }

    /**
     * Counts every image in the shared cache, not just images, so the badge and the selection cap
     * also see selections outside this pager.
     */
    private int countSelected() {
        int count = 0;
        for (ImageMediaModel imageMediaModel : this.mediaManager.getAllImages()) {
            if (imageMediaModel.status) {
                count++;
            }
        }
        return count;
    }

    private String formatFileSize(File file) {
        // Bytes to mebibytes with two decimals in the default locale; for example, 2,621,440 bytes
        // gives 2.50M.
        return String.format(Locale.getDefault(), "%.2fM", new Object[]{Float.valueOf((((float) file.length()) / 1024.0f) / 1024.0f)});
    }

    private void grantUriToIntentApps(Intent intent, Uri fileUri) {
        // Grants the file URI to the package of each activity that resolves the intent, so
        // whichever camera app handles the capture can use the file.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, 65536)) {
            grantUriPermission(resolveInfo.activityInfo.packageName, fileUri, 3);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.confirm_button_7b:
                // The progress bar is shown and the confirm, original and rotate controls are
                // disabled while images are processed; onProcessError turns them back on.
                showProgressBar();
                this.originalLayout.setClickable(false);
                this.rotateButton.setClickable(false);
                view.setClickable(false);
                Observable.create(new ObservableOnSubscribe<List<String>>() {
                    public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                        PhotoOperateActivity.this.processImages(emitter);
                    }
                }).subscribeOn(AppSchedulers.io()).observeOn(SchedulerProvider.mainThread()).subscribe(new Consumer<List<String>>() {
                    public void accept(List<String> result) throws Exception {
                        PhotoOperateActivity.this.finishWithResult(result);
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        PhotoOperateActivity.this.onProcessError(view, throwable);
                    }
                });
                return;
            case R.id.original_layout:
                // Toggling the original option also selects the current image when no image in
                // images is selected yet, unless the cache already has more than eight selected;
                // originalImage stays toggled in that case too.
                this.originalImage = !this.originalImage;
                this.originalCheckBox.setChecked(this.originalImage);
                boolean hasSelected = false;
                for (ImageMediaModel image : this.images) {
                    if (image.status) {
                        hasSelected = true;
                        break;
                    }
                }
                if (!hasSelected) {
                    if (countSelected() > 8) {
                        ToastUtils.showToastRes(R.string.toast_photo_operate_activity_f9a);
                        return;
                    }
                    this.images.get(this.currentPosition).status = true;
                    this.selectIcon.setSelected(true);
                    refreshBadge();
                    return;
                }
                return;
            case R.id.rotate_button:
                // Looks up the cached fragment for the visible page and delegates rotation to it
                // through Refreshable; a page without a cached fragment does nothing.
                Fragment fragment = this.fragments.get(this.viewPager.getCurrentItem());
                if (fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                    return;
                }
                return;
            case R.id.check_view_922:
                // Selecting is allowed while eight or fewer are selected in the cache, so at most
                // nine can be selected: with 9 selected, a tenth shows the toast. Unselecting an
                // image is allowed at any count.
                if (this.images != null && this.images.size() > this.currentPosition && this.currentPosition >= 0) {
                    ImageMediaModel currentImage = this.images.get(this.currentPosition);
                    if (countSelected() <= 8 || currentImage.status) {
                        currentImage.status = !currentImage.status;
                        refreshBadge();
                        this.selectIcon.setSelected(currentImage.status);
                        return;
                    }
                    ToastUtils.showToastRes(R.string.toast_photo_operate_activity_f9a);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void processImages(ObservableEmitter<List<String>> emit) throws Exception {
        List<ImageMediaModel> selectList = new ArrayList();
        List<String> paths = new ArrayList();
        // Starts from every selected image in the cache, then adds the image on screen if it is
        // not already there, so confirming with nothing selected still returns the current image.
        for (ImageMediaModel imageMediaModel : this.mediaManager.getAllImages()) {
            if (imageMediaModel.status) {
                selectList.add(imageMediaModel);
            }
        }
        if (!selectList.contains(this.images.get(this.currentPosition))) {
            selectList.add(this.images.get(this.currentPosition));
        }
        for (ImageMediaModel imageMediaModel2 : selectList) {
            int orientation = imageMediaModel2.orientation;
            String imagePath = imageMediaModel2.url;
            paths.add(imagePath);
            String decodedPath = null;
            try {
                // The file URI is URL-decoded back into a plain string for the image loader; if
                // decoding fails or gives an empty string, the raw path is used instead.
                decodedPath = URLDecoder.decode(Uri.fromFile(new File(imagePath)).toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.error(TAG, "decode photo path failed", e);
            }
            Bitmap image = ImageLoaderHelper.getImageLoader().loadImageSync(ValidationUtils.isEmpty(decodedPath) ? imagePath : decodedPath);
            // Unless the original option is on, the shorter side is scaled to 1080 px, which also
            // enlarges small images: 4000x3000 gives ratio 0.36 and 1440x1080, and 800x600 gives
            // ratio 1.8 and also 1440x1080.
            if (!this.originalImage) {
                int width = image.getWidth();
                int height = image.getHeight();
                float ratio = 1080.0f / ((float) Math.min(width, height));
                image = Bitmap.createScaledBitmap(image, (int) (((float) width) * ratio), (int) (((float) height) * ratio), true);
            }
            // Rotation is applied after scaling, so the 1080 px side may end up as either the
            // width or the height.
            if (orientation != 0) {
                Matrix m = new Matrix();
                m.postRotate((float) orientation);
                image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
            }
            // Whenever the bitmap was scaled or rotated, a new JPEG is written and its path
            // replaces the source path; only an original, unrotated image returns its source path.
            if (!(this.originalImage && orientation == 0)) {
                String newPath = FileUtils.getCameraDirPath(AppContextHolder.getInstance().getContext()) + System.currentTimeMillis() + ".jpg";
                paths.remove(imagePath);
                paths.add(newPath);
                saveBitmap(image, newPath);
            }
            // Each bitmap is recycled after saving, freeing its memory before the next image is
            // decoded.
            if (image != null) {
                image.recycle();
            }
        }
        // A single emission holds all paths, in the cache's order with any added current image
        // last, followed by completion.
        emit.onNext(paths);
        emit.onComplete();
    }

    /**
     * Any existing file at path is deleted first, then the bitmap is written as a JPEG at quality
     * 100. Failures are logged and rethrown.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        // A blank path writes nothing and raises no error.
        if (!ValidationUtils.isBlank(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(path);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                    throw new IOException("compress failed");
                }
            } catch (Exception e) {
                LogUtils.error(TAG, e, e);
                throw new RuntimeException(e);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        LogUtils.error(TAG, e, e);
                    }
                }
            }
        }
    }

    private void finishWithResult(List<String> result) throws Exception {
        dismissProgressBar();
        Intent data = new Intent();
        // The path list goes out as a Serializable extra, so the receiver reads it with
        // getSerializableExtra.
        data.putExtra("select_images", (Serializable) result);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onProcessError(View view, Throwable throwable) throws Exception {
        dismissProgressBar();
        // Re-enables the controls the confirm click disabled, so confirming can be tried again.
        this.originalLayout.setClickable(true);
        this.rotateButton.setClickable(true);
        view.setClickable(true);
        ToastUtils.showToastRes(R.string.toast_photo_operate_activity_ec8);
    }

    private void requestCameraPermission() {
        // The permission result arrives through this callback; onRequestPermissionsGranted also
        // opens the camera, and a rejection takes no action.
        PermissionHelper2.requestCameraPermission(this, new StringArrayCallback() {
            public void onArrayItemChosen(int id, String[] array, int grantResult) {
                // Only a granted permission opens the camera.
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    PhotoOperateActivity.this.openCamera();
                }
            }
        });
    }

    public void toggleFullScreen() {
        // Flips barVisible and shows or hides the action bar and the bottom bar together.
        this.barVisible = !this.barVisible;
        if (this.barVisible) {
            getSupportActionBar().show();
            this.bottomBar.setVisibility(View.VISIBLE);
            return;
        }
        getSupportActionBar().hide();
        this.bottomBar.setVisibility(View.GONE);
    }

    private void openCamera() {
        // Reset first, so when storage is not mounted no stale file is saved in
        // onSaveInstanceState.
        this.cameraFile = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            // The capture file goes in the camera directory and is named after the current time in
            // milliseconds.
            this.cameraFile = new File(FileUtils.getCameraDirPath(AppContextHolder.getInstance().getContext()) + System.currentTimeMillis() + ".jpg");
            try {
                grantUriToIntentApps(new Intent("android.media.action.IMAGE_CAPTURE"), FileIntents.getUri(this, this.cameraFile));
                // cameraPath is set only when the capture activity started; onActivityResult
                // finishes without setting a result when it is empty.
                if (IntentUtil.startImageCapture(this, this.cameraFile, 1)) {
                    this.cameraPath = this.cameraFile.getAbsolutePath();
                } else {
                    this.cameraPath = null;
                }
                return;
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast("There is no camera application found in device.");
                return;
            }
        }
        ToastUtils.showToast("No SDCard found");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, the value passed to IntentUtil.startImageCapture in
        // openCamera.
        if (requestCode != 1) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (this.cameraPath == null || this.cameraPath.isEmpty()) {
                finish();
                return;
            }
            int orientation = 0;
            try {
                // Maps the EXIF orientation tag to degrees: rotate 90, 180 and 270 give those
                // angles, and any other value, a missing tag or a read error leaves 0.
                switch (new ExifInterface(this.cameraPath).getAttributeInt("Orientation", 0)) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }
            } catch (IOException e) {
                LogUtils.error(TAG, e, e);
            }
            // The new photo starts selected and is added to the shared cache, so countSelected and
            // processImages see it, and then to images before initViews builds the pager.
            ImageMediaModel cameraImage = new ImageMediaModel(this.cameraFile.getAbsolutePath(), true, orientation);
            this.mediaManager.addImage(cameraImage);
            this.images.add(cameraImage);
            initViews();
            return;
        }
        // Any other result code, such as a cancelled capture, cancels this activity too.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back still reports the original-image choice, under "data_obj_id", together with
        // RESULT_CANCELED.
        intent.putExtra("data_obj_id", this.originalCheckBox.isChecked());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mediaManager.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button acts like back and returns the same cancel result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        openCamera();
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removes the cached fragment along with its page, so the rotate button finds nothing
            // for a destroyed page and getItem builds a new one next time.
            PhotoOperateActivity.this.fragments.remove(position);
        }

        @Override
        public int getCount() {
            return PhotoOperateActivity.this.images.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the cached fragment for this position if there is one; otherwise it creates a
            // preview of images.get(position) and caches it.
            Fragment fragment = PhotoOperateActivity.this.fragments.get(position);
            if (fragment == null) {
                fragment = PhotoPreviewFragment.newInstance(PhotoOperateActivity.this.images.get(position));
                PhotoOperateActivity.this.fragments.put(position, fragment);
            }
            return fragment;
        }
    }

    /**
     * Page fragments that implement this have refresh called when the rotate button is clicked.
     */
    public interface Refreshable {
        void refresh();
    }
}
