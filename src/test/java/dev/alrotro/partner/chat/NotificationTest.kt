/*
 * Robolectric tests of the notifications tab, system notifications, the background
 * DownloadUpdatesWorker and the drawer's update item. notificationsTab stores the language before
 * launch so the tab exists, then opens it. The tests seed the server or insert Notify rows
 * straight through NotifyRepository's dao, and read the tab through bound. bound sees rows that
 * arrived off screen, which rows would miss. runTheWorker builds WorkerParameters by hand from the
 * WorkManager instance the app configured. It then runs the worker once, so each call is one
 * attempt whose Result the test checks.
 */
package dev.alrotro.partner.chat

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.analytics.ScreenStack
import app.database.repository.MessageRepository
import app.database.repository.NotifyRepository
import app.drawer.menu.DrawerMenuItem
import com.google.gson.JsonObject
import datingsocialnetwork.onenightstand.girlboydateflirtmessenger.R
import dev.alrotro.partner.AppTest
import dev.alrotro.partner.TestSupport.await
import dev.alrotro.partner.TestSupport.confirmLatestDialog
import dev.alrotro.partner.TestSupport.frames
import dev.alrotro.partner.TestSupport.launchHome
import dev.alrotro.partner.TestSupport.prefs
import dev.alrotro.partner.TestSupport.server
import dev.alrotro.partner.TestSupport.signedInAccount
import dev.alrotro.partner.data.model.entity.Notify
import dev.alrotro.partner.ui.activity.home.HomeActivity
import dev.alrotro.partner.ui.activity.profile.ProfileActivity
import dev.alrotro.partner.worker.DownloadUpdatesWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.Upload
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationTest : AppTest() {

    /**
     * A getter, so each use returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every notification the shadow NotificationManager has recorded.
     */
    private fun systemNotifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The notifications tab; the bottom bar offers it in Persian and Arabic (in English it leads to the inbox). */
    private fun notificationsTab(): ActivityController<HomeActivity> {
        // Committed before launch, so the home screen reads the language as it starts.
        prefs.edit().putString("apk_key_current_app_lang", "fa").commit()
        return launchHome().apply { get().showTab(R.id.tab_notifications) }
    }

    /** The tab's notifications in the list's order (rows arriving above the first one on screen stay off screen). */
    private fun HomeActivity.notifies() = bound(R.id.notifications_rv).map { it.text(R.id.text_tv) }

    @Test
    fun theTabListsNotificationsNewestFirstOpensTheirActionAndAPushIsNotified() {
        val anna = signedInAccount("Anna", 0)
        val bob = server.state.createAccount("Bob", 1)
        // The like appears in the tab as "Bob liked you".
        server.state.like(bob.id, anna.id)
        // A notification whose action is a chat link with Bob's id.
        server.state.notify(anna.id, "New message", "Bob wrote to you", server.state.links("{scheme}://chat?id=${bob.id}"))
        val controller = notificationsTab()
        val home = controller.get()
        // Newest first: the explicit notification was created after the like.
        await("both notifications") { home.notifies() == listOf("Bob wrote to you", "Bob liked you") }

        rows(home, R.id.notifications_rv).first { it.text(R.id.text_tv) == "Bob liked you" }.findViewById<View>(R.id.notify_cv).performClick()
        val opened = shadowOf(home).nextStartedActivity
        // The like's card opens ProfileActivity, carrying Bob's id in the "id" query parameter.
        assertEquals(ProfileActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)?.activityInfo?.name)
        assertEquals(bob.id.toString(), opened.data?.getQueryParameter("id"))

        // With the screen stopped, a push has to surface as a system notification.
        controller.pause().stop() // the user leaves the app
        server.state.notify(anna.id, "Hello", "Come and see who is new", server.state.links("{scheme}://home/notifications"))
        await("the system notification") { systemNotifications().any { shadowOf(it).contentText == "Come and see who is new" } }
        // savedIntent is the intent inside the notification's PendingIntent, so it can be resolved
        // and replayed.
        val tap = shadowOf(systemNotifications().single { shadowOf(it).contentText == "Come and see who is new" }.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        // A new HomeActivity built from the tap intent stands for the user reopening the app from
        // the tray.
        val reopened = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()
        await("the pushed notification at the top") { reopened.notifies() == listOf("Come and see who is new", "Bob wrote to you", "Bob liked you") }
    }

    @Test
    fun aNotificationWithoutDataOpensItsAction() {
        signedInAccount("Anna", 0)
        val bob = server.state.createAccount("Bob", 1)
        // Inserted straight into the local database with null data fields, so only the stored
        // action link decides where the tap goes.
        val notify = Notify(9001, System.currentTimeMillis() / 1000, "Hi", "Bob waves", "partner://profile?id=${bob.id}", 3, null, null, true, false, 0)
        runBlocking { KoinContextHandler.get().get<NotifyRepository>().notifyDao.insertNotifies(notify) }
        val home = notificationsTab().get()
        await("the notification") { home.notifies() == listOf("Bob waves") }
        rows(home, R.id.notifications_rv).single().findViewById<View>(R.id.notify_cv).performClick()
        assertEquals(bob.id.toString(), shadowOf(home).nextStartedActivity?.data?.getQueryParameter("id"))
    }

    @Test
    fun aFreeUserSeesTheLatestTwentyAndThePremiumCard() {
        val anna = signedInAccount("Anna", 0)
        // Creates "News 1" to "News 25", with the newest last.
        repeat(25) { server.state.notify(anna.id, "News", "News ${it + 1}") }
        val home = notificationsTab().get()
        // A free user sees only the newest twenty, "News 25" down to "News 6".
        await("the latest twenty") { home.notifies() == (25 downTo 6).map { "News $it" } }
        await("the premium card") { home.findViewById<View>(R.id.premium_cv).isShown }
        // The card counts the notifications stored when it first showed, plus ten.
        val count = Regex("You have (\\d+) new").find(home.findViewById<TextView>(R.id.premium_tv).text)?.groupValues?.get(1)
        // When the card first showed, between 1 and 25 notifications were stored. Adding ten gives
        // a count from 11 to 35.
        assertTrue("$count", (count?.toInt() ?: 0) in 11..35)
    }

    @Test
    fun aNotificationFromAnEarlierDayShowsItsDateAndTime() {
        signedInAccount("Anna", 0)
        // Three days ago, in milliseconds.
        val date = System.currentTimeMillis() - 3 * 86_400_000L
        val notifies = KoinContextHandler.get().get<NotifyRepository>().notifyDao
        runBlocking { notifies.insertNotifies(Notify(90_000, date, "Old", "Old news", null, 3, null, null, true, false, 0)) }
        val home = notificationsTab().get()
        await("the old notification") { home.notifies() == listOf("Old news") }
        // The expected time uses the default locale and the HH:mm pattern; the row's date text
        // must end with a space and that time.
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        assertTrue(home.bound(R.id.notifications_rv).single().text(R.id.date_tv)!!.endsWith(" $time"))
    }

    /** Runs the periodic request App enqueued as WorkManager does: its worker from the configured factory, started on its executor. */
    private fun runTheWorker(): ListenableWorker.Result {
        val workManager = WorkManagerImpl.getInstance(app)
        // The single unfinished request tagged with the worker's class name: the one the app
        // enqueued.
        val request = workManager.getWorkInfosByTag(DownloadUpdatesWorker::class.java.name).get().single { !it.state.isFinished }
        val config = workManager.configuration
        val params = WorkerParameters(
            request.id, Data.EMPTY, request.tags, WorkerParameters.RuntimeExtras(), request.runAttemptCount,
            config.executor, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor),
        )
        // The configured factory builds the worker, falling back to the default way if it
        // declines.
        val worker = config.workerFactory.createWorkerWithDefaultFallback(app, DownloadUpdatesWorker::class.java.name, params)!!
        // Waits up to thirty seconds for the attempt's result.
        return worker.startWork().get(30, TimeUnit.SECONDS)
    }

    @Test
    fun theWorkerStoresNewMessagesAndNotifiesAndFailsWithoutTheServer() {
        val anna = signedInAccount("Anna", 0)
        val bob = server.state.createAccount("Bob", 1)
        val login = JsonObject().apply { addProperty("id", anna.id); addProperty("password", anna.password) }
        // A token from a direct server login and the server's base URL let the worker reach the
        // server with no screen open.
        prefs.edit().putString("uik_user_token", server.state.login(login)["token"].asString)
            .putString("mu_key_base_url", server.baseUrl).commit()
        server.state.sendMessage(bob.id, anna.id, "Are you awake?")
        server.state.notify(anna.id, "News", "Something new")

        ScreenStack.debugEnabled = false // no screen of the app is open (an earlier test's may be recorded)
        assertEquals(ListenableWorker.Result.success(), runTheWorker())
        val koin = KoinContextHandler.get()
        assertEquals("Are you awake?", runBlocking { koin.get<MessageRepository>().messageDao.getLastMessageByChatId(bob.id)?.text })
        assertEquals("Something new", runBlocking { koin.get<NotifyRepository>().notifyDao.getLatest()?.text })
        val notified = systemNotifications().map { shadowOf(it).contentText.toString() }
        // The worker turns the stored message into a system notification naming the sender.
        assertTrue(notified.toString(), "You have a new message from Bob" in notified)

        prefs.edit().putString("mu_key_base_url", unreachableUrl()).commit()
        // With the server out of reach, the worker asks for a retry instead of failing.
        assertEquals(ListenableWorker.Result.retry(), runTheWorker())
    }

    @Test
    fun theDrawersUpdateItemDownloadsANewerVersionOrSaysThereIsNone() {
        // FileProvider keeps each authority's roots in a static cache: an earlier test's data dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        signedInAccount("Anna", 0)
        val apk = "a newer version".toByteArray()
        // The served update file; its bytes are compared with the downloaded file at the end.
        server.state.store("files/update.apk", Upload(null, 0, apk, "application/vnd.android.package-archive"))
        val config = server.state.config
        val latest = launchHome().get()
        await("the login") { prefs.contains("uik_user_token") }
        latest.drawerController().slider.setSelection(DrawerMenuItem.UPDATE_APP.id, true)
        // Before the version code is raised, the update item reports that no newer version exists.
        await("the no-update notice") { dialogTexts().contains(app.getString(R.string.new_version_is_not_available)) }

        try {
            // The server config is shared state, so the raised version code is reset in finally
            // even when an assertion fails.
            config.lastVersion.code = 100000
            val home = launchHome().get()
            await("the login and the update offer") { prefs.contains("uik_user_token") && dialogTexts().contains(app.getString(R.string.new_update_available)) }
            home.drawerController().slider.setSelection(DrawerMenuItem.UPDATE_APP.id, true)
            frames()
            confirmLatestDialog()
            // Waits for an activity started with the package-archive MIME type, which is the
            // installer request.
            await("the installer") { shadowOf(home).peekNextStartedActivity()?.type == "application/vnd.android.package-archive" }
            val install = shadowOf(home).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            // The downloaded file in filesDir holds exactly the served bytes.
            assertArrayEquals(apk, File(app.filesDir, "partner.apk").readBytes())
        } finally {
            config.lastVersion.code = 0
        }
    }
}
