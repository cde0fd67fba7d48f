/*
 * Shows one work's image in a zoomable view inside WorkPreviewActivity's pager and offers actions
 * on it through the options menu. Arguments from newInstance are read in onCreate, and the cached
 * file path is derived from them there. Loading begins in lazyLoad only once the view exists and
 * the page is visible; it then passes through a storage permission check into loadContent.
 * WorkPresenter does the network and download work and reports back through the WorkView
 * callbacks, which update the shared work, imageUrl and downloading state and refresh the menu and
 * the image. The downloading flag keeps share and downloadIfNeeded from starting while a transfer
 * is in progress.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.WorkRenameRequest;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.listener.WorkView;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.presenter.WorkPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.SelectImageActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.core.cache.DownloadCallback2;
import com.lanvaza.lanvaza.lanvaza.core.cache.DownloadProgress;
import com.lanvaza.lanvaza.lanvaza.core.cache.VoiceFileCache;
import com.lanvaza.lanvaza.lanvaza.core.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.core.permission.WorkPermissions;
import com.lanvaza.lanvaza.util.ConfirmCallback;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.ExternalLinkUtils;
import com.lanvaza.lanvaza.util.FileUtil;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.PermissionCallback;
import com.lanvaza.lanvaza.util.PermissionHelper;
import com.lanvaza.lanvaza.util.SaveCallback;
import com.lanvaza.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkImagePreviewFragment extends BaseFragment2 implements WorkView {

	@InjectView(R.id.image)
	SubsamplingScaleImageView subsamplingScaleImageView;
	@InjectView(R.id.progress_wheel)
	ProgressWheel progressWheel;
	@InjectView(R.id.load_failed_tip)
	TextView loadFailedTip;

	private String imageUrl;
	/**
	 * Reset in onCreateView, so a recreated view gets its image set again by loadContent.
	 */
	private boolean imageLoaded = false;

	/**
	 * Holds the pending gallery save so onDestroyView can unsubscribe it.
	 */
	private rx.Subscription subscription;
	private boolean hasMenu;
	/**
	 * Kept on the instance rather than in the Bundle, so it is null if the fragment is rebuilt
	 * from its arguments; every use checks for null.
	 */
	private LikeListener likeListener;
	private int pageIndex;
	/**
	 * Once true, loadContent reports the local like flag instead of asking the presenter again.
	 */
	private boolean likeLoaded;

	Work work;
	private Project project;
	private WorkPermissions workPermissions;
	WorkPresenter presenter;
	/**
	 * True while a download or gallery save is running; cleared on completion and on onLoadError.
	 */
	boolean downloading;
	/**
	 * Set in onViewCreated; lazyLoad needs it because it may also be called before the view
	 * exists.
	 */
	private boolean viewCreated;

	public static WorkImagePreviewFragment newInstance(Project project, Work work, boolean excludeFromProject, int position, LikeListener likeListener) {
		WorkImagePreviewFragment fragment = new WorkImagePreviewFragment();
		Bundle args = new Bundle();
		args.putSerializable("project", project);
		args.putSerializable("index", position);
		args.putBoolean("exclude_from_project", excludeFromProject);
		args.putSerializable("data_obj", work);
		fragment.likeListener = likeListener;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Example: exclude_from_project true gives hasMenu false, and a work with a null id also
		// turns the menu off, since every menu action needs that id.
		hasMenu = !getArguments().getBoolean("exclude_from_project", false);
		work = (Work) getArguments().getSerializable("data_obj");
		if (work.get_id() == null) {
			hasMenu = false;
		}
		pageIndex = getArguments().getInt("index", 0);
		presenter = new WorkPresenter(this);

		project = (Project) getArguments().getSerializable("project");
		if (project != null) {
			// Work permissions are only built when a project was passed; without one,
			// updateMenuItems leaves the inflated menu unchanged.
			PermissionChecker permissionChecker = new PermissionChecker(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
			workPermissions = new WorkPermissions(permissionChecker, work, presenter.getCurrentUserId());
		}
		// Local path where the cache keeps this work's file; onWorkUpdated recomputes it because
		// the file key can change after an update.
		imageUrl = VoiceFileCache.getInstance().getFilePath(work.getFileKey(), work.getFileType());
		setHasOptionsMenu(hasMenu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_work_image_preview, container, false);
		ButterKnife.inject(this, v);
		imageLoaded = false;
		initImageClick();
		return v;
	}

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	    // Set before lazyLoad so its viewCreated check can pass on this call.
	    viewCreated = true;
	    lazyLoad();
	    super.onViewCreated(view, savedInstanceState);
    }

	private void initImageClick() {
		subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast assumes the host is WorkPreviewActivity; tapping the image toggles its
				// chrome.
				WorkPreviewActivity workPreviewActivity = (WorkPreviewActivity) getActivity();
				workPreviewActivity.toggleChrome();
			}
		});
	}

	/**
	 * Loading reads the external-storage cache, so the permission is requested first. If it is
	 * denied, nothing loads.
	 */
	private void requestStoragePermission() {
		if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			loadContent();
		} else {
			PermissionHelper.builder()
					.from(getActivity())
					.requestCode(3)
					.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.reason(getString(R.string.permission_reason_storage))
					.callback(new PermissionCallback() {
						@Override
						public void onGranted() {
							loadContent();
						}

						@Override
						public void onDenied() {

						}
					}).request();
		}
	}

	/**
	 * If the file is cached and on disk, it is shown at most once per view (imageLoaded) and the metadata
	 * is still refreshed. Otherwise a work with an id is reloaded, and onWorkUpdated decides
	 * whether to download. A work without an id is downloaded directly.
	 */
	final void loadContent() {
		// A cache entry alone is not taken as proof: the file must also exist on disk before it is
		// shown.
		if (isDownloaded() && FileUtil.fileExists(imageUrl)) {
			progressWheel.setVisibility(View.GONE);
			if (!imageLoaded) {
				subsamplingScaleImageView.setImage(ImageSource.uri(imageUrl));
				imageLoaded = true;
			}
			if (StringUtils.isNotEmpty(work.get_id())) {
				presenter.loadWork(work.get_id());
			}
		} else {
			if (StringUtils.isNotEmpty(work.get_id())) {
				presenter.loadWork(work.get_id());
			} else {
				// only files up to 20 MB are downloaded automatically
				if (work.getFileSize() <= 20971520L && StringUtils.isNotEmpty(work.getThumbnailUrl())) {
					downloadWork(work, true, false, false);
				}
			}
		}
		// The like state is fetched once per fragment. Later calls just push the known value to
		// the listener, so it stays current as pages change.
		if (hasMenu) {
			if (!likeLoaded) {
				presenter.loadLike(work.get_id());
			} else if (likeListener != null) {
				likeListener.onLikeChanged(work.isLike());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1026 matches the request started from menu_update. Only the first path in
		// "select_images" is used, and nothing happens if that file is gone.
		if (requestCode == 1026 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			ArrayList<String> fileList = bundle.getStringArrayList("select_images");
			if (fileList != null && fileList.size() > 0) {
				File file = new File(fileList.get(0));
				if (file.exists()) {
					progressWheel.setVisibility(View.VISIBLE);
					presenter.updateImage(file, work);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_delete:
				ConfirmDialogs.showConfirm(getActivity(), getString(R.string.confirm_delete), new ConfirmCallback() {
					@Override
					public void onConfirm(boolean ok) {
						if (ok) {
							presenter.deleteWork(work.get_id());
						}
					}
				});
				break;
			case R.id.menu_favorite:
				presenter.favoriteWork(work.get_id());
				break;
			case R.id.menu_cancel_favorite:
				presenter.cancelFavorite(work.get_id());
				break;
			case R.id.menu_archive:
				ConfirmDialogs.showConfirm(getActivity(), getString(R.string.confirm_archive), new ConfirmCallback() {
					@Override
					public void onConfirm(boolean ok) {
						if (ok) {
							presenter.archiveWork(work.get_id());
						}
					}
				});
				break;
			case R.id.menu_cancel_archive:
				presenter.unarchiveWork(work.get_id());
				break;
			case R.id.menu_share:
				// Share is ignored while a transfer is in progress, so it does not start a second
				// download.
				if (!downloading) {
					shareWork();
				}
				break;
			case R.id.menu_save:
				saveImage();
				break;
			case R.id.menu_rename:
				showRenameDialog();
				break;
			case R.id.menu_update:
				// Opens the image picker in single-choice mode; the result comes back through
				// onActivityResult.
				Intent intent = new Intent(getActivity(), SelectImageActivity.class);
				intent.putExtra("tag_single_choice", true);
				startActivityForResult(intent, 1026);
				break;
		}
		// Every case falls through to the superclass result rather than returning true itself.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		updateMenuItems(menu);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_work_preview, menu);
		updateMenuItems(menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void shareWork() {
	    // Even for a cached work, download is called, because its completion callback is what
	    // supplies the local File to share. An uncached work is downloaded with share set, and
	    // onFileStatusChanged then shares it.
	    if (VoiceFileCache.getInstance().isCached(work)) {
		    VoiceFileCache.getInstance().download(work, new DownloadCallback2() {
			    @Override
			    public void onDownloadStarted(File file) {

			    }

			    @Override
			    public void onDownloadComplete(File file) {
				    if (!ExternalLinkUtils.shareFile(getContext(), file, getString(R.string.action_share))) {
					    showMessage(R.string.share_failed);
				    }
			    }

			    @Override
			    public void onDownloadError(Throwable e) {
				    e.printStackTrace();
			    }
		    });
	    } else {
		    downloadWork(work, true, true, false);
	    }
	}

	private void saveImage() {
		// When the file is not cached yet, it is downloaded with save set, and onFileStatusChanged
		// calls back here once done.
		if (isDownloaded()) {
			subscription = ImageLoader2.saveToGallery(getActivity(), new File(imageUrl), new SaveCallback() {
				@Override
				public void onStart() {
					progressWheel.setVisibility(View.VISIBLE);
					downloading = true;
				}

				@Override
				public void onSaved() {
					downloading = false;
					progressWheel.setVisibility(View.GONE);
					showMessage(R.string.photo_saved);
				}

				@Override
				public void onFailed() {
					downloading = false;
					progressWheel.setVisibility(View.GONE);
				}
			});
		} else {
			downloadWork(work, true, false, true);
		}
	}

	private void showRenameDialog() {
		final String origFileName = work.getName();
		View viewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rename, null);
		final EditText editText = (EditText) viewRoot.findViewById(R.id.editText);
		editText.setText(work.getName());
		// Cursor placed at the end of the current name.
		editText.setSelection(work.getName().length());
		MaterialDialog.SingleButtonCallback callback = new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				// The dialog closes before validation, so an empty name shows a toast and discards
				// the edit.
				dialog.dismiss();
				String fileName = editText.getText().toString();
				switch (which) {
					case POSITIVE:
						if (StringUtils.isEmpty(fileName)) {
							MainApp.showToastRes(R.string.work_name_empty_tip);
							return;
						}
						// A rename request is sent only when the trimmed-free text differs from
						// the name captured when the dialog opened.
						if (!origFileName.equals(fileName)) {
							WorkRenameRequest workRenameRequest = new WorkRenameRequest();
							workRenameRequest.setFileName(fileName);
							presenter.renameWork(work.get_id(), workRenameRequest);
						}
						break;
					case NEUTRAL:
						break;
					case NEGATIVE:
						break;
				}
			}
		};
		MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
				.title(getString(R.string.action_rename))
				.customView(viewRoot, false)
				.onPositive(callback)
				.onNegative(callback)
				.build();
		materialDialog.setActionButton(DialogAction.POSITIVE, getString(R.string.action_done));
		materialDialog.setActionButton(DialogAction.NEGATIVE, getString(R.string.cancel));
		materialDialog.show();
	}

	private void updateMenuItems(Menu menu) {
		// Without a project there are no permissions, and the menu keeps its layout defaults.
		if (workPermissions != null) {
			MenuItem rename = menu.findItem(R.id.menu_rename);
			MenuItem update = menu.findItem(R.id.menu_update);
			MenuItem share = menu.findItem(R.id.menu_share);
			MenuItem save = menu.findItem(R.id.menu_save);
			save.setVisible(true);
			MenuItem delete = menu.findItem(R.id.menu_delete);
			MenuItem favorite = menu.findItem(R.id.menu_favorite);
			MenuItem unfavorite = menu.findItem(R.id.menu_cancel_favorite);
			MenuItem archive = menu.findItem(R.id.menu_archive);
			MenuItem cancelArchive = menu.findItem(R.id.menu_cancel_archive);

			// Exactly one of favorite and cancel-favorite is visible, chosen by the local flag
			// that toggleFavorite flips.
			if (work.isFavorite()) {
				unfavorite.setVisible(true);
				favorite.setVisible(false);
			} else {
				unfavorite.setVisible(false);
				favorite.setVisible(true);
			}
			rename.setVisible(workPermissions.canEdit());
			share.setVisible(workPermissions.canShare());
			update.setVisible(workPermissions.canEdit());
			delete.setVisible(workPermissions.canDelete());

			// Example: with canArchive true and the work archived, archive is hidden and
			// cancel-archive is shown; without canArchive, both are hidden.
			if (workPermissions.canArchive()) {
				archive.setVisible(!work.isArchived());
				cancelArchive.setVisible(work.isArchived());
			} else {
				archive.setVisible(false);
				cancelArchive.setVisible(false);
			}
		}
	}

	/**
	 * Public entry point for the host. It does nothing while downloading and only reports success
	 * when the file is already cached.
	 */
	public void downloadIfNeeded() {
		if (!downloading) {
			if (!isDownloaded()) {
				downloadWork(work, true, false, false);
			} else {
				showMessage(R.string.download_file_suc);
			}
		}
	}

	/**
	 * pinToCache, share and save are handed to the presenter, which echoes share and save back in
	 * onFileStatusChanged. The permission callback uses these final parameters, not the field.
	 */
	public void downloadWork(Work work, boolean pinToCache,
	                         boolean share, boolean save) {
		if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			progressWheel.setVisibility(View.VISIBLE);
			presenter.downloadWork(work, pinToCache, share, save);
		} else {
			PermissionHelper.builder()
					.from(getActivity())
					.requestCode(3)
					.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.reason(getString(R.string.permission_reason_storage))
					.callback(new PermissionCallback() {
						@Override
						public void onGranted() {
							progressWheel.setVisibility(View.VISIBLE);
							presenter.downloadWork(work, pinToCache, share, save);
						}

						@Override
						public void onDenied() {

						}
					}).request();
		}
	}

	@Override
	public void onProjectLoaded(Project project) {
	}

	@Override
	public void onMembersLoaded(List<Member> members) {
	}

	@Override
	public void onTagsLoaded(List<Tag> tags) {
	}

	/**
	 * progressWheel can already be null here because ButterKnife.reset clears it in onDestroyView.
	 */
	@Override
	public void onLoadError(int errorString) {
		downloading = false;
		if (progressWheel != null) {
			progressWheel.setVisibility(View.GONE);
		}
		showMessage(errorString);
	}

	@Override
	public void onWorkUpdated(Work work) {
		if (work != null) {
			// The old name is taken before the field is replaced, so a changed server name can be
			// detected and pushed to the title through onRename.
			String origFileName = this.work.getName();
			this.work = work;
			if (work.getName() != null && !work.getName().equals(origFileName)) {
				onRename(work.getName());
			}
			imageUrl = VoiceFileCache.getInstance().getFilePath(work.getFileKey(), work.getFileType());
			if (getActivity() != null) {
				// Options are rebuilt so favorite, archive and permission visibility follow the
				// fresh work.
				getActivity().invalidateOptionsMenu();
			}

			// Same 20 MB and thumbnail rule as loadContent, applied only when the file is not yet
			// cached.
			if (work.getFileSize() <= 20971520L && !StringUtils.isEmpty(work.getThumbnailUrl()) && !isDownloaded()) {
				downloadWork(work, true, false, false);
			}
		}
	}

	@Override
	public void onLikeLoaded(LikeData likeData) {
		likeLoaded = true;
		// Stored on the work so loadContent can report it again without a request once likeLoaded
		// is set.
		work.setLike(likeData.isLike());
		if (likeListener != null) {
			likeListener.onLikeChanged(work.isLike());
		}
	}

	@Override
	public void onLikeError(LikeData likeData) {
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void openInActivity() {
		// Asks the host pager to move to this fragment's page.
		WorkPreviewActivity activity = (WorkPreviewActivity) getActivity();
		activity.goToPage(pageIndex);
	}

	@Override
	public void onFileStatusChanged(DownloadProgress progress, boolean share, boolean save) {
        // A progress with downloaded false only marks the transfer as running; a null progress
        // changes nothing.
        if (progress != null) {
            if (progress.downloaded) {
                downloading = false;
                loadFailedTip.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
                // imageUrl is the path from onCreate or onWorkUpdated, so it is expected to point
                // at the freshly cached file.
                subsamplingScaleImageView.setImage(ImageSource.uri(imageUrl));
                if (share) {
	                // Same share path as shareWork's cached branch: download returns the cached
	                // File, which is then offered to other apps.
	                VoiceFileCache.getInstance().download(work, new DownloadCallback2() {
		                @Override
		                public void onDownloadStarted(File file) {

		                }

		                @Override
		                public void onDownloadComplete(File file) {
			                if (!ExternalLinkUtils.shareFile(getContext(), file, getString(R.string.action_share))) {
				                showMessage(R.string.share_failed);
			                }
		                }

		                @Override
		                public void onDownloadError(Throwable e) {
			                e.printStackTrace();
		                }
	                });
                } else if (save) {
	                // saveImage checks the cache again before saving to the gallery.
	                saveImage();
                }
            } else {
                downloading = true;
            }
        }
    }

	@Override
	public void onDataCleared() {

	}

	@Override
	public void onWorkRemoved(Work work) {

	}

	@Override
	public void refreshWork() {
		presenter.loadWork(work.get_id());
	}

	@Override
	public void toggleFavorite() {
		// Flips only the local flag; the menu reads it the next time it is prepared.
		if (work.isFavorite()) {
			work.setIsFavorite(false);
		} else {
			work.setIsFavorite(true);
		}
	}

	@Override
	public void onArchiveChanged(boolean archived) {
		// On archive, the host pager is sent to this page index. On unarchive, only the local flag
		// is cleared, so the menu shows archive again.
		if (archived) {
			WorkPreviewActivity activity = (WorkPreviewActivity) getActivity();
			activity.goToPage(pageIndex);
		} else {
			work.setIsArchived(false);
		}
	}

	@Override
	public void onRename(String name) {
		// The title only changes when the host is WorkPreviewActivity.
		if (work != null) {
			work.setFileName(name);
		}
		if (getActivity() instanceof WorkPreviewActivity) {
			WorkPreviewActivity activity = (WorkPreviewActivity) getActivity();
			activity.updateTitle(name);
		}
	}

	@Override
	public void onStringsLoaded(String[] strings) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops a gallery save still running, so its callbacks do not touch views that reset is
		// about to null.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		presenter.onDestroy();
		ButterKnife.reset(this);
	}
	
	@Override
	protected void lazyLoad() {
		// visibleToUser comes from the base class. Both flags must hold, so loading waits for the
		// page to be visible and its view to exist, whichever comes last.
		if (viewCreated && visibleToUser) {
			requestStoragePermission();
		}
	}

	final void showMessage(int stringId) {
		// Messages are dropped when the fragment is not hosted by WorkPreviewActivity.
		if (getActivity() instanceof WorkPreviewActivity) {
			WorkPreviewActivity activity = (WorkPreviewActivity) getActivity();
			activity.showMessage(stringId);
		}
	}

	private boolean isDownloaded() {
		// Checks the cache record only; loadContent also checks that the file exists.
		return VoiceFileCache.getInstance().isCached(work);
	}
}
