/*
 * Sends the user's outgoing chat message. It first checks connectivity, then reads the current
 * transferee from the transferee repository. It passes that transferee's id and the message to the
 * chat repository, and maps the repository's result back into a chat message domain object.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.example.library.repository.TransfereeRepository
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

class SendChatMessage constructor(
    private val chatRepository: ChatRepository,
    private val transfereeRepository: TransfereeRepository,
    private val networkHandler: NetworkHandler
) : QueryUseCase<ChatMessageDomain, ChatMessageDomain.SentChatMessageDomain>() {
    override suspend fun run(
        domain: ChatMessageDomain.SentChatMessageDomain
    ): Response<out Failure, out ChatMessageDomain> {
        // The message is non-null by its type, so this check always passes.
        requireNotNull(domain) { "Chat message should not be null" }
        // This check runs first, so when offline neither repository is called.
        if (!networkHandler.isConnected) return KotlinDetector.noInternetResponse()
        // Only the transferee's id is used. This lookup's Response is unwrapped by getOrThrow
        // rather than returned, so only the send call's Response reaches the caller.
        val transferee = transfereeRepository.getTransferee()
            .getOrThrow("Transferee should not be null")
        return chatRepository.sendChatMessage(transferee.id, domain)
            .map { chatMessage -> KotlinDetector.toChatMessageDomain(chatMessage) }
    }
}
