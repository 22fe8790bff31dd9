/*
 * Runs notification side effects off the main thread. Each public method launches a GlobalScope
 * coroutine on the IO dispatcher and appends its Job to jobs. Chat notifications are converted to
 * message entities and written to the chat cache. Surveyor updates stamp the current UTC time onto
 * the stored transferee.
 */
package com.dalnotor.library.notification

import android.support.v4.media.session.PlaybackStateCompatApi21
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.chat.cache.ChatCache
import com.dalnotor.library.core.base.getOrNull
import com.dalnotor.library.core.extensions.getCurrentUtcDate
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationBackgroundHandler(val notificationCenter: NotificationCenter, private val chatCache: ChatCache, private val transfereeRepository: TransfereeRepository) {

    /**
     * Gets the Job of each launched coroutine, in launch order.
     */
    val jobs = mutableListOf<Job>()

    fun saveChatMessage(notification: NotificationModel.ChatNotification){
        // GlobalScope ties the work to no lifecycle, so the write keeps running after the caller
        // goes away.
        val job = GlobalScope.launch(Dispatchers.IO) {
            val newMessage = PlaybackStateCompatApi21.toChatMessageEntity(notification)
            chatCache.insertOrUpdateMessage(newMessage)
        }
        jobs.add(job)
    }

    fun updateSurveyorLastOnlineTime(){
        val job = GlobalScope.launch(Dispatchers.IO) {
            // If getOrNull returns null, the let block is skipped and nothing is saved.
            val transferee = transfereeRepository.getTransferee().getOrNull()

            transferee?.let {
                // Only surveyorLastOnline changes, and copy keeps every other field.
                val updatedTransferee = it.copy(surveyorLastOnline = getCurrentUtcDate())
                transfereeRepository.saveTransferee(updatedTransferee)
            }
        }
        jobs.add(job)
    }


}
