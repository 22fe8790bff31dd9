package com.dalnotor.feature.chat.domain.interactor

import com.dalnotor.feature.chat.domain.ChatObserver
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import javax.inject.Inject

class NewChatMessagesObserver @Inject constructor(
    private val chatRepository: ChatRepository
) {
    /**
     * Being a set, an equal observer added twice is kept once.
     */
    private val observers: MutableSet<ChatObserver> = mutableSetOf()
}
