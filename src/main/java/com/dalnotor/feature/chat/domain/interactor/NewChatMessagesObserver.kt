package com.dalnotor.feature.chat.domain.interactor

import com.dalnotor.feature.chat.domain.ChatObserver
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import javax.inject.Inject

class NewChatMessagesObserver @Inject constructor(
    val chatRepository: ChatRepository
) {
    /**
     * Being a set, an equal observer added twice is kept once.
     */
    val observers: MutableSet<ChatObserver> = mutableSetOf()

    /**
     * Kept here too, so whoever clears the observers can detach each from the repository.
     */
    fun observe(observer: ChatObserver) {
        observers.add(observer)
        chatRepository.attachChatObserver(observer)
    }
}
