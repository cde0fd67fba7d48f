package download;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.lanvaza.app.AppWrapper;

import app.notification3.NotificationDispatcher;

/**
 * Shows a download's progress in the status bar, and its end: finished, failed or cancelled.
 */
public class DownloadNotifier implements EventPresenter {

    @Override
    public void onDownloadStateChanged(DownloadTask task, DownloadState state) {
        if (task == null || state == null) {
            return;
        }
        Context context = AppWrapper.getInstance().getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationDispatcher.getInstance().getProgressiveChannelId(manager))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(task.fileName);
        switch (state.state) {
            case 100:
            case 101:
                builder.setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, (int) (state.percent * 100), state.state == 100);
                break;
            case 103:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(context.getString(com.lanvaza.thoughts.R.string.notification_download_complete))
                        .setAutoCancel(true);
                break;
            case 102:
            case 104:
                builder.setSmallIcon(android.R.drawable.stat_notify_error)
                        .setContentText(context.getString(state.state == 104 ? com.lanvaza.lanvaza.R.string.download_file_failed
                                : com.lanvaza.lanvaza.R.string.notification_download_cancelled))
                        .setAutoCancel(true);
                break;
            default:
                manager.cancel(state.id);
                return;
        }
        manager.notify(state.id, builder.build());
    }
}
