/*
 * Previews photos in a swipeable pager and lets the user select, rotate and choose full-size
 * output, then returns the chosen file paths to the caller. It runs in two modes. Camera mode asks
 * for permission, launches the camera and previews the one captured shot. Preview mode takes a
 * single photo or the shared preview list from the intent. Selection flags live on the
 * ImageMediaModel objects held by the PhotoManager singleton, so counts, the badge and saving read
 * getAllImages rather than the local page list. On confirm, the selected photos plus the current
 * one are processed on an io thread, and the result carries their paths.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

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
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.app.AppContext;
import com.lanvaza.utils.FileSizeFormatter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.dto.ImageMediaModel;
import com.lanvaza.lanvaza.PhotoManager;
import com.lanvaza.lanvaza.lanvaza.fragment.PhotoPreviewFragment;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;
import com.lanvaza.lanvaza.util.permission.PermissionUtil;
import com.lanvaza.lanvaza.util.permission.PhotoSelectCallback;
import com.lanvaza.lanvaza.util.ApkInstaller;
import com.lanvaza.lanvaza.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.BadgeView;

import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoOperateActivity extends BaseActivity implements View.OnClickListener, PhotoSelectCallback {
    private static final String TAG = PhotoOperateActivity.class.getSimpleName();
    /**
     * Implemented by page fragments that can turn their photo; the rotate button calls it on the
     * fragment cached for the pager's current index.
     */
    public interface Rotatable {
        void rotate();
    }
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.select_img)
    ImageView selectImg;
    @BindView(R.id.full_image_layout)
    View fullImageLayout;
    @BindView(R.id.full_image_tv)
    TextView fullImageTv;
    @BindView(R.id.is_full_image_radiobt)
    RadioButton isFullRadioBtn;
    @BindView(R.id.rotate_layout)
    View rotateLayout;
    @BindView(R.id.add_layout)
    View addLayout;
    @BindView(R.id.badge)
    BadgeView badgeView;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.add)
    TextView add;
    /**
     * Flipped by toggleBottomBar; starts true to match the bars being shown at launch.
     */
    private boolean isBarVisible = true;
    private boolean isTakePhoto = false;
    private boolean isSingleChoice = false;
    /**
     * When true, saving keeps original resolution and rewrites a photo only if it has a rotation;
     * when false, every saved photo is rescaled and rewritten.
     */
    private boolean isFullImage;
    /**
     * Pages shown by the pager; in multi-choice preview mode it is replaced by the manager's
     * preview list, so model changes made here are seen through the manager too.
     */
    private List<ImageMediaModel> photos = new ArrayList<>();
    /**
     * Index of the current page; read from the intent in multi-choice mode, kept in sync by the
     * page listener, and left at 0 in single-choice and camera mode.
     */
    private int position;
    /**
     * Target file for the camera capture; stored in onSaveInstanceState so onActivityResult can
     * still read it after recreation.
     */
    private File photoFile;
    /**
     * Page fragments keyed by pager index, filled in getItem and removed in destroyItem; the
     * rotate button looks up the current page here.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private PhotoManager photoManager = PhotoManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both modes are chosen once from intent extras and are not changed later.
        isTakePhoto = getIntent().getBooleanExtra("isTakePhoto", false);
        isSingleChoice = getIntent().getBooleanExtra("isSingleChoice", false);
        // Paired with onPreviewEnd in onDestroy.
        photoManager.onPreviewStart();

        // A photo in the saved state means the activity was recreated after the capture returned,
        // so its views are set up at once. A file alone means it was recreated while the camera
        // was open, so the camera is not launched again and views are set up in onActivityResult.
        if (isTakePhoto) {
            if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
                // Rebuilt as selected with the rotation saved for it, matching how
                // onActivityResult creates the captured photo.
                ImageMediaModel photoModel = new ImageMediaModel(savedInstanceState.getString("photo"), true, savedInstanceState.getInt("rotation"));
                // The manager may still hold the photo added in onActivityResult; that entry is
                // reused so saveSelectedPhotos does not return it twice.
                for (ImageMediaModel model : (List<ImageMediaModel>) (List) photoManager.getAllImages()) {
                    if (photoModel.path.equals(model.path)) {
                        photoModel = model;
                    }
                }
                photos.add(photoModel);
                setupViews();
            } else if (!restoreFile(savedInstanceState)) {
                // No saved photo and no saved file is a fresh start; the camera opens later in
                // onPermissionGranted.
                requestCameraPermission();
            }
        } else {
            loadPhotosFromIntent(getIntent());
            setupViews();
        }
    }

    /**
     * Returns true when a capture target was saved and restores photoFile from it, so onCreate
     * neither relaunches the camera nor sets up views yet.
     */
    private boolean restoreFile(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getSerializable("file") != null) {
            photoFile = (File) savedInstanceState.getSerializable("file");
            return true;
        }
        return false;
    }

    /**
     * Single choice shows one photo with the select toggle hidden and the button reading confirm.
     * Otherwise the start page and full-image flag come from the intent, and the pages are either
     * one model or the manager's preview list.
     */
    private void loadPhotosFromIntent(Intent intent) {
        if (isSingleChoice) {
            ImageMediaModel model = (ImageMediaModel) intent.getSerializableExtra("data_obj");
            photos.add(model);
            selectImg.setVisibility(View.GONE);
            add.setText(getResources().getString(R.string.confirm));
        } else {
            position = intent.getIntExtra("position", 0);
            isFullImage = intent.getBooleanExtra("isFull", false);
            Object obj = intent.getSerializableExtra("data_obj");
            if (obj instanceof ImageMediaModel) {
                photos.add((ImageMediaModel) intent.getSerializableExtra("data_obj"));
            } else {
                // Assigned by reference, not copied, so selection toggles here change the
                // manager's models directly.
                photos = photoManager.getPreviewImages();
            }
        }
    }

    /**
     * Needs photos to be non-empty with position in range, because showPhotoInfo reads
     * photos.get(position) before the pager is built.
     */
    private void setupViews() {
        badgeView.setTextLength(1);
        badgeView.setStrokWidth(0);
        badgeView.setBadgeBackgroundColor(ThemeUtils.getThemeColor(this));
        // The badge counts selections across every manager image, not only the pages shown here.
        if (countSelected() == 0) {
            badgeView.hide();
        } else {
            badgeView.setText(countSelected() + "");
            badgeView.show(true);
        }
        showPhotoInfo(photos.get(position));
        isFullRadioBtn.setChecked(isFullImage);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Keeps position and the select/size display in step with swipes; onClick and saving read
        // position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                PhotoOperateActivity.this.position = position;
                ImageMediaModel photoModel1 = photos.get(position);
                showPhotoInfo(photoModel1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        if (isTakePhoto) {
            // The captured photo is created already selected, so its toggle is locked on.
            selectImg.setEnabled(false);
        }

        // All four controls route to onClick, which dispatches on view id.
        rotateLayout.setOnClickListener(this);
        fullImageLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        selectImg.setOnClickListener(this);
    }

    private void showPhotoInfo(ImageMediaModel photoModel) {
        selectImg.setSelected(photoModel.selected);
        // Shows the file size formatted by formatFileSize in the full-image label.
        fullImageTv.setText(String.format(getString(R.string.full_image), formatFileSize(new File(photoModel.path))));
    }

    private void requestCameraPermission() {
        PermissionUtil.request(new PermissionRequest(this, this));
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Cleared first so a failed launch leaves no earlier file behind for onActivityResult.
        photoFile = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The capture target is created only when external storage is mounted.
            photoFile = FileSizeFormatter.createImageFile(AppContext.getInstance().getContext());
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = ApkInstaller.getFileUri(this, photoFile);
                // The camera writes the full image to this uri instead of returning a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("return-Data", false);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Grants the same uri access explicitly to every activity that can take the
                // capture intent, in addition to the intent flags.
                grantUriPermissions(intent, uri);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("There is no camera application found in device.");
            }
        } else {
            ToastUtils.show("No SDCard found");
        }
    }

    private void grantUriPermissions(Intent intent, Uri uri) {
        // Each package whose activity matches the capture intent gets read and write access to the
        // uri.
        List<ResolveInfo> resInfoList =
                getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Walks the whole manager list on every call. For example, three selected models give 3,
     * whatever the page count.
     */
    private int countSelected() {
        int count = 0;
        List<ImageMediaModel> models1 = (List<ImageMediaModel>) (List) photoManager.getAllImages();
        for (ImageMediaModel model : models1) {
            count = model.selected ? ++count : count;
        }
        return count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the preview session begun in onCreate.
        photoManager.onPreviewEnd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture target across recreation so onActivityResult can still find the file,
        // and the captured photo so the recreated screen shows it again.
        outState.putSerializable("file", photoFile);
        // Only camera mode with a captured photo saves its path and rotation; onCreate reads them
        // back under the same keys.
        if (isTakePhoto && !photos.isEmpty()) {
            outState.putString("photo", photos.get(0).path);
            outState.putInt("rotation", photos.get(0).rotation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The camera reported success but wrote no file, so the screen closes without
                // setting a result.
                if (!photoFile.exists()) {
                    finish();
                    return;
                }
                // Maps the EXIF orientation to degrees. Other values, such as flips or undefined,
                // and any read error leave 0. For example, ORIENTATION_ROTATE_90 gives 90.
                int result = 0;
                try {
                    ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface
                            .ORIENTATION_UNDEFINED);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            result = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            result = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            result = 270;
                            break;
                    }
                } catch (IOException e) {
                    Logger.error(TAG, e, e);
                }
                // Added to the manager as well as to the pages, so countSelected and
                // saveSelectedPhotos include the captured photo.
                ImageMediaModel photoModel1 = new ImageMediaModel(photoFile.getAbsolutePath(), true, result);
                photoManager.addImage(photoModel1);
                photos.add(photoModel1);
                setupViews();
            } else {
                // A cancelled capture closes this screen as cancelled too.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private String formatFileSize(File file) {
        // Bytes divided by 1024 × 1024; for example 2621440 bytes gives 2.50. A missing file has
        // length 0 and shows 0.00M.
        float fileSize = (float) (file.length() / (1024f * 1024));
        // Uses the device locale, so the decimal separator can be a comma.
        return String.format(Locale.getDefault(), "%.2fM", fileSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_image_layout:
                // When nothing is selected, toggling full image in either direction selects the
                // current photo, unless the selection limit is already reached.
                isFullImage = !isFullImage;
                isFullRadioBtn.setChecked(isFullImage);
                boolean hasSelected = false;
                // Checks only the photos paged here, while the limit below counts all manager
                // images.
                for (ImageMediaModel model : photos) {
                    if (model.selected) {
                        hasSelected = true;
                        break;
                    }
                }
                if (!hasSelected) {
                    // More than 8 already selected means the limit of nine is reached. Leaving
                    // here keeps the flipped full-image state but selects nothing.
                    if (countSelected() > 8) {
                        ToastUtils.show(R.string.max_select_count);
                        break;
                    }
                    photos.get(position).selected = true;
                    selectImg.setSelected(true);
                    updateBadge();
                }
                break;
            case R.id.rotate_layout:
                // Rotates only if the current page's fragment is still cached and implements
                // Rotatable; otherwise the tap does nothing.
                int currentItem = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(currentItem);
                if (fragment instanceof Rotatable) {
                    Rotatable rotatable = (Rotatable) fragment;
                    rotatable.rotate();
                }
                break;
            case R.id.select_img:
                ImageMediaModel photoModel = photos.get(position);
                // Deselecting is always allowed; selecting is refused once nine are selected. For
                // example, with 9 selected, an unselected photo shows the toast, while a selected
                // one toggles off and leaves 8.
                if (countSelected() > 8 && !photoModel.selected) {
                    ToastUtils.show(R.string.max_select_count);
                    return;
                }
                photoModel.selected = !photoModel.selected;
                updateBadge();
                selectImg.setSelected(photoModel.selected);
                break;
            case R.id.add_layout:
                saveSelectedPhotos(v);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the action bar and the bottom panel together, so the two stay in the same
     * state.
     */
    public void toggleBottomBar() {
        isBarVisible = !isBarVisible;
        if (isBarVisible) {
            getSupportActionBar().show();
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            getSupportActionBar().hide();
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as in setupViews, but hide is called with true here.
     */
    private void updateBadge() {
        if (countSelected() == 0) {
            badgeView.hide(true);
        } else {
            badgeView.setText(countSelected() + "");
            badgeView.show(true);
        }
    }

    private void saveSelectedPhotos(View view) {
        // Buttons are disabled to block repeat taps while work runs; they are enabled again only
        // on error, because success finishes the activity.
        showProgressBar();
        fullImageLayout.setClickable(false);
        rotateLayout.setClickable(false);
        view.setClickable(false);
        // Runs on an io thread because loading, scaling and writing bitmaps is slow.
        io.reactivex.Observable.create((ObservableOnSubscribe<Object>) e -> {
            List<ImageMediaModel> models = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            List<ImageMediaModel> allPhotos = (List<ImageMediaModel>) (List) photoManager.getAllImages();
            for (ImageMediaModel model : allPhotos) {
                if (model.selected) {
                    models.add(model);
                }
            }
            // The current photo is added even when it is not selected, so confirm always returns
            // at least it.
            if (!models.contains(photos.get(position))) {
                models.add(photos.get(position));
            }
            for (ImageMediaModel model : models) {
                int rotation = model.rotation;
                String path = model.path;
                paths.add(path);
                String uri = null;
                try {
                    // Percent escapes in the file uri are turned back into characters. If decoding
                    // fails, uri stays null and the raw path is loaded instead.
                    uri = URLDecoder.decode(Uri.fromFile(new File(path)).toString(), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    Logger.error(TAG, "decode photo path failed", e1);
                }
                Bitmap bitmap = ImageLoader2.getInstance().loadImageSync(StringUtils.isNotEmpty(uri) ? uri : path);
                if (!isFullImage) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Scales so the shorter side becomes 1080 px and the aspect ratio is kept. For
                    // example, 4000×3000 gives 0.36 and then 1440×1080, while 720×1280 is enlarged
                    // by 1.5 to 1080×1920.
                    float scale = 1080f / Math.min(width, height);
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
                }
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    // Rotation is applied after scaling, so the scaled size is what gets turned.
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // Whenever pixels changed, the original path is swapped for a new file holding the
                // new bitmap. Full-size photos with no rotation keep their original path.
                if (!isFullImage || rotation != 0) {
                    String tempFilePath = FileSizeFormatter.createImagePath(AppContext.getInstance().getContext());
                    paths.remove(path);
                    paths.add(tempFilePath);
                    saveBitmap(bitmap, tempFilePath);
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            // Emits the list once; any exception above, including saveBitmap's rethrow, goes to
            // the error callback instead.
            e.onNext(paths);
            e.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(strings -> {
            dismissProgressBar();
            Intent intent = new Intent();
            intent.putExtra("select_images", (Serializable) strings);
            setResult(RESULT_OK, intent);
            finish();
        }, throwable -> {
            // Failure keeps the screen open and re-enables the buttons disabled at the start.
            dismissProgressBar();
            fullImageLayout.setClickable(true);
            rotateLayout.setClickable(true);
            view.setClickable(true);
            ToastUtils.show(R.string.invalid_image);
        });
    }

    @Override
    public void onBackPressed() {
        // Even when cancelled, the caller receives the full-image radio's checked state under
        // "data_obj_id".
        Intent intent = new Intent();
        intent.putExtra("data_obj_id", isFullRadioBtn.isChecked());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Opens the camera for any granted request code; this is the only place openCamera is
        // called.
        openCamera();
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Builds one PhotoPreviewFragment per entry in photos and caches each in fragments for the
     * rotate button.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            // Reuses a cached fragment for the index before creating one.
            if (fragment == null) {
                fragment = PhotoPreviewFragment.newInstance(photos.get(position));
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Drops the cache entry when the pager discards a page, so fragments holds only pages
            // the pager still has.
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            // Page count follows photos; setupViews creates a new adapter after photos is filled.
            return photos.size();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file. An empty path writes
     * nothing. Errors are logged and rethrown, so the caller does not report the path.
     */
    private void saveBitmap(Bitmap bitmap, String filepath) {
        if (StringUtils.isEmpty(filepath)) {
            return;
        }
        File filePic = new File(filepath);
        // Any existing file at the path is deleted before writing.
        if (filePic.exists()) {
            filePic.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                // A false return from compress becomes an exception, so the caller's error
                // callback runs.
                throw new IOException("compress failed");
            }
        } catch (Exception e) {
            Logger.error(TAG, e, e);
            throw new RuntimeException(e);
        } finally {
            // Close errors are only logged and do not replace an earlier exception.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Logger.error(TAG, e, e);
            }
        }
    }
}
