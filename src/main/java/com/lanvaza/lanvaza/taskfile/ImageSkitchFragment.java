/*
 * Shows a task file's image in a SkitchView and lets the user manage the skitches (marked regions)
 * drawn on it. Tapping an existing skitch opens its comment page, or asks to delete it. Drawing a
 * new region opens the same page with an unsaved Skitch. ImagePreviewPresenter loads the image and
 * skitches and calls back into showImage and setSkitches. FilePreviewPresenter follows the
 * fragment lifecycle and supplies the project id, downloads and loading control. Both presenters
 * are created in onCreate, which runs before onViewCreated starts the load, and bus events are
 * subscribed in onStart.
 */
package com.lanvaza.lanvaza.taskfile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchCoordinate;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.snapper.event.EditSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.NewSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;
import com.lanvaza.lanvaza.util.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.ConfirmDialog;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * 图片涂鸦
 */
public class ImageSkitchFragment extends BaseFragment implements View.OnClickListener,
        View.OnLongClickListener, FilePreviewView, ImagePreviewView, LoadingView,
        SkitchView.DrawListener, SkitchView.HideMiniMapListener {
    /**
     * The toolbar id comes from the shared util library's R, while the other views use the app's
     * R.
     */
    @BindView(com.lanvaza.util.R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.image) SkitchView skitchView;
    @BindView(R.id.progress_wheel) ProgressWheel progressWheel;
    @BindView(R.id.ll_done) LinearLayout llDone;
    private ImagePreviewPresenter skitchPresenter;
    private FilePreviewPresenter filePresenter;
    private PreviewListener statusListener;
    /**
     * Stays false until onFileChanged receives a non-null file, and gates the long-press
     * save-to-album dialog.
     */
    private boolean exportEnabled = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_image_skitch, container, false);
        // Binding must come before setupToolbar and initViews, since both read the bound view
        // fields.
        ButterKnife.bind(this, rootView);
        setupToolbar(toolbar);
        initViews();
        return rootView;
    }

    private void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            final TypedValue typedValue = new TypedValue();
            // With resolveRefs true, a color reference is followed, so typedValue.data holds the
            // final color int used to tint the back arrow.
            getActivity().getTheme().resolveAttribute(R.attr.filePreviewPrimaryTintColor, typedValue, true);
            final int primaryTintColor = typedValue.data;
            // mutate() gives this drawable its own state, so tinting it does not recolor other
            // uses of ic_back.
            Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_back).mutate();
            upArrow.setTint(primaryTintColor);
            toolbar.setOverflowIcon(null);
            // The cast requires the host activity to be an AppCompatActivity, otherwise it throws
            // ClassCastException.
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(toolbar);
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                appCompatActivity.getSupportActionBar().setHomeAsUpIndicator(upArrow);
                appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        }
    }

    private void onNavigationClick(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void initViews() {
        llDone.setOnClickListener(this);

        if (getContext() != null) {
            // An alpha of 64 out of 255 makes the fill about 25% opaque over the accent color.
            int skitchFillColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorAccent), 64);
            skitchView.setFillColor(skitchFillColor);
        }
        skitchView.setDrawListener(this);
        skitchView.setOnLongClickListener(this);
        skitchView.setStatusChangeListener(statusListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The file is loaded only when the arguments hold a TaskFile under "data_obj".
        // skitchPresenter already exists because onCreate runs first.
        if (getArguments() != null) {
            TaskFile taskFile = (TaskFile) getArguments().getSerializable("data_obj");
            if (taskFile != null) {
                skitchPresenter.loadFile(getContext(), taskFile);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skitchPresenter = new ImagePreviewPresenter();
        skitchPresenter.attachView(this);

        filePresenter = new FilePreviewPresenter();
        filePresenter.attachView(this);

        // getArguments() is not null-checked here, so this fragment must always be created with an
        // arguments Bundle.
        String objectType = getArguments().getString("boundToObjectType");
        filePresenter.setBoundToObjectType(objectType);
    }

    @Override
    public void onResume() {
        super.onResume();
        filePresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        filePresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        filePresenter.destroy();
    }

    @Override
    public void showImage(String path) {
        // A missing path hides the image view instead of attempting a load.
        if (FileUtils.isMissing(path)) {
            skitchView.setVisibility(View.GONE);
        } else {
            // BMP图片不使用tiling模式
            boolean tiling = !"bmp".equalsIgnoreCase(FileUtils.getFileExtension(path));
            skitchView.setImage(ImageSource.uri(path).tiling(tiling));
            // Only load errors are handled, and each is shown as a toast. Every showImage call
            // replaces the previous listener.
            skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onImageLoadError(Exception e) {
                    ToastUtils.show(R.string.load_image_error);
                }
            });
            // Rotation is taken from the image's EXIF orientation tag.
            skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            skitchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes ON_STOP as the lifecycle event for the subscriptions, matching this onStart.
        subscribeEvents(CustomLifecycle.Event.ON_STOP);
    }

    private void subscribeEvents(CustomLifecycle.Event event) {
        EventBus.observe(this, EditSkitchEvent.class, event)
                .subscribe(editSkitchEvent -> ImageSkitchFragment.this.onEditSkitch(editSkitchEvent));
        EventBus.observe(this, NewSkitchEvent.class, event)
                .subscribe(newSkitchEvent -> ImageSkitchFragment.this.onNewSkitch(newSkitchEvent));
        EventBus.observe(this, RemoveSkitchEvent.class, event)
                .subscribe(removeSkitchEvent -> ImageSkitchFragment.this.onRemoveSkitch(removeSkitchEvent));
    }

    private void onEditSkitch(EditSkitchEvent editSkitchEvent) throws Exception {
        // Skitches are redrawn only when the edited version matches the one the presenter holds.
        // Edits to other files or versions are ignored.
        if (skitchPresenter.matchesVersion(editSkitchEvent.getWordVersionId())) {
            skitchView.refreshSkitches();
        }
    }

    private void onNewSkitch(NewSkitchEvent newSkitchEvent) throws Exception {
        skitchPresenter.addSkitch(newSkitchEvent.getSkitch());
    }

    private void onRemoveSkitch(RemoveSkitchEvent removeSkitchEvent) throws Exception {
        skitchPresenter.removeSkitch(removeSkitchEvent.getSkitchId());
    }

    @Override
    public void onLoadFileFailed() {
        ToastUtils.show(R.string.load_file_failed);
    }

    @Override
    public void downloadFile(TaskFile taskFile) {
        filePresenter.downloadFile(getContext(), taskFile);
    }

    @Override
    public void onClick(View view) {
        // Only the done button is handled, and it acts like back.
        switch (view.getId()) {
            case R.id.ll_done:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        // Null-checked so that a late presenter callback after the views are unbound does not
        // crash.
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSkitches(final TaskFile taskFile, final List<Skitch> skitches) {
        // Holds the base arguments for every comment page: the project id, the file and its head
        // version id. Each page gets a copy with its own "data_obj", so this shared bundle is
        // never changed after setup.
        final Bundle bundle = new Bundle();

        bundle.putString("projectId", filePresenter.getProjectId());
        bundle.putSerializable("task_file", taskFile);
        bundle.putString("versionId", taskFile.getHeadVersion());
        if (skitches != null && skitches.size() > 0) {
            skitchView.setSkitchs(skitches);
            // The lambda captures this skitches list, so index refers to a position in it. For
            // example, index 2 opens the third skitch passed in.
            skitchView.setOnSkitchClickListener((index, status) -> {
                // 处理涂鸦的单击事件
                final Skitch skitch = skitches.get(index);
                // 3: 删除涂鸦
                if (status == 3) {
                    DialogUtils.showConfirmDialog(getActivity(),
                            getString(R.string.skitch_delete), confirm -> {
                                if (confirm) {
                                    skitchPresenter.deleteSkitch(skitch);
                                }
                            });
                } else {
                    // Records an analytics event for opening a skitch detail from the files page.
                    EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_skitch).putProperty(R.string.a_eprop_page, R.string.a_page_files).track(R.string.a_event_open_detail);
                    Bundle newBundle = new Bundle();
                    newBundle.putAll(bundle);
                    newBundle.putSerializable("data_obj", skitch);
                    openCommentPage(newBundle);
                }
            });
        } else {
            // An empty list and a null listener clear markers and taps left over from an earlier
            // call.
            skitchView.setSkitchs(Collections.<Skitch>emptyList());
            skitchView.setOnSkitchClickListener(null);
        }
        // Set in both branches, so a new skitch can be drawn even when the file has none yet.
        skitchView.setOnSkitchEditListener((SkitchCoordinate coordinate) -> this.openNewSkitch(bundle, coordinate));
    }

    private void openNewSkitch(Bundle bundle, SkitchCoordinate coordinate) {
        Skitch newSkitch = new Skitch();
        newSkitch.coordinate = coordinate;
        // The new Skitch carries only the drawn coordinate and num -1. The comment page receives
        // it under "data_obj" in place of an existing skitch.
        newSkitch.num = -1;
        Bundle newBundle = new Bundle();
        newBundle.putAll(bundle);
        newBundle.putSerializable("data_obj", newSkitch);
        openCommentPage(newBundle);
    }

    private void openCommentPage(Bundle bundle) {
        SkitchCommentFragment skitchCommentFragment = new SkitchCommentFragment();
        skitchCommentFragment.setArguments(bundle);
        if (getActivity() != null) {
            // The page is added on top in R.id.container and pushed on the back stack, so pressing
            // back returns to this image.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container,
                    skitchCommentFragment).addToBackStack(null).commit();
        }
    }

    @Override
    public void clearDrawing() {
        skitchView.clearDrawing();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onFileChanged(TaskFile file) {
        if (file != null) {
            // The export flag is re-read from the app config each time a non-null file arrives.
            exportEnabled = isFileExportAllowed();
        }
    }

    @Override
    public void onFileReady(TaskFile file) {
    }

    @Override
    public void onFileEmpty() {
    }

    @Override
    public void onBackRequested() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onFileEditRequested(TaskFile file) {
        if (statusListener != null) statusListener.onFileEdit(file);
    }

    @Override
    public void onFileDeleteRequested(TaskFile file) {
        if (statusListener != null) statusListener.onFileDelete(file);
    }

    @Override
    public void onFileShareRequested(TaskFile file) {
        if (statusListener != null) statusListener.onFileShare(file);
    }

    @Override
    public void onPhotoSaved() {
        ToastUtils.show(R.string.photo_saved);
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.show(resId);
    }

    private boolean isFileExportAllowed() {
        // Export is allowed unless the config's disableFileExport flag is set.
        return !AppConfigManager.getInstance().getConfig().disableFileExport;
    }

    @Override
    public void onToolbarChanged(Toolbar toolbar) {
    }

    @Override
    public boolean onLongClick(View v) {
        // 允许导出且不在绘制状态时，长按弹出保存到相册的对话框
        if (exportEnabled) {
            // While the user is drawing a skitch, a long press must not open the dialog.
            boolean skitchShouldDraw = skitchView != null && skitchView.isDrawing();
            if (!skitchShouldDraw && getContext() != null) {
                View parentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_to_album, null);
                ConfirmDialog confirmDialog =
                        new ConfirmDialog(getContext(), R.style.Theme_Lanvaza_Dialog, parentView);
                confirmDialog.show(this::saveImage);
            }
        }
        // Returns false so the long press is not consumed and the view's own handling still runs.
        return false;
    }

    private void saveImage() {
        // Saving is delegated to the presenter, whose result comes back through onPhotoSaved or
        // showMessage.
        this.skitchPresenter.saveToAlbum();
    }

    @Override
    public void resumeLoading() {
        // Loading control is forwarded to the file presenter.
        this.filePresenter.resumeLoading();
    }

    @Override
    public void cancelLoading() {
        this.filePresenter.cancelLoading();
    }

    @Override
    public void retryLoading() {
        this.filePresenter.retryLoading();
    }
}
