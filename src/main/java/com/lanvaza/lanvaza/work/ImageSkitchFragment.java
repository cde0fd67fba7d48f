/*
 * Shows an image file in a SkitchView and draws the skitches of the current version over it.
 * onCreate creates two presenters and attaches this fragment to both. onViewCreated reads the work
 * and its flags from the arguments and asks the skitch presenter to load it; results come back
 * through the view callbacks below. Tapping a skitch either asks to delete it or opens a
 * SkitchCommentFragment on top, and drawing a new one opens the same page for a fresh skitch.
 * While the fragment is started, event-bus events add, remove or refresh skitches, and the
 * downloadable flag set in onWorkPermission gates the long-press save to the album.
 */
package com.lanvaza.lanvaza.work;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.permission.work.WorkAction;
import app.permission3.WorkPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.snapper.event.EditSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.NewSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.WorkNavigator;
import com.lanvaza.lanvaza.visit.ObjectVisitRecorder;
import com.lanvaza.lanvaza.widget.ConfirmDialog;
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
 * Acts as the view for both presenters, and as the click, long-click and draw listener of its own
 * widgets.
 */
public class ImageSkitchFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener,
        SkitchView.DrawListener, SkitchView.HideMiniMapListener, ImageSkitchView, PreviewControlFragment {

    @BindView(com.lanvaza.util.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image)
    SkitchView skitchView;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @BindView(R.id.ll_done)
    LinearLayout llDone;

    /**
     * Read from the arguments. The empty string and "CHAT_ATTACHMENT" both make the loadWork flag
     * false, and the value is also passed to download.
     */
    private String workOrigin;
    /**
     * Set only in onWorkPermission, so it stays false and long press does nothing until the
     * permission result arrives.
     */
    private boolean downloadable = false;
    private boolean fromFileOverview = false;
    /**
     * Read from the arguments together with isObjectFollower. Only when both are true can a
     * detached object be downloaded without the DOWNLOAD permission.
     */
    private boolean isDetachedObject = false;
    private boolean isObjectFollower = false;
    private PreviewPresenter skitchPresenter;
    private PreviewController workPresenter;
    private PlaceholderPresenter statusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters are created in onCreate, before onCreateView, so they already exist when
        // onViewCreated starts loading.
        skitchPresenter = new PreviewPresenter();
        skitchPresenter.attachView(this);

        workPresenter = new PreviewController();
        workPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_skitch, container, false);

        // Binding must come before setupToolbar and initViews, because both use the bound fields.
        ButterKnife.bind(this, root);
        setupToolbar(toolbar);
        initViews();

        return root;
    }

    private void initViews() {
        llDone.setOnClickListener(this);
        if (getContext() != null) {
            // Uses the accent colour at alpha 64 of 255, which is about a quarter opacity.
            skitchView.setFillColor(ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(getContext(), R.color.colorAccent), 64));
        }
        skitchView.setDrawListener(this);
        skitchView.setOnLongClickListener(this);
        skitchView.setStatusChangeListener(statusListener);
    }

    private void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            TypedValue colorOut = new TypedValue();
            // Resolves the theme's tint attribute and tints a mutated copy of the back icon, so
            // other users of the shared drawable keep their own colour.
            final Resources.Theme theme = getActivity().getTheme();
            theme.resolveAttribute(R.attr.filePreviewPrimaryTintColor, colorOut, true);
            int primaryTintColor = colorOut.data;

            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_back)
                    .mutate();
            drawable.setTint(primaryTintColor);

            toolbar.setOverflowIcon(null);
            AppCompatActivity ac = (AppCompatActivity) getActivity();
            ac.setSupportActionBar(toolbar);
            if (ac.getSupportActionBar() != null) {
                ac.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ac.getSupportActionBar().setHomeAsUpIndicator(drawable);
                ac.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    private void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every menu item, so the toolbar shows no options for this page.
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The work must arrive as a Serializable under "data_obj". Without it, nothing is
            // loaded or recorded.
            AbsWork absWork = (AbsWork) getArguments().getSerializable("data_obj");
            workOrigin = getArguments().getString("WORK_ORIGIN", "");
            fromFileOverview = getArguments().getBoolean("is_from_file_overview");
            isDetachedObject = getArguments().getBoolean("is__detached_object");
            isObjectFollower = getArguments().getBoolean("is_object_follower");
            if (absWork != null) {
                // The third argument is true only for a non-empty origin other than
                // "CHAT_ATTACHMENT". For example, origin "" gives false, and "CHAT_ATTACHMENT"
                // also gives false.
                skitchPresenter.loadWork(getContext(), absWork, !"CHAT_ATTACHMENT".equals(workOrigin) && !"".equals
                        (workOrigin));
            }

            if (absWork != null) {
                ObjectVisitRecorder.record(ObjectType.FILE, absWork.get_id());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        // Only results that carry data, have RESULT_OK and request code 2018 are handled.
        // Everything else is ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 2018) {
            return;
        }

        Route route = (Route) data.getSerializableExtra("extra_route");


        if (route != null) {
            // Passes the collection id from the returned route to the work presenter.
            workPresenter.onWorkMoved(route.getCollectionId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards each lifecycle step to the work presenter.
        workPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        workPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        workPresenter.onDestroy();
    }

    @Override
    public void showImage(String path) {
        // An unavailable path hides the view instead of showing an error.
        if (FileUtils.isUnavailable(path)) {
            skitchView.setVisibility(View.GONE);
            return;
        }
        String fileType = FileUtils.getFileExtension(path);
        // Tiling is turned off only for bmp files, compared case-insensitively. For example,
        // "scan.BMP" loads untiled while "scan.jpg" is tiled.
        final boolean useTiling = !"bmp".equalsIgnoreCase(fileType);
        skitchView.setImage(ImageSource.uri(path).tiling(useTiling));
        skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoadError(Exception e) {
                ToastUtils.showToast(R.string.load_image_error);
            }
        });
        // Rotates the image according to its EXIF orientation.
        skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        skitchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVersion(final WorkVersion version) {
        if (version == null) {
            return;
        }
        // The project, work and version ids go into every comment page opened from this version.
        // Each click copies them into a new Bundle, so the pages don't share one arguments object.
        final Bundle bundle = new Bundle();
        bundle.putString("projectId", workPresenter.getProjectId());
        bundle.putString("workId", version.workId);
        bundle.putString("versionId", version.id);

        final List<Skitch> skitches = version.skitches;
        if (skitches != null && skitches.size() > 0) {
            skitchView.setSkitchs(skitches);
            skitchView.setOnSkitchClickListener((index, action) -> {
                // The index comes from the view and is looked up in the same list that was passed
                // to setSkitchs.
                Skitch skitch = skitches.get(index);
                // action 3 asks for deletion, any other action opens the comments
                if (action == 3) {
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.skitch_delete),
                            isConfirmed -> deleteSkitch(skitch, isConfirmed));
                } else {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_type, R.string.a_type_skitch)
                            .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                            .track(R.string.a_event_open_detail);
                    Bundle args = new Bundle();
                    args.putAll(bundle);
                    args.putSerializable("data_obj", skitch);
                    openCommentPage(args);
                }
            });
        } else {
            // With no skitches, the view gets an empty list and no click listener, replacing
            // whatever it held before.
            skitchView.setSkitchs(Collections.emptyList());
            skitchView.setOnSkitchClickListener(null);
        }
        // Set in both branches. Finishing a drawing opens the comment page with a new Skitch that
        // holds only the coordinate and num -1.
        skitchView.setOnSkitchEditListener(skitchCoordinate -> {
            Skitch skitch = new Skitch();
            skitch.coordinate = skitchCoordinate;
            skitch.num = -1;
            Bundle args = new Bundle();
            args.putAll(bundle);
            args.putSerializable("data_obj", skitch);
            openCommentPage(args);
        });
    }

    /**
     * Only a confirmed dialog reaches the presenter. Cancelling does nothing.
     */
    private void deleteSkitch(Skitch skitch, boolean isConfirmed) {
        if (isConfirmed) {
            skitchPresenter.deleteSkitch(skitch);
        }
    }

    private void openCommentPage(Bundle bundle) {
        SkitchCommentFragment fragment = new SkitchCommentFragment();
        fragment.setArguments(bundle);
        if (getActivity() != null) {
            // Adds the comment page over this one in R.id.container and puts it on the back stack,
            // so Back returns here with this fragment kept. Nothing happens while detached.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void clearSkitches() {
        skitchView.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are tied to ON_STOP. Because onStart runs again after each stop, they are
        // re-created for every start.
        subscribeEvents(CustomLifecycle.Event.ON_STOP);
    }

    private void subscribeEvents(CustomLifecycle.Event event) {
        EventBus.observe(this, EditSkitchEvent.class, event).subscribe(this::onEditSkitchEvent);
        EventBus.observe(this, NewSkitchEvent.class, event).subscribe(this::onNewSkitchEvent);
        EventBus.observe(this, RemoveSkitchEvent.class, event).subscribe(this::onRemoveSkitchEvent);
    }

    private void onEditSkitchEvent(EditSkitchEvent event) throws Exception {
        // Refreshes only when the edited skitch belongs to the version being shown. Edits to other
        // versions are ignored.
        if (skitchPresenter.isCurrentVersion(event.getWordVersionId())) {
            skitchView.refreshSkitches();
        }
    }

    private void onNewSkitchEvent(NewSkitchEvent event) throws Exception {
        skitchPresenter.addSkitch(event.getSkitch());
    }

    private void onRemoveSkitchEvent(RemoveSkitchEvent event) throws Exception {
        skitchPresenter.removeSkitch(event.getSkitchId());
    }

    @Override
    public void showLoadFileFailed() {
        ToastUtils.showToast(R.string.load_file_failed);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void showPhotoSaved() {
        ToastUtils.showToast(R.string.photo_saved);
    }

    @Override
    public void downloadWork(AbsWork work) {
        workPresenter.download(work, workOrigin, getContext());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_done) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void showProgressBar() {
        // Not null-checked, unlike dismissProgressBar, so it must be called while the view is
        // bound.
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWorkPermission(AbsWork absWork, WorkPermission permission, String workOrigin) {
        if (absWork == null) {
            return;
        }
        boolean isChatAttachment = "CHAT_ATTACHMENT".equals(workOrigin);
        // Followers of a detached object may download it even without the DOWNLOAD permission.
        boolean isDetachedObjectCanDownloadFiles = isDetachedObject && isObjectFollower;
        if (isFileExportEnabled()) {
            if (!isDetachedObjectCanDownloadFiles) {
                permission.hasPermission(WorkAction.DOWNLOAD);
            }
        }
        // Disabled export in the config forces false. Otherwise the result is true when the work
        // is not download-restricted and either has DOWNLOAD or meets the detached-follower rule,
        // or whenever it is a chat attachment. Example: with export on, a restricted work gives
        // true as a chat attachment and false from any other origin.
        downloadable = !isFileExportEnabled()
                ? false
                : (!WorkLogic.isDownloadRestricted(absWork)
                && (permission.hasPermission(WorkAction.DOWNLOAD) || isDetachedObjectCanDownloadFiles))
                || isChatAttachment;
        // Updates the navigator's current work only while this fragment is visible to the user.
        if (getUserVisibleHint()) {
            WorkNavigator.updateCurrentWork(absWork, absWork.getProject());
        }
    }

    private boolean isFileExportEnabled() {
        // Export counts as enabled unless the app config sets disableFileExport.
        return !AppConfigManager.getInstance().getConfig().disableFileExport;
    }

    @Override
    public void showShareFailed() {
        ToastUtils.showToast(R.string.share_failed);
    }

    @Override
    public void showErrorToast(int error) {
        ToastUtils.showToast(error);
    }

    /**
     * These callbacks are required by the view interfaces. This fragment shows nothing for them.
     */
    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onProgressUpdate(long current, long total, float progress) {

    }

    @Override
    public void onFileDownloaded(String path, File file) {

    }

    @Override
    public void onDownloadCancel() {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onWorkUpdated(AbsWork work) {

    }

    @Override
    public void onWorkRemoved(AbsWork work) {

    }

    @Override
    public void onWorkPermissionChecked(AbsWork absWork, WorkPermission permission, String workOption) {

    }

    @Override
    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onEditableChanged(boolean editable) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onViewsLoaded() {

    }

    @Override
    public void onWorkShared(AbsWork absWork) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Every path returns false, so the long click is never consumed. The dialog opens only
        // when the work is downloadable, the view is not editing and a context exists.
        if (!downloadable) return false;
        if (skitchView != null && skitchView.isEditing()) return false;
        if (getContext() == null) return false;
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_to_album, null);
        // The dialog's confirm action calls saveToAlbum, which hands the work to the skitch
        // presenter.
        new ConfirmDialog(getContext(), R.style.Theme_Lanvaza_Dialog, popView).show(this::saveToAlbum);
        return false;
    }


    private void saveToAlbum() {
        skitchPresenter.saveToAlbum();
    }
}
