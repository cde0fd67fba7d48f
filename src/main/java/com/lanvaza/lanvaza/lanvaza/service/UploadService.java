/*
 * Uploads local files and then creates project works from them, driven by intents built through
 * the four static helpers. onStartCommand takes a partial wake lock and passes each intent to
 * handleIntent. Per-file state sits in uploadTasks, keyed by local path. enqueueUploads adds a
 * task, uploadFile runs the UploadManager upload, and a successful upload goes to createWork,
 * which creates and updates the works and then calls showUploadSuccess to remove the task. A
 * failed task stays in the map, marked failed, so reupload can start it again. Every state change
 * is posted on RxBus as an UploadItem and mirrored in a pair of notifications. The wake lock is
 * released once no task is uploading, and the service stops itself when the map becomes empty.
 */
package com.lanvaza.lanvaza.lanvaza.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lanvaza.file.UploadManager;
import com.lanvaza.file.WorkMapper;
import com.lanvaza.file.model.UploadFileInfo;
import com.lanvaza.file.upload.UploadInfo;
import com.lanvaza.file.store.UploadFileStore;
import com.lanvaza.repository.WorkRepository;
import com.lanvaza.utils.FileSizeFormatter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.bus.RxBus;
import com.lanvaza.lanvaza.lanvaza.bus.event.UploadItem;
import com.lanvaza.lanvaza.lanvaza.activity.UploadActivity;
import com.lanvaza.lanvaza.util.EventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class UploadService extends Service {

	/**
	 * Also used as the wake lock tag.
	 */
	private static final String logTag = UploadService.class.getSimpleName();

	private static final String ACTION_UPLOAD = "com.lanvaza.lanvaza.lanvaza.service.action.UPLOAD";
	private static final String ACTION_CHECK = "com.lanvaza.lanvaza.lanvaza.service.action.CHECK";
	private static final String ACTION_CANCEL = "com.lanvaza.lanvaza.lanvaza.service.action.CANCEL";
	private static final String ACTION_REUPLOAD = "com.lanvaza.lanvaza.lanvaza.service.action.REUPLOAD";

	private static final String EXTRA_PATHS = "com.lanvaza.lanvaza.lanvaza.service.extra.PATHS";
	private static final String EXTRA_WORKDATA = "com.lanvaza.lanvaza.lanvaza.service.extra.WORKDATA";
	private static final String EXTRA_PATH = "com.lanvaza.lanvaza.lanvaza.service.extra.PATH";
	private static final String EXTRA_DEFAULT_PROJECT_EXTRA = "com.lanvaza.lanvaza.lanvaza.service.extra.DEFAULT_PROJECT_EXTRA";
	private static final String EXTRA_COLLECTION = "com.lanvaza.lanvaza.lanvaza.service.extra.COLLECTION";

	private NotificationManagerCompat notificationManager;
	/**
	 * Offset into the notification id range; it grows by two per enqueued path and never resets
	 * while the service lives.
	 */
	private int nextNotificationId = 0;

	private PowerManager.WakeLock wakeLock;
	WorkRepository workRepository;

	/**
	 * Holds one task per local path. A task stays here until it succeeds or is cancelled; failed
	 * tasks remain so they can be retried.
	 */
	private Map<String, UploadTask> uploadTasks = new ConcurrentHashMap<>();

	public UploadService() {
	}

	/**
	 * Each path becomes its own task, and each task gets its own copy of workData. The upload is
	 * dropped if defaultProject or collection is null.
	 */
	public static void startUpload(Context context, String[] paths, WorkData workData, Project defaultProject, Collection collection) {
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(ACTION_UPLOAD);
		intent.putExtra(EXTRA_PATHS, paths);
		intent.putExtra(EXTRA_WORKDATA, workData);
		intent.putExtra(EXTRA_DEFAULT_PROJECT_EXTRA, defaultProject);
		intent.putExtra(EXTRA_COLLECTION, collection);
		context.startService(intent);
	}

	/**
	 * Asks the service to re-post a failed status for every task that is not currently uploading.
	 */
	public static void checkUploads(Context context) {
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(ACTION_CHECK);
		context.startService(intent);
	}

	public static void cancelUpload(Context context, String path) {
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(ACTION_CANCEL);
		intent.putExtra(EXTRA_PATH, path);
		context.startService(intent);
	}

	public static void reupload(Context context, String path) {
		Intent intent = new Intent(context, UploadService.class);
		intent.setAction(ACTION_REUPLOAD);
		intent.putExtra(EXTRA_PATH, path);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		workRepository = new WorkRepository();
		notificationManager = NotificationManagerCompat.from(this);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, logTag);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// The lock is taken without a timeout; handleIntent, removeUploadTask and
		// showUploadFailure release it once no task is uploading, and onDestroy releases it in any
		// case.
		if (null != wakeLock && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		if (null != intent) {
			Observable.c(intent)
					.a(Schedulers.d())
					.b(new Consumer<Intent>() {
						@Override
						public void accept(Intent intent) throws Exception {
							handleIntent(intent);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							Logger.e(logTag, throwable, throwable);
						}
					});
		}
		// Returns the default start mode of Service.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected void handleIntent(Intent intent) {
		if (null != intent) {
			String action = intent.getAction();
			if (ACTION_UPLOAD.equals(action)) {
				String[] paths = intent.getStringArrayExtra(EXTRA_PATHS);
				WorkData workData = (WorkData) intent.getSerializableExtra(EXTRA_WORKDATA);
				Project project = (Project) intent.getSerializableExtra(EXTRA_DEFAULT_PROJECT_EXTRA);
				Collection collection = (Collection) intent.getSerializableExtra(EXTRA_COLLECTION);
				enqueueUploads(paths, workData, project, collection);
			} else if (ACTION_CHECK.equals(action)) {
				checkUploadStates();
			} else if (ACTION_CANCEL.equals(action)) {
				String path = intent.getStringExtra(EXTRA_PATH);
				cancelUploadTask(path);
			} else if (ACTION_REUPLOAD.equals(action)) {
				String path = intent.getStringExtra(EXTRA_PATH);
				retryUpload(path);
			}
		}
		// Runs after every action, so an action that starts no upload, such as a check, does not
		// keep the wake lock.
		releaseWakeLockIfIdle();
	}

	/**
	 * Synchronized, so two batches cannot hand out the same notification ids. Ids come in pairs:
	 * the first path gets 201605 for progress and 201606 for its result, and the next gets 201607
	 * and 201608.
	 */
	private synchronized void enqueueUploads(String[] paths, WorkData workData, Project project, Collection collection) {
		if (null == project || null == collection) {
			return;
		}
		for (String path : paths) {
			// each task reserves two ids: the progress notification and the result notification
			int notificationId = 201605 + nextNotificationId;
			nextNotificationId += 2;
			WorkData workDateCloned = workData;
			try {
				// Each task needs its own WorkData because createWork sets works on it. If cloning
				// fails, the task shares the original object.
				workDateCloned = (WorkData) workData.clone();
			} catch (CloneNotSupportedException e) {
				Logger.e(logTag, e, e);
			}
			UploadTask uploadTask = new UploadTask(notificationId, workDateCloned, project, collection, path, getUploadPath(path));
			// If the path already had a task, the new task replaces it in the map, but no upload
			// is started for it.
			if (uploadTasks.put(path, uploadTask) == null) {
				uploadFile(uploadTask);
			}
		}
	}

	/**
	 * Tasks leave the map only on success or cancel, so any task here that is not uploading gets
	 * reported as failed. That includes a task whose upload never started because its file info
	 * was missing.
	 */
	private void checkUploadStates() {
		for (Map.Entry<String, UploadTask> entry : uploadTasks.entrySet()) {
			UploadTask uploadTask = entry.getValue();
			String path = entry.getKey();
			if (!uploadTask.isUploading()) {
				UploadItem uploadItem = new UploadItem(uploadTask.getFileName(), path, uploadTask.getCollection().get_id());
				uploadItem.setUploading(false);
				uploadItem.setFailed(true);
				RxBus.getInstance().post(uploadItem);
			}
		}
	}

	/**
	 * The UploadManager cancel happens even when no task is known for the path. The task is marked
	 * idle and removed before its notifications are cleared. Its consumer cancels both ids of the
	 * pair and posts an item that is neither uploading nor failed.
	 */
	private void cancelUploadTask(String path) {
		UploadManager.getInstance().cancel(path);
		UploadTask uploadTask = uploadTasks.get(path);
		if (null != uploadTask) {
			uploadTask.setUploading(false);
			final UploadItem uploadItem = new UploadItem(uploadTask.getFileName(), path, uploadTask.getCollection().get_id());
			removeUploadTask(path);
			uploadItem.setUploading(false);
			uploadItem.setFailed(false);
			Observable.c(uploadTask.getNotificationId())
					.d(300, TimeUnit.MILLISECONDS)
					.b(new Consumer<Integer>() {
						@Override
						public void accept(Integer notificationId) throws Exception {
							notificationManager.cancel(notificationId);
							notificationManager.cancel(notificationId + 1);
							RxBus.getInstance().post(uploadItem);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							Logger.e(logTag, "error occurred while canceling upload notification", throwable);
						}
					});
		}
	}

	/**
	 * Works only while the task is still in the map, which means after a failure. It reuses the
	 * task's notification ids and its copied WorkData.
	 */
	private void retryUpload(String path) {
		UploadTask uploadTask = uploadTasks.get(path);
		if (null != uploadTask) {
			uploadFile(uploadTask);
		}
	}

	private void uploadFile(final UploadTask task) {
		// Tapping the notification opens UploadActivity for the task's project and collection; the
		// intent is kept on the task for the later result notification.
		Intent intent = createUploadIntent(task.getProject(), task.getCollection());
		task.setIntent(intent);
		final NotificationCompat.Builder builder = buildNotification(intent)
				.setContentTitle(getString(R.string.uploading));
		final String path = task.getPath();
		UploadFileInfo uploadFileInfo = UploadFileStore.getInstance().getFileInfo(path);
		// If no stored file info exists, the task stays in the map without uploading, and
		// checkUploads will later report it as failed.
		if (uploadFileInfo != null && uploadFileInfo.isExist()) {
			final String fileName = task.getFileName();
			final int notificationId = task.getNotificationId();
			final UploadItem uploadItem = new UploadItem(fileName, path, task.getCollection().get_id());
			uploadItem.setUploading(true);
			Logger.d(logTag, "Start to upload file:" + fileName);
			task.setUploading(true);
			UploadManager.getInstance().upload(path, new UploadManager.UploadCallback() {
				@Override
				public void onProgress(float progress, long current, long total) {
					Logger.d(logTag, "upload progress:" + progress + ";" + current + "/" + total);
					if (task.isActive()) {
						// progress is a fraction: 0.426 rounds to 43 in both the notification bar
						// and the posted item.
						builder.setProgress(100, Math.round(progress * 100), false);
						builder.setContentText(fileName + " " + FileSizeFormatter.format(current)
								+ "/" + FileSizeFormatter.format(total));
						notificationManager.notify(notificationId, builder.build());
						uploadItem.setProgress(Math.round(progress * 100));
						RxBus.getInstance().post(uploadItem);
					}
				}

				@Override
				public void onSuccess(String filePath, UploadInfo uploadInfo, String contentType) {
					Logger.d(logTag, "Succeed in uploading file to striker server");
					EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file)
							.putProperty(R.string.a_eprop_category, contentType)
							.track(R.string.a_event_added_content);
					task.setUploading(false);
					// The task is looked up again by filePath, so this path must match the map
					// key.
					createWork(filePath, uploadInfo);
				}

				@Override
				public void onFailure(String filePath) {
					Logger.d(logTag, "fail in uploading file to striker server");
					task.setUploading(false);
					showUploadFailure(filePath);
				}
			});
		} else {
			Logger.d(logTag, "file is not exist");
		}
	}

	/**
	 * Does nothing if the task has left the map, for example after a cancel. Each work returned by
	 * createWorks is updated with the task's visibility and involved members; a null member array
	 * becomes an empty list. The success consumer runs once per updated work, but only the first
	 * call finds the task, because showUploadSuccess removes it. Any error marks the upload as
	 * failed.
	 */
	private void createWork(final String path, UploadInfo uploadInfo) {
		final UploadTask task = uploadTasks.get(path);
		if (null != task) {
			List uploadedFiles = new ArrayList<>();
			uploadedFiles.add(WorkMapper.toWorkFile(uploadInfo));
			final WorkData workData = task.getWorkData();
			workData.setWorks(WorkMapper.toWorks(uploadedFiles));
			String[] involves = workData.getInvolveMembers();
			final String visible = workData.getVisible();
			final List<String> involveMemberIds = involves != null ? Arrays.asList(involves) : new ArrayList<String>();
			workRepository.createWorks(workData.get_projectId(), workData.get_parentId(), WorkMapper.toWorks(uploadedFiles))
					.d(new Function<List<Work>, Observable<Work>>() {
						@Override
						public Observable<Work> apply(List<Work> workList) throws Exception {
							return Observable.a(workList);
						}
					})
					.d(new Function<Work, ObservableSource<Work>>() {
						@Override
						public ObservableSource<Work> apply(Work work) throws Exception {
							return workRepository
									.updateWork(work.get_id(), true, visible, involveMemberIds);
						}
					})
					.b(new Consumer<Work>() {
						@Override
						public void accept(Work work) throws Exception {
							showUploadSuccess(path);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							showUploadFailure(path);
						}
					});
		}
	}

	/**
	 * Replaces the progress notification with an auto-cancelling result at id + 1, then removes
	 * the task, which may stop the service.
	 */
	private void showUploadSuccess(String path) {
		Logger.d(logTag, "onUploadSuc");
		UploadTask uploadTask = uploadTasks.get(path);
		if (uploadTask != null) {
			uploadTask.setFailed(false);
			ToastUtils.show(R.string.upload_finished_tip);
			NotificationCompat.Builder completeBuilder = buildNotification(uploadTask.getIntent())
					.setContentTitle(getString(R.string.upload_finished_tip))
					.setContentText(uploadTask.getFileName())
					.setAutoCancel(true);
			notificationManager.cancel(uploadTask.getNotificationId());
			notificationManager.notify(uploadTask.getNotificationId() + 1, completeBuilder.build());
			UploadItem uploadItem = new UploadItem(uploadTask.getFileName(), path, uploadTask.getCollection().get_id());
			uploadItem.setUploading(false);
			uploadItem.setFailed(false);
			RxBus.getInstance().post(uploadItem);
			removeUploadTask(path);
		}
	}

	/**
	 * The task stays in the map, marked failed, so retryUpload can find it. The failure
	 * notification is not auto-cancelling.
	 */
	private void showUploadFailure(String path) {
		Logger.d(logTag, "onUploadFailed");
		UploadTask uploadTask = uploadTasks.get(path);
		if (uploadTask != null) {
			uploadTask.setFailed(true);
			NotificationCompat.Builder failureBuilder = buildNotification(uploadTask.getIntent())
					.setContentTitle(getString(R.string.upload_failed_tip))
					.setContentText(uploadTask.getFileName());
			notificationManager.cancel(uploadTask.getNotificationId());
			notificationManager.notify(uploadTask.getNotificationId() + 1, failureBuilder.build());
			UploadItem uploadItem = new UploadItem(uploadTask.getFileName(), path, uploadTask.getCollection().get_id());
			uploadItem.setUploading(false);
			uploadItem.setFailed(true);
			RxBus.getInstance().post(uploadItem);
		}
		releaseWakeLockIfIdle();
	}

	/**
	 * Stops the service as soon as no task remains, then releases the wake lock if nothing is
	 * uploading.
	 */
	private void removeUploadTask(String path) {
		uploadTasks.remove(path);
		if (uploadTasks.size() == 0) {
			stopSelf();
		}
		releaseWakeLockIfIdle();
	}

	/**
	 * Returns early while any task is uploading; otherwise it releases the lock if it is held.
	 */
	private void releaseWakeLockIfIdle() {
		for (UploadTask task : uploadTasks.values()) {
			if (task.isUploading()) {
				return;
			}
		}
		if (null != wakeLock && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Every notification uses request code 1 with the same target activity, and PendingIntent
	 * matching ignores extras. With FLAG_UPDATE_CURRENT, the extras of the most recently built
	 * intent replace those held by earlier notifications.
	 */
	private NotificationCompat.Builder buildNotification(Intent intent) {
		return new NotificationCompat.Builder(this)
				.setContentIntent(PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setSmallIcon(R.drawable.ic_status_notification);
	}

	private Intent createUploadIntent(Project project, Collection collection) {
		Intent intent = new Intent(this, UploadActivity.class);
		intent.putExtras(UploadActivity.buildExtras(project, collection));
		return intent;
	}

	@Override
	public void onDestroy() {
		Logger.d(logTag, "onDestroy");
		if (null != wakeLock && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Removing the app's task clears all of its notifications, including progress bars of
		// uploads that are still running.
		notificationManager.cancelAll();
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Gives the stored file name for the path, or an empty string when no stored file info exists;
	 * the result becomes the task's upload path.
	 */
	private String getUploadPath(String filePath) {
		UploadFileInfo uploadFileInfo = UploadFileStore.getInstance().getFileInfo(filePath);
		String uploadPath = "";
		if (uploadFileInfo != null && uploadFileInfo.isExist()) {
			uploadPath = uploadFileInfo.getName();
		} else {
			Logger.d(logTag, "file is not exist");
		}
		return uploadPath;
	}
}
