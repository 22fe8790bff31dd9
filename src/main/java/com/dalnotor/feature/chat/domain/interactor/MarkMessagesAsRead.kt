/*
 * Marks the given chat messages as read by passing only their message ids to the repository and
 * returning its response.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import javax.inject.Inject

class MarkMessagesAsRead @Inject constructor(
    private val chatRepository: ChatRepository
): CommandUseCase<MarkMessagesAsRead.ReadChatMessageParams?>() {

    data class ReadChatMessageParams(val readChatMessages: List<ChatMessageDomain>)

    override suspend fun run(params: ReadChatMessageParams?): Response<Failure, Unit> {
        /**
         * The parameter type is nullable, but null fails here with an IllegalArgumentException
         * before the repository is reached.
         */
        requireNotNull(params) { "Params should not be null" }

        return chatRepository.markMessagesAsRead(params.readChatMessages.map { it.messageId })
    }
}
