package com.dalnotor.feature.chat.domain

import com.dalnotor.feature.chat.domain.model.ChatMessageDomain

/**
 * Interface used to retrieve incoming messages from chat service
 */
interface ChatObserver {
    /**
     * Receives one incoming message already in domain form.
     */
    fun onNewChatMessage(chatMessage: ChatMessageDomain)
}
