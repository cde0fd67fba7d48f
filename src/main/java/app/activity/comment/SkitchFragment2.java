/*
 * Shows a downloaded image in a SkitchView with skitch markers on top, and turns taps, new
 * drawings and deletions into screens and presenter calls. onCreate builds two presenters that
 * call back into this fragment through WorkDownloadView2 and WorkDownloadView3. onViewCreated
 * reads the arguments and asks skitchPresenter to load the work. Callbacks such as updateVersion
 * then place the markers, and showDownloadedFile sets the image. showWorkInfo computes the
 * editable flag that gates the long-press dialog. Tapping or drawing a skitch opens
 * ActivityCommentFragment on top. While the fragment is started, RxBus events from that screen are
 * passed back to skitchPresenter.
 */
package app.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mobile.auth.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchCoordinate;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.snapper.event.EditSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.NewSkitchEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveSkitchEvent;
import com.lanvaza.lanvaza.widget.ActionDialog;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import ih.ExceptionMessages;

import analytics.TrackingHelper;
import app.common.Analytics;
import app.common.DialogUtils;
import app.common.HistoryRecorder;
import app.permission3.WorkPermissionChecker;
import app.rxbus.RxBus;
import app.notification3.DefaultAppSettingProvider;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that shows an image file with its skitches.
 */

public class SkitchFragment2 extends BaseCommonFragment implements WorkDownloadView2, WorkDownloadView3, View.OnClickListener, View.OnLongClickListener, SkitchView.DrawListener, SkitchView.OnHideMiniMapListener {

    /**
     * These four views are looked up in onCreateView and are null before it runs.
     */
    Toolbar toolbar;
    SkitchView skitchView;
    ProgressWheel progressWheel;
    LinearLayout backButton;

    /**
     * Target of loadWork, preview reloads, and skitch add, remove and delete calls.
     */
    private WorkDownloadPresenter2 skitchPresenter;
    /**
     * Target of bind, rename, and download progress and cancel calls; it is unbound in onDestroy.
     */
    private WorkDownloadPresenter3 workPresenter;
    private WorkOperationView statusListener;
    /**
     * Set from the WORK_ORIGIN argument in onViewCreated and passed on in updateWork; it stays
     * null until then.
     */
    private String origin;
    /**
     * Written only by showWorkInfo; while false, onLongClick shows nothing.
     */
    private boolean editable = false;
    private boolean fromFileOverview = false;
    /**
     * Together with objectFollower, lets showWorkInfo treat the file as exportable without the
     * download-permission check.
     */
    private boolean detachedObject = false;
    private boolean objectFollower = false;

    /**
     * Builds a Skitch that holds only the touched coordinate and num -1, then opens the editor
     * with it under data_obj. The version ids come from a copy of bundle, so the bundle shared by
     * updateVersion's listeners is left unchanged.
     */
    private void openSkitchEditor(Bundle bundle, SkitchCoordinate coordinate) {
        Skitch skitch = new Skitch();
        skitch.coordinate = coordinate;
        skitch.num = -1;

        Bundle args = new Bundle();
        args.putAll(bundle);
        args.putSerializable("data_obj", skitch);
        showSkitchFragment(args);
    }

