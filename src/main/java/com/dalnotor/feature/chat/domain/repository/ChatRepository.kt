/*
 * Declares the chat data operations the feature relies on: reading messages remotely by chat id or
 * from local storage, saving them, sending one message, marking messages read, and registering
 * observers. Every fetch, send and mark-read call reports its outcome as a Response carrying
 * either a Failure or the result.
 */
package com.dalnotor.feature.chat.domain.repository

import com.example.library.repository.chat.cache.ChatMessageEntity
import com.dalnotor.feature.chat.domain.ChatObserver
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface ChatRepository {
    suspend fun getAllRemoteChatMessages(
        chatId: String
    ): Response<Failure, List<ChatMessageEntity>>

    /**
     * Unlike the remote fetch, this takes no chat id.
     */
    suspend fun getAllLocalChatMessages(): Response<Failure, List<ChatMessageEntity>>

    /**
     * Returns no Response, so callers get no Failure value back from a save.
     */
    suspend fun saveChatMessages(
        chatMessages: List<ChatMessageEntity>,
    )

    suspend fun sendChatMessage(
        chatId: String,
        message: ChatMessageDomain
    ): Response<Failure, ChatMessageEntity>

    suspend fun markMessagesAsRead(
        messageIds: List<String>,
    ): Response<Failure, Unit>

    fun attachChatObserver(observer: ChatObserver)

    fun detachChatObserver(observer: ChatObserver)
}
