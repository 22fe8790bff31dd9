/*
 * Puts a local chat cache, a remote chat API and in-app chat notifications behind the
 * ChatRepository interface. Incoming chat notifications become entities. They are written to the
 * cache on a background coroutine and pushed to every attached ChatObserver. Remote loads and
 * sends go through the cache, so callers get rows read back from it. A message being sent is
 * stored before the request and then replaced by the server's copy or marked failed. Network
 * exceptions and error responses come back as Failure values instead of being thrown.
 */
package com.dalnotor.feature.chat.data

import androidx.lifecycle.Observer
import com.example.library.repository.chat.cache.ChatCache
import com.example.library.repository.chat.cache.ChatMessageEntity
import com.example.library.repository.chat.network.ChatApi
import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.chat.data.model.ChatMessageResponse
import com.dalnotor.feature.chat.data.model.ChatSendMessageRequest
import com.dalnotor.feature.chat.domain.ChatObserver
import com.dalnotor.feature.chat.domain.SendingChatMessagesFailure
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ChatDataRepository(
    private val chatCache: ChatCache,
    private val chatApi: ChatApi,
    notificationObserver: InAppNotificationObserver,
    private val errorHandler: ChatErrorHandler
) : ChatRepository {
    /**
     * The notification source is taken from the observer only on the first attach or detach, not
     * when the repository is built.
     */
    private val newChatNotifications by lazy(
        notificationObserver::chatNotifications
    )
    /**
     * Being a set, attaching the same observer twice registers it only once.
     */
    private val chatObservers: MutableSet<ChatObserver> = mutableSetOf()
    private val newMessageObserver = Observer<NotificationModel.ChatNotification?> {
        it?.let {
            val newMessage = it.toChatMessageEntity()
            // The cache write is launched and not awaited, so observers may be told about the
            // message before its row is stored.
            GlobalScope.launch (Dispatchers.IO){
                chatCache.insertOrUpdateMessage(newMessage)
            }
            chatObservers.forEach { observer ->
                observer.onNewChatMessage(newMessage.toChatMessageDomain())
            }
        }
    }

    override fun attachChatObserver(observer: ChatObserver) {
        // This runs on every attach with the same observer instance, so LiveData keeps a single
        // registration for it.
        newChatNotifications.observeForever(newMessageObserver)
        chatObservers.add(observer)
    }

    override fun detachChatObserver(observer: ChatObserver) {
        chatObservers.remove(observer)
        // The notification subscription is kept while any observer remains and dropped only when
        // the last one detaches.
        if (chatObservers.isEmpty())
            newChatNotifications.removeObserver(newMessageObserver)
    }

    override suspend fun getAllLocalChatMessages(): Response<Failure, List<ChatMessageEntity>> {
        return Response.Success(chatCache.getAllLocalChatMessages())
    }

    override suspend fun getAllRemoteChatMessages(chatId: String): Response<Failure, List<ChatMessageEntity>> {
        val defaultFailure = Response.Failure(Failure.ServerError)
        // Any exception from the call or from parsing returns ServerError without touching the
        // cache.
        val result = try {
            NetworkResponse.parseResponse(chatApi.getChatMessages(chatId))
        } catch (exception: Exception) {
            return defaultFailure
        }
        // Server messages are merged into the cache first. The success result is therefore the
        // whole local table, including messages that exist only locally.
        result.doIfSuccess {
            val chatMessageEntities = it.map(ChatMessageResponse::toChatMessageEntity)
            chatCache.insertOrUpdateMessages(chatMessageEntities)
        }
        return when (result) {
            is NetworkResponse.SuccessResponse -> {
                Response.Success(chatCache.getAllLocalChatMessages())
            }
            is NetworkResponse.EmptyBodySuccessResponse -> defaultFailure
            is NetworkResponse.ErrorResponse -> when {
                // Bad-request and server errors both map to LoadingRemoteMessagesFailed. Any other
                // error code, like an empty body, falls back to ServerError.
                result.isBadRequestError() -> {
                    Response.Failure(SendingChatMessagesFailure.LoadingRemoteMessagesFailed)
                }
                result.isServerError() -> {
                    Response.Failure(
                        SendingChatMessagesFailure.LoadingRemoteMessagesFailed
                    )
                }
                else -> defaultFailure
            }
        }
    }

    override suspend fun markMessagesAsRead(messageIds: List<String>): Response<Failure, Unit> {
        chatCache.markMessagesAsRead(messageIds)
        return Response.Success(Unit)
    }

    override suspend fun saveChatMessages(messages: List<ChatMessageEntity>) {
        chatCache.insertOrUpdateMessages(messages)
    }

    override suspend fun sendChatMessage(
        chatId: String,
        message: ChatMessageDomain
    ): Response<Failure, ChatMessageEntity> {
        val defaultFailure = Failure.ServerError
        val sendingFailure = SendingChatMessagesFailure.SendingMessageFailed
        // The cast throws if the caller passes any other ChatMessageDomain subtype, so only sent
        // messages may be passed in.
        val chatMessageDomain = message as ChatMessageDomain.SentChatMessageDomain
        val sendingStatus = chatMessageDomain.sendingStatusDomain.value
        val (type, isMine) = message.extractMessageTypeIsMinePair()
        val imageUrl = message.attachmentUrl
        // The attachment URL fills both the image slot and the named attachmentUrl parameter.
        val chatMessage =
            ChatMessageEntity(
                chatMessageDomain.messageId,
                chatMessageDomain.createdDateInMillis,
                chatMessageDomain.senderId,
                chatMessageDomain.senderName.orEmpty(),
                type,
                chatMessageDomain.textMessage,
                imageUrl,
                isMine,
                attachmentUrl = imageUrl,
                message.isRead,
                sendingStatus
            )
        // The row is stored under the local message id before the request, so the message shows
        // locally while in flight. Every later update targets that id.
        chatCache.insertOrUpdateMessage(chatMessage)
        val result = try {
            val body = ChatSendMessageRequest(message = message.textMessage)
            val response = NetworkResponse.parseResponse(
                chatApi.sendChatMessage(chatId, body)
            )
            response.doIfSuccess {
                val entity = it.toChatMessageEntity()
                // The server's version replaces the local row found by the original local id, and
                // may carry a different message id.
                chatCache.updateSentMessage(chatMessage.id, entity)
            }
        } catch (exception: Exception) {
            // Sending status 2 marks the locally stored message as failed
            val failedMessage = chatMessage.copy(sendingStatus = 2)
            chatCache.updateSentMessage(failedMessage.id, failedMessage)
            return Response.Failure(sendingFailure)
        }
        // A refused or empty answer marks the stored message failed too
        if (result !is NetworkResponse.SuccessResponse)
            chatCache.updateSentMessage(chatMessage.id, chatMessage.copy(sendingStatus = 2))
        return when (result) {
            is NetworkResponse.SuccessResponse -> {
                // The row is read back under the id the server returned, and the !! throws if that
                // id is null. If no row has that id, the local copy is returned with sendingStatus
                // 0 instead.
                Response.Success(
                    chatCache.getMessageById(result.value.messageId!!) ?: return Response.Success(
                        chatMessage.copy(
                            sendingStatus = 0
                        )
                    )
                )
            }
            is NetworkResponse.EmptyBodySuccessResponse -> Response.Failure(defaultFailure)
            is NetworkResponse.ErrorResponse -> {
                // Bad-request and server errors give SendingMessageFailed, and other codes give
                // ServerError. In every such case the stored row has already been set to status 2
                // above.
                when {
                    result.isBadRequestError() -> {
                        Response.Failure(sendingFailure)
                    }
                    result.isServerError() -> {
                        Response.Failure(sendingFailure)
                    }

                    else -> Response.Failure(defaultFailure)
                }
            }
        }
    }
}