    /**
     * Navigation-click handler; it does nothing once the fragment is detached from its activity.
     */
    private void goBack(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Runs after the long-press dialog, so the preview and its skitches are reloaded through
     * skitchPresenter.
     */
    private void refreshSkitches() {
        skitchPresenter.openPreview();
    }

    private void onSkitchEdited(EditSkitchEvent editSkitchEvent) throws Exception {
        // The selection is cleared only when the edited skitch belongs to the version on screen;
        // edits to other versions leave it alone.
        if (skitchPresenter.isCurrentVersion(editSkitchEvent.getWordVersionId())) {
            skitchView.dismissSelection();
        }
    }

    /**
     * Keeps the presenter's skitches in step with ones created in the comment screen.
     */
    private void onSkitchCreated(NewSkitchEvent newSkitchEvent) throws Exception {
        skitchPresenter.addSkitch(newSkitchEvent.getSkitch());
    }

    /**
     * Same for removals, by skitch id.
     */
    private void onSkitchRemoved(RemoveSkitchEvent removeSkitchEvent) throws Exception {
        skitchPresenter.removeSkitch(removeSkitchEvent.getSkitchId());
    }

    /**
     * Called from onStart with ON_STOP as the end event, so the three subscriptions are created on
     * each start and tied to the next stop.
     */
    private void bindEvents(CustomLifecycle.Event event) {
        RxBus.observeUntil(this, EditSkitchEvent.class, event)
                .subscribe(this::onSkitchEdited);

        RxBus.observeUntil(this, NewSkitchEvent.class, event)
                .subscribe(this::onSkitchCreated);

        RxBus.observeUntil(this, RemoveSkitchEvent.class, event)
                .subscribe(this::onSkitchRemoved);
    }

    /**
     * Adds the comment screen over this one in R.id.container instead of replacing it. It goes on
     * the back stack, so Back pops it and shows this image again. If the fragment is detached,
     * nothing opens.
     */
    private void showSkitchFragment(Bundle b) {
        Fragment f = new ActivityCommentFragment();
        f.setArguments(b);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, f)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Must run after the views are looked up in onCreateView.
     */
    private void initView() {
        backButton.setOnClickListener(this);
        if (getContext() != null) {
            // The selection fill is the accent colour at alpha 64 of 255, about a quarter opaque.
            skitchView.setFillColor(
                    ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(getContext(), R.color.colorAccent), 64
                    ));
        }
        skitchView.setDrawListener(this);
        skitchView.setStatusChangeListener(statusListener);
    }

    /**
     * Tints a mutated copy of ic_back with the theme's backIconColor, so other users of that
     * drawable keep their colour. It then makes the toolbar the support action bar, with that
     * icon, no title and a navigation click that goes back. A null toolbar skips all of it.
     */
    private void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(com.lanvaza.lanvaza.R.attr.backIconColor, typedValue, true);
            int backIconColor = typedValue.data;
            Drawable backIcon =
                    ContextCompat.getDrawable(getActivity(), com.lanvaza.account.R.drawable.ic_back).mutate();
            backIcon.setTint(backIconColor);

