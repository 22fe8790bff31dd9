/*
 * Saves a single chat message through the repository after converting it to its entity form.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import javax.inject.Inject

class SaveChatMessage @Inject constructor(
    private val chatRepository: ChatRepository
) : CommandUseCase<ChatMessageDomain?>() {

    override suspend fun run(params: ChatMessageDomain?): Response<Failure, Unit> {
        requireNotNull(params) { "Chat message shouldn't be null" }

        // The repository takes a list, so the one message is wrapped. Its result is not inspected,
        // and success is returned afterwards.
        chatRepository.saveChatMessages(listOf(params.toChatMessageEntity()))
        return Response.Success(Unit)
    }
}
