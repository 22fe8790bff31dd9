/*
 * Bundles six chat use cases into one object so that a caller can receive them as a single
 * dependency.
 */
package com.dalnotor.feature.chat.domain.interactor

class ChatInteractor(
    val loadAllCachedMessages: LoadAllCachedMessages,
    val loadAllRemoteMessages: LoadAllRemoteMessages,
    val markMessagesAsRead: MarkMessagesAsRead,
    val newChatMessagesObserver: NewChatMessagesObserver,
    val sendChatMessage: SendChatMessage,
    val saveChatMessage: SaveChatMessage,
)
