/*
 * Declares the chat feature's Koin bindings in three modules: presentation, domain and repository.
 * The lazy loadFeature registers all three in one call the first time it is read, so later reads
 * do not load them again. Presentation and domain definitions resolve their dependencies by type
 * or by string qualifier from these modules.
 */
package com.dalnotor.feature.chat

import com.dalnotor.feature.chat.data.ChatDataRepository
import com.dalnotor.feature.chat.data.ChatErrorHandler
import com.dalnotor.feature.chat.domain.interactor.ChatInteractor
import com.dalnotor.feature.chat.domain.interactor.CreateWelcomeChatMessage
import com.dalnotor.feature.chat.domain.interactor.CreateWrappedScheduleSurveyMessage
import com.dalnotor.feature.chat.domain.interactor.GetCombinedTransfereeSurveyState
import com.dalnotor.feature.chat.domain.interactor.LoadAllCachedMessages
import com.dalnotor.feature.chat.domain.interactor.LoadAllRemoteMessages
import com.dalnotor.feature.chat.domain.interactor.MarkMessagesAsRead
import com.dalnotor.feature.chat.domain.interactor.NewChatMessagesObserver
import com.dalnotor.feature.chat.domain.interactor.SaveChatMessage
import com.dalnotor.feature.chat.domain.interactor.SendChatMessage
import com.dalnotor.feature.chat.domain.interactor.getTransferee.GetTransferee
import com.dalnotor.feature.chat.domain.repository.ChatRepository
import com.dalnotor.feature.chat.presentation.ChatViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

// Registers the chat modules in the global Koin context on first access.
val loadFeature by lazy<Unit> { loadKoinModules(listOf(chatPresentation, chatDomain, chatRepository)) }

val chatPresentation = module {
    viewModel { ChatViewModel(get(), get(named("GetCachedSurveyState")), get(named("GetRemoteSurveyState")), get()) }
}

val chatDomain = module {
    factory { ChatInteractor(get(), get(), get(), get(), get(), get()) }
    factory { SendChatMessage(get(), get(), get()) }
    factory { SaveChatMessage(get()) }
    factory { MarkMessagesAsRead(get()) }
    factory { LoadAllCachedMessages(get(), get(), get()) }
    factory { LoadAllRemoteMessages(get(), get(), get()) }
    factory { CreateWrappedScheduleSurveyMessage(get(), get()) }
    factory { CreateWelcomeChatMessage(get()) }
    // This unqualified binding uses the default variant and is separate from the two named
    // survey-state bindings below.
    factory<GetCombinedTransfereeSurveyState>(definition = TransfereeSurveyStateFactory.defaultVariant)
    // Declared single, so every consumer in the Koin context shares one observer instance.
    single { NewChatMessagesObserver(get()) }
    // A GetTransferee injected without a qualifier gets the cached variant, the same definition
    // bound under "GetTransfereeFromCache".
    factory<GetTransferee>(definition = TransfereeInteractorFactory.cachedVariant)
    factory<GetTransferee>(named("GetTransfereeFromCache"), definition = TransfereeInteractorFactory.cachedVariant)
    factory<GetTransferee>(named("GetTransfereeFromServer"), definition = TransfereeInteractorFactory.remoteVariant)
    factory<GetCombinedTransfereeSurveyState>(named("GetCachedSurveyState"), definition = TransfereeSurveyStateFactory.cacheVariant)
    factory<GetCombinedTransfereeSurveyState>(named("GetRemoteSurveyState"), definition = TransfereeSurveyStateFactory.serverVariant)
}

/**
 * override = true lets these definitions replace already-registered ones with the same type and
 * qualifier instead of failing on load.
 */
val chatRepository = module(override = true) {
    single<ChatRepository> { ChatDataRepository(get(), get(), get(), get()) }
    factory { ChatErrorHandler() }
}
