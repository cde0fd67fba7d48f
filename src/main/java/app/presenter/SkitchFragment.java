/*
 * Previews an image task file with its skitch overlay, a minimap and a separate GIF view, using
 * two presenters. presenter (TaskFileSkitchPresenter) loads the file and its skitches and applies
 * add and remove events from RxBus. controller (TaskFileDownloadPresenter) covers the download,
 * the file menu and export. Across the lifecycle, onCreate builds both presenters, onCreateView
 * binds and wires the views, onViewCreated starts the load, onStart subscribes until ON_STOP,
 * onResume starts polling and onPause cancels the download. showDownloadedFile picks the GIF or
 * the tiled image path. showSkitches fills the overlay, links taps to a comment fragment, and
 * opens one skitch named by the launching intent.
 */
package app.presenter;

import android.graphics.Movie;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mobile.auth.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.snapper.event.NewSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;
import com.lanvaza.lanvaza.widget.ActionDialog;
import com.lanvaza.lanvaza.widget.GifSurfaceView;
import com.lanvaza.lanvaza.widget.minimap.MiniMapSubsamplingView;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.Analytics;
import com.lanvaza.lanvaza.widget.minimap.MiniMapMediator;
import events.Refreshable;
import com.lanvaza.logic.TaskFileLogic;
import app.notification3.DefaultAppSettingProvider;
import app.rxbus.RxBus;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class SkitchFragment extends BaseCommonFragment
    implements TaskFileSkitchView, TaskFileDownloadView, SkitchViewCallback, View.OnClickListener, View.OnLongClickListener,
        SkitchView.DrawListener, SkitchView.OnHideMiniMapListener {

    SkitchView skitchView;

    MiniMapSubsamplingView miniMapView;

    ProgressWheel progressWheel;

    GifSurfaceView gifView;

    private VideoPreviewPopupMenu popupMenu;

    private TaskFileSkitchPresenter presenter;

    /**
     * Download and file actions go through controller; skitch loading and edits go through
     * presenter.
     */
    private TaskFileDownloadPresenter controller;

    /**
     * Called from onDraw on every redraw of skitchView, so the minimap viewport follows pans and
     * zooms.
     */
    private MiniMapMediator drawHelper;

    private SkitchListener listener;

    /**
     * Records the current fade target so repeated show requests do not restart the fade-in.
     */
    private boolean miniMapVisible;

    private boolean exportEnabled = false;

    private int position = -1;

    /**
     * Showing starts a 300 ms fade-in only when the minimap is not already shown. Hiding always
     * starts a 1700 ms fade-out, even when already hidden. Only alpha changes, so the view keeps
     * its layout space.
     */
    private void setMiniMapVisible(boolean miniMapVisible) {
        if (miniMapVisible) {
            if (!this.miniMapVisible) {
                this.miniMapVisible = true;
                this.miniMapView.animate().alpha(1.0f).setDuration(300L).start();
            }
        } else {
            this.miniMapVisible = false;
            this.miniMapView.animate().alpha(0.0f).setDuration(1700L).start();
        }
    }

    /**
     * Adds the comment fragment into R.id.container on the back stack, so pressing back returns to
     * this preview; nothing happens when the fragment is detached.
     */
    private void showSkitchDetail(Bundle args) {
        final Fragment fragment = new TaskFileCommentFragment();
        fragment.setArguments(args);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .addToBackStack(null).commit();
        }
    }

    private boolean canExportFile() {
        return !DefaultAppSettingProvider.getInstance().getSetting().disableFileExport;
    }

    /**
     * Logs the open-detail analytics event, then copies the shared args into a new bundle. This
     * way the args captured by the click lambda are never changed and each open carries its own
     * "data_obj".
     */
    private void openSkitchAt(Bundle args, List<Skitch> skitches, int position, int total) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.text_skitch_fragment_514)
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a)
                .track(R.string.a_event_open_detail);
        final Bundle bundle = new Bundle();
        bundle.putAll(args);
        bundle.putSerializable("data_obj", skitches.get(position));
        showSkitchDetail(bundle);
    }

    @Override
    public void resetEditor() {
        controller.showTaskFile();
    }

    /**
     * gifView is null before onCreateView, and setUserVisibleHint can arrive before the view is
     * created, so the call is ignored then.
     */
    public void setViewVisible(boolean visible) {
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
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadProgress(long downloadedSize, long totalSize, float fraction) {
        TaskFileViewHelper.onProgress(this, downloadedSize, totalSize, fraction);
    }

    @Override
    public void showDownloadError() {
        TaskFileViewHelper.onLoadComplete(this);
    }

    @Override
    public void onAlbumFileReady(String tag, File file) {
        TaskFileViewHelper.onFileSaved(this, tag, file);
    }

    @Override
    public void showFileInfo(TaskFile file) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        (popupMenu = new VideoPreviewPopupMenu(activity, new PopupWindow(activity, null, R.attr.actionOverflowMenuStyle)))
                .showMenu(file)
                .attachTo(this, controller);
    }

    @Override
    public void showFileInfo2(TaskFile file) {
        // Hands the file and the current context to the download presenter.
        controller.attach(getContext(), file);
    }

    @Override
    public void showFileEditor(TaskFile file) {
        if (null != listener) {
            listener.onFileUpdated(file);
        }
    }

    @Override
    public void onHideMiniMap(boolean show) {
        setMiniMapVisible(show);
    }

    @Override
    public void showFileMenu(TaskFile file) {
        if (null != listener) {
            listener.onFileCompleted(file);
        }
    }

    @Override
    public void showFileId(String fileId) {
        if (listener != null) {
            listener.showMessage(fileId);
        }

        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        if (null != popupMenu) {
            popupMenu.showOnToolbar(toolbar);
        }
    }

    @Override
    public void showLoadFailed() {
        if (null != listener) {
            // Reports the load failure to the listener as a string resource for this position.
            listener.onSkitchOrderChanged(position, R.string.text_skitch_fragment_f66);
        }
    }

    @Override
    public void onDownloadCancelled() {
        TaskFileViewHelper.onLoadStart(this);
    }

    @Override
    public void onDownloadStarted() {
        TaskFileViewHelper.onCancel(this);
    }

    @Override
    public void onDownloadFinished() {
        TaskFileViewHelper.onDismiss(this);
    }

    @Override
    public void onDownloadFinished2() {
        ToastUtils.show(R.string.toast_skitch_fragment_11a0);
    }

    @Override
    public void showSkitches(TaskFile file, List<Skitch> skitches) {
        // A null or empty list takes the else branch, which clears the overlay, removes the tap
        // handler and reports a null count.
        if (skitches != null && skitches.size() > 0) {
            if (null != listener) {
                listener.onSkitchCountChanged(position, skitches.size());
                listener.onSkitchExpanded(position, skitchView.isSkitchesShown());
            }
            String openSkitchId = "";
            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
                // getString with a default keeps openSkitchId non-null, so the equals call below
                // cannot throw.
                openSkitchId = getActivity().getIntent().getExtras().getString("OPEN_SKITCH_ID", "");
            }
            int openIndex = -1;
            // The loop does not stop at the first match, so if several skitches share the
            // requested id, the last one is opened.
            for (int i = 0; i < skitches.size(); i++) {
                Skitch skitch = skitches.get(i);
                if (openSkitchId.equals(skitch.id)) {
                    openIndex = i;
                }
            }
            skitchView.setSkitchs(skitches);
            // The args are built once per call and captured by the click lambda; openSkitchAt and
            // the direct open below each copy them before adding "data_obj".
            Bundle args = new Bundle();
            args.putString("projectId", controller.getProjectId());
            args.putSerializable("task_file", file);
            args.putString("versionId", file.getHeadVersion());
            skitchView.setOnSkitchClickListener((position, total) -> openSkitchAt(args, skitches, position, total));
            // open the skitch requested by the launching intent only once
            if (openIndex >= 0) {
                getActivity().getIntent().putExtra("OPEN_SKITCH_ID", "");
                Bundle bundle = new Bundle();
                bundle.putAll(args);
                bundle.putSerializable("data_obj", skitches.get(openIndex));
                showSkitchDetail(bundle);
            }
        } else {
            // An empty list, rather than null, is passed so the view still has a list to iterate.
            skitchView.setSkitchs(Collections.emptyList());
            skitchView.setOnSkitchClickListener(null);
            if (null != listener) {
                listener.onSkitchCountChanged(position, null);
                listener.onSkitchExpanded(position, skitchView.isSkitchesShown());
            }
        }
    }

    @Override
    public void refreshSkitchs() {
        controller.editFile();
    }

    private void showExportMenu() {
        presenter.downloadToCache();
    }

    /**
     * RxBus handlers that pass the new skitch or the removed id to the skitch presenter; they are
     * subscribed in subscribeEvents.
     */
    private void onNewSkitch(NewSkitchEvent event) throws Exception {
        presenter.addSkitch(event.getSkitch());
    }

    private void onRemoveSkitch(RemoveSkitchEvent event) throws Exception {
        presenter.removeSkitch(event.getSkitchId());
    }

    /**
     * Each subscription ends at the given lifecycle event; onStart passes ON_STOP, so each start
     * and stop pair holds one subscription per event type.
     */
    private void subscribeEvents(final CustomLifecycle.Event untilEvent) {
        RxBus.observeUntil(this, NewSkitchEvent.class, untilEvent)
            .subscribe(this::onNewSkitch);
        RxBus.observeUntil(this, RemoveSkitchEvent.class, untilEvent)
            .subscribe(this::onRemoveSkitch);
    }

    @Override
    public void showDownloadedFile(String localFile) {
        // A GIF is decoded whole with Movie and shown alone, with the image and the minimap
        // hidden.
        if (FileUtils.isGif(localFile)) {
            skitchView.setVisibility(View.GONE);
            miniMapView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            Movie movie = Movie.decodeFile(localFile);
            gifView.setImage(movie);
        } else {
            gifView.setVisibility(View.GONE);
            // Tiling is turned off only for a bmp extension, compared without regard to case:
            // "scan.BMP" gives tiling false, and "photo.jpg" gives true.
            boolean tiling = !"bmp".equalsIgnoreCase(FileUtils.getUrlExtension(localFile));
            skitchView.setImage(ImageSource.uri(localFile).tiling(tiling));
            // A failed decode is reported to the listener as a string resource instead of being
            // thrown.
            skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onImageLoadError(Exception e) {
                    if (null != listener) {
                        listener.onSkitchOrderChanged(position, R.string.text_skitch_fragment_f69);
                    }

                }
            });
            // The rotation is taken from the image's EXIF data. The minimap is set the same way so
            // both views stay aligned.
            skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            // The minimap gets the same source and tiling flag as the main view.
            miniMapView.setImage(ImageSource.uri(localFile).tiling(tiling));
            miniMapView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            skitchView.setVisibility(View.VISIBLE);
        }
        // The options menu is rebuilt so it matches the file now shown.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showFileDetail(TaskFile file) {
        if (file == null) {
            if (null != listener) {
                listener.onSkitchRenamed(position, "");
            }
            return;
        }
        // Cached here for onLongClick, so long presses do nothing until the file details have
        // arrived.
        exportEnabled = canExportFile();
        // For a design file the listener gets enabled false and visibility true; for any other
        // file, enabled true and visibility false.
        boolean playable = TaskFileLogic.isDesignFile(file);
        if (null != listener) {
            listener.onSkitchEnabledChanged(position, !playable);
            listener.onSkitchChecked(position, true);
            listener.onSkitchVisibilityChanged(position, playable);
            listener.onSkitchRenamed(position, file.getName());
            // Files that are not images switch selection mode off.
            if (!TaskFileLogic.isImage(file)) {
                listener.onSelectionModeChanged(false);
            }
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void reloadFile() {
        controller.showFile();
    }

    @Override
    public void dismissProgressBar() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFileActions(TaskFile file) {
        // The helper runs only when a listener is set.
        if (null != listener) {
            TaskFileViewHelper.onFileChanged(this, file);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the image or the GIF toggles GIF playback, then refreshes the listener through
        // its Refreshable type.
        if (v.getId() == R.id.gif_view || v.getId() == R.id.image) {
            if (gifView != null) {
                gifView.setPaused(!gifView.isPaused());
            }
            Refreshable r = listener;
            if (r != null) {
                r.refresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TaskFileSkitchPresenter();
        presenter.setView(this);
        controller = new TaskFileDownloadPresenter();
        controller.setView(this);
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments.
        String objectType = getArguments().getString("boundToObjectType");
        controller.setSource(objectType);
        drawHelper = new MiniMapMediator();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        skitchView = (SkitchView) view.findViewById(R.id.image);
        miniMapView = (MiniMapSubsamplingView) view.findViewById(R.id.mini);
        progressWheel = (ProgressWheel) view.findViewById(com.lanvaza.todo.R.id.progress_wheel);
        gifView = view.findViewById(R.id.gif_view);

        if (getContext() != null) {
            // Uses the accent colour at alpha 64 of 255, about 25% opacity, as the skitch fill.
            int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorAccent), 64);
            skitchView.setFillColor(color);
        }
        skitchView.setOnClickListener(this);
        gifView.setOnClickListener(this);
        gifView.setOnLongClickListener(this);
        skitchView.setOnLongClickListener(this);
        skitchView.setDrawListener(this);
        skitchView.setOnHideMiniMapListener(this);
        // The listener field is read only here, so setListener has to run before onCreateView for
        // skitchView to get the status listener.
        skitchView.setStatusChangeListener(listener);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.detach();
    }

    public void setListener(SkitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw() {
        drawHelper.updateViewport(skitchView, miniMapView);
    }

    @Override
    public boolean onLongClick(View v) {
        // The save dialog opens only if export is allowed, skitchView has not already handled the
        // tap, and a context exists. Confirming calls showExportMenu, which asks the presenter to
        // download to the cache. The method returns false, so the long click is not marked as
        // consumed.
        if (exportEnabled && (skitchView == null || !skitchView.isTapHandled()) && getContext() != null) {
            View actions = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_to_album, null);
            ActionDialog dialog = new ActionDialog(getContext(), com.lanvaza.todo.R.style.Theme_Lanvaza_Dialog, actions);
            dialog.showWithListener(this::showExportMenu);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.cancelDownload();
    }

    @Override
    public void onPrompt(int string) {
        ToastUtils.show(string);
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.startProgressPolling();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes on every start; the subscriptions end at ON_STOP, so a restart subscribes
        // again without doubling up.
        subscribeEvents(CustomLifecycle.Event.ON_STOP);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            TaskFile file = (TaskFile) getArguments().getSerializable("data_obj");
            position = getArguments().getInt("POSITION", -1);
            // The file is loaded only when "data_obj" holds one; otherwise the view stays empty.
            if (file != null) {
                presenter.load(getContext(), file);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The GIF view is shown or hidden to match the page's visibility before the hint reaches
        // the superclass.
        if (isVisibleToUser) {
            setViewVisible(true);
        } else {
            setViewVisible(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showEmpty() {
        // The skitch overlay is toggled, and the listener receives the state that results.
        skitchView.toggleSkitches();
        if (null != listener) {
            listener.onSkitchExpanded(position, skitchView.isSkitchesShown());
        }
    }
}
