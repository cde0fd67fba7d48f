/*
 * Shows one work file's type thumbnail, name and size with an open button, and drives the
 * download, open, share and project-menu actions for it. onCreate reads the arguments that
 * newInstance packed, and onCreateView binds the views; inside a project it also has the presenter
 * load the work and its like state, which come back through the WorkView overrides. Downloads run
 * in the hosting WorkPreviewActivity's DownloadService. onResume syncs the views and starts a
 * subscription that feeds service status into downloadSubscriber, and onPause drops it. The
 * openAfterDownload and shareAfterDownload flags record what the user asked for, so
 * handleDownloadedFile can open or share the cached file once a download finishes or when the file
 * is already cached.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.WorkRenameRequest;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.listener.WorkView;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.presenter.WorkPresenter;
import com.lanvaza.lanvaza.subscriber.SimpleSubscriber;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.logic.cache.DownloadCallback2;
import com.lanvaza.lanvaza.lanvaza.logic.cache.DownloadProgress;
import com.lanvaza.lanvaza.lanvaza.logic.cache.VoiceFileCache;
import com.lanvaza.lanvaza.lanvaza.logic.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.logic.permission.WorkPermissions;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.lanvaza.service.DownloadStatus;
import com.lanvaza.lanvaza.util.ConfirmCallback;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.ExternalLinkUtils;
import com.lanvaza.lanvaza.util.FileUtil;
import com.lanvaza.lanvaza.util.PermissionCallback;
import com.lanvaza.lanvaza.util.PermissionHelper;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.WorkCallback;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener, presenter view and file-open callback, so clicks, presenter
 * results and FileUtil.openFile outcomes all land in methods of this class.
 */
public class WorkFilePreviewFragment extends BaseFragment2 implements View.OnClickListener, WorkView, WorkCallback {
    /**
     * Filled by the injector in onCreateView and nulled in onDestroyView, so these fields are only
     * valid between those two calls.
     */
    @InjectView(R.id.work_type_thumb)
    FileTypeView imgWorkType;
    @InjectView(R.id.work_name)
    TextView txtWorkName;
    @InjectView(R.id.work_size)
    TextView txtWorkSize;
    @InjectView(R.id.btn_open_work)
    View btnOpenWork;
    @InjectView(R.id.download_progress_wrapper)
    View wrapperDownloadProgress;
    @InjectView(R.id.download_progress)
    ProgressBar progressBarDownload;
    @InjectView(R.id.btn_cancel_download)
    View btnCancelDownload;
    @InjectView(R.id.current_download_progress)
    TextView txtCurrentDownloadProgress;
    /**
     * Created in onCreate with this fragment as its view.
     */
    WorkPresenter presenter;
    /**
     * Replaced as a whole by onWorkLoaded; elsewhere its like, favorite, archive and name values
     * are changed in place.
     */
    Work work;
    /**
     * True only when the work is not excluded and has an id; it gates both the options menu and
     * the remote loads in onCreateView.
     */
    private boolean inProject;
    /**
     * Page position handed to WorkPreviewActivity.removeWork when the work is deleted or archived.
     */
    private int index;
    /**
     * Set directly in newInstance and not stored in the Bundle, so an instance rebuilt from its
     * arguments alone has it null; each use checks for null.
     */
    private LikeListener likeCallback;
    /**
     * Null when no project was passed; updateMenuItems then leaves every menu item as inflated.
     */
    private WorkPermissions permissionHelper;

