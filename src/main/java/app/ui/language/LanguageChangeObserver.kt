/*
 * Applies a chosen language as the app locale through Lingver, then restarts the app on the home
 * screen. It acts only when the fragment's host activity is a BaseActivity. After setting the
 * locale, it schedules HomeActivity half a second later through an alarm and finishes every
 * activity in the task, so the screens rebuild in the new locale. Lingver must be initialized
 * before any change arrives.
 */
package app.ui.language

import android.app.PendingIntent
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import app.ui.activity.base.BaseActivity
import dev.alrotro.partner.data.model.app.Lang
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.fragment.setting.lang.LanguageFragment
import com.yariksoffice.lingver.Lingver
import java.util.Locale
import java.lang.IllegalStateException

class LanguageChangeObserver(private val fragment: LanguageFragment) : Observer<Lang> {
    override fun onChanged(it: Lang?) {
        val activity = fragment.activity
        if (activity is BaseActivity) {
            val lingver = Lingver.getInstance()
            if (lingver != null) {
                // Both the Lang and its slug must be non-null; the slug becomes the language code,
                // so "fa" yields Locale("fa").
                lingver.setLocale(activity, Locale(it!!.slug!!, "", ""))
            } else {
                throw IllegalStateException("Lingver should be initialized first")
            }

            // schedule a relaunch on the home screen, then close all activities of the task
            val intent = Intent(activity, HomeActivity::class.java)
            // FLAG_CANCEL_CURRENT cancels a pending intent left by an earlier change with the same
            // request code, so only the newest relaunch is scheduled.
            val pendingIntent = PendingIntent.getActivity(fragment.context, 126436, intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarmManager?.set(AlarmManager.RTC, System.currentTimeMillis()+500, pendingIntent)
            // This runs even when no AlarmManager was obtained, and then the app closes without a
            // relaunch.
            activity.finishAffinity()
        }
    }
}
