/*
 * Turns domain chat messages into presentation models through a table of factory lambdas keyed by
 * the domain class. toChatMessageModel looks up the message's runtime class and applies the
 * matching lambda. Sent messages are built field by field, with a type check and a sending-status
 * translation. The other three kinds are handed whole to their model constructors.
 */
package com.dalnotor.feature.chat.presentation

import com.dalnotor.feature.chat.domain.model.ChatMessageDomain

/**
 * Derives a MessageType from the domain subtype, then requires it to equal the type the local
 * table records for SentChatMessageModel, which is SENT. A received, join or schedule message
 * therefore fails the check with IllegalStateException. Through chatModelFactory only a
 * SentChatMessageDomain reaches this lambda. A null sender name becomes an empty string.
 */
val createSentMessageModel: (ChatMessageDomain) -> ChatMessageModel = { messageDomain ->
    val messageType: ChatMessageModel.MessageType = when (messageDomain) {
        is ChatMessageDomain.SentChatMessageDomain -> ChatMessageModel.MessageType.SENT
        is ChatMessageDomain.ReceivedChatMessageDomain -> ChatMessageModel.MessageType.RECEIVED
        is ChatMessageDomain.ScheduleSurveyMessageDomain -> ChatMessageModel.MessageType.SCHEDULE_SURVEY
        is ChatMessageDomain.JoinSurveyMessageDomain -> ChatMessageModel.MessageType.SURVEY_JOIN
    }

    val typesInModelFormat = mapOf(
        ChatMessageModel.JoinSurveyMessageModel::class.java to ChatMessageModel.MessageType.SURVEY_JOIN,
        ChatMessageModel.ScheduleSurveyMessageModel::class.java to ChatMessageModel.MessageType.SCHEDULE_SURVEY,
        ChatMessageModel.SentChatMessageModel::class.java to ChatMessageModel.MessageType.SENT,
        ChatMessageModel.ReceivedChatMessageModel::class.java to ChatMessageModel.MessageType.RECEIVED
    )
    
    // Ensure that mapping is correct.
    check(messageType == (typesInModelFormat[ChatMessageModel.SentChatMessageModel::class.java]
            ?: error("Illegal message type: 1 in ${ChatMessageModel.SentChatMessageModel::class.java.simpleName}"))
    ) { "Illegal message type: 1 in ${ChatMessageModel.SentChatMessageModel::class.java.simpleName}" }

    ChatMessageModel.SentChatMessageModel(
        messageId = messageDomain.messageId,
        messageText = messageDomain.textMessage,
        senderName = messageDomain.senderName.orEmpty(),
        senderAvatarUrl = messageDomain.senderAvatarUrl,
        senderId = messageDomain.senderId,
        createdDateInMillis = messageDomain.createdDateInMillis,
        messageType = messageType,
        sendingStatus = when (messageDomain.sendingStatusDomain) {
            // Each domain status maps one to one onto a model status. Because the when is an
            // expression with no else branch, a new domain status stops compilation until it is
            // mapped here.
            ChatMessageDomain.SendingStatusDomain.Sending -> ChatMessageModel.SendingStatus.SENDING
            ChatMessageDomain.SendingStatusDomain.Sent -> ChatMessageModel.SendingStatus.SENT
            ChatMessageDomain.SendingStatusDomain.NotSent -> ChatMessageModel.SendingStatus.NOT_SENT
            ChatMessageDomain.SendingStatusDomain.None -> ChatMessageModel.SendingStatus.NONE
        }
    )
}

/**
 * Field extraction for received messages is left to the model's constructor, which takes the whole
 * domain object.
 */
val createReceivedMessageModel: (ChatMessageDomain) -> ChatMessageModel =
    { messageDomain ->
        ChatMessageModel.ReceivedChatMessageModel(messageDomain)
    }

val createJoinSurveyMessageModel: (ChatMessageDomain) -> ChatMessageModel =
    { messageDomain ->
        ChatMessageModel.JoinSurveyMessageModel(messageDomain)
    }


val createScheduleSurveyMessageModel: (ChatMessageDomain) -> ChatMessageModel =
    { messageDomain ->
        ChatMessageModel.ScheduleSurveyMessageModel(messageDomain)
    }

/**
 * Keys are exact Java classes, so the lookup in toChatMessageModel matches only these four types
 * and not any further subclass of them.
 */
val chatModelFactory: Map<Class<out ChatMessageDomain>, (ChatMessageDomain) -> ChatMessageModel> =
    mapOf(
        ChatMessageDomain.SentChatMessageDomain::class.java to createSentMessageModel,
        ChatMessageDomain.ReceivedChatMessageDomain::class.java to createReceivedMessageModel,
        ChatMessageDomain.ScheduleSurveyMessageDomain::class.java to createScheduleSurveyMessageModel,
        ChatMessageDomain.JoinSurveyMessageDomain::class.java to createJoinSurveyMessageModel
    )

/**
 * For example, a ReceivedChatMessageDomain resolves to createReceivedMessageModel and comes back
 * wrapped in a ReceivedChatMessageModel. A class missing from the table throws
 * IllegalStateException with "Unknown chat message domain format".
 */
fun ChatMessageDomain.toChatMessageModel(): ChatMessageModel {
    val transform = chatModelFactory[this::class.java]
        ?: error("Unknown chat message domain format")
    return transform(this)
}