    /**
     * Stores project, index, exclusion flag and work under the keys that onCreate reads back, and
     * sets the like listener on the instance.
     */
    public static WorkFilePreviewFragment newInstance(Project project, Work work, boolean excludeFromProject, int index,
                                                      LikeListener listener) {
        WorkFilePreviewFragment fragment = new WorkFilePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putInt("index", index);
        bundle.putBoolean("exclude_from_project", excludeFromProject);
        bundle.putSerializable("data_obj", work);
        fragment.likeCallback = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final int PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE = 3;
    /**
     * Set by the open button and the share item; handleDownloadedFile consumes them, and
     * resetState clears both.
     */
    boolean openAfterDownload;
    boolean shareAfterDownload;
    /**
     * Tracks whether a download of this work is in progress; while it is true, the open button and
     * the share item do nothing.
     */
    private boolean downloading;
    /**
     * Holds either the startup subscription or, once the service is found, the service status
     * subscription; unsubscribe ends whichever one is current.
     */
    Subscription subscription;

    /**
     * Swaps the open button for the progress panel on START. The downloading guard makes repeated
     * calls no-ops.
     */
    final void showDownloadProgress() {
        if (!downloading) {
            btnOpenWork.setVisibility(View.GONE);
            wrapperDownloadProgress.setVisibility(View.VISIBLE);
            downloading = true;
        }
    }

    /**
     * progress is a fraction of the whole. With a bar max of 100 and progress 0.429, the cast
     * truncates and the bar is set to 42. The text shows downloaded and total sizes through the
     * download_state format.
     */
    private void updateProgress(long downloaded, long total, float progress) {
        // Also shows the panel when DOWNLOADING arrives with no START before it, for example after
        // subscribing in the middle of a download.
        if (!downloading) {
            btnOpenWork.setVisibility(View.GONE);
            wrapperDownloadProgress.setVisibility(View.VISIBLE);
            downloading = true;
        }
        progressBarDownload.setProgress((int) (progressBarDownload.getMax() * progress));
        txtCurrentDownloadProgress.setText(String.format(getString(R.string
                        .download_state),
                FileUtil.formatFileSize(downloaded),
                FileUtil.formatFileSize(total)));
    }

    /**
     * Returns to idle and also clears both after-download flags, so a cancelled or completed
     * stream never later opens or shares the file.
     */
    final void resetState() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
        downloading = false;
        openAfterDownload = false;
        shareAfterDownload = false;
    }

