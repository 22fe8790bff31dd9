/*
 * Builds the chat list from local storage. Cached messages are read and converted first. A welcome
 * message is added when nothing is cached. Schedule survey messages are added when none of that
 * type exist. The combined list is returned sorted by creation time.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrElse
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import javax.inject.Inject

class LoadAllCachedMessages @Inject constructor(
    private val chatRepository: ChatRepository,
    private val createWelcomeChatMessage: CreateWelcomeChatMessage,
    private val createScheduleSurveyMessage: CreateWrappedScheduleSurveyMessage
) : QueryUseCase<List<ChatMessageDomain>, Unit>() {

    override suspend fun run(params: Unit): Response<Failure, List<ChatMessageDomain>> {
        val allChatMessages = mutableListOf<ChatMessageDomain>()

        val localChatMessagesResponse = chatRepository.getAllLocalChatMessages()
            .map { chatMessageEntity -> chatMessageEntity.toChatMessageDomainList() }
        // A failed local read is treated like an empty cache, so the welcome message is still
        // added rather than a failure being returned.
        allChatMessages.addAll(localChatMessagesResponse.getOrElse(emptyList()))

        // Show a welcome message when nothing is cached yet
        if (allChatMessages.isEmpty()) {
            allChatMessages.add(
                createWelcomeChatMessage.run().getOrThrow("Request failed with ")
            )
        }

        // Survey messages are added only when none are cached, so a stored survey is not
        // duplicated. An empty cache therefore ends up with the welcome message plus the newly
        // created survey messages.
        if (allChatMessages.none { it is ChatMessageDomain.ScheduleSurveyMessageDomain }) {
            allChatMessages.addAll(createScheduleSurveyMessage.run().getOrElse(emptyList()))
        }

        // sortedBy is stable, so messages with equal timestamps keep the order in which they were
        // added.
        return Response.Success(allChatMessages.sortedBy { it.createdDateInMillis })
    }
}
