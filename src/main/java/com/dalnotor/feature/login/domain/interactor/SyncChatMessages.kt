/*
 * Downloads a transferee's chat messages and stores them in the local chat cache. run calls
 * ChatApi.getChatMessages and classifies the reply with NetworkResponse.parseResponse. On success
 * it converts each message with PlaybackStateCompatApi21.toChatMessageEntity and writes the whole
 * list to ChatCache. Error replies and empty bodies are only logged, so run returns
 * COMMAND_SUCCESS in every case that does not throw.
 */
package com.dalnotor.feature.login.domain.interactor

import android.support.v4.media.session.PlaybackStateCompatApi21
import com.example.library.repository.chat.cache.ChatCache
import com.example.library.repository.chat.network.ChatApi
import com.example.library.repository.network.NetworkResponse
import com.dalnotor.library.core.base.COMMAND_SUCCESS
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import timber.log.Timber
import javax.inject.Inject

class SyncChatMessages
@Inject
constructor(
    private val chatCache: ChatCache,
    private val chatApi: ChatApi
) : CommandUseCase<SyncChatMessages.TransfereeParams?>() {

    override suspend fun run(params: TransfereeParams?): Response<Failure, Unit> {
        // Null params throw IllegalArgumentException instead of returning a Failure.
        params ?: throw IllegalArgumentException("Transferee shouldn't be null")
        when (val response = NetworkResponse.parseResponse(chatApi.getChatMessages(params.transfereeId))) {
            is NetworkResponse.SuccessResponse -> {
                val messages = response.value.map { PlaybackStateCompatApi21.toChatMessageEntity(it) }
                // The mapped list goes to the cache in one call, even when the server returned no
                // messages.
                chatCache.insertOrUpdateMessages(messages)
            }
            is NetworkResponse.ErrorResponse,
            is NetworkResponse.EmptyBodySuccessResponse -> {
                // For both error and empty-body replies nothing is written, and the cached
                // messages stay as they were.
                Timber.e("Failed to sync chat messages")
            }
        }
        return COMMAND_SUCCESS
    }

    data class TransfereeParams(val transfereeId: String)
}
