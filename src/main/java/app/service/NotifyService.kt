/*
 * Stores every incoming Notify and returns only those whose don flag is set, in input order; null
 * or empty input returns an empty list without touching the repository.
 */
package app.service

import app.database.repository.NotifyRepository

import dev.alrotro.partner.data.model.entity.Notify

import java.util.ArrayList

class NotifyService(
    val notifyRepository: NotifyRepository,
) {

    suspend fun onNotifiesReceived(notifyModels: List<Notify>?): ArrayList<Notify> {
        val notifyArrayList = ArrayList<Notify>()
        if (notifyModels.isNullOrEmpty()) {
            return notifyArrayList
        }
        notifyModels.forEach { notify ->
            notifyRepository.notifyDao.insertNotifies(notify)
            if (notify.don) {
                notifyArrayList.add(notify)
            }
        }
        return notifyArrayList
    }

}