            toolbar.setOverflowIcon(null);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setHomeAsUpIndicator(backIcon);
                activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(this::goBack);
        }
    }

    /**
     * True unless the global setting disables file export; both export checks in showWorkInfo read
     * it.
     */
    private boolean canExportFile() {
        return !DefaultAppSettingProvider.getInstance().getSetting().disableFileExport;
    }

    @Override
    public void onFileReady(String fileUrl, File file) {

    }

    @Override
    public void showFavorited(AbsWork work) {

    }

    @Override
    public void updateDownloadProgress(long downloadedBytes, long totalBytes, float progress) {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void showShare(AbsWork work) {

    }

    @Override
    public void showOpenError() {
        ToastUtils.showToastRes(R.string.toast_skitch_fragment_13d7);
    }

    @Override
    public void showMessage(@StringRes int message) {
        ToastUtils.showToastRes(message);
    }

    @Override
    public void onWorkUpdated(AbsWork work) {

    }

    @Override
    public void onMarkClick() {
        skitchView.toggleSkitches();
    }

    /**
     * A failed skitch deletion or load is shown as a toast with the error's message.
     */
    @Override
    public void showErrorMessage(Throwable throwable) {
        ToastUtils.showToast(ExceptionMessages.getExceptionMessage(throwable));
    }

    @Override
    public void showNoContent() {
        ToastUtils.showToastRes(R.string.text_skitch_fragment_f66);
    }

    @Override
    public void showDownloadError() {

    }

    private void onDeleteConfirmed(Skitch skitch, boolean confirmed) {
        // Only a confirmed dialog deletes; a cancel keeps the skitch.
        if (confirmed) {
            skitchPresenter.deleteSkitch(skitch);
        }
    }

    /**
     * skitches and bundle are the values captured by updateVersion, so index points into that
     * version's list.
     */
    private void onSkitchClicked(List skitches, Bundle bundle, int index, int action) {
        Skitch skitch = (Skitch) skitches.get(index);
        // action 3 asks to delete the skitch
        if (action == 3) {
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_activity_comment_fragment_141f), (confirmed) -> this.onDeleteConfirmed(skitch, confirmed));
        } else {
            // Any action other than 3 logs an open-detail analytics event, then opens the skitch
            // in the comment screen.
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_type, R.string.text_skitch_fragment_514)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a)
                    .track(R.string.a_event_open_detail);
            Bundle b = new Bundle();
            b.putAll(bundle);
            b.putSerializable("data_obj", skitch);
            showSkitchFragment(b);
        }
    }

    @Override
    public void updateVersion(WorkVersion workVersion) {
        // A null version leaves the current markers and listeners as they are.
        if (workVersion == null) return;
        // A single bundle holding the project, work and version ids is shared by both listeners;
        // each callee copies it before adding data_obj.
        Bundle bundle = new Bundle();
        bundle.putString("projectId", workPresenter.getProjectId());
        bundle.putString("workId", workVersion.workId);
        bundle.putString("versionId", workVersion.id);
        List skitches = workVersion.skitches;
        // A null or empty list clears the markers and removes the click listener, so taps can't
        // index into an old list.
        if (skitches != null && skitches.size() > 0) {
            skitchView.setSkitchs(skitches);
            skitchView.setOnSkitchClickListener((index, action) -> this.onSkitchClicked(skitches, bundle, index, action));
        } else {
            skitchView.setSkitchs(Collections.emptyList());
            skitchView.setOnSkitchClickListener(null);
        }

        // Set in both branches, so a skitch can still be drawn on an image that has none yet.
        skitchView.setOnSkitchEditListener((coordinate) -> this.openSkitchEditor(bundle, coordinate));
    }

    @Override
    public void onWorkDeleted() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void bindWork(AbsWork work, WorkPermissionChecker workPermissionChecker, String origin) {

    }

    @Override
    public void dismissProgressBar() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDownloading(boolean downloading) {

    }

    @Override
    public void showDownloadedFile(String event) {
        // For a GIF the view is hidden and no image source is set.
        if (FileUtils.isGif(event)) {
            skitchView.setVisibility(View.GONE);
            return;
        }
        // Tiling is turned off only when FileUtils.getFileUri returns bmp in any letter case;
        // every other result keeps tiled decoding.
        boolean tilingEnabled = !"bmp".equalsIgnoreCase(FileUtils.getFileUri(event));
        skitchView.setImage(ImageSource.uri(event).tiling(tilingEnabled));
        // Only load errors are handled, and they show a toast.
        skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoadError(Exception e) {
                ToastUtils.showToastRes(R.string.text_skitch_fragment_f69);
            }
        });
        // Rotation follows the file's EXIF orientation.
        skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        skitchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWorkInfo(AbsWork work, WorkPermissionChecker workPermissionChecker, String origin) {
        if (work != null) {
            // When origin is CHAT_ATTACHMENT, editable reduces to canExportFile(), whatever the
            // permissions.
            boolean isChatAttachment = "CHAT_ATTACHMENT".equals(origin);
            boolean objectApplicationCanExport = detachedObject && objectFollower;
            // 绑定时判断文件是否可编辑：
            // 项目下载未关闭时，没有下载权限则无法编辑
            if (canExportFile() && !objectApplicationCanExport) {
                workPermissionChecker.canPerform(WorkAction.DOWNLOAD);
            }

            // && binds before ||, so this reads export && !((involvesVisible || (!download &&
            // !objectExport)) && !chat). Example: export allowed, not a chat attachment, not
            // involves-visible, no download permission and both flags false. The inner part is
            // then true, so editable is false. With download permission it becomes true.
            editable = canExportFile()
                    && !((WorkLogic.isInvolvesVisible(work)
                    || !workPermissionChecker.canPerform(WorkAction.DOWNLOAD) && !objectApplicationCanExport)
                    && !isChatAttachment);
            // History is recorded only while the fragment is marked visible to the user.
            if (getUserVisibleHint()) {
                // 文件预览统计
                HistoryRecorder.recordWork(work, work.getProject());
            }
        }
    }

    @Override
    public void onPreviewReady() {
        ToastUtils.showToastRes(R.string.toast_skitch_fragment_11a0);
    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both presenters are made once per instance, before any view exists, and hold this
        // fragment as their view.
        super.onCreate(savedInstanceState);
        skitchPresenter = new WorkDownloadPresenter2();
        skitchPresenter.setView(this);
        workPresenter = new WorkDownloadPresenter3();
        workPresenter.attachView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored.
        if (data == null) {
            return;
        }
        // Only an OK result for request 2018 that carries an extra_route leads to a rename with
        // that route's collection id.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            Route route = (Route) data.getSerializableExtra("extra_route");
            if (route != null) {
                workPresenter.rename(route.getCollectionId());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_skitch, container, false);
        toolbar = (Toolbar) v.findViewById(com.google.android.gms.R.id.toolbar);
        skitchView = (SkitchView) v.findViewById(R.id.image);
        progressWheel = (ProgressWheel) v.findViewById(com.lanvaza.todo.R.id.progress_wheel);
        backButton = (LinearLayout) v.findViewById(R.id.back_button);

        // setupToolbar and initView come after the lookups because both use the views.
        setupToolbar(toolbar);
        initView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        workPresenter.unbind();
    }

    @Override
    public void onDraw() {
    }

    @Override
    public boolean onLongClick(View v) {
        // Nothing is shown when the file isn't editable, or when the SkitchView reports that it
        // already handled the tap.
        if (!editable || (skitchView != null && skitchView.isTapHandled())) {
            return false;
        }
        Context context = getContext();
        if (context == null) {
            return false;
        }
        // The dialog is inflated without a parent because it is not part of the fragment's layout.
        View parent = LayoutInflater.from(context).inflate(R.layout.dialog_save_to_album, null);
        ActionDialog actionDialog = new ActionDialog(context, com.lanvaza.todo.R.style.Theme_Lanvaza_Dialog, parent);
        // When the dialog's listener fires, the skitches are reloaded.
        actionDialog.showWithListener(this::refreshSkitches);
        // Every path returns false, so the long press is never reported as consumed.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: progress is subscribed while resumed, and the download is cancelled
        // on pause.
        workPresenter.cancelDownload();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Empties the menu each time it is prepared, so this screen shows no option items.
        menu.clear();
    }

    @Override
    public void onPrompt(int message) {
        ToastUtils.showToastRes(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribes on every resume, matching the cancel in onPause.
        workPresenter.subscribeDownloadProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        // ON_STOP ends the bus subscriptions opened here.
        bindEvents(CustomLifecycle.Event.ON_STOP);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, nothing is loaded or tracked.
        if (getArguments() != null) {
            AbsWork absWork = (AbsWork) getArguments().getSerializable("data_obj");
            // origin defaults to an empty string. The last loadWork argument is true only for a
            // non-empty origin other than CHAT_ATTACHMENT: empty gives false, CHAT_ATTACHMENT
            // gives false, and any other value gives true.
            origin = getArguments().getString("WORK_ORIGIN", "");
            fromFileOverview = getArguments().getBoolean("is_from_file_overview");
            detachedObject = getArguments().getBoolean("is__detached_object");
            objectFollower = getArguments().getBoolean("is_object_follower");
            Context context = getContext();
            if (absWork != null) {
                skitchPresenter.loadWork(context, absWork,
                        !"CHAT_ATTACHMENT".equals(origin) && !"".equals(origin));
            }
            if (absWork != null) {
                // Tracked as a FILE object under the work's id each time the view is created with
                // a work.
                TrackingHelper.trackObjectCreated(ObjectType.FILE, absWork.get_id());
            }
        }
    }

    @Override
    public void updateWork(AbsWork work) {
        // Uses the origin read in onViewCreated; before that it is still null.
        workPresenter.bind(work, origin, getContext());
    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; other ids fall through to the empty default.
        switch (view.getId()) {
            case R.id.back_button:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadCancelled() {

    }

}
