package com.dalnotor.feature.chat.domain.interactor

import com.example.library.repository.TransfereeRepository
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.extensions.getCurrentUtcDateInMillis
import com.dalnotor.library.core.interactor.QueryUseCase

/**
 * Creates the schedule survey chat message if the survey is not scheduled
 */
class CreateWrappedScheduleSurveyMessage(
    private val transfereeRepository: TransfereeRepository,
    private val chatRepository: ChatRepository
) : QueryUseCase<List<ChatMessageDomain>, Unit>() {
    override suspend fun run(params: Unit): Response<Failure, List<ChatMessageDomain>> {
        val transferee = transfereeRepository.getTransferee().getOrThrow("Transferee shouldn't be null")
        val chatMessageDomain =
            // no schedule survey message once the survey is already scheduled
            if(transferee.surveyScheduledDate != null) listOf() else {
            // createdDateInMillis is the current UTC time in millis, taken when this message is built.
            listOf(ChatMessageDomain.ScheduleSurveyMessageDomain(messageId ="schedule-survey-message-id", createdDateInMillis = getCurrentUtcDateInMillis()))
        }
        // An empty list is still passed when the survey is already scheduled, so the repository
        // must accept empty input.
        chatRepository.saveChatMessages(chatMessageDomain.map { it.toChatMessageEntity() })
        // Success with an empty list, not a failure, when no survey message is needed.
        return Response.Success(chatMessageDomain)
    }
}
