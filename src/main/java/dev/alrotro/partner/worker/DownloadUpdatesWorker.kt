/*
 * Background job that fetches new messages and reports the outcome to WorkManager. doWork reads
 * the last-known ids from the update service and asks the REST repository for messages with them.
 * On success it passes the response back to the update service. The request runs in an IO
 * coroutine while the worker thread waits on the shared done variable.
 */
package dev.alrotro.partner.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.model.common.Status
import app.util.rootScope
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class DownloadUpdatesWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams),
    KoinComponent {
    /**
     * Both repositories are resolved from Koin's root scope on first use, inside the coroutine.
     */
    private val updatesRepo by lazy(UpdatesRepositoryProvider(getKoin().rootScope))
    private val messagesRepo by lazy(MessagesRepositoryProvider(getKoin().rootScope))

    override fun doWork(): Result {
        var done: Result? = null

        // Any exception in the block, including a failed cast of the response data, sets failure,
        // which also ends the wait loop.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ -> done = Result.failure() }) {
            val updateRequest = updatesRepo.fetchMessageRequest()
            // Destructuring binds by component position, not name: i, n, r, c; the route takes
            // them as i, r, n, c.
            val (lastMessageId, lastNotifyId, lastKnownReadStatusMessageId, lastIdBeforeAdmin) = updateRequest

            val updateRes = messagesRepo.getMessages(
                lastMessageId, lastKnownReadStatusMessageId, lastNotifyId, lastIdBeforeAdmin
            )

            when (updateRes.status) {
                Status.SUCCESS -> {


                    updatesRepo.onUpdateResponseReceived(
                        updateRes.data as UpdateResponse, "API"
                    )


                    done = Result.success()
                }
                Status.ERROR -> {

                    // Retry lets WorkManager run the job again later.
                    done = Result.retry()
                }
                else -> {
                    done = Result.failure()
                }
            }

            //TODO: Handle error response
        }

        // Block the worker thread until the coroutine has stored a result
        while (done == null) {
            // Checks every four seconds, so doWork can return up to four seconds after done is
            // set.
            Thread.sleep(4_000)
        }

        return done ?: Result.retry()
    }
}
