/*
 * Displays an image file with skitch markers drawn over it. The user can open, add or delete
 * skitches, and can save the image to the album. onCreate builds a TaskFileSkitchPresenter and a
 * TaskFileDownloadPresenter and sets this fragment as the view of each. onViewCreated starts the
 * skitch load with the "data_obj" TaskFile, and the presenters answer through the view methods
 * below. Skitch changes made elsewhere arrive as RxBus events, subscribed on each onStart. Opening
 * a skitch or placing a new one pushes a TaskFileCommentFragment on the back stack, carrying the
 * file's bundle plus that skitch.
 */
package app.presenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mobile.auth.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchCoordinate;
import com.lanvaza.model.TaskFile;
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

import app.common.Analytics;
import app.common.DialogUtils;
import app.notification3.DefaultAppSettingProvider;
import app.rxbus.RxBus;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class SkitchFragment2 extends BaseCommonFragment
        implements TaskFileSkitchView, TaskFileDownloadView, SkitchViewCallback, View.OnClickListener, View.OnLongClickListener, SkitchView.DrawListener, SkitchView.OnHideMiniMapListener {
    /**
     * Receives file-level results. Every call site checks it for null, so the fragment also works
     * without one; it is also handed to the skitch view as its status change listener.
     */
    private SkitchListener listener;
    private TaskFileSkitchPresenter skitchPresenter;
    private TaskFileDownloadPresenter downloadPresenter;
    /**
     * False until showFileDetail receives a non-null file; after that it follows the app's
     * disableFileExport setting. It gates the long-press save dialog.
     */
    private boolean canExport = false;
    Toolbar toolbar;
    SkitchView skitchView;
    ProgressWheel progressWheel;
    LinearLayout backLayout;

    /**
     * Builds a Skitch that carries only the tapped coordinate and num -1, and opens it on the same
     * detail screen as an existing skitch, under the same "data_obj" key.
     */
    private void openNewSkitch(Bundle bundle, SkitchCoordinate skitchCoordinate) {
        Skitch skitch = new Skitch();
        skitch.coordinate = skitchCoordinate;
        skitch.num = -1;
        Bundle detailArgs = new Bundle();
        // Copying gives each detail screen its own Bundle, so the shared bundle captured in
        // showSkitches stays unchanged for later taps.
        detailArgs.putAll(bundle);
        detailArgs.putSerializable("data_obj", skitch);
        openSkitchDetail(detailArgs);
    }

    private void onNavigationClick(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void downloadFile() {
        this.skitchPresenter.downloadToCache();
    }

    private boolean isFileExportEnabled() {
        return !DefaultAppSettingProvider.getInstance().getSetting().disableFileExport;
    }

    /**
     * Edit events for other word versions are ignored; a matching version only clears the current
     * selection in the skitch view.
     */
    private void onEditSkitchEvent(final EditSkitchEvent editSkitchEvent) throws Exception {
        if (this.skitchPresenter.isSameVersion(editSkitchEvent.getWordVersionId())) {
            this.skitchView.dismissSelection();
        }
    }

    private void onNewSkitchEvent(final NewSkitchEvent newSkitchEvent) throws Exception {
        this.skitchPresenter.addSkitch(newSkitchEvent.getSkitch());
    }

    private void onRemoveSkitchEvent(RemoveSkitchEvent removeSkitchEvent) throws Exception {
        this.skitchPresenter.removeSkitch(removeSkitchEvent.getSkitchId());
    }

    private void openSkitchDetail(Bundle bundle) {
        TaskFileCommentFragment taskFileCommentFragment = new TaskFileCommentFragment();
        taskFileCommentFragment.setArguments(bundle);
        if (getActivity() != null) {
            // add, not replace, keeps this fragment under the detail screen, and addToBackStack
            // lets back return to it. Nothing opens if the fragment has no activity.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, taskFileCommentFragment).addToBackStack(null).commit();
        }
    }

    private void subscribeEvents(CustomLifecycle.Event event) {
        // Each subscription ends at ON_STOP, and onStart subscribes again, so one set is live per
        // start/stop cycle. Events sent while the fragment is stopped are not seen.
        RxBus.observeUntil(this, EditSkitchEvent.class, event).subscribe(editSkitchEvent -> onEditSkitchEvent(editSkitchEvent));
        RxBus.observeUntil(this, NewSkitchEvent.class, event).subscribe(newSkitchEvent -> onNewSkitchEvent(newSkitchEvent));
        RxBus.observeUntil(this, RemoveSkitchEvent.class, event).subscribe(removeSkitchEvent -> onRemoveSkitchEvent(removeSkitchEvent));
    }

    private void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            TypedValue typedValue = new TypedValue();
            // Reads the theme's backIconColor. mutate() gives the drawable its own state, so
            // tinting it does not recolour other uses of ic_back.
            getActivity().getTheme().resolveAttribute(com.lanvaza.lanvaza.R.attr.backIconColor, typedValue, true);
            int i = typedValue.data;
            Drawable drawable = ContextCompat.getDrawable(getActivity(), com.lanvaza.account.R.drawable.ic_back).mutate();
            drawable.setTint(i);
            // The overflow icon and the title are removed, leaving only the tinted up arrow on the
            // toolbar.
            toolbar.setOverflowIcon(null);
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(toolbar);
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                appCompatActivity.getSupportActionBar().setHomeAsUpIndicator(drawable);
                appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SkitchFragment2.this.onNavigationClick(view);
                }
            });
        }
    }

    // action 3 deletes the skitch, any other action opens it
    private void onSkitchClick(final List<Skitch> list, final Bundle bundle, int position, int action) {
        // position indexes the list captured when showSkitches last ran, not the view's current data.
        final Skitch skitch = list.get(position);
        if (action == 3) {
            // Deletion waits for the confirm dialog; onDeleteConfirmed calls the presenter only
            // when confirmed is true.
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_activity_comment_fragment_141f), confirmed -> onDeleteConfirmed(skitch, confirmed));
            return;
        }
        // Only the open path records an analytics event; deletion does not.
        Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_skitch_fragment_514).putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a).track(R.string.a_event_open_detail);
        Bundle detailArgs = new Bundle();
        detailArgs.putAll(bundle);
        detailArgs.putSerializable("data_obj", skitch);
        openSkitchDetail(detailArgs);
    }

    @Override
    public void onPrompt(int i) {
        ToastUtils.showToastRes(i);
    }

    @Override
    public void dismissProgressBar() {
        // The null check lets this run before the view is inflated. showProgressBar has no check
        // and needs onCreateView to have run first.
        View view = this.progressWheel;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressBar() {
        this.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFileMenu(TaskFile taskFile) {
        SkitchListener skitchListener = this.listener;
        if (skitchListener != null) {
            skitchListener.onFileCompleted(taskFile);
        }
    }

    private void onDeleteConfirmed(Skitch skitch, boolean confirmed) {
        if (confirmed) {
            this.skitchPresenter.deleteSkitch(skitch);
        }
    }

    @Override
    public void showDownloadProgress(long current, long total, float percent) {
        TaskFileViewHelper.onProgress(this, current, total, percent);
    }

    @Override
    public void showFileDetail(TaskFile taskFile) {
        if (taskFile != null) {
            // A null file leaves canExport at its previous value.
            this.canExport = isFileExportEnabled();
        }
    }

    @Override
    public void showSkitches(TaskFile taskFile, List<Skitch> list) {
        // One bundle per showSkitches call, holding the project id, the file and its head version.
        // Both the click and the edit listeners capture it.
        final Bundle bundle = new Bundle();
        bundle.putString("projectId", this.downloadPresenter.getProjectId());
        bundle.putSerializable("task_file", taskFile);
        bundle.putString("versionId", taskFile.getHeadVersion());
        // With a null or empty list, the skitches are cleared and the click listener is removed.
        // The edit listener below is still set, so new skitches can be placed on an empty image.
        if (list == null || list.size() <= 0) {
            this.skitchView.setSkitchs(Collections.emptyList());
            this.skitchView.setOnSkitchClickListener(null);
        } else {
            this.skitchView.setSkitchs(list);
            final List<Skitch> list2 = list;
            this.skitchView.setOnSkitchClickListener((i, i2) -> onSkitchClick(list2, bundle, i, i2));
        }
        this.skitchView.setOnSkitchEditListener(skitchCoordinate -> openNewSkitch(bundle, skitchCoordinate));
    }

    @Override
    public void showFileActions(TaskFile taskFile) {
    }

    @Override
    public void showLoadFailed() {
        ToastUtils.showToastRes(R.string.text_skitch_fragment_f66);
    }

    @Override
    public void showFileInfo2(TaskFile taskFile) {
        this.downloadPresenter.attach(getContext(), taskFile);
    }

    @Override
    public void onAlbumFileReady(String mimeType, File file) {
        TaskFileViewHelper.onFileSaved(this, mimeType, file);
    }

    /**
     * A failed skitch load or change is shown as a toast with the error's message.
     */
    @Override
    public void showErrorMessage(Throwable throwable) {
        ToastUtils.showToast(ExceptionMessages.getExceptionMessage(throwable));
    }

    @Override
    public void showFileId(String str) {
        SkitchListener skitchListener = this.listener;
        if (skitchListener != null) {
            skitchListener.showMessage(str);
        }
        // After passing the message on, the fragment closes itself with a back press.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onHideMiniMap(boolean z) {
    }

    @Override
    public void showFileEditor(TaskFile taskFile) {
        SkitchListener skitchListener = this.listener;
        if (skitchListener != null) {
            skitchListener.onFileUpdated(taskFile);
        }
    }

    @Override
    public void onDownloadStarted() {
        // Download states are routed to TaskFileViewHelper as written: a start goes to onCancel,
        // and later callbacks go to onLoadComplete, onLoadStart and onDismiss.
        TaskFileViewHelper.onCancel(this);
    }

    @Override
    public void onDownloadFinished2() {
        ToastUtils.showToastRes(R.string.toast_skitch_fragment_11a0);
    }

    @Override
    public void reloadFile() {
        this.downloadPresenter.showFile();
    }

    @Override
    public void showDownloadedFile(String filePath) {
        // GIFs hide the skitch view entirely, so no image or skitches are shown for them.
        if (FileUtils.isGif(filePath)) {
            this.skitchView.setVisibility(View.GONE);
            return;
        }
        // Tiling is off only when FileUtils.getFileUri returns "bmp" in any letter case, and on
        // for every other value.
        this.skitchView.setImage(ImageSource.uri(filePath).tiling(!"bmp".equalsIgnoreCase(FileUtils.getFileUri(filePath))));
        this.skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoadError(Exception exc) {
                ToastUtils.showToastRes(R.string.text_skitch_fragment_f69);
            }
        });
        // Rotation follows the file's EXIF orientation tag.
        this.skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        this.skitchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TaskFileSkitchPresenter taskFileSkitchPresenter = new TaskFileSkitchPresenter();
        this.skitchPresenter = taskFileSkitchPresenter;
        taskFileSkitchPresenter.setView(this);
        TaskFileDownloadPresenter taskFileDownloadPresenter = new TaskFileDownloadPresenter();
        this.downloadPresenter = taskFileDownloadPresenter;
        taskFileDownloadPresenter.setView(this);
        // getArguments() must be non-null here, or this throws. The download presenter's source
        // comes from the "boundToObjectType" argument.
        this.downloadPresenter.setSource(getArguments().getString("boundToObjectType"));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_image_skitch, viewGroup, false);
        this.toolbar = (Toolbar) inflate.findViewById(com.google.android.gms.R.id.toolbar);
        this.skitchView = (SkitchView) inflate.findViewById(R.id.image);
        this.progressWheel = (ProgressWheel) inflate.findViewById(com.lanvaza.todo.R.id.progress_wheel);
        this.backLayout = (LinearLayout) inflate.findViewById(R.id.back_layout);
        setupToolbar(this.toolbar);
        this.backLayout.setOnClickListener(this);
        if (getContext() != null) {
            // The fill is the accent colour with alpha 64 of 255, about 25% opacity. It is skipped
            // when no context is attached.
            this.skitchView.setFillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorAccent), 64));
        }
        this.skitchView.setDrawListener(this);
        this.skitchView.setOnLongClickListener(this);
        this.skitchView.setStatusChangeListener(this.listener);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setView(null) drops the skitch presenter's reference to this fragment, and detach() is
        // the matching step for the download presenter.
        this.skitchPresenter.setView(null);
        this.downloadPresenter.detach();
    }

    @Override
    public void onDraw() {
    }

    @Override
    public boolean onLongClick(View view) {
        // The save dialog appears only when export is allowed, the skitch view has not already
        // handled the tap, and a context exists. Confirming it calls downloadToCache. The method
        // always returns false, so the long press is never consumed.
        if (this.canExport) {
            SkitchView skitchView = this.skitchView;
            if ((skitchView == null || !skitchView.isTapHandled()) && getContext() != null) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_to_album, (ViewGroup) null);
                new ActionDialog(getContext(), com.lanvaza.todo.R.style.Theme_Lanvaza_Dialog, inflate).showWithListener(() -> downloadFile());
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The download is cancelled on every pause. onResume starts progress polling again, so
        // polling runs only while the fragment is resumed.
        this.downloadPresenter.cancelDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.downloadPresenter.startProgressPolling();
    }

    @Override
    public void onStart() {
        super.onStart();
        subscribeEvents(CustomLifecycle.Event.ON_STOP);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            // The file to show comes from the "data_obj" argument; without it, no skitch load
            // starts.
            TaskFile taskFile = (TaskFile) getArguments().getSerializable("data_obj");
            if (taskFile != null) {
                this.skitchPresenter.load(getContext(), taskFile);
            }
        }
    }

    @Override
    public void showEmpty() {
        // Showing the empty state toggles skitch visibility in the view.
        this.skitchView.toggleSkitches();
    }

    @Override
    public void showDownloadError() {
        TaskFileViewHelper.onLoadComplete(this);
    }

    @Override
    public void onDownloadCancelled() {
        TaskFileViewHelper.onLoadStart(this);
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
    }

    @Override
    public void refreshSkitchs() {
        // Refreshing skitches is routed to the download presenter's editFile, and resetEditor
        // below to its showTaskFile.
        this.downloadPresenter.editFile();
    }

    @Override
    public void resetEditor() {
        this.downloadPresenter.showTaskFile();
    }

    @Override
    public void showFileInfo(TaskFile taskFile) {
        SkitchListener skitchListener = this.listener;
        if (skitchListener != null) {
            skitchListener.onFileDetached(taskFile);
        }
    }

    @Override
    public void onDownloadFinished() {
        TaskFileViewHelper.onDismiss(this);
    }
}
