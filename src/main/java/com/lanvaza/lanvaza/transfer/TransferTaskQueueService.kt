/*
 * Foreground service that keeps a silent transfer notification on screen. onCreate registers the
 * notification channel and subscribes to a shared text stream. onStartCommand then enters the
 * foreground with text from the intent. Each later text posted to the stream re-posts under the
 * same notification id, replacing the foreground notification's content. onDestroy removes the
 * notification and disposes the subscription.
 */
package com.lanvaza.lanvaza.transfer

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.home.HomeActivity
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import com.lanvaza.utils.Logger

class TransferTaskQueueService : Service() {
    companion object {
        /**
         * Lives in the companion, so it outlasts any single service instance; texts emitted while
         * no service is subscribed are dropped.
         */
        private var notificationTextProcessor: PublishProcessor<String> = PublishProcessor.create()

        /**
         * Holds only the latest service's subscription and is cleared in onDestroy.
         */
        private var subscription: Disposable? = null

        private fun showNotification(service: TransferTaskQueueService, text: String) {
            val notificationManager =
                service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // same id as the foreground notification, so it gets replaced
            notificationManager.notify(102847078, service.buildNotification(text))
        }
    }

    /**
     * The channel id here must match the one registered in onCreate, or the notification has no
     * channel on Android 8 and later.
     */
    private fun buildNotification(text: String): Notification {
        val clickIntent = Intent(this, HomeActivity::class.java)
        // SINGLE_TOP reuses HomeActivity if it is already on top.
        clickIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_IMMUTABLE is required on newer Android versions. FLAG_UPDATE_CURRENT refreshes an
        // existing pending intent instead of creating a new one.
        val pendingIntent = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        return NotificationCompat.Builder(this, "transfer_permanent_channel_id")
            .setSmallIcon(R.drawable.ic_transfer_task_queue_service_35d)
            .setContentIntent(pendingIntent)
            .setSilent(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .build()
    }

    /**
     * Failures to enter the foreground are logged instead of crashing the service.
     */
    private fun startForegroundSafely(notification: Notification) {
        try {
            startForeground(102847078, notification)
        } catch (e: Exception) {
            Logger.error("TransferTaskQueueService", "startForeground", e)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The channel is created here because onCreate runs before the first onStartCommand, which
     * builds a notification on it.
     */
    override fun onCreate() {
        super.onCreate()

        val helper = NotificationManagerCompat.from(this)
        val channel = NotificationChannelCompat.Builder("transfer_permanent_channel_id", NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(getString(R.string.label_transfer_task_queue_service_15a2))
            .build()
        helper.createNotificationChannel(channel)

        subscription = notificationTextProcessor
            .subscribe { text -> showNotification(this, text) }
    }

    override fun onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true)
        subscription?.dispose()
        subscription = null

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without the extra, or with no intent on a restart, the channel label is used as the
        // text.
        val text = intent?.getStringExtra("transfer_extra_text") ?: getString(R.string.label_transfer_task_queue_service_15a2)
        val notification = buildNotification(text)
        startForegroundSafely(notification)
        return super.onStartCommand(intent, flags, startId)
    }
}
