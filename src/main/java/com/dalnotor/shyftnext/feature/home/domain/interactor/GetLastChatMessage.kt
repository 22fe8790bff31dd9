/*
 * Turns the newest cached chat message into a ChatMessageDomain for the home feature and wraps it
 * in a successful Response. The use case reads one message from ChatCache, prefixes the user's own
 * messages with "You: ", and converts the millisecond creation time to a Date. If the cache yields
 * nothing, it falls back to the no-argument ChatMessageDomain placeholder, so no path here returns
 * a failure.
 */
package com.dalnotor.shyftnext.feature.home.domain.interactor

import com.example.library.repository.chat.cache.ChatCache
import com.example.library.repository.chat.cache.ChatMessageEntity
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.shyftnext.feature.home.domain.model.ChatMessageDomain
import java.util.Date

class GetLastChatMessage constructor(
    private val chatCache: ChatCache,
) : QueryUseCase<ChatMessageDomain, GetLastChatMessage.GetLastChatMessagesParam?>() {
    class GetLastChatMessagesParam {
        val count = 1

        override fun equals(other: Any?): Boolean =
            this === other || (other is GetLastChatMessagesParam && count == other.count)

        override fun hashCode(): Int = count

        override fun toString(): String = "GetLastChatMessagesParam(count=$count)"
    }

    override suspend fun run(param: GetLastChatMessagesParam?): Response<Failure, ChatMessageDomain> {
        // A null param stops the call with IllegalArgumentException before the cache is touched.
        requireNotNull(param) { "Params shouldn't be null" }
        // The cache is asked for one message, and the last entry of its list is kept; a null list
        // and an empty list both give null, which selects the placeholder.
        var message: ChatMessageEntity? = chatCache.getLastChatMessages(1)?.lastOrNull()
        val messageDomain = if (message != null) {
            //Format message text properly
            val messageText: String = if (message.isMine) {
                "You: ${message.textMessage}"
            } else {
                message.textMessage
            }
            ChatMessageDomain(
                messageText = messageText,
                timeStamp = Date(message.createdDateMs),
                isRead = message.isRead
            )
        } else
            ChatMessageDomain()
        return Response.Success(messageDomain)
    }

}