    /**
     * Unlike resetState, this keeps the after-download flags, because handleDownloadedFile needs
     * them to choose between opening, sharing or only reporting success.
     */
    final void onDownloadFinished() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
        downloading = false;
        handleDownloadedFile();
    }

    /**
     * Same idle layout as resetState, plus a failure toast; the after-download flags are left as
     * they are.
     */
    final void onDownloadFailed() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
        downloading = false;
        showToast(R.string.download_file_failed);
    }

    /**
     * With neither flag set it only reports success. Otherwise it asks VoiceFileCache for the file
     * and acts once the callback hands back the cache file, with a wait dialog shown in between.
     */
    private void handleDownloadedFile() {
        if (!openAfterDownload && !shareAfterDownload) {
            showToast(R.string.download_file_suc);
        } else {
            VoiceFileCache.getInstance().loadFile(work, new DownloadCallback2() {
                @Override
                public void onStart(File cacheFile) {
                    showProgressDialog(R.string.wait);
                }

                @Override
                public void onSuccess(File cacheFile) {
                    dismissProgressDialog();
                    // Open takes precedence: if both flags were set, only the open happens and
                    // shareAfterDownload stays set. Each flag is cleared before its action so the
                    // action runs once.
                    if (openAfterDownload) {
                        openAfterDownload = false;
                        FileUtil.openFile(getActivity(), work.getFileType(),
                                cacheFile, WorkFilePreviewFragment.this);
                    } else if (shareAfterDownload) {
                        shareAfterDownload = false;
                        // A false return from shareFile is the only share failure reported here.
                        if (!ExternalLinkUtils.shareFile(getContext(),
                                cacheFile, getString(R.string.action_share))) {
                            showToast(R.string.share_failed);
                        }
                    }
                }

                @Override
                public void onError(Throwable e2) {
                    // Both flags are cleared on error so a later finish does not act on an old
                    // request.
                    openAfterDownload = false;
                    shareAfterDownload = false;
                    dismissProgressDialog();
                    e2.printStackTrace();
                    showToast(R.string.download_file_failed);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // exclude_from_project set to true means outside a project; a missing flag defaults to
        // in-project.
        inProject = !getArguments().getBoolean("exclude_from_project", false);
        work = (Work) getArguments().getSerializable("data_obj");
        // A work without an id cannot be loaded remotely, so it is treated as outside a project
        // even when not excluded.
        if (work == null || work.get_id() == null) {
            inProject = false;
        }
        index = getArguments().getInt("index", 0);
        presenter = new WorkPresenter(this);
        Project project = (Project) getArguments().getSerializable("project");
        // Permissions come from the project's role. Without a project no helper exists, and the
        // menu items are not adjusted.
        if (project != null) {
            permissionHelper = new WorkPermissions(new PermissionChecker(
                    new ArrayList<>(Arrays.asList(project.getRole().getPermissions()))),
                    work, presenter.getUserId());
        }
        // The options menu is offered only in project mode.
        setHasOptionsMenu(inProject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_work_file_preview, container, false);
        ButterKnife.inject(this, root);
        bindViews();
        // inProject already ensures the id is non-null, but it may still be empty. An empty id
        // skips the loads and reports the like state already on the work straight to the listener.
        if (inProject) {
            if (StringUtils.isNotEmpty(work.get_id())) {
                presenter.loadWork(work.get_id());
                presenter.loadLike(work.get_id());
            } else if (likeCallback != null) {
                likeCallback.onLikeChanged(work.isLike());
            }
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service lives in the hosting activity. Outside WorkPreviewActivity it is null, and
        // the open button is shown.
        DownloadService downloadService = getDownloadService();
        if (downloadService != null && downloadService.isDownloading(work)) {
            downloading = true;
            btnOpenWork.setVisibility(View.GONE);
            wrapperDownloadProgress.setVisibility(View.VISIBLE);
        } else {
            downloading = false;
            btnOpenWork.setVisibility(View.VISIBLE);
            wrapperDownloadProgress.setVisibility(View.GONE);
        }
        // Rebuilds the menu so onPrepareOptionsMenu sees the current favorite, archive and
        // permission state.
        getActivity().invalidateOptionsMenu();
        startStatusPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending the subscription stops status updates from touching views while paused; onResume
        // subscribes again.
        unsubscribe();
    }

    private void bindViews() {
        // Needs work to be non-null, and runs right after injection so every view field is set.
        imgWorkType.setSize(FileTypeView.SIZE_LARGE);
        imgWorkType.setFileInfo(work.getThumbnailUrl(), work.getFileType());
        txtWorkName.setText(work.getName());
        txtWorkSize.setText(FileUtil.formatFileSize(work.getFileSize()));
        btnOpenWork.setOnClickListener(this);
        btnCancelDownload.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete and archive ask for confirmation before calling the presenter; favorite,
        // unfavorite and unarchive call it at once. Every item still falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_delete:
                ConfirmDialogs.showConfirmDialog(getActivity(),
                        getString(R.string.confirm_delete),
                        new ConfirmCallback() {

                            @Override
                            public void onResult(boolean confirm) {
                                if (confirm) {
                                    presenter.deleteWork(work.get_id());
                                }
                            }
                        });
                break;
            case R.id.menu_favorite:
                presenter.favoriteWork(work.get_id());
                break;
            case R.id.menu_cancel_favorite:
                presenter.cancelFavoriteWork(work.get_id());
                break;
            case R.id.menu_archive:
                ConfirmDialogs.showConfirmDialog(getActivity(),
                        getString(R.string.confirm_archive),
                        new ConfirmCallback() {

                            @Override
                            public void onResult(boolean confirm) {
                                if (confirm) {
                                    presenter.archiveWork(work.get_id());
                                }
                            }
                        });
                break;
            case R.id.menu_cancel_archive:
                presenter.unarchiveWork(work.get_id());
                break;
            case R.id.menu_share:
                // Ignored during a download. A cached file is shared at once; otherwise the user
                // is offered a download, and sharing happens after FINISH because the flag is
                // already set.
                if (!downloading) {
                    shareAfterDownload = true;
                    if (VoiceFileCache.getInstance().isCached(work)) {
                        handleDownloadedFile();
                    } else {
                        showShareDownloadDialog();
                    }
                }
                break;
            case R.id.menu_rename:
                showRenameDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showShareDownloadDialog() {
        // The registered callback only starts the download. The share itself follows in
        // handleDownloadedFile, since shareAfterDownload was set before this dialog opened.
        new MaterialDialog.Builder(getContext()).c(R.string.share_needs_download_first)
                .g(R.string.bt_download).j(R.string.bt_cancel)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        downloadWork(work);
                    }
                }).c().show();
    }

    private void showRenameDialog() {
        // The old name is captured when the dialog opens, and the comparison below is made against
        // it.
        final String nameOld = work.getName();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rename, null);
        final EditText text = (EditText) view.findViewById(R.id.editText);
        text.setText(work.getName());
        // Places the cursor at the end of the current name.
        text.setSelection(work.getName().length());
        // Dismisses the dialog whichever button was pressed, and acts only for POSITIVE.
        MaterialDialog.SingleButtonCallback listener = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                String nameNoNav = text.getText().toString();

                switch (which) {
                    case POSITIVE:
                        // An empty name shows a tip, and an unchanged name sends nothing. Only a
                        // new non-empty name is sent; renaming a.pdf to a.pdf makes no request.
                        if (StringUtils.isEmpty(nameNoNav)) {
                            MainApp.showToastRes(R.string.work_name_empty_tip);
                        } else if (!nameOld.equals(nameNoNav)) {
                            WorkRenameRequest nameBody = new WorkRenameRequest();
                            nameBody.setFileName(nameNoNav);
                            presenter.renameWork(work.get_id(), nameBody);
                        }
                        break;
                }
            }
        };
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).a(getString(R.string.action_rename))
                .a(view, false).a(listener).b(listener).c();
        dialog.a(DialogAction.POSITIVE, getString(R.string.action_done));
        dialog.a(DialogAction.NEGATIVE, getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateMenuItems(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_work_preview, menu);
    }

    /**
     * Favorite and cancel-favorite are exclusive, as are archive and cancel-archive when archiving
     * is allowed. For example, a favorited, unarchived work with archive permission shows
     * cancel-favorite and archive. Share, delete and rename follow the permission checks alone.
     */
    private void updateMenuItems(Menu menu) {
        if (permissionHelper != null) {
            MenuItem renameItem = menu.findItem(R.id.menu_rename);
            MenuItem shareItem = menu.findItem(R.id.menu_share);
            MenuItem deleteItem = menu.findItem(R.id.menu_delete);
            MenuItem favoriteItem = menu.findItem(R.id.menu_favorite);
            MenuItem cancelFavoriteItem = menu.findItem(R.id.menu_cancel_favorite);
            MenuItem archiveItem = menu.findItem(R.id.menu_archive);
            MenuItem cancelArchiveItem = menu.findItem(R.id.menu_cancel_archive);

            boolean isFavorite = work.isFavorite();
            cancelFavoriteItem.setVisible(isFavorite);
            favoriteItem.setVisible(!isFavorite);

            shareItem.setVisible(permissionHelper.canShare());
            deleteItem.setVisible(permissionHelper.canDelete());
            renameItem.setVisible(permissionHelper.canRename());
            if (permissionHelper.canArchive()) {
                archiveItem.setVisible(!work.isArchived());
                cancelArchiveItem.setVisible(work.isArchived());
            } else {
                archiveItem.setVisible(false);
                cancelArchiveItem.setVisible(false);
            }
        }
    }

    /**
     * Downloads the work when it is not cached, and only shows a success toast when it is. It sets
     * no flag, so nothing is opened afterwards.
     */
    public void openWork() {
        if (!downloading) {
            if (!VoiceFileCache.getInstance().isCached(work)) {
                downloadWork(work);
            } else {
                showToast(R.string.download_file_suc);
            }
        }
    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE. When it is missing, the permission is requested and the
     * download starts in onGranted; denial does nothing. With no DownloadService the request is
     * dropped, and any UI change comes from the status stream, not from here.
     */
    private void downloadWork(final Work work) {
        if (PermissionHelper.hasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (work != null) {
                DownloadService service = getDownloadService();
                if (service != null) {
                    service.startDownload(work);
                }
            }
        } else {
            PermissionHelper.newRequest().with(getActivity()).requestCode(PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE").rationale(getString(R.string.permission_reason_storage))
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (work != null) {
                                DownloadService service = getDownloadService();
                                if (service != null) {
                                    service.startDownload(work);
                                }
                            }
                        }

                        @Override
                        public void onDenied() {
                        }
                    }).request();
        }
    }

    /**
     * Returns null when the fragment is detached, since instanceof fails on null, or when another
     * activity hosts it.
     */
    final DownloadService getDownloadService() {
        if (getActivity() instanceof WorkPreviewActivity) {
            return ((WorkPreviewActivity) getActivity()).getDownloadService();
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // The open button sets openAfterDownload, then opens a cached file at once or starts a
        // download whose FINISH opens it. Both are ignored while downloading.
        switch (v.getId()) {
            case R.id.btn_open_work:
                if (!downloading) {
                    openAfterDownload = true;
                    if (VoiceFileCache.getInstance().isCached(work)) {
                        handleDownloadedFile();
                    } else {
                        downloadWork(work);
                    }
                }
                break;
            case R.id.btn_cancel_download:
                cancelDownload(work);
                break;
        }
    }

    /**
     * Left empty, as are the members and tags callbacks below: this screen shows no project,
     * members or tags.
     */
    @Override
    public void onProjectLoaded(Project data) {

    }

    @Override
    public void onMembersLoaded(List<Member> data) {

    }

    @Override
    public void onTagsLoaded(List<Tag> data) {

    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void onWorkLoaded(Work data) {
        // A null result is ignored. work is replaced first, so onWorkRenamed writes to the new
        // object and runs only when the loaded name differs from the old one. The menu is then
        // rebuilt with the fresh flags.
        if (data != null) {
            String oldName = work != null ? work.getName() : null;
            work = data;
            if (data.getName() != null && !data.getName().equals(oldName)) {
                onWorkRenamed(data.getName());
            }
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onLikeLoaded(LikeData data) {
        // Stores the like flag on the work and forwards it to the listener when one is set.
        work.setLike(data.isLike());
        if (likeCallback != null) {
            likeCallback.onLikeChanged(work.isLike());
        }
    }

    @Override
    public void onLikeToggled(LikeData data) {

    }

    @Override
    public void onRequestStarted() {

    }

    /**
     * The host has to be a WorkPreviewActivity for the cast; it removes this page by index.
     */
    @Override
    public void onWorkDeleted() {
        ((WorkPreviewActivity) getActivity()).removeWork(index);
    }

    /**
     * Left empty; download state reaches this fragment through downloadSubscriber.
     */
    @Override
    public void onDownloadStateChanged(DownloadProgress progress, boolean success, boolean cancel) {
    }

    /**
     * Only clears the flag; visibility is left to the status stream or the next onResume.
     */
    @Override
    public void onDownloadStopped() {
        downloading = false;
    }

    @Override
    public void onFileOpened(String fileName, File cacheFile) {
    }

    /**
     * Picks the message variant that recommends another app when FileUtil.shouldRecommendWps
     * returns true for this file name.
     */
    @Override
    public void onFileOpenFailed(String fileName, File cacheFile) {
        showToast(FileUtil.shouldRecommendWps(getContext(), fileName) ? R.string.file_cannot_be_opened_recommend_wps : R.string.file_cannot_be_opened);
    }

    @Override
    public void onWorkUpdated(Work data) {

    }

    @Override
    public void onRequestFinished() {
    }

    /**
     * Flips the local flag without reloading; the menu shows the change the next time it is
     * prepared.
     */
    @Override
    public void onFavoriteToggled() {
        work.setIsFavorite(!work.isFavorite());
    }

    /**
     * Archiving removes this page through the activity; unarchiving only clears the local flag.
     */
    @Override
    public void onArchiveChanged(boolean isArchive) {
        if (isArchive) {
            ((WorkPreviewActivity) getActivity()).removeWork(index);
        } else {
            work.setIsArchived(false);
        }
    }

    @Override
    public void onTagsUpdated(String[] tagIds) {
    }

    /**
     * Each target is checked first, so this works after the view is destroyed and outside
     * WorkPreviewActivity.
     */
    @Override
    public void onWorkRenamed(String newName) {
        if (work != null) {
            work.setFileName(newName);
        }
        if (txtWorkName != null) {
            txtWorkName.setText(newName);
        }
        if (getActivity() instanceof WorkPreviewActivity) {
            ((WorkPreviewActivity) getActivity()).updateTitle(newName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields, so they must not be used after this.
        ButterKnife.reset(this);
    }

    @Override
    protected void refreshOptionsMenu() {
        getActivity().invalidateOptionsMenu();
    }

    // After a short delay, sync the view with the service and subscribe to this work's download status
    private void startStatusPolling() {
        // Any earlier subscription is ended first, so at most one is held.
        unsubscribe();
        subscription = Observable.a(500, TimeUnit.MILLISECONDS)
                .b(Schedulers.computation())
                .a(AndroidSchedulers.mainThread()).b(new Action1() {
            @Override
            public void call(Object o) {
                updateDownloadStatus((Long) o);
            }

            // With a service present, it matches visibility to the current state and then replaces
            // the startup subscription with one on this work's status stream, delivered to
            // downloadSubscriber. With no service nothing changes.
            public void updateDownloadStatus(Long along) {
                final DownloadService downloadService = getDownloadService();
                if (downloadService != null) {
                    if (downloadService.isDownloading(work)) {
                        btnOpenWork.setVisibility(View.GONE);
                        wrapperDownloadProgress.setVisibility(View.VISIBLE);
                    } else {
                        btnOpenWork.setVisibility(View.VISIBLE);
                        wrapperDownloadProgress.setVisibility(View.GONE);
                    }
                    // Ends the startup subscription before the field is reused.
                    unsubscribe();
                    subscription = downloadService.observe(work)
                            .a(AndroidSchedulers.mainThread())
                            .a(downloadSubscriber);
                }
            }
        }).a(new SimpleSubscriber());
    }

    /**
     * Checks for null and clears the field, so a second call, or a call before any subscription
     * exists, does nothing.
     */
    final void unsubscribe() {
        if (subscription != null) {
            subscription.b_();
            subscription = null;
        }
    }

    /**
     * Maps each status to a UI change. START shows progress and DOWNLOADING updates it. CANCEL and
     * stream completion reset everything, including the flags. FINISH keeps the flags for
     * handleDownloadedFile, and ERROR or a stream error shows a failure.
     */
    Observer<DownloadStatus> downloadSubscriber = new Observer<DownloadStatus>() {
        @Override
        public void onCompleted() {
            resetState();
        }

        @Override
        public void onError(Throwable e) {
            onDownloadFailed();
        }

        @Override
        public void onNext(DownloadStatus status) {
            switch (status.state) {
                case START:
                    showDownloadProgress();
                    break;
                case DOWNLOADING:
                    updateProgress(status.downloaded, status.total, status.progress);
                    break;
                case CANCEL:
                    resetState();
                    break;
                case FINISH:
                    onDownloadFinished();
                    break;
                case ERROR:
                    onDownloadFailed();
                    break;
            }
        }
    };

    /**
     * Only asks the service to cancel; the views follow whatever status arrives next.
     */
    private void cancelDownload(final Work work) {
        if (work != null) {
            DownloadService service = getDownloadService();
            if (service != null) {
                service.cancelDownload(work);
            }
        }
    }

    /**
     * Toasts go through the host activity, so nothing is shown when the fragment is detached or
     * hosted by another activity.
     */
    private void showToast(int id) {
        if (getActivity() instanceof WorkPreviewActivity) {
            ((WorkPreviewActivity) getActivity()).showToast(id);
        }
    }
}
