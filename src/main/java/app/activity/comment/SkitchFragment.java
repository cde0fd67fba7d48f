/*
 * Shows one downloaded work file, either as a zoomable image with skitch overlays and a minimap or
 * as an animated GIF, and reports the file's state to a host `WorkOperationView` keyed by
 * `position`. `presenter` loads the work named in the arguments and adds or removes skitches from
 * bus events. `workPresenter` handles downloading, binding and menu actions. Both presenters call
 * back into this fragment through `showWorkInfo`, `showDownloadedFile` and `updateVersion`, which
 * update the views and the listener. `setListener` must be called before `onCreateView`, because
 * the skitch view receives the listener's value at that moment.
 */
package app.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Movie;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mobile.auth.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.router.Route;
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

import ih.ExceptionMessages;

import app.common.Analytics;
import app.common.HistoryRecorder;

import analytics.TrackingHelper;

import app.notification3.DefaultAppSettingProvider;

import com.lanvaza.lanvaza.widget.minimap.MiniMapMediator;

import app.rxbus.RxBus;

import app.permission3.WorkPermissionChecker;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SkitchFragment extends BaseCommonFragment implements WorkDownloadView2, WorkDownloadView3, ToolbarView,
    View.OnClickListener, View.OnLongClickListener, SkitchView.DrawListener, SkitchView.OnHideMiniMapListener {

  /**
   * Bound in onCreateView and null before it, which is why several callers check them first.
   */
  SkitchView skitchView;
  MiniMapSubsamplingView miniMap;
  ProgressWheel progressWheel;
  GifSurfaceView gifView;

  /**
   * Read from the WORK_ORIGIN argument with a default of "". Compared against CHAT_ATTACHMENT and
   * COMMENT_ATTACHMENT when flags are computed.
   */
  private String origin;
  private WorkDownloadPresenter2 presenter;
  private WorkDownloadPresenter3 workPresenter;
  /**
   * Recomputed on every showWorkInfo call. Gates the long-press dialog in onLongClick.
   */
  private boolean downloadable = false;
  /**
   * Built in bindWork; bindToolbar does nothing while it is null.
   */
  private FileMoreMenu menu;
  /**
   * Stays -1 until onViewCreated reads the POSITION argument. Every listener call passes it so the
   * host knows which entry the update belongs to.
   */
  private int position = -1;
  private MiniMapMediator drawHelper;
  /**
   * May be null; almost every use checks it first.
   */
  private WorkOperationView listener;
  private boolean fromFileOverview = false;
  /**
   * When detachedObject and objectFollower are both true, pinning and downloading are allowed
   * without the DOWNLOAD permission.
   */
  private boolean detachedObject = false;
  private boolean objectFollower = false;

  /**
   * Fades in over 300 ms only if the minimap is marked hidden, so repeated "shown" calls don't
   * restart the animation. A hide request restarts the 1700 ms fade-out every time.
   */
  private void animateMiniMap(boolean miniMapShown) {
    if (miniMapShown) {
      if (!miniMapVisible) {
        miniMapVisible = true;
        miniMap.animate().alpha(1.0f).setDuration(300L).start();
      }
    } else {
      miniMapVisible = false;
      miniMap.animate().alpha(0f).setDuration(1700L).start();
    }
  }

  /**
   * Adds the comment fragment on top of this one rather than replacing it, and puts it on the back
   * stack so back returns here. Does nothing once the fragment is detached.
   */
  private void pushFragment(Bundle arguments) {
    Fragment fragment = new ActivityCommentFragment();
    fragment.setArguments(arguments);
    if (getActivity() == null) {
      return;
    }
    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
        .addToBackStack(null).commit();
  }

  /**
   * Leaves skitch selection: a selected skitch is deselected. Does nothing before onCreateView.
   */
  public void dismissSkitchSelection() {
    if (skitchView != null) {
      skitchView.dismissSelection();
    }
  }

  /**
   * gifView is null before onCreateView, and setUserVisibleHint can arrive before that.
   */
  public void setGifVisible(boolean visible) {
    GifSurfaceView gifSurfaceView = gifView;
    if (gifSurfaceView == null) {
      return;
    }
    if (visible) {
      gifSurfaceView.setVisibility(View.VISIBLE);
    } else {
      gifSurfaceView.setVisibility(View.GONE);
    }
  }

  /**
   * Static accessors used by the anonymous image-event listener in showDownloadedFile.
   */
  static int getPosition(SkitchFragment skitchFragment) {
    return skitchFragment.position;
  }

  static WorkOperationView getListener(SkitchFragment skitchFragment) {
    return skitchFragment.listener;
  }

  /**
   * Starts false, so the first "shown" request fades the minimap in.
   */
  private boolean miniMapVisible;

  /**
   * When export is disabled by the app setting, both the pinnable and downloadable flags in
   * showWorkInfo are false.
   */
  private boolean canExportFile() {
    return !DefaultAppSettingProvider.getInstance().getSetting().disableFileExport;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Presenters are created here, before any view callback can reach them. They are released in
    // onDestroy.
    presenter = new WorkDownloadPresenter2();
    presenter.setView(this);
    workPresenter = new WorkDownloadPresenter3();
    workPresenter.attachView(this);
    drawHelper = new MiniMapMediator();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
    skitchView = view.findViewById(R.id.image);
    miniMap = view.findViewById(R.id.mini);
    progressWheel = view.findViewById(com.lanvaza.todo.R.id.progress_wheel);
    gifView = view.findViewById(R.id.gif);
    if (getContext() != null) {
      // Uses the accent color at alpha 64 out of 255, about 25% opacity, as the skitch fill.
      skitchView.setFillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorAccent), 64));
    }
    skitchView.setOnClickListener(this);
    gifView.setOnClickListener(this);
    gifView.setOnLongClickListener(this);
    skitchView.setOnLongClickListener(this);
    skitchView.setDrawListener(this);
    skitchView.setOnHideMiniMapListener(this);
    // Passes the listener's current value; a later setListener does not reach the skitch view.
    skitchView.setStatusChangeListener(listener);
    return view;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    if (isVisibleToUser) {
      // Shows the GIF surface only while this fragment is visible to the user.
      setGifVisible(true);
    } else {
      setGifVisible(false);
    }
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      AbsWork work = (AbsWork) getArguments().getSerializable("data_obj");
      origin = getArguments().getString("WORK_ORIGIN", "");
      position = getArguments().getInt("POSITION", -1);
      fromFileOverview = getArguments().getBoolean("is_from_file_overview");
      detachedObject = getArguments().getBoolean("is__detached_object");
      objectFollower = getArguments().getBoolean("is_object_follower");

      if (work != null) {
        // The third argument is true only for a non-empty origin other than CHAT_ATTACHMENT. For
        // example, "COMMENT_ATTACHMENT" gives true, while "CHAT_ATTACHMENT" or a missing origin
        // gives false.
        presenter.loadWork(getContext(), work, !"CHAT_ATTACHMENT".equals(origin) && !"".equals(origin));
      }

      if (work != null) {
        TrackingHelper.trackObjectCreated(ObjectType.FILE, work.get_id());
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The subscription ends at ON_STOP, so each onStart subscribes afresh without stacking
    // handlers.
    subscribeEvents(CustomLifecycle.Event.ON_STOP);
  }

  @Override
  public void onFileReady(String path, File file) {

  }

  @Override
  public void onDownloadCancelled() {

  }

  @Override
  public void onDownloadFinished() {

  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with onResume, which subscribes to download progress again.
    workPresenter.cancelDownload();
  }

  @Override
  public void showDownloadError() {

  }

  @Override
  public void onPreviewReady() {
    ToastUtils.showToastRes(R.string.toast_skitch_fragment_11a0);
  }

  @Override
  public void onBackPressed2() {
  }

  @Override
  public void onDownloadStarted() {

  }

  @Override
  public void showWorkInfo(AbsWork work, WorkPermissionChecker permissionChecker, String workOrigin) {
    if (work == null) {
      if (listener != null) {
        listener.setWorkTitle(position, "");
      }
    } else {
      // Worked case: export is enabled, DOWNLOAD is permitted, isInvolvesVisible is true and the
      // origin is not chat. Then pinnable is true and downloadable is false, because only
      // downloadable checks isInvolvesVisible. A chat origin makes both true whenever export is
      // enabled.
      boolean preview = WorkLogic.isPreviewImage(work);
      boolean fromChat = "CHAT_ATTACHMENT".equals(workOrigin);
      boolean isDetachedFollower = detachedObject && objectFollower;
      boolean pinnable = canExportFile() && (isDetachedFollower || permissionChecker.canPerform(WorkAction.DOWNLOAD) || fromChat);
      downloadable = canExportFile() && (!WorkLogic.isInvolvesVisible(work) && (permissionChecker.canPerform(WorkAction.DOWNLOAD) || isDetachedFollower) || fromChat);
      if (listener != null) {
        listener.setWorkPinned(position, pinnable);
        listener.setWorkArchived(position, !preview);
        listener.setWorkHidden(position, preview && !fromChat);
        listener.setWorkSelected(position, !fromChat);
        listener.setWorkTitle(position, work.getName());
        listener.setWorkVisible(position, work.isLike());
        // Locked only for comment attachments not opened from the file overview, and only when
        // DOWNLOAD is permitted.
        listener.setWorkLocked(position, !fromFileOverview && "COMMENT_ATTACHMENT".equals(workOrigin) && permissionChecker.canPerform(WorkAction.DOWNLOAD));
        listener.setWorkStarred(position, true);
        if (!WorkLogic.isImageFile(work)) {
          listener.setAllSelected(false);
        }
      }
      if (getActivity() != null) {
        // Rebuilds the options menu so it reflects the flags just computed.
        getActivity().invalidateOptionsMenu();
      }
      // Only the fragment currently visible to the user records history.
      if (getUserVisibleHint()) {
        HistoryRecorder.recordWork(work, work.getProject());
      }
    }
  }

  @Override
  public void showDownloadedFile(String localPath) {
    // A GIF hides the image and minimap and decodes the whole file as a Movie. Any other file goes
    // to the subsampling views.
    if (FileUtils.isGif(localPath)) {
      skitchView.setVisibility(View.GONE);
      miniMap.setVisibility(View.GONE);
      gifView.setVisibility(View.VISIBLE);
      gifView.setImage(Movie.decodeFile(localPath));
    } else {
      gifView.setVisibility(View.GONE);
      // Tiling is turned off when FileUtils.getFileUri returns "bmp" (case ignored).
      boolean tiling = !"bmp".equalsIgnoreCase(FileUtils.getFileUri(localPath));
      skitchView.setImage(ImageSource.uri(localPath).tiling(tiling));
      skitchView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
        @Override
        public void onImageLoadError(Exception e) {
          if (getListener(SkitchFragment.this) != null) {
            getListener(SkitchFragment.this).setWorkProgress(getPosition(SkitchFragment.this),
                R.string.text_skitch_fragment_f69);
          }
        }
      });
      skitchView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
      // The minimap gets the same source and orientation, so the viewport that onDraw copies onto
      // it lines up with the main image.
      miniMap.setImage(ImageSource.uri(localPath).tiling(tiling));
      miniMap.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
      skitchView.setVisibility(View.VISIBLE);
    }
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with attachView in onCreate.
    workPresenter.unbind();
  }

  @Override
  public void setDownloading(boolean downloading) {
  }

  @Override
  public void updateDownloadProgress(long progress, long length, float speed) {
  }

  @Override
  public void bindToolbar(Toolbar toolbar) {
    if (menu != null) {
      menu.showOnToolbar(toolbar);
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
  public void bindWork(AbsWork work, WorkPermissionChecker permissionChecker, String workOrigin) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // A new menu replaces any earlier one on each bind.
    menu = new FileMoreMenu(activity, new PopupWindow(activity, null, R.attr.actionOverflowMenuStyle));
    menu.configure(work, permissionChecker, work.getProject(), workOrigin)
        .bind(this, workPresenter);
  }

  /**
   * Bus handlers registered in subscribeEvents; they forward the skitch, or its id, to presenter.
   */
  private void onNewSkitch(@NonNull NewSkitchEvent event) throws Exception {
    presenter.addSkitch(event.getSkitch());
  }

  private void onRemoveSkitch(@NonNull RemoveSkitchEvent event) throws Exception {
    presenter.removeSkitch(event.getSkitchId());
  }

  private void subscribeEvents(@NonNull CustomLifecycle.Event event) {
    RxBus.observeUntil(this, NewSkitchEvent.class, event)
        .subscribe(this::onNewSkitch);
    RxBus.observeUntil(this, RemoveSkitchEvent.class, event)
        .subscribe(this::onRemoveSkitch);
  }

  /**
   * index picks the skitch from the list. The shared bundle is copied so that the per-click
   * data_obj does not stay in the bundle reused by later clicks.
   */
  private void onSkitchClicked(Bundle arguments, List<Skitch> skitchList, int index, int w) {
    Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_skitch_fragment_514).putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a).track(R.string.a_event_open_detail);
    Bundle bundle = new Bundle();
    bundle.putAll(arguments);
    bundle.putSerializable("data_obj", (Serializable) skitchList.get(index));
    pushFragment(bundle);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data == null) return;
    // On an OK result for request code 2018, the returned Route's collection id is passed to
    // workPresenter.rename.
    if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
      Route route = (Route) data.getSerializableExtra("extra_route");
      if (route != null) {
        workPresenter.rename(route.getCollectionId());
      }
    }
  }

  @Override
  public void onWorkUpdated(AbsWork fileObject) {
    if (listener != null) {
      listener.onWorkUpdated(fileObject);
    }
  }

  @Override
  public void onWorkRemoved() {
    if (getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  @Override
  public void showShare(AbsWork work) {
    if (listener != null) {
      listener.onWorkRemoved(work);
    }
  }

  @Override
  public void showOpenError() {
    ToastUtils.showToastRes(R.string.toast_skitch_fragment_13d7);
  }

  @Override
  public void showFavorited(AbsWork work) {
    if (listener != null) {
      listener.onWorkAdded(work);
    }
  }

  @Override
  public void showMenu() {
    workPresenter.notifyWorkUpdated();
  }

  public void setListener(WorkOperationView listener) {
    this.listener = listener;
  }

  @Override
  public void dismissDialog() {
    workPresenter.share();
  }

  @Override
  public void refreshToolbar() {
    workPresenter.showWorkDetails();
  }

  @Override
  public void hideMenu() {
    presenter.refreshWork();
    workPresenter.refreshView();
  }

  @Override
  public void updateWork(AbsWork work) {
    workPresenter.bind(work, origin, getContext());
  }

  /**
   * A null version clears the skitch count. A non-empty skitch list shows the overlays, reports
   * the count and may open one skitch. An empty list clears the overlays and the click handler.
   */
  @Override
  public void updateVersion(WorkVersion version) {
    if (version == null) {
      if (listener != null) {
        listener.setWorkColor(position, null);
        listener.setWorkMuted(position, skitchView.isSkitchesShown());
      }
    } else {
      List<Skitch> skitchList = version.skitches;
      if (skitchList != null && skitchList.size() > 0) {
        if (listener != null) {
          listener.setWorkColor(position, skitchList.size());
          listener.setWorkMuted(position, skitchView.isSkitchesShown());
        }
        String newSkitchId = "";
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
          newSkitchId = getActivity().getIntent().getExtras().getString("OPEN_SKITCH_ID", "");
        }

        int index = -1;
        // The loop has no break, so index ends at the last matching skitch, or stays -1 when no id
        // matches.
        for (int i = 0; i < skitchList.size(); i++) {
          if (newSkitchId.equals(skitchList.get(i).id)) {
            index = i;
          }
        }
        skitchView.setSkitchs(skitchList);
        // Base arguments for the comment fragment, shared by every click on this version's
        // skitches.
        Bundle bundle = new Bundle();
        bundle.putString("projectId", workPresenter.getProjectId());
        bundle.putString("workId", version.workId);
        bundle.putString("versionId", version.id);
        // Replaced on each update, so clicks always resolve against the latest list.
        skitchView.setOnSkitchClickListener((x, y) -> onSkitchClicked(bundle, skitchList, x, y));
        // Open the skitch requested by the launching intent only once
        if (index >= 0) {
          getActivity().getIntent().putExtra("OPEN_SKITCH_ID", "");
          Bundle skitchBundle = new Bundle();
          skitchBundle.putAll(bundle);
          skitchBundle.putSerializable("data_obj", (Serializable) skitchList.get(index));
          pushFragment(skitchBundle);
        }
      } else {
        // The listener is cleared so that taps can't open skitches from an earlier version.
        skitchView.setSkitchs(Collections.emptyList());
        skitchView.setOnSkitchClickListener(null);
        if (listener != null) {
          listener.setWorkColor(position, null);
          listener.setWorkMuted(position, skitchView.isSkitchesShown());
        }
      }
    }
  }

  @Override
  public void setTitle(String title) {
    // Renames only the presenter's bound work; does nothing before a work is bound.
    if (workPresenter != null && workPresenter.work != null) {
      workPresenter.work.setName(title);
    }
  }

  @Override
  public void onMarkClick() {
    skitchView.toggleSkitches();
    // Reports the new shown state after the toggle.
    listener.setWorkMuted(position, skitchView.isSkitchesShown());
  }

  @Override
  public void showMessage(@StringRes int resId) {
    if (listener != null) {
      listener.setWorkProgress(position, resId);
    }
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
    if (listener != null) {
      listener.setWorkProgress(position, R.string.text_skitch_fragment_f66);
    }
  }

  private void onDeleteRequested() {
    presenter.openPreview();
  }

  @Override
  public void onPrompt(int resId) {
    ToastUtils.showToastRes(resId);
  }

  @Override
  public void onResume() {
    super.onResume();
    workPresenter.subscribeDownloadProgress();
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    // A tap on either view toggles the GIF pause state, whenever a GIF view exists, and asks the
    // host to refresh.
    if (viewId == R.id.gif || viewId == R.id.image) {
      if (gifView != null) {
        gifView.setPaused(!gifView.isPaused());
      }
      if (listener != null) {
        listener.refresh();
      }
    }
  }

  @Override
  public boolean onLongClick(View v) {
    // The dialog appears only for downloadable files and only when the skitch view did not already
    // handle the tap. Returns false so the event is not consumed.
    if (downloadable && (skitchView == null || !skitchView.isTapHandled()) && getContext() != null) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_to_album, null);
      ActionDialog actionDialog = new ActionDialog(getContext(),
          com.lanvaza.todo.R.style.Theme_Lanvaza_Dialog, view);
      actionDialog.showWithListener(this::onDeleteRequested);
    }
    return false;
  }

  @Override
  public void onDraw() {
    // Runs on every draw, keeping the minimap viewport in step with the main image.
    drawHelper.updateViewport(skitchView, miniMap);
  }

  @Override
  public void onHideMiniMap(boolean shown) {
    animateMiniMap(shown);
  }
}
