/*
 * Turns download progress events into system notifications and, for finished PanNode downloads,
 * media-library entries. onUpdate pushes each (work, progress) pair into a serialized subject;
 * when no observer is attached, it first subscribes a chain that moves delivery to the main
 * thread. Each pair passes handleFinished, which registers the saved file with MediaStore and
 * shows a toast, then showNotification, which acts only on Work items and keys each notification
 * by the task id. setCallback must be called before any Work update arrives, because the
 * notification builder reads its icon and colour from it.
 */
package app.notification3;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.PanNode;
import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;

import org.javatuples.Pair;

import app.notification2.NotificationStrategy;
import schedulers.SchedulerProvider;

public class DownloadStateObserver implements DownloadService.DownloadListener {

  /**
   * Serialized so onUpdate may be called from several download threads at once while the
   * subscriber still receives one event at a time.
   */
  private final Subject<Pair<AbsWork, DownloadService.DownloadProgress>> stateSubject =
      PublishSubject.<Pair<AbsWork, DownloadService.DownloadProgress>>create().toSerialized();
  private final Context context;
  /**
   * Holds the live chain; subscribe2 disposes the previous one before replacing it.
   */
  private Disposable subscription;
  private Gson gson = new Gson();
  private NotificationStrategy callback;

  public DownloadStateObserver(Context context) {
    this.context = context;
  }

  /**
   * Terminal error handler: an exception thrown in either doOnNext ends the chain and the subject
   * loses its observer, so the next onUpdate subscribes a fresh one.
   */
  private static void logError(Throwable throwable) throws Exception {
    LogUtils.error("DownloadStateObserver", "handle download state failed", throwable);
  }

  /**
   * Nothing is left to do at the end of the chain, since both handlers run as doOnNext side
   * effects.
   */
  private static void ignore(Pair<AbsWork, DownloadService.DownloadProgress> stateWithWork)
      throws Exception {
  }

  /**
   * Registers a downloaded file in the shared media tables so galleries can list it. Returns
   * quietly for null input, for names WorkLogic treats as neither image nor video, or for a path
   * that no longer exists on disk.
   */
  private void saveToMediaStore(Context context, AbsWork work, String path) {
    if (work == null || path == null) {
      return;
    }
    if (!WorkLogic.isImageFile(work) && !WorkLogic.isVideoFile(work)) {
      return;
    }
    File file = new File(path);
    if (!file.exists()) {
      return;
    }
    ContentValues values;
    if (WorkLogic.isImageFile(work)) {
      values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, work.getName());
      values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      // The MIME type is the type prefix plus the extension FileUtils extracts from the work name,
      // so a name ending in png gives image/png.
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + FileUtils.getFileExtension(work.getName()));
      values.put(MediaStore.Images.Media.DATA, path);

