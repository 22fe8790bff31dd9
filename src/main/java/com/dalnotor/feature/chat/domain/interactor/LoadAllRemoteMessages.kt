/*
 * Fetches the full chat history remotely for the current transferee and converts it to domain
 * messages. The transferee lookup runs before the connectivity check, so a missing transferee is
 * handled first. Without a connection, the no-internet response is returned and the repository is
 * never contacted.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.example.library.repository.TransfereeRepository
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import javax.inject.Inject

class LoadAllRemoteMessages @Inject constructor(
    private val transfereeRepository: TransfereeRepository,
    private val chatRepository: ChatRepository,
    private val networkHandler: NetworkHandler
) : QueryUseCase<List<ChatMessageDomain>, Unit>() {

    override suspend fun run(params: Unit): Response<Failure, List<ChatMessageDomain>> {
        val transferee = transfereeRepository.getTransferee()
            .getOrThrow("Transferee should not be null.")

        if (!networkHandler.isConnected) {
            return noInternetResponse()
        }

        val chatMessagesResponse =
            chatRepository.getAllRemoteChatMessages(transferee.id)
        // The repository response is returned with its message list converted to domain messages.
        return chatMessagesResponse.map { chatMessages -> chatMessages.toChatMessageDomainList() }
    }
}
