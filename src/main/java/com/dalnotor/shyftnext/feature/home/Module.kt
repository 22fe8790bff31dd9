package com.dalnotor.shyftnext.feature.home

import com.dalnotor.shyftnext.feature.home.domain.interactor.GetCombinedHomeState
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetLastChatMessage
import com.dalnotor.shyftnext.feature.home.domain.interactor.GetTransferee
import com.dalnotor.shyftnext.feature.home.presentation.faqAndTips.FaqAndTipsViewModel
import com.dalnotor.shyftnext.feature.home.presentation.home.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Lazy, so the home modules are registered only on the first read of this value.
 */
val loadFeature by lazy {
    loadKoinModules(listOf(homePresentation, homeDomain))
}

val homePresentation = module {
    // The qualifier strings must match the names declared in homeDomain.
    viewModel { HomeViewModel(get(), get(named("GetCachedHomeState")), get(named("GetRemoteHomeState")), get()) }
    viewModel { FaqAndTipsViewModel(get()) }
}

val homeDomain = module {
    factory { GetLastChatMessage(get()) }
    // HomeStateFactory asks for these two by these exact names.
    factory<GetTransferee>(named("GetCachedTransferee"), definition = HomeTransfereeInteractorFactory.cachedVariant)
    factory<GetTransferee>(named("GetRemoteTransferee"), definition = HomeTransfereeInteractorFactory.remoteVariant)
    factory<GetCombinedHomeState>(named("GetCachedHomeState"), definition = HomeStateFactory.cachedVariant)
    factory<GetCombinedHomeState>(named("GetRemoteHomeState"), definition = HomeStateFactory.remoteVariant)
}
