/*
 * Runs file uploads as a started Android service. Static start helpers pack an action and extras
 * into an intent, onStartCommand hands each intent to handleIntent on an IO scheduler, and each
 * file path becomes a WorkOpenParams entry in uploadTasks. A task uploads through either
 * FileUploader or OssFileUploader, updating a progress notification and posting UploadEvent on
 * RxBus, then turns the uploaded file into a Work through WorkLogic. Success or cancel removes the
 * task, while failure keeps it marked pending so it can be retried. The service stops once
 * uploadTasks is empty, and the wake lock is released when only failed tasks remain.
 */
package com.lanvaza.lanvaza.work;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.model.TbFile;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.common.event.UploadEvent;
import com.lanvaza.lanvaza.ossupload.OssFileUploader;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.RegionUtils;
import com.lanvaza.utils.ToastUtils;

import com.lanvaza.lanvaza.util.EventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.notification3.NotificationDispatcher;

import app.activity.comment.WorkOpenParams;

import app.rxbus.RxBus;

import app.schedulers.AppSchedulers;

public class UploadService extends Service {
    private static final String TAG = "UploadService";

    /**
     * Asks the service to repost failure events for failed tasks, then stop or release the wake
     * lock if it is idle; it starts no upload.
     */
    public static void startCheck(Context context) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_CHECK);
        startServiceCompat(context, intent);
    }

    /**
     * Cancels the upload keyed by this local path; paths are the keys of uploadTasks, so it must
     * match the path that was passed to startUpload.
     */
    public static void startCancel(Context context, String path) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_CANCEL);
        intent.putExtra(EXTRA_PATH, path);
        startServiceCompat(context, intent);
    }

    /**
     * Restarts a task only if it is still in uploadTasks, which is the case after a failure
     * because failed tasks are kept.
     */
    public static void startReupload(Context context, String path) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_REUPLOAD);
        intent.putExtra(EXTRA_PATH, path);
        startServiceCompat(context, intent);
    }

    // 通过文件路径数组启动上传
    public static void startUpload(Context context, String[] paths, WorkData workData, Project project,
                                   Collection collection) {
        // Uses the FileUploader route, since the OSS flag is false.
        startUploadWithOption(context, paths, workData, project, collection, false);
    }

    /**
     * 启动上传,并传入参数
     *
     * @param context    上下文参数
     * @param paths      文件地址
     * @param workData   新加作品基础数据
     * @param project    项目
     * @param collection 目标分组
     * @param fromFile   是否通过OSS上传
     */
    public static void startUploadWithOption(Context context, String[] paths, WorkData workData, Project project,
                                             Collection collection, boolean fromFile) {
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_WORKDATA, workData);
        intent.putExtra(EXTRA_DEFAULT_PROJECT_EXTRA, project);
        intent.putExtra(EXTRA_COLLECTION, collection);
        // The flag goes in as a boxed Boolean extra and is read back with getSerializableExtra in
        // handleIntent.
        intent.putExtra(EXTRA_OSS_SINGLE_UPLOAD, fromFile);
        startServiceCompat(context, intent);
    }

    /**
     * Starts in the foreground when canUseForegroundService allows it, so onStartCommand must then
     * call startForeground. Any exception from starting is only logged, and the caller is not told
     * that nothing was started.
     */
    private static void startServiceCompat(Context context, Intent intent) {
        try {
            if (canUseForegroundService()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private NotificationManager notificationManager;
    /**
     * One WorkLogic is shared by all tasks for creating and fetching works.
     */
    WorkLogic workLogic;

    private PowerManager.WakeLock wakeLock;

    private static final String ACTION_UPLOAD = "com.lanvaza.lanvaza.lanvaza.service.action.UPLOAD";
    private static final String ACTION_CHECK = "com.lanvaza.lanvaza.lanvaza.service.action.CHECK";
    private static final String ACTION_CANCEL = "com.lanvaza.lanvaza.lanvaza.service.action.CANCEL";
    private static final String ACTION_REUPLOAD = "com.lanvaza.lanvaza.lanvaza.service.action.REUPLOAD";
    private static final String EXTRA_PATHS = "com.lanvaza.lanvaza.lanvaza.service.extra.PATHS";
    private static final String EXTRA_WORKDATA = "com.lanvaza.lanvaza.lanvaza.service.extra.WORKDATA";
    private static final String EXTRA_DEFAULT_PROJECT_EXTRA = "com.lanvaza.lanvaza.lanvaza.service.extra.DEFAULT_PROJECT_EXTRA";
    private static final String EXTRA_COLLECTION = "com.lanvaza.lanvaza.lanvaza.service.extra.COLLECTION";
    private static final String EXTRA_PATH = "com.lanvaza.lanvaza.lanvaza.service.extra.PATH";
    private static final String EXTRA_OSS_SINGLE_UPLOAD = "com.lanvaza.lanvaza.lanvaza.service.extra.OSS_UPLOAD";

    /**
     * Advances by 2 per file so each task owns two notification ids: its position for progress and
     * position + 1 for the result. Example: the first file gets 0 + 201605 = 201605 and 201606,
     * and the second gets 201607 and 201608.
     */
    private int taskCounter = 0;

    /**
     * Keyed by local file path. An entry lives from enqueueUploads until success or cancel, and
     * stays with pending set after a failure. It is concurrent because handleIntent on the IO
     * scheduler and the upload and Rx callbacks all read and remove entries.
     */
    private Map<String, WorkOpenParams> uploadTasks = new ConcurrentHashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; every request arrives as a start intent.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        workLogic = new WorkLogic();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // One partial wake lock is acquired on the first start command and released in onDestroy
        // or once every remaining task has failed.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "onDestroy");
        // Covers stops that happen while tasks are still running, where stopOrReleaseIfIdle has
        // not released the lock.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The isHeld check keeps the lock from being acquired twice, since a reference-counted
        // wake lock would then need two releases.
        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();
        // The foreground notification is posted on every start command after
        // startForegroundService, before the intent is handled, so an idle service never stops
        // before startForeground. It uses Integer.MAX_VALUE, which does not clash with the task
        // ids starting at 201605.
        if (canUseForegroundService()) {
            Notification notification = buildProgressNotification("传输功能加载完毕");
            startForeground(Integer.MAX_VALUE, notification);
        }
        if (intent != null) {
            // Intents are handled on the IO scheduler so file lookups and enqueueing stay off the
            // main thread; errors thrown by handleIntent are only logged.
            Observable.just(intent)
                    .observeOn(AppSchedulers.io())
                    .subscribe(this::handleIntent, UploadService::logStartError);
        }
        // Service's default return value restarts a killed service with a null intent, which the
        // null check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Clears every notification this service posted, including progress and result ones, when
        // the user removes the app's task.
        notificationManager.cancelAll();
        super.onTaskRemoved(rootIntent);
    }

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                enqueueUploads(
                        intent.getStringArrayExtra(EXTRA_PATHS),
                        (WorkData) intent.getSerializableExtra(EXTRA_WORKDATA),
                        (Project) intent.getSerializableExtra(EXTRA_DEFAULT_PROJECT_EXTRA),
                        (Collection) intent.getSerializableExtra(EXTRA_COLLECTION),
                        (Boolean) intent.getSerializableExtra(EXTRA_OSS_SINGLE_UPLOAD)
                );
            } else if (ACTION_CHECK.equals(action)) {
                // CHECK reposts failure events for pending tasks, then stops the service if no
                // task is left, or releases the wake lock if every task left has failed.
                failPendingUploads();
                stopOrReleaseIfIdle();
            } else if (ACTION_CANCEL.equals(action)) {
                String path = intent.getStringExtra(EXTRA_PATH);
                cancelTask(path);
            } else if (ACTION_REUPLOAD.equals(action)) {
                String path = intent.getStringExtra(EXTRA_PATH);
                retryUpload(path);
            }
        }
    }

    private static void logStartError(final Throwable e) {
        LogUtils.error(TAG, e, e);
    }

    /**
     * Synchronized so that concurrent upload intents never receive the same counter value. A
     * missing project or collection drops the whole request. Each path gets its own copy of
     * workData, so the setWorks call in handleUploadedFile touches only that file's data. If the
     * path is already in uploadTasks, the new params replace the stored ones and no second upload
     * starts.
     */
    private synchronized void enqueueUploads(String[] paths, WorkData workData, Project project, Collection collection, boolean singleFile) {
        //任务加载初始检查
        if (project == null || collection == null) {
            return;
        }
        for (String path : paths) {
            int taskId = taskCounter;
            taskCounter += 2;
            WorkData clone = new WorkData(workData);
            //初始化上传数据
            WorkOpenParams params = new WorkOpenParams(taskId + 201605, clone, project,
                    collection, path, getFileName(path), singleFile);
            WorkOpenParams old = uploadTasks.put(path, params);
            if (old == null) {
                startUploadTask(params);
            }
        }
    }

    /**
     * Returns an empty string when the path does not resolve to an openable file; startUploadTask
     * checks the same condition and then starts nothing.
     */
    private String getFileName(String path) {
        TbFile tbFile = TbFileResolver.getInstance().getTbFile(path);
        String name = "";

        if (tbFile != null && tbFile.isOpenable()) {
            name = tbFile.getName();
        } else {
            LogUtils.debug(TAG, "file is not exist");
        }
        return name;
    }

    @NonNull
    /**
     * 构造上传任务的intent,
     * intent中包含这次任务的project and collection
     */
    private Intent createTaskIntent(Project project, Collection collection) {
        Intent intent = new Intent(this, UploadActivity.class);
        Bundle extra = UploadActivity.createArguments(project, collection);
        intent.putExtras(extra);
        return intent;
    }

    @NonNull
    /**
     * 构造上传状态栏进度
     */
    private NotificationCompat.Builder createNotificationBuilder(Intent intent, NotificationManager manager) {
        // Each task intent gets its own request code, so tasks do not share one PendingIntent and
        // each keeps the extras of its own project and collection.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                System.identityHashCode(intent), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, NotificationDispatcher.getInstance().getProgressiveChannelId(manager))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_status_notification);
    }

    /**
     * Stores the task intent in params so the later success or failure notification opens the same
     * project and collection. If the file cannot be opened, only a log line is written and the
     * task stays in uploadTasks.
     */
    private void startUploadTask(WorkOpenParams params) {

        Intent intent = createTaskIntent(params.getProject(), params.getCollection());
        params.setIntent(intent);
        //获取通知栏构造参数
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(intent, notificationManager)
                .setContentTitle(getString(R.string.text_upload_list_adapter_15ed));
        //获取构造对象的文件路径及创建基本数据
        final String path = params.getOrigin();
        TbFile tbFile = TbFileResolver.getInstance().getTbFile(path);
        if (tbFile != null && tbFile.isOpenable()) {
            String fileName = params.getOriginId();
            int taskId = params.getPosition();
            UploadEvent event = new UploadEvent(fileName, path, params.getCollection().get_id());
            event.setUploading(true);
            LogUtils.debug(TAG, "Start to upload file:" + fileName);
            //设置任务就绪
            params.setReady(true);
            if (params.getFromFile()) {
                uploadViaOss(params, path, fileName, notificationBuilder, taskId, event);
            } else {
                uploadViaFileUploader(params, path, fileName, notificationBuilder, taskId, event);
            }
        } else {
            LogUtils.debug(TAG, "file is not exist");
        }
    }

    /**
     * 通过FileUploader上传文件
     */
    private void uploadViaFileUploader(final WorkOpenParams params, String path, final String fileName, final NotificationCompat.Builder notificationBuilder, final int taskId, final UploadEvent event) {
        // Callbacks carry the local path back, which is the uploadTasks key that the result
        // handlers look up.
        FileUploader.getInstance().uploadFile(path, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadSuc(String filePath, FileUploadResponse strikerResponse, String fileNameExt) {
                LogUtils.debug(TAG, "Succeed in uploading file to striker server");
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                        .putProperty(R.string.a_eprop_category, fileNameExt)
                        .track(R.string.a_event_added_content);
                params.setReady(false);
                handleUploadedFile(filePath, strikerResponse);
            }

            @Override
            public void uploadFailed(String filePath) {
                LogUtils.debug(TAG, "fail in uploading file to striker server");
                params.setReady(false);
                onUploadFailed(filePath);
            }

            @Override
            public void uploadProgress(float progress, long hasWriten, long total) {
                LogUtils.debug(TAG, "upload progress:" + progress + ";" + hasWriten + "/" + total);
                if (!params.getReady()) {
                    return;
                }

                // progress is taken as a 0 to 1 fraction: 0.456 becomes Math.round(45.6) = 46 of a
                // maximum of 100.
                notificationBuilder.setProgress(100, Math.round(progress * 100), false);
                notificationBuilder.setContentText(fileName + " " +
                        FileUtils.formatSize(hasWriten) + "/" +
                        FileUtils.formatSize(total));

                // Progress is shown under the task's own position id, which the success or failure
                // handler cancels later.
                notificationManager.notify(taskId, notificationBuilder.build()); //更新进度显示

                event.setProgress(Math.round(progress * 100));
                RxBus.post(event);
            }
        });
    }

    /**
     * 通过OSS上传文件
     */
    private void uploadViaOss(final WorkOpenParams params, String path, final String fileName, final NotificationCompat.Builder notificationBuilder, final int taskId, final UploadEvent event) {
        // Passes "project:" plus the project id and "work" to the OSS uploader along with the
        // local path; on success the returned object key is what identifies the uploaded work.
        OssFileUploader.uploadFile(
                getApplicationContext(),
                params.getOrigin(),
                "project:" + params.getProject().get_id(),
                "work",
                new OssFileUploader.IFileUploaderListener() {
                    @Override
                    public void uploadSuc(
                            @NonNull String uploadFilePath,
                            @NonNull String uploadObject,
                            @NonNull String mimetype,
                            @NonNull String fileNameExt,
                            long totalSize) {
                        LogUtils.debug(TAG, "Succeed in uploading file to striker server");
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                                .putProperty(R.string.a_eprop_category, mimetype)
                                .track(R.string.a_event_added_content);
                        params.setReady(false);
                        // uploadFilePath must equal the uploadTasks key for handleOssUploadedFile
                        // to find the task.
                        handleOssUploadedFile(uploadFilePath, uploadObject);
                    }

                    @Override
                    public void uploadFailed(String s) {
                        LogUtils.debug(TAG, "fail in uploading file to striker server");
                        params.setReady(false);
                        onUploadFailed(s);
                    }

                    @Override
                    public void uploadProgress(float v, long hasWriten, long total) {
                        LogUtils.debug(TAG, "upload progress:" + v + ";" + hasWriten + "/" + total);
                        if (!params.getReady()) {
                            return;
                        }

                        notificationBuilder.setProgress(100, Math.round(v * 100), false);
                        notificationBuilder.setContentText(fileName + " " +
                                FileUtils.formatSize(hasWriten) + "/" +
                                FileUtils.formatSize(total));

                        notificationManager.notify(taskId, notificationBuilder.build()); //更新进度显示

                        event.setProgress(Math.round(v * 100));
                        RxBus.post(event);
                    }
                });
    }

    /**
     * Works are requested through getWorksByIds with the OSS key as the only id, scoped to the
     * task's collection. Each returned work then gets the task's members, teams and groups if any
     * were given. Every work emitted reports success for the same path, and any error reports
     * failure.
     */
    private void handleOssUploadedFile(String path, String ossUploadKey) {
        WorkOpenParams params = uploadTasks.get(path);
        // A task cancelled during the upload is gone from the map, so its late result is ignored
        // here.
        if (params == null) {
            return;
        }
        List<String> nodeIds = new ArrayList<>();
        nodeIds.add(ossUploadKey);
        WorkData workData = params.getWorkData();
        UserCollectionData userCollectionData = new UserCollectionData(workData.getInvolveMemberList(),
                workData.getInvolveTeamList(), workData.getInvolveGroupList());
        final String visible = workData.getVisible();
        final String collectionId = params.getCollection().get_id();

        workLogic.getWorksByIds(collectionId, nodeIds)
                .flatMap(Observable::fromIterable)
                .flatMap(work -> addWorkToCollections(userCollectionData, visible, work))
                .subscribe(work -> onCollectionAdded(path, work),
                        throwable -> onCollectionError(path, throwable));
    }

    /**
     * With no members, teams or groups to involve, the work passes through unchanged. Otherwise
     * updateFollowersAndFetch applies them with the task's visibility, and the returned work is
     * emitted instead.
     */
    private ObservableSource<Work> addWorkToCollections(UserCollectionData userCollectionData, String visible, Work work) throws Exception {
        if (userCollectionData.isEmpty()) {
            return Observable.just(work);
        }

        return workLogic.updateFollowersAndFetch(work.get_id(), true, visible, userCollectionData);
    }

    private void onCollectionAdded(String localPath, Work work) throws Exception {
        onUploadSucceeded(localPath);
    }

    private void onCollectionError(String localPath, Throwable throwable) throws Exception {
        onUploadFailed(localPath);
    }

    /**
     * Converts the upload response into one Work, stores it on the task's cloned WorkData and
     * passes the data to createWorksFromData. Each work emitted is then given the involved
     * members, teams and groups when there are any.
     */
    private void handleUploadedFile(String path, FileUploadResponse strikerResponse) {
        //获取临时上传的对象
        WorkOpenParams params = uploadTasks.get(path);
        if (params == null) {
            return;
        }
        ArrayList<Work> responses = new ArrayList<>();
        responses.add(FileResponseHelper.convertWork(strikerResponse));
        WorkData workData = params.getWorkData();
        UserCollectionData userCollectionData = new UserCollectionData(workData.getInvolveMemberList(),
                workData.getInvolveTeamList(), workData.getInvolveGroupList());
        workData.setWorks(FileResponseHelper.convertFileResponse(responses));
        final String visible = workData.getVisible();
        workLogic.createWorksFromData(workData, FileResponseHelper.convertFileResponse(responses))
                .flatMap(Observable::fromIterable)
                .flatMap(work -> addConvertedWorkToCollections(userCollectionData, visible, work))
                .subscribe(work -> onWorkCreated(path, work),
                        throwable -> onWorkError(path, throwable));
    }

    private ObservableSource<Work> addConvertedWorkToCollections(UserCollectionData data, String visibility, Work work) throws Exception {
        if (data.isEmpty()) {
            return Observable.just(work);
        }

        return workLogic.updateFollowersAndFetch(work.get_id(), true, visibility, data);
    }

    private void onWorkCreated(final String localPath, Work work) throws Exception {
        onUploadSucceeded(localPath);
    }

    private void onWorkError(final String localPath, Throwable throwable) throws Exception {
        onUploadFailed(localPath);
    }

    /**
     * Cancels the progress notification at position and posts an auto-cancelling success
     * notification at position + 1 that opens the task's intent. The task is removed only after
     * the event is posted, so the params used above are still live.
     */
    private void onUploadSucceeded(String filePath) {
        LogUtils.debug(TAG, "onUploadSuc");
        WorkOpenParams params = uploadTasks.get(filePath);
        if (params == null) {
            return;
        }
        params.setPending(false);
        ToastUtils.showToastShort(R.string.toast_upload_service_15eb);

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(params.getIntent(), notificationManager).setContentTitle(getString(R.string.toast_upload_service_15eb))
                .setContentText(params.getOriginId())
                .setAutoCancel(true);
        int taskId = params.getPosition();
        notificationManager.cancel(taskId);
        notificationManager.notify(taskId + 1, notificationBuilder.build());

        UploadEvent event = new UploadEvent(params.getOriginId(), filePath, params.getCollection().get_id());
        event.setUploading(false);
        event.setFailed(false);
        RxBus.post(event);

        // 移除该任务，与此任务相关的信息
        removeTaskAndStopIfIdle(filePath);
    }

    /**
     * The service stops only when no task is left, including failed ones. While every task left
     * has failed, only the wake lock is released.
     */
    private void stopOrReleaseIfIdle() {
        // 任务全部结束后，关闭前台Service
        if (uploadTasks.isEmpty()) {
            if (canUseForegroundService()) {
                stopForeground(true);
            }
            stopSelf();
            return;
        }
        // Any task still uploading keeps the wake lock held.
        for (WorkOpenParams params : uploadTasks.values()) {
            if (!params.getPending()) {
                return;
            }
        }
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    private void removeTaskAndStopIfIdle(String filePath) {
        uploadTasks.remove(filePath);
        stopOrReleaseIfIdle();
    }

    /**
     * 构造通知栏进度字段
     */
    private Notification buildProgressNotification(String title) {
        // Uses request code 1 on every call. On Android 12 and later the PendingIntent is updated
        // in place, and below that it is one-shot.
        Intent intent = new Intent(this, UploadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(this,
                1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivity(this, 1, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, NotificationDispatcher.getInstance().getProgressiveChannelId(notificationManager))
                .setSmallIcon(R.drawable.ic_transfer_task_queue_service_35d)
                .setContentIntent(contentIntent)
                .setSilent(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .build();
    }

    /**
     * Keeps the task in uploadTasks with pending set, so retryUpload and failPendingUploads can
     * still find it. Unlike the success notification, the failure notification is not
     * auto-cancelled.
     */
    private void onUploadFailed(String path) {
        LogUtils.debug(TAG, "onUploadFailed");
        WorkOpenParams params = uploadTasks.get(path);
        if (params == null) {
            return;
        }
        params.setPending(true);
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(params.getIntent(), notificationManager).setContentTitle(getString(R.string.label_upload_service_15ea))
                .setContentText(params.getOriginId());

        notificationManager.cancel(params.getPosition());
        notificationManager.notify(params.getPosition() + 1, notificationBuilder.build());

        UploadEvent event = new UploadEvent(params.getOriginId(), path, params.getCollection().get_id());
        event.setUploading(false);
        event.setFailed(true);

        RxBus.post(event);
        // This task no longer counts as running, so the wake lock may now be released if every
        // task left has failed.
        stopOrReleaseIfIdle();
    }

    /**
     * Asks FileUploader to stop the transfer for this path even when no task exists. It then
     * clears ready so further progress callbacks post nothing, and removes the task so later
     * result callbacks find nothing. It may also stop the service.
     */
    private void cancelTask(String filePath) {
        FileUploader.getInstance().cancelUpload(filePath);
        WorkOpenParams params = uploadTasks.get(filePath);
        if (params == null) {
            stopOrReleaseIfIdle();
            return;
        }

        params.setReady(false);
        UploadEvent event = new UploadEvent(params.getOriginId(), filePath, params.getCollection().get_id());

        removeTaskAndStopIfIdle(filePath);

        event.setUploading(false);
        event.setFailed(false);

        // 延迟 300ms 取消通知
        Observable.just(params.getPosition())
                .delay(300, TimeUnit.MILLISECONDS)
                .subscribe(
                        integer -> cancelNotifications(event, integer),
                        UploadService::logCancelError
                );
    }

    private void cancelNotifications(UploadEvent event, Integer taskId) throws Exception {
        notificationManager.cancel(taskId);
        notificationManager.cancel(taskId + 1);
        RxBus.post(event);
    }

    private static void logCancelError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "error occurred while canceling upload notification", throwable);
    }

    /**
     * Only posts events; it changes no task and retries nothing.
     */
    private void failPendingUploads() {
        for (Map.Entry<String, WorkOpenParams> entry : uploadTasks.entrySet()) {
            WorkOpenParams params = entry.getValue();
            String path = entry.getKey();
            if (params.getPending()) {
                UploadEvent event = new UploadEvent(params.getOriginId(), path, params.getCollection().get_id());
                event.setUploading(false);
                event.setFailed(true);
                RxBus.post(event);
            }
        }
    }

    /**
     * Clears pending before restarting so stopOrReleaseIfIdle counts the task as running again;
     * startUploadTask builds a fresh progress notification under the same position.
     */
    private void retryUpload(String filePath) {
        WorkOpenParams params = uploadTasks.get(filePath);

        if (params == null) {
            return;
        }

        params.setPending(false);
        startUploadTask(params);
    }

    private static boolean canUseForegroundService() {
        // Foreground starts need Android 8.0 (API 26) or later, and are skipped when RegionUtils
        // reports a restricted region.
        return !RegionUtils.isRestricted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
