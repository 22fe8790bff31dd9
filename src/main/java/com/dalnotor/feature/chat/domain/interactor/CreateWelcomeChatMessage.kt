/*
 * Builds one received chat message with a fixed id, text and sender, an empty avatar URL, unread
 * state and the current time, then caches it and returns it as a success.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.extensions.currentInstantUtc
import com.dalnotor.library.core.extensions.toDate
import com.dalnotor.library.core.interactor.QueryUseCase

/**
 * Creates the move coach welcome message and saves it to the chat cache
 */
class CreateWelcomeChatMessage(
    private val chatRepository: ChatRepository
) : QueryUseCase<ChatMessageDomain, Unit>() {
    override suspend fun run(params: Unit): Response<Failure, ChatMessageDomain> {
        // Epoch milliseconds of the current UTC instant, the unit createdDateInMillis takes.
        val currentDateInMillis = currentInstantUtc().toDate().time
        // The id is a constant, so every run builds a message with the same messageId.
        val chatMessageDomain = ChatMessageDomain.ReceivedChatMessageDomain(
            messageId = "welcome-message-unique-id",
            createdDateInMillis = currentDateInMillis,
            textMessage = "Hi, I'm your Move Coach...",
            senderId = "shyft-move-coach-id",
            senderName = "Shyft Moving",
            senderAvatarUrl = "",
            isRead = false
        )
        // The cache write finishes before the success is returned, and run itself turns no thrown
        // error into a Response.Failure.
        chatRepository.saveChatMessages(listOf(chatMessageDomain.toChatMessageEntity()))
        return Response.Success(chatMessageDomain)
    }
}
