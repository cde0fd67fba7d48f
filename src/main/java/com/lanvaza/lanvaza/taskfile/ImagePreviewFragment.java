/*
 * Displays an image task file with skitch overlays, a minimap and GIF playback, using two
 * presenters. ImagePreviewPresenter loads the image and adds, removes and saves skitches. A
 * FilePreviewPresenter handles retry, reload, save-to-album and the menu, and gets the lifecycle
 * calls. Both are created in onCreate, views are bound in onCreateView, and loadImage starts in
 * onViewCreated when a data_obj argument is present. Skitch events from the EventBus are observed
 * from onStart and passed to the image presenter, which reports back through showSkitches; page
 * state and load errors go to the PreviewListener keyed by position.
 */
package com.lanvaza.lanvaza.taskfile;

import android.graphics.Movie;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.logic.FileTypeChecker;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.snapper.event.NewSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.ConfirmDialog;
import com.lanvaza.lanvaza.widget.GifSurfaceView;
import com.lanvaza.lanvaza.widget.minimap.MiniMapMediator;
import com.lanvaza.lanvaza.widget.minimap.MiniMapSubsamplingView;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

public class ImagePreviewFragment extends BaseFragment implements
        View.OnClickListener,
        View.OnLongClickListener,
        FilePreviewView,
        ImagePreviewView,
        LoadingView,
        SkitchView.DrawListener, SkitchView.HideMiniMapListener {

    /**
     * Loads the image and manages skitches; it receives no lifecycle calls in this class.
     */
    private ImagePreviewPresenter presenter;
    /**
     * Handles retry, cancel, reload, album saving and menu actions, and gets resume, pause and
     * destroy.
     */
    private FilePreviewPresenter skitchPresenter;
    private PreviewListener listener;
    private FileMenuPopup menu;
    /**
     * Set from the app config in showFileInfo and false until then, so long-press saving stays off
     * until file info has been shown.
     */
    private boolean fileExportEnabled = false;
    /**
     * Page index from the POSITION argument, -1 when absent; it goes with each listener call.
     */
    private int position = -1;

    @BindView(R.id.image)
    SkitchView skitchView;

    @BindView(R.id.mini)
    MiniMapSubsamplingView miniMapView;

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @BindView(R.id.gif_image)
    GifSurfaceView gifView;

    private MiniMapMediator miniMapHelper;

    /**
     * Last requested minimap state; it keeps repeated show requests from restarting the fade-in.
     */
    private boolean miniMapVisible;

    public void setCallback(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ImagePreviewPresenter();
        presenter.attachView(this);

        skitchPresenter = new FilePreviewPresenter();
        skitchPresenter.attachView(this);
        // Given to the presenter before any load starts in onViewCreated.
        String boundToObjectType = getArguments().getString("boundToObjectType");
        skitchPresenter.setBoundToObjectType(boundToObjectType);

        miniMapHelper = new MiniMapMediator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        ButterKnifeBind(this, view);
        if (getContext() != null) {
            // The accent colour with alpha 0x40, that is 64 of 255 or about a quarter opaque.
            skitchView.setFillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorAccent), 0x40));
        }
        skitchView.setOnClickListener(this);
        gifView.setOnClickListener(this);
        gifView.setOnLongClickListener(this);
        skitchView.setOnLongClickListener(this);
        skitchView.setDrawListener(this);
        skitchView.setOnHideMiniMapListener(this);
        // Hands over the listener held at this moment, so setCallback has to run before the view
        // is created for skitchView to report status.
        skitchView.setStatusChangeListener(listener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            TaskFile dataObj = (TaskFile) getArguments().getSerializable("data_obj");
            position = getArguments().getInt("POSITION", -1);
            // Without a file no load starts, and the progress and content views stay as inflated.
            if (dataObj != null) {
                presenter.loadImage(getContext(), dataObj);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        skitchPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        skitchPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        skitchPresenter.destroy();
    }

    @Override
    public void showImage(String imagePath) {
        // A GIF is decoded whole into gifView, with the skitch and minimap views hidden. Other
        // images go to both skitchView and miniMapView with the same source, tiling choice and
        // EXIF orientation, so the minimap matches the main view.
        if (FileUtils.isGif(imagePath)) {
            skitchView.setVisibility(View.GONE);
            miniMapView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.setImage(Movie.decodeFile(imagePath));
        } else {
            gifView.setVisibility(View.GONE);
            // BMP images are loaded without tiling
            boolean tiling = !"bmp".equalsIgnoreCase(FileUtils.getFileExtension(imagePath));
            skitchView.setImage(ImageSource.uri(imagePath).tiling(tiling));
            skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onImageLoadError(Exception e) {
                    // Load failures are reported with this page's position so the host can show
                    // the error on the right page.
                    if (listener != null) listener.onLoadError(position, R.string.load_image_error);
                }
            });
            skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);

            miniMapView.setImage(ImageSource.uri(imagePath).tiling(tiling));
            miniMapView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            skitchView.setVisibility(View.VISIBLE);
        }
        // Asks the host to rebuild its options menu now that the content type is known.
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStart() {
        super.onStart();
        // ON_STOP is passed to EventBus.observe as the event that bounds these subscriptions, and
        // they are made again on each onStart.
        bindEvents(CustomLifecycle.Event.ON_STOP);
    }

    private void bindEvents(CustomLifecycle.Event event) {
        EventBus.observe(this, NewSkitchEvent.class, event).subscribe(this::onNewSkitch);
        EventBus.observe(this, RemoveSkitchEvent.class, event).subscribe(this::onRemoveSkitch);
    }

    private void onNewSkitch(NewSkitchEvent event) throws Exception {
        presenter.addSkitch(event.getSkitch());
    }

    private void onRemoveSkitch(RemoveSkitchEvent event) throws Exception {
        presenter.removeSkitch(event.getSkitchId());
    }

    @Override
    public void onLoadFailed() {
        if (listener != null) listener.onLoadError(position, R.string.load_file_failed);
    }

    @Override
    public void onPhotoSaved() {
        ToastUtils.show(R.string.photo_saved);
    }

    @Override
    public void saveImageToAlbum(TaskFile dataObj) {
        skitchPresenter.saveToAlbum(getContext(), dataObj);
    }

    @Override
    public void onClick(View v) {
        // A click on either the GIF or the still image toggles GIF pause, since gifView is bound
        // in both cases, and tells the listener about the tap.
        if (v.getId() == R.id.gif_image || v.getId() == R.id.image) {
            if (gifView != null) {
                gifView.setPaused(!gifView.isPaused());
            }
            if (this.listener != null) {
                this.listener.onContentClick();
            }
        }
    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSkitches(TaskFile file, List<Skitch> skitches) {
        // A null or empty list clears the overlays and click handler and sends a null count
        // instead of zero.
        if (skitches != null && skitches.size() > 0) {
            if (listener != null) {
                listener.setSkitchCount(position, Integer.valueOf(skitches.size()));
                listener.setSkitchesShown(position, skitchView.isShowingSkitches());
            }

            // Falls back to an empty id when there is no activity, intent or extras, so the
            // comparison below never meets a null.
            String openSkitchId =
                    getActivity() != null
                            && getActivity().getIntent() != null
                            && getActivity().getIntent().getExtras() != null
                            ? getActivity().getIntent().getExtras().getString("OPEN_SKITCH_ID", "")
                            : "";
            int indexToOpen = -1;
            // Keeps the last match: for ids a, b, a and an open id of a, indexToOpen ends at 2;
            // with no match it stays -1.
            for (int i = 0; i < skitches.size(); i++) {
                if (openSkitchId.equals(skitches.get(i).id)) {
                    indexToOpen = i;
                }
            }

            skitchView.setSkitchs(skitches);
            // The shared bundle is built once and copied into a new Bundle for each opening, so
            // one skitch's data_obj never lands in it.
            final Bundle bundle = new Bundle();
            bundle.putString("projectId", skitchPresenter.getProjectId());
            bundle.putSerializable("task_file", file);
            bundle.putString("versionId", file.getHeadVersion());
            skitchView.setOnSkitchClickListener((currPosition, originX) -> openSkitchComment(bundle, skitches, currPosition, originX));
            if (indexToOpen >= 0) {
                // Clears the extra so a later showSkitches call does not open the same comment
                // page again.
                getActivity().getIntent().putExtra("OPEN_SKITCH_ID", "");
                Bundle d = new Bundle();
                d.putAll(bundle);
                d.putSerializable("data_obj", skitches.get(indexToOpen));
                openCommentPage(d);
            }
        } else {
            skitchView.setSkitchs(Collections.emptyList());
            skitchView.setOnSkitchClickListener(null);
            if (listener != null) {
                listener.setSkitchCount(position, null);
                listener.setSkitchesShown(position, skitchView.isShowingSkitches());
            }
        }
    }

    private void openSkitchComment(Bundle bundle, List<Skitch> skitches, int currPosition, int originX) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_skitch)
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .track(R.string.a_event_open_detail);

        Bundle d = new Bundle();
        d.putAll(bundle);
        // currPosition is used as an index into the same list handed to skitchView.
        d.putSerializable("data_obj", skitches.get(currPosition));
        openCommentPage(d);
    }

    /**
     * Adds the comment page over R.id.container and puts it on the back stack, so back returns to
     * this preview; nothing happens when detached.
     */
    private void openCommentPage(Bundle d) {
        SkitchCommentFragment fragment = new SkitchCommentFragment();
        fragment.setArguments(d);
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
    }

    @Override
    public void saveSkitches() {
        // Toggles whether skitches are drawn and reports the new state for this page.
        skitchView.toggleSkitches();
        listener.setSkitchesShown(position, skitchView.isShowingSkitches());
    }

    @Override
    public void showFileInfo(TaskFile dataObj) {
        // A null file only clears the title.
        if (dataObj == null) {
            if (listener != null) listener.setTitle(position, "");
            return;
        }

        fileExportEnabled = isFileExportEnabled();
        // One check sets both flags: an editable file is reported as not read-only and editable,
        // and the reverse.
        boolean editable = FileTypeChecker.isEditable(dataObj);
        if (listener != null) {
            listener.setReadOnly(position, !editable);
            listener.setMenuEnabled(position, true);
            listener.setEditable(position, editable);
            listener.setTitle(position, dataObj.getName());
            // Skitch support is only ever reported as false here, never set back to true.
            if (!FileTypeChecker.isSkitchSupported(dataObj)) {
                listener.setSkitchSupported(false);
            }
        }
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showMoreMenu(TaskFile dataObj) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        menu = new FileMenuPopup(activity, new PopupWindow(activity, null, R.attr.actionOverflowMenuStyle));
        menu.setFile(dataObj).bind(this, skitchPresenter);
    }

    @Override
    public void onBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void onFileSelected(TaskFile file) {
        if (listener != null) {
            listener.onFileSelected(file);
        }
    }

    @Override
    public void onFileRemoved(TaskFile file) {
        if (listener != null) {
            listener.onFileRemoved(file);
        }
    }

    @Override
    public void onFileMoved(TaskFile file) {
        if (listener != null) {
            listener.onFileMoved(file);
        }
    }

    @Override
    public void showMessage(int resource) {
        ToastUtils.show(resource);
    }

    private boolean isFileExportEnabled() {
        return !AppConfigManager.getInstance().getConfig().disableFileExport;
    }

    @Override
    public boolean onLongClick(View v) {
        // Acts only when export is enabled, no drawing is in progress and the fragment has a
        // context; the click is never consumed either way.
        if (fileExportEnabled && !(skitchView != null && skitchView.isDrawing()) && getContext() != null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_to_album, null);
            new ConfirmDialog(getContext(), R.style.Theme_Lanvaza_Dialog, contentView).setOnConfirmListener(this::onSaveImage);
            return false;
        }
        return false;
    }

    private void onSaveImage() {
        presenter.saveImage();
    }

    @Override
    public void onRetry() {
        skitchPresenter.retry();
    }

    @Override
    public void onCancel() {
        skitchPresenter.cancel();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        if (menu != null) menu.attachToolbar(toolbar);
    }

    @Override
    public void onReload() {
        skitchPresenter.reload();
    }

    @Override
    public void updateMiniMap() {
        // The mediator reads skitchView's current viewport and draws it on the minimap.
        miniMapHelper.updateViewport(skitchView, miniMapView);
    }

    @Override
    public void setMiniMapVisible(boolean visible) {
        animateMiniMap(visible);
    }

    /**
     * Showing twice in a row starts one 300 ms fade-in, and the second call does nothing. Hiding
     * always restarts a 1700 ms fade-out, even when already hidden.
     */
    private void animateMiniMap(boolean visible) {
        if (visible) {
            if (!miniMapVisible) {
                miniMapVisible = true;
                miniMapView.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start();
            }
        } else {
            miniMapVisible = false;
            miniMapView.animate()
                    .alpha(0)
                    .setDuration(1700)
                    .start();
        }
    }

    public void setGifVisible(boolean visible) {
        // gifView is null before binding and after unbind, and this can be called outside those
        // bounds through setUserVisibleHint.
        if (gifView == null) {
            return;
        }

        if (visible) {
            gifView.setVisibility(View.VISIBLE);
        } else {
            gifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The page the user sees shows the GIF view; other pages hide it.
        if (isVisibleToUser) {
            setGifVisible(true);
        } else {
            setGifVisible(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
