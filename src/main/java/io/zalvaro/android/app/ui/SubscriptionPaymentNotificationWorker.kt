/*
 * When WorkManager runs this worker, it posts a single notification saying a payment trial is
 * ending. It first registers a high-importance channel. Then it wraps a launch of ZalvaRoActivity
 * in a PendingIntent, builds the notification on that channel and posts it. Failures while posting
 * are swallowed, so reaching the end always returns success.
 */
package io.zalvaro.android.app.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.zalvaro.android.app.ZalvaRoActivity
import io.zalvaro.android.core.R
import timber.log.Timber

class SubscriptionPaymentNotificationWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        /**
         * With a fixed notification ID, a later run replaces the earlier notification instead of
         * stacking a second one.
         */
        private const val NOTIFICATION_ID = 1001
        /**
         * This ID is also used as the user-visible channel name. Creating a channel with an
         * existing ID does not add a duplicate.
         */
        private const val CHANNEL_ID = "Paper VPN"
    }

    override fun doWork(): Result {
        Timber.e("QWER start doWork")

        // The channel must exist before notify. On Android 8.0 and later, a notification aimed at
        // an unregistered channel is not shown.
        NotificationChannel(
            CHANNEL_ID,
            CHANNEL_ID,
            NotificationManager.IMPORTANCE_HIGH
        ).also {
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(it)
        }

        val intent = Intent(applicationContext, ZalvaRoActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // with it discards the existing task so the activity opens as the new root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification: Notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_paper_icon)
            .setColor(ContextCompat.getColor(applicationContext, R.color.paper_green))
            .setContentTitle(
                applicationContext.resources.getString(
                    R.string.push_notification_payment_trial_is_ending_title
                )
            )
            .setContentText(
                applicationContext.resources.getString(
                    R.string.push_notification_payment_trial_is_ending_description
                )
            )
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // Catching every Throwable here lets doWork still return success, so WorkManager does not
        // retry when posting fails.
        try {
            Timber.e("QWER start notify")
            NotificationManagerCompat.from(applicationContext).notify(NOTIFICATION_ID, notification)
        } catch (e: Throwable) {
            // Ошибки показа уведомления игнорируются
        }

        return Result.success()
    }
}
