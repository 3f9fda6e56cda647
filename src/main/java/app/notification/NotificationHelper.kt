/*
 * Builds and posts one notification whose tap opens the given URL, or the home screen when there
 * is no URL. On Android O and later it first registers a low-importance channel and posts to it.
 * Otherwise it uses a fixed channel id.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dev.alrotro.partner.data.model.entity.Chat
import dev.alrotro.partner.ui.activity.home.HomeActivity
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import java.util.HashMap

class NotificationHelper(val context: Context) {

    val messagesMap = HashMap<Int, Chat>()


    private val requestCode = 185

    fun showNotification(context: Context, id: Int, title: String?, content: String?, channelName: String?, url: String?) {

        val mainActivityIntent = Intent(context, HomeActivity::class.java)

        // A non-null url becomes an ACTION_VIEW intent for that URI.
        var intent: Intent = url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: mainActivityIntent
        // Every call uses the same requestCode, so notifications whose intents match share one
        // PendingIntent, and FLAG_UPDATE_CURRENT updates it in place. FLAG_IMMUTABLE stops other
        // apps from changing the intent.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Since android Oreo notification channel is needed.
        val channel: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again only updates its name and description. The
            // importance set the first time stays.
            val notificationChannel = NotificationChannel("NEW_EVENT", channelName, NotificationManager.IMPORTANCE_LOW)
            notificationChannel.description = context.getString(R.string.notify_user_when_new_notification_exists)
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notificationChannel)
            // If no NotificationManager is available, the builder falls back to the "partner"
            // channel id.
            if (notificationManager != null) notificationChannel.id else "partner"
        } else {
            "partner"
        }

        val notificationBuilder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_512)
            .setContentTitle(title ?: "")
            .setContentText(content ?: "")
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        // Posting with an id already shown replaces that notification rather than adding a new
        // one.
        notificationManager.notify(id, notificationBuilder.build())
    }
}
