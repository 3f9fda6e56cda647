/*
 * Implementations emit into a LiveDataScope received as the receiver, and asLiveData wraps one in
 * a liveData builder, so invoke runs once the result has an active observer.
 */
package app.feed.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.data.model.common.Resource

/**
 * One request of the single-post screen, emitting its states into the caller's liveData.
 */
interface Block<T> {
    suspend fun LiveDataScope<Resource<out T>>.invoke()
}

fun <T> Block<T>.asLiveData(): LiveData<Resource<out T>> = liveData { invoke() }
