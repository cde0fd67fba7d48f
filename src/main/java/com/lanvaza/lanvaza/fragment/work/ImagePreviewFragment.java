/*
 * Shows one work file as a full-screen image, switching between an animated GIF surface and a
 * zoomable view that can draw skitch overlays. ImagePresenter loads and saves the image file.
 * VersionPresenter loads the work and its version, follows the fragment's resume, pause and
 * destroy, and handles like, share and download actions. Results come back through the view
 * callbacks, which update the views, the flags and the host, then rebuild the options menu.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.graphics.Movie;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.WorkUtil;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Project;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.work.ImagePresenter;
import com.lanvaza.lanvaza.presenter.work.VersionPresenter;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import com.lanvaza.lanvaza.lanvaza.permission.work.WorkPermission;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.MediaTypeUtil;
import com.lanvaza.lanvaza.view.work.ImageLoadView;
import com.lanvaza.lanvaza.view.work.WorkVersionView;
import com.lanvaza.lanvaza.widget.GifSurfaceView;
import com.lanvaza.lanvaza.widget.skitch.SkitchView;

import java.io.File;

public class ImagePreviewFragment extends BaseFragment implements View.OnClickListener, WorkPreviewPage, ImageLoadView, WorkVersionView {
    /**
     * Host hook for title, like, share and download state. Every use checks it for null, so the
     * fragment still works without a host.
     */
    private PreviewCallback callback;
    /**
     * Set in onWorkLoaded and read whenever the menu is built, to show or hide the save item.
     */
    private boolean canDownload;
    @BindView(R.id.gif_image)
    GifSurfaceView gifView;
    /**
     * Becomes true once a version with at least one skitch arrives, and nothing here resets it to
     * false.
     */
    private boolean hasSkitch = false;
    /**
     * Lets onPrepareOptionsMenu apply the save item's visibility on the first prepare only.
     */
    private boolean menuPrepared = false;
    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;
    /**
     * Page index from the POSITION argument, passed to every host call so the host knows which
     * page is reporting; -1 when the argument is absent.
     */
    private int position = -1;
    private ImagePresenter presenter;
    @BindView(R.id.image)
    SkitchView skitchView;
    private VersionPresenter versionPresenter;

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are attached in onCreate, before any view is bound, so the loads started
        // in onViewCreated can report back to this fragment.
        this.presenter = new ImagePresenter();
        this.presenter.attachView(this);
        this.versionPresenter = new VersionPresenter();
        this.versionPresenter.attachView(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_preview, container, false);
        bindViews(this, v);
        // An alpha of 64 out of 255 gives the accent colour about 25% opacity for the skitch fill.
        int alphaColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorAccent), 64);
        this.skitchView.setFillColor(alphaColor);
        // Both image views share one click handler, which toggles GIF playback and forwards the
        // tap to the host.
        this.skitchView.setOnClickListener(this);
        this.gifView.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, or without a Work under data_obj, nothing is loaded and the views
        // stay empty.
        if (getArguments() != null) {
            Work work = (Work) getArguments().getSerializable("data_obj");
            String originFrom = getArguments().getString("WORK_ORIGIN", "");
            Project project = (Project) getArguments().getSerializable("PROJECT");
            this.position = getArguments().getInt("POSITION", -1);
            if (work != null) {
                this.presenter.loadImage(getContext(), work);
                // Version loading also takes the origin and project; the origin defaults to an
                // empty string and the project may be null.
                this.versionPresenter.init(work, originFrom, project, getContext());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.versionPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.versionPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.versionPresenter.destroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so items from an earlier inflation are not duplicated.
        menu.clear();
        inflater.inflate(R.menu.menu_image_preview, menu);
        // The skitch toggle appears only after a version with skitches has loaded; save appears
        // only if onWorkLoaded allowed download.
        menu.findItem(R.id.menu_skitch_show).setVisible(this.hasSkitch);
        MenuItem saveItem = menu.findItem(R.id.menu_save);
        if (saveItem != null) {
            saveItem.setVisible(this.canDownload);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // After the first prepare this only defers to the superclass. Later changes to canDownload
        // reach the menu through invalidateOptionsMenu and onCreateOptionsMenu.
        if (this.menuPrepared) {
            super.onPrepareOptionsMenu(menu);
            return;
        }
        this.menuPrepared = true;
        MenuItem menuItem = menu.findItem(R.id.menu_save);
        if (menuItem != null) {
            menuItem.setVisible(this.canDownload);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                this.presenter.saveImage();
                break;
            case R.id.menu_skitch_show:
                // Toggles the overlay and records each change. If skitches are shown, they are
                // hidden and the hide icon is set; otherwise they are shown with the show icon.
                if (this.skitchView.isSkitchShown()) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_files).track(R.string.a_event_hide_skitch);
                    item.setIcon(R.drawable.icon_skitch_hide);
                    this.skitchView.hideSkitch();
                    break;
                }
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_files).track(R.string.a_event_show_skitch);
                item.setIcon(R.drawable.icon_skitch_show);
                this.skitchView.showSkitch();
                break;
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImageLoaded(String path) {
        // A GIF path is decoded into a Movie and shown on the GIF surface. Any other path goes to
        // the skitch view as a URI source, and each branch hides the other view.
        if (MediaTypeUtil.isGif(path)) {
            this.skitchView.setVisibility(8);
            this.gifView.setVisibility(0);
            this.gifView.setImage(Movie.decodeFile(path));
        } else {
            this.gifView.setVisibility(8);
            this.skitchView.setImage(ImageSource.uri(path));
            this.skitchView.setVisibility(0);
        }
        // Rebuilds the menu now that an image is shown; skipped when the fragment has no activity.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onVersionLoaded(WorkVersion workVersion) {
        // Only a non-null version with a non-empty skitch array turns on the overlay; otherwise
        // nothing changes.
        if (workVersion != null && workVersion.skitches != null && workVersion.skitches.length > 0) {
            this.hasSkitch = true;
            getActivity().invalidateOptionsMenu();
            int index = -1;
            // The launching intent may name one skitch to open. The loop keeps the index of the
            // last match, or -1 when no skitch matches.
            String openSkitchId = getActivity().getIntent().getExtras().getString("OPEN_SKITCH_ID", "");
            Skitch[] skitchs = workVersion.skitches;
            for (int i = 0; i < skitchs.length; i++) {
                if (openSkitchId.equals(skitchs[i].id)) {
                    index = i;
                }
            }
            this.skitchView.setSkitchs(workVersion.skitches);
            Project project = (Project) getArguments().getSerializable("PROJECT");
            Bundle bundle = new Bundle();
            // Shared arguments for every skitch comment page: the project id (empty without a
            // project), the work id and the version id.
            String str = "projectId";
            String str2 = "";
            if (project != null) {
                str2 = project.get_id();
            }
            bundle.putString(str, str2);
            bundle.putString("workId", workVersion.workId);
            bundle.putString("versionId", workVersion.id);
            // Each tap on a skitch opens its comment page with a copy of these arguments plus the
            // tapped skitch.
            this.skitchView.setOnSkitchClick(skitchIndex -> openSkitchDetail(bundle, skitchs, skitchIndex));
            // Open the skitch requested by the launching intent only once
            if (index >= 0) {
                // The extra is overwritten before opening, so a later version callback does not
                // match the same id and open the page a second time.
                getActivity().getIntent().putExtra("OPEN_SKITCH_ID", "");
                Bundle arguments = new Bundle();
                arguments.putAll(bundle);
                arguments.putSerializable("data_obj", skitchs[index]);
                showSkitchComment(arguments);
            }
        }
    }

    /**
     * Records the open-detail event, then shows the comment page for the skitch at index; index
     * must lie within the array.
     */
    void openSkitchDetail(Bundle bundle, Skitch[] skitchs, int index) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_skitch).putProperty(R.string.a_eprop_page, R.string.a_page_files).track(R.string.a_event_open_detail);
        Bundle arguments = new Bundle();
        arguments.putAll(bundle);
        arguments.putSerializable("data_obj", skitchs[index]);
        showSkitchComment(arguments);
    }

    /**
     * The comment page is added over R.id.container and put on the back stack, so Back removes it
     * and returns to the image.
     */
    private void showSkitchComment(Bundle arguments) {
        SkitchCommentFragment fragment = new SkitchCommentFragment();
        fragment.setArguments(arguments);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onLoadImageFailed() {
        ToastUtils.showToast(R.string.load_file_failed);
    }

    /**
     * Download progress is not shown on this page.
     */
    @Override
    public void onDownloadProgress(long current, long total, float percent) {
    }

    @Override
    public void onDownloadFailed(long current, long total) {
        ToastUtils.showToast(R.string.load_file_failed);
    }

    @Override
    public void onImageSaved() {
        ToastUtils.showToast(R.string.photo_saved);
    }

    @Override
    public void onShareFailed() {
        ToastUtils.showToast(R.string.share_failed);
    }

    @Override
    public void onFileDownloaded(String path, File file) {
    }

    @Override
    public void onClick(View v) {
        // A tap on either image view toggles GIF pause, even when the still image was tapped, and
        // then notifies the host if there is one. Other ids are ignored.
        switch (v.getId()) {
            case R.id.image:
            case R.id.gif_image:
                this.gifView.setPaused(!this.gifView.isPaused());
                if (this.callback != null) {
                    this.callback.onImageClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void showProgressBar() {
        this.progressWheel.setVisibility(0);
    }

    @Override
    public void dismissProgressBar() {
        this.progressWheel.setVisibility(8);
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onStatusChanged(boolean status) {
    }

    @Override
    public void onDownloadCanceled() {
    }

    @Override
    public void onShareStart() {
    }

    @Override
    public void onShareSuccess() {
    }

    @Override
    public void onShareCanceled() {
    }

    @Override
    public void onLikeClick() {
        this.versionPresenter.likeWork();
    }

    @Override
    public void onShareClick() {
        this.versionPresenter.shareWork();
    }

    @Override
    public void onDownloadClick() {
        this.versionPresenter.downloadWork(true);
    }

    @Override
    public void onDetailClick() {
        this.versionPresenter.openWorkDetail();
    }

    @Override
    public void onWorkLoaded(Work work, WorkPermission workPermission, String originFrom) {
        boolean enabled = false;
        // With no work, the host only gets an empty title for this position, and the flags and
        // menu are left unchanged.
        if (work == null) {
            if (this.callback != null) {
                this.callback.setTitle(this.position, "");
                return;
            }
            return;
        }
        // Chat attachments can always be downloaded, whatever the permission says, but they cannot
        // be shared or liked.
        boolean isChatAttach = "CHAT_ATTACHMENT".equals(originFrom);
        this.canDownload = workPermission.canDownload() || isChatAttach;
        if (this.callback != null) {
            this.callback.setDownloadEnabled(this.position, this.canDownload);
            this.callback.setShareEnabled(this.position, !isChatAttach);
            PreviewCallback previewCallback = this.callback;
            int i = this.position;
            if (!isChatAttach) {
                enabled = true;
            }
            previewCallback.setLikeEnabled(i, enabled);
        }
        // Rebuilding the menu lets onCreateOptionsMenu pick up the new canDownload value.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        if (this.callback != null) {
            this.callback.setTitle(this.position, work.getName());
            this.callback.setLiked(this.position, work.isLike());
            // Editing is only ever switched off here; an editable work leaves the host's current
            // setting unchanged.
            if (!WorkUtil.isEditable(work)) {
                this.callback.setEditable(false);
            }
        }
    }

    @Override
    public void onLikeChanged(boolean like) {
        if (this.callback != null) {
            // Like changes and work updates are forwarded to the host only when one is set.
            this.callback.setLiked(this.position, like);
        }
    }

    @Override
    public void onWorkUpdated(Work work) {
        if (this.callback != null) {
            this.callback.onWorkUpdated(work);
        }
    }
}
