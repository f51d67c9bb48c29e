package com.pelterex.doctor.oppo

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Hands an OPPO data message on to the user: a notification on the push channel that MainActivity creates,
 * whose tap opens MainActivity with the content as the "extras" string, the way a push reaches Dart.
 */
object MessageDispatcher {
    private const val CHANNEL_ID = "333ca4be-363f-4a62-826a-b6efabe1d927"

    fun dispatch(context: Context, content: String?) {
        val intent = Intent()
            .setComponent(ComponentName(context.packageName, "com.example.pelterex_doctor.MainActivity"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("extras", content)
        // One id a content, so the tap intent of one message does not replace another's extras.
        val id = content.hashCode()
        val tap = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, CHANNEL_ID)
        } else {
            Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentText(content)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(id, notification)
    }
}
