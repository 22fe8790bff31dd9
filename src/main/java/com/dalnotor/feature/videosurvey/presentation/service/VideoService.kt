/*
 * Runs as a started, unbound foreground service that keeps an ongoing notification visible. Each
 * start command makes sure the notification channel exists on Android O and later. It then builds
 * a notification whose tap opens VideoCallActivity and promotes the service to the foreground with
 * it. START_STICKY asks the system to recreate the service if its process is killed.
 */
package com.dalnotor.feature.videosurvey.presentation.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.dalnotor.feature.videosurvey.R
import com.dalnotor.feature.videosurvey.presentation.VideoCallActivity

class VideoService: Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "com.dalnotor.video",
                "Ongoing_video_service", NotificationManager.IMPORTANCE_NONE
            )
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, "com.dalnotor.video")
            .setOngoing(true).setContentTitle(getText(R.string.notification_title))
            .setContentText(getText(R.string.notification_text))
            .setSmallIcon(R.drawable.ic_shyft_single_letter_logo)
            .setContentIntent(
                PendingIntent.getActivity(this, 10, Intent(this, VideoCallActivity::class.java), 0)
            )
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()

        // Reusing id 999 on later starts replaces the same notification rather than adding
        // another.
        startForeground(999, notification)

        return START_STICKY
    }
}
