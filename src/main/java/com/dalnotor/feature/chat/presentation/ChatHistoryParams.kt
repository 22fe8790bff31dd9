package com.dalnotor.feature.chat.presentation

/**
 * Params of the two history loads, whose use cases take Unit.
 */
val LoadAllChatHistory = Unit
val LoadAllRemoteChatHistory = Unit
