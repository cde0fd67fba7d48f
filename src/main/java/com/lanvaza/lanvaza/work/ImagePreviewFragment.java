/*
 * Shows one image file as a page of a preview screen. onCreate creates PreviewPresenter,
 * PreviewController and MiniMapMediator, and they live for the whole fragment. Arguments read in
 * onViewCreated start the presenter's loadWork. The presenter and controller then call back into
 * this fragment through showImage, showVersion, onWorkLoaded and showOverflowMenu. GIFs play in a
 * GifSurfaceView, while other formats go to a zoomable SkitchView with a matching mini-map. The
 * callback receives every toolbar, title, visibility and error change, tagged with this page's
 * position. Skitch add and remove events are subscribed in onStart and forwarded to the presenter.
 */
package com.lanvaza.lanvaza.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Movie;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.permission.work.WorkAction;
import app.permission3.WorkPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.history.BrowseHistory;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.snapper.event.NewSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.WorkNavigator;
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

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Both PreviewPresenter and PreviewController attach to this fragment as their view. The host
 * drives it through the overridden page callbacks such as onStartLoad, onRefresh and
 * onNameChanged.
 */
public class ImagePreviewFragment extends BaseFragment implements View.OnClickListener,
        View.OnLongClickListener, SkitchView.DrawListener, SkitchView.HideMiniMapListener,
        ImageSkitchView, PreviewControlFragment, FilePreviewPage {

    @BindView(R.id.image)
    SkitchView skitchView;

    @BindView(R.id.mini)
    MiniMapSubsamplingView miniMapView;

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @BindView(R.id.gif_image)
    GifSurfaceView gifView;

    private PreviewPresenter presenter;
    private PreviewController controller;
    /**
     * Set by the host through setCallback. onCreateView hands it to skitchView as the status
     * listener, so it must be set before the view is created for SkitchView to receive it.
     */
    private PlaceholderPresenter callback;
    /**
     * Stays null until showOverflowMenu runs; setupToolbar does nothing while it is null.
     */
    private WorkOverflowMenu overflowMenu;

    /**
     * Comes from the "WORK_ORIGIN" argument and defaults to "". The value "CHAT_ATTACHMENT" hides
     * the skitch and more actions. The value "COMMENT_ATTACHMENT" allows save-to-project.
     */
    private String workOrigin;
    private MiniMapMediator miniMapHelper; // 缩略图辅助
    /**
     * Recomputed in onWorkLoaded. It gates the long-press save-to-album dialog and stays false
     * until a work has loaded.
     */
    private boolean canDownload = false;
    /**
     * Remembers the last requested mini-map state so that repeated show requests do not restart
     * the fade-in.
     */
    private boolean miniMapVisible;

    /**
     * Index of this page, passed back with every callback call. It is -1 when the "POSITION"
     * argument is absent.
     */
    private int position = -1;
    private boolean isFromFileOverview = false;
    private boolean isDetachedObject = false;
    private boolean isObjectFollower = false;

    public ImagePreviewFragment() {
    }

    public void setCallback(PlaceholderPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PreviewPresenter();
        presenter.attachView(this);
        controller = new PreviewController();
        controller.attachView(this);
        miniMapHelper = new MiniMapMediator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        ButterKnife.bind(this, view);
        // The fill color is the accent color with alpha 64 out of 255, about a quarter opaque. It
        // is skipped when no context is attached.
        if (getContext() != null) {
            int resetColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
            skitchView.setFillColor(ColorUtils.setAlphaComponent(resetColor, 64));
        }
        skitchView.setOnClickListener(this);
        gifView.setOnClickListener(this);
        gifView.setOnLongClickListener(this);
        skitchView.setOnLongClickListener(this);
        skitchView.setDrawListener(this);
        skitchView.setOnHideMiniMapListener(this);
        // Passes whatever callback is set at this moment. A later setCallback does not reach
        // skitchView.
        skitchView.setStatusChangeListener(callback);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Loading starts here rather than in onCreate because it needs the bound views.
            AbsWork work = (AbsWork) getArguments().getSerializable("data_obj");
            workOrigin = getArguments().getString("WORK_ORIGIN", "");
            position = getArguments().getInt("POSITION", -1);
            isFromFileOverview = getArguments().getBoolean("is_from_file_overview");
            isDetachedObject = getArguments().getBoolean("is__detached_object");
            isObjectFollower = getArguments().getBoolean("is_object_follower");
            if (work != null) {
                // The third argument is true only for a non-empty origin other than chat
                // attachments. For example, "" gives false, "CHAT_ATTACHMENT" gives false and
                // "COMMENT_ATTACHMENT" gives true.
                presenter.loadWork(getContext(), work, !"CHAT_ATTACHMENT".equals(workOrigin) && !"".equals(workOrigin));
            }
            if (work != null) {
                // Records the work id as a file in browse history on each view creation.
                BrowseHistory.record(ObjectType.FILE, work.get_id());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent returns early, whatever the request code.
        if (data == null) return;
        // Only an OK result for request code 2018 that carries an "extra_route" Route is handled.
        // Its collection id goes to the controller.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            Route route = (Route) data.getSerializableExtra("extra_route");
            if (route != null) {
                controller.onCollectionSelected(route.getCollectionId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.destroy();
    }

    @Override
    public void showImage(String localFile) {
        // GIFs bypass the tiled views entirely: those views are hidden and the whole file is
        // decoded with Movie.
        if (FileUtils.isGif(localFile)) {
            skitchView.setVisibility(View.GONE);
            miniMapView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.setImage(Movie.decodeFile(localFile));
        } else {
            gifView.setVisibility(View.GONE);
            // Tiling is turned off only for the bmp extension, compared without case. For example,
            // "scan.BMP" gives false and "photo.jpg" gives true.
            boolean enableTiling = !"bmp".equalsIgnoreCase(FileUtils.getFileExtension(localFile));
            skitchView.setImage(ImageSource.uri(localFile).tiling(enableTiling));
            // A decode failure in the main view is reported to the callback as a load error for
            // this page.
            skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onImageLoadError(Exception e) {
                    if (callback != null) {
                        callback.showError(position, R.string.load_image_error);
                    }
                }
            });
            // Both views use EXIF orientation and the same tiling, so the mini-map matches the
            // main image.
            skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            miniMapView.setImage(ImageSource.uri(localFile).tiling(enableTiling));
            miniMapView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            skitchView.setVisibility(View.VISIBLE);
        }
        // Rebuilds the options menu now that the image type is known.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showVersion(final WorkVersion workVersion) {
        // With no version, the skitch count is cleared and the reset button follows the current
        // zoom state.
        if (workVersion == null) {
            if (callback != null) {
                callback.setSkitchCount(position, null);
                callback.setResetVisible(position, skitchView.isScaled());
            }
            return;
        }
        final List<Skitch> skitches = workVersion.skitches;
        // A null or empty list clears the drawn skitches and removes the tap listener, so stale
        // taps do nothing.
        if (skitches == null || skitches.size() <= 0) {
            skitchView.setSkitchs(Collections.<Skitch>emptyList());
            skitchView.setOnSkitchClickListener(null);
            if (callback != null) {
                callback.setSkitchCount(position, null);
                callback.setResetVisible(position, skitchView.isScaled());
            }
        } else {
            if (callback != null) {
                callback.setSkitchCount(position, skitches.size());
                callback.setResetVisible(position, skitchView.isScaled());
            }
            // The skitch to open comes from the activity intent extra "OPEN_SKITCH_ID". It falls
            // back to "" when the activity, intent or extras are missing.
            String openSkitchId = getActivity() != null
                    && getActivity().getIntent() != null
                    && getActivity().getIntent().getExtras() != null ?
                    getActivity().getIntent().getExtras().getString("OPEN_SKITCH_ID", "") : "";
            int openSkitchIndex = -1;
            // The loop does not stop at a match, so with duplicate ids the last matching index
            // wins.
            for (int i = 0; i < skitches.size(); i++) {
                final Skitch skitch = skitches.get(i);
                if (openSkitchId.equals(skitch.id)) {
                    openSkitchIndex = i;
                }
            }
            skitchView.setSkitchs(skitches);
            // This bundle is shared by every tap. Each open copies it into a new bundle, so adding
            // "data_obj" never alters the shared one.
            final Bundle arguments = new Bundle();
            arguments.putString("projectId", controller.getProjectId());
            arguments.putString("workId", workVersion.workId);
            arguments.putString("versionId", workVersion.id);
            // A tap opens the comment page for the tapped skitch index.
            skitchView.setOnSkitchClickListener((skitchIndex, dotIndex) -> openSkitch(arguments, skitches, skitchIndex, dotIndex));
            if (openSkitchIndex >= 0) {
                // Clearing the extra makes the skitch open automatically only once, even if
                // showVersion runs again for the same activity.
                getActivity().getIntent().putExtra("OPEN_SKITCH_ID", "");
                final Bundle skitchArguments = new Bundle();
                skitchArguments.putAll(arguments);
                skitchArguments.putSerializable("data_obj", skitches.get(openSkitchIndex));
                openCommentFragment(skitchArguments);
            }
        }
    }

    /**
     * Logs an open-detail event for a skitch on the files page, then opens that skitch's comment
     * page.
     */
    private void openSkitch(Bundle arguments, List<Skitch> skitches, int skitchIndex, int dotIndex) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_skitch)
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .track(R.string.a_event_open_detail);
        Bundle skitchArguments = new Bundle();
        skitchArguments.putAll(arguments);
        skitchArguments.putSerializable("data_obj", skitches.get(skitchIndex));
        openCommentFragment(skitchArguments);
    }

    /**
     * Adds the comment page over R.id.container on the back stack, so pressing back removes it.
     * Nothing happens without an activity.
     */
    private void openCommentFragment(Bundle arguments) {
        final SkitchCommentFragment commentFragment = new SkitchCommentFragment();
        commentFragment.setArguments(arguments);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, commentFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onSkitchTapped() {

    }

    /**
     * Resets the zoom first, so the reset button visibility reflects the reset state.
     */
    @Override
    public void onSkitchReset() { // skitch 界面重置
        skitchView.reset();
        callback.setResetVisible(position, skitchView.isScaled());
    }

    @Override
    public void onImageReady() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes on every start and passes ON_STOP as the lifecycle event for both
        // observations.
        subscribeSkitchEvents(CustomLifecycle.Event.ON_STOP);
    }

    private void subscribeSkitchEvents(CustomLifecycle.Event event) {
        EventBus.observe(this, NewSkitchEvent.class, event).subscribe(this::onNewSkitch);
        EventBus.observe(this, RemoveSkitchEvent.class, event).subscribe(this::onRemoveSkitch);
    }

    /**
     * Both handlers only forward to the presenter, which decides how the version's skitches
     * change.
     */
    private void onNewSkitch(NewSkitchEvent event) throws Exception {
        presenter.addSkitch(event.getSkitch());
    }

    private void onRemoveSkitch(RemoveSkitchEvent event) throws Exception {
        presenter.removeSkitch(event.getSkitchId());
    }

    @Override
    public void onLoadFailed() {
        if (callback != null) {
            callback.showError(position, R.string.load_file_failed);
        }
    }

    /**
     * The progress value is forwarded as the second argument of showError.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (callback != null) {
            callback.showError(position, progress);
        }
    }

    @Override
    public void onPhotoSaved() {
        ToastUtils.show(R.string.photo_saved);
    }

    @Override
    public void showWorkActions(AbsWork work) {
        controller.showActions(work, workOrigin, getContext());
    }

    /**
     * Taps on either the GIF or the still image toggle the GIF pause state, then notify the
     * callback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gif_image || id == R.id.image) {
            if (gifView != null) {
                gifView.setPaused(!gifView.isPaused());
            }
            if (callback != null) {
                callback.onPreviewClicked();
            }
        }
    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    /**
     * progressWheel is null before binding and after ImagePreviewFragment_ViewBinding.unbind
     * clears it, so the null case is skipped here.
     */
    @Override
    public void dismissProgressBar() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onPlaybackStop() {

    }

    @Override
    public void onProgressUpdated(long currentProgress, long totalProgress, float progressRate) {

    }

    @Override
    public void onDownloadClicked() {
        controller.download();
    }

    @Override
    public void onOpenClicked() {
        controller.open();
    }

    /**
     * The presenter loads before the controller on each start-load request.
     */
    @Override
    public void onStartLoad() {
        presenter.load();
        controller.load();
    }

    @Override
    public void onFileSaved(String destName, File srcFile) {

    }

    @Override
    public void onDownloadCancel() {
        // Intentionally made nothing to do
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRefresh() {
        controller.refresh();
    }

    /**
     * The new name is applied only when the controller already holds a work.
     */
    @Override
    public void onNameChanged(String workName) {
        if (controller != null && controller.work != null) {
            controller.work.setName(workName);
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        if (overflowMenu != null) {
            overflowMenu.bindToolbar(toolbar);
        }
    }

    @Override
    public void onWorkLoaded(AbsWork work, WorkPermission permission, String workOrigin) {
        // A null work only blanks the title and leaves every other toolbar state unchanged.
        if (work == null) {
            if (callback != null) callback.setTitle(position, "");
        } else {
            boolean isImage = WorkLogic.isImage(work);
            boolean isChatAtt = "CHAT_ATTACHMENT".equals(workOrigin);
            boolean isFollowerForDetachedObject = isDetachedObject && isObjectFollower;
            // The export switch overrides everything. Because && binds tighter than ||,
            // canDownload means (not restricted and (permitted or detached follower)) or chat
            // attachment. Example with export on: a restricted work with download permission gives
            // visible true and canDownload false. A restricted chat attachment gives both true.
            boolean visible = isExportEnabled() && (isFollowerForDetachedObject || permission.isAllowed(WorkAction.DOWNLOAD) || isChatAtt);
            canDownload = isExportEnabled() && ((!WorkLogic.isDownloadRestricted(work)) && (permission.isAllowed(WorkAction.DOWNLOAD) || isFollowerForDetachedObject) || isChatAtt);
            if (callback != null) {
                callback.setDownloadVisible(position, visible);
                callback.setOpenVisible(position, !isImage);
                callback.setSkitchVisible(position, isImage && !isChatAtt);
                callback.setMoreVisible(position, !isChatAtt);
                callback.setTitle(position, work.getName());
                callback.setLiked(position, work.isLike());
                // Save-to-project shows only for comment attachments that were not opened from the
                // file overview and that the user may download.
                callback.setSaveToProjectVisible(position, !isFromFileOverview && "COMMENT_ATTACHMENT".equals(workOrigin) && permission.isAllowed(WorkAction.DOWNLOAD));
                callback.setToolbarVisible(position, true);

                // Commenting is only ever disabled here and never re-enabled by this method.
                if (!WorkLogic.canComment(work)) {
                    callback.setCommentEnabled(false);
                }
            }
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            // View tracking runs only while this page is the one visible to the user.
            if (getUserVisibleHint()) {
                WorkNavigator.trackView(work, work.getProject());
            }
        }
    }

    /**
     * 显示右上角菜单
     */
    @Override
    public void showOverflowMenu(AbsWork work, WorkPermission perms, String from) {
        // Each call builds a new menu that replaces the previous one. The menu is skipped when no
        // activity is attached.
        if (getActivity() == null) return;
        overflowMenu = new WorkOverflowMenu(
                getActivity(),
                new PopupWindow(getActivity(), null, R.attr.actionOverflowMenuStyle)
        );
        overflowMenu.setup(work, perms, work.getProject(), from).attach(this, controller);
    }

    /**
     * 导出开关
     */
    private boolean isExportEnabled() {
        return !AppConfigManager.getInstance().getConfig().disableFileExport;
    }

    @Override
    public void onShareWork(final AbsWork work) {
        if (callback != null) {
            callback.shareWork(work);
        }
    }

    @Override
    public void onDownloadWork(final AbsWork work) {
        if (callback != null) {
            callback.downloadWork(work);
        }
    }

    @Override
    public void onCopyWork(final AbsWork work) {
        if (callback != null) {
            callback.copyWork(work);
        }
    }

    @Override
    public void onShareFailed() {
        ToastUtils.show(R.string.share_failed);
    }

    @Override
    public void showToast(int msgId) {
        ToastUtils.show(msgId);
    }

    @Override
    public void onBackPressed2() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The save dialog opens only when downloading is allowed and the image is not being rotated or
     * scaled. Returning false reports the long press as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (canDownload) {
            boolean isRotateOrScaling = skitchView != null && skitchView.isRotatingOrScaling();
            if (!isRotateOrScaling && getContext() != null) {
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_to_album, null);
                ConfirmDialog dialog = new ConfirmDialog(getContext(), R.style.Theme_Lanvaza_Dialog, dialogView);
                dialog.show(this::saveToAlbum);
            }
        }
        return false;
    }

    private void saveToAlbum() {
        presenter.saveImageToAlbum();
    }

    //根据变量 visible 控制动画的显隐
    private void setMiniMapVisible(boolean visible) {
        // Fading in takes 300 ms and runs only when the map was hidden. Fading out takes 1700 ms
        // and restarts on every hide request.
        if (visible) {
            if (!miniMapVisible) {
                miniMapVisible = true;
                miniMapView.animate().alpha(1).setDuration(300).start();
            }
        } else {
            miniMapVisible = false;
            miniMapView.animate().alpha(0).setDuration(1700).start();
        }
    }

    @Override
    public void bindMiniMap() {
        // Syncs the mini-map viewport with the main view's current zoom and position.
        miniMapHelper.updateViewport(skitchView, miniMapView);
    }

    @Override
    public void onMiniMapToggle(boolean visible) {
        setMiniMapVisible(visible);
    }

    public void setGifVisible(boolean isVisibleToUser) {
        // Does nothing before the views are bound or after they are cleared.
        if (gifView == null) return;
        if (isVisibleToUser) {
            gifView.setVisibility(View.VISIBLE);
        } else {
            gifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The GIF view is shown or hidden with the page's visibility before the base class records
        // the hint.
        if (isVisibleToUser) {
            setGifVisible(true);
        } else {
            setGifVisible(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