      context.getContentResolver().insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          values);
    }
    // Checked separately rather than as else, so a work matching both tests gets a row in each
    // table.
    if (WorkLogic.isVideoFile(work)) {
      values = new ContentValues();
      values.put(MediaStore.Video.Media.TITLE, work.getName());
      values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
      values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + FileUtils.getFileExtension(work.getName()));
      values.put(MediaStore.Video.Media.DATA, path);

      context.getContentResolver().insert(
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
          values);
    }
    // scan new file path
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
  }

  /**
   * Only PanNode items that reached FINISH are saved and announced; every other pair passes
   * through untouched to handleState.
   */
  private void handleFinished(Context context, Pair<AbsWork, DownloadService.DownloadProgress> stateWithWork)
      throws Exception {
    AbsWork absWork = stateWithWork.getValue0();
    DownloadService.DownloadProgress progress = stateWithWork.getValue1();
    if (!(absWork instanceof PanNode)) {
      return;
    }
    if (!DownloadService.Signal.FINISH.equals(progress.signal)) {
      return;
    }
    saveToMediaStore(context, absWork, progress.filePath);
    ToastUtils.showToast(context.getString(R.string.file_saved));
  }

  private void handleState(Context context,
      Pair<AbsWork, DownloadService.DownloadProgress> stateWithWork) throws Exception {
    showNotification(context, stateWithWork);
  }

  /**
   * Keeps one notification per download by using progress.taskId as both notification id and
   * PendingIntent request code. Each update replaces the previous one, and each task opens its own
   * preview.
   */
  private void showNotification(Context context,
      Pair<AbsWork, DownloadService.DownloadProgress> stateWithWork) {
    AbsWork absWork = stateWithWork.getValue0();
    DownloadService.DownloadProgress progress = stateWithWork.getValue1();
    if (!(absWork instanceof Work)) {
      return;
    }

    NotificationManager manager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Cancel and error both remove the notification for that task without posting anything
    // further.
    if (DownloadService.Signal.CANCEL.equals(progress.signal)) {
      manager.cancel(progress.taskId);
      return;
    }
    if (DownloadService.Signal.ERROR.equals(progress.signal)) {
      manager.cancel(progress.taskId);
      return;
    }
    String chanelId = NotificationDispatcher.getInstance()
        .getProgressiveChannelId(manager);
    // prepare pending intent
    Intent intent = new Intent(context, WorkPreviewActivity.class);
    // The work travels as an extra so WorkPreviewActivity can show it when the notification is
    // tapped.
    intent.putExtra("data_obj", absWork);
    // NEW_TASK is needed because the activity is started from a notification rather than from
    // inside an existing activity task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same task id
    // instead of keeping stale ones.
    PendingIntent pendingIntent = PendingIntent.getActivity(
        context,
        progress.taskId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT
            | PendingIntent.FLAG_MUTABLE
    );
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
        chanelId);
    // The icon and colour come from the strategy given to setCallback; the value from getPriority
    // is used here as a colour resource id.
    builder.setSmallIcon(callback.getSmallIcon(null))
        .setColor(ContextCompat.getColor(context, callback.getPriority(null)))
        .setContentTitle(absWork.getName())
        .setContentIntent(pendingIntent);
    final boolean isDownloading = DownloadService.Signal.DOWNLOADING.equals(progress.signal);
    final boolean isFinished = DownloadService.Signal.FINISH.equals(progress.signal);
    // percent is treated as a fraction of 1: 0.425 becomes bar position 42 of 100 and the text
    // 42%, with the cast dropping the decimal part. Ongoing keeps the entry from being swiped away
    // while the download runs.
    if (isDownloading) {
      builder.setContentText(absWork.getDownloadUrl())
          .setProgress(100, (int) (progress.percent * 100), false)
          .setCategory(NotificationCompat.CATEGORY_PROGRESS)
          .setGroup("com.lanvaza.lanvaza.DOWNLOAD")
          .setSortKey(String.valueOf(progress.taskId))
          .setContentInfo((int) (progress.percent * 100) + "%")
          .setOngoing(true);
    } else if (isFinished) {
      // The finished state reuses the same id, group and sort key, so it replaces the progress
      // entry in place; auto-cancel removes it once it is tapped.
      builder.setContentText(context.getString(R.string.download_finished))
          .setCategory(NotificationCompat.CATEGORY_STATUS)
          .setGroup("com.lanvaza.lanvaza.DOWNLOAD")
          .setSortKey(String.valueOf(progress.taskId))
          .setAutoCancel(true);
    } else {
      // Any other signal leaves the current notification as it is.
      return;
    }
    manager.notify(progress.taskId, builder.build());
  }

  /**
   * Events are handled on the main thread because toasts and notifications are posted from here;
   * for each pair, handleFinished runs before handleState.
   */
  private void subscribe2(Context context) {
    unsubscribe();
    subscription = stateSubject
        .observeOn(SchedulerProvider.mainThread())
        .doOnNext(stateWithWork -> handleFinished(context, stateWithWork))
        .doOnNext(stateWithWork -> handleState(context, stateWithWork))
        .subscribe(DownloadStateObserver::ignore, DownloadStateObserver::logError);
  }

  private void unsubscribe() {
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }

  @Override
  public void onUpdate(AbsWork absWork, DownloadService.DownloadProgress progress) {
    // Locked so that two threads both seeing no observer do not both subscribe; without a
    // subscriber, a PublishSubject drops the event.
    synchronized (this) {
      if (!stateSubject.hasObservers()) {
        subscribe2(context);
      }
    }
    // Emitted outside the lock, since the serialized subject already handles concurrent calls.
    stateSubject.onNext(new Pair<>(absWork, progress));
  }

  public void setCallback(NotificationStrategy callback) {
    this.callback = callback;
  }
}
