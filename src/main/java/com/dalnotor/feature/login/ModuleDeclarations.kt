/*
 * Declares the login feature's Koin definitions for the domain, presentation and repository layers
 * as lambdas with a Module receiver. Module.kt wraps each lambda in module(...) and loads them.
 * Each get() resolves a dependency by type when the instance is built, so every requested type
 * must already be registered in some loaded module. Interactors, parsers and helpers are
 * factories, while the repository is one shared single.
 */
package com.dalnotor.feature.login

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.iid.FirebaseInstanceId
import com.dalnotor.feature.login.data.LoginApi
import com.dalnotor.feature.login.data.LoginCache
import com.dalnotor.feature.login.data.LoginCacheImpl
import com.dalnotor.feature.login.data.LoginDataRepository
import com.dalnotor.feature.login.data.LoginErrorHandler
import com.dalnotor.feature.login.data.LoginErrorHandlerImpl
import com.dalnotor.feature.login.domain.interactor.ConfirmEmail
import com.dalnotor.feature.login.domain.interactor.ConfirmPhoneNumber
import com.dalnotor.feature.login.domain.interactor.GetFcmToken
import com.dalnotor.feature.login.domain.interactor.LoginWithEmail
import com.dalnotor.feature.login.domain.interactor.LoginWithPhoneNumber
import com.dalnotor.feature.login.domain.interactor.RegisterTransferee
import com.dalnotor.feature.login.domain.interactor.ResendSmsCode
import com.dalnotor.feature.login.domain.interactor.SaveTransferee
import com.dalnotor.feature.login.domain.interactor.SendFcmTokenToServer
import com.dalnotor.feature.login.domain.interactor.SyncChatMessages
import com.dalnotor.feature.login.domain.repository.LoginRepository
import com.dalnotor.feature.login.presentation.CodeParser
import com.dalnotor.feature.login.presentation.emailCode.VerifyEmailCodeViewModel
import com.dalnotor.feature.login.presentation.emailLogin.EmailLoginViewModel
import com.dalnotor.feature.login.presentation.navigation.LoginNavigator
import com.dalnotor.feature.login.presentation.navigation.Navigator
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel
import com.dalnotor.feature.login.presentation.phoneNumberLogin.countryCatalog.CountryCatalog
import com.dalnotor.feature.login.presentation.smsCode.VerifyCodeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * Each interactor is a factory, so every injection builds a new object; any LoginRepository they
 * ask for is the single instance defined in repositoryDefinitions.
 */
internal val domainDefinitions: Module.() -> Unit = {
    factory {
        LoginWithPhoneNumber(get(), get())
    }
    factory {
        LoginWithEmail(get(), get())
    }
    factory {
        SaveTransferee(get(), get(), get(), get())
    }

    factory {
        ConfirmPhoneNumber(get(), get(), get())
    }
    factory {
        ResendSmsCode(get(), get())
    }
    factory {
        ConfirmEmail(get(), get(), get(), get())
    }
    factory {
        RegisterTransferee(get(), get(), get())
    }
    factory {
        GetFcmToken(get())
    }
    factory { FirebaseInstanceId.getInstance() }
    factory {
        SendFcmTokenToServer(get(), get())
    }

    factory {
        SyncChatMessages(get(), get())
    }
}

/**
 * Runtime values are read from injection parameters by position, so callers must pass them in this
 * order and type: a missing value or a wrong type throws when the object is built. Only
 * VerifyEmailCodeViewModel casts to String?, so only its two values may be null.
 */
internal val presentationDefinitions: Module.() -> Unit = {
    viewModel {
        PhoneNumberLoginViewModel(get(), get())
    }
    viewModel { params ->
        VerifyCodeViewModel(get(), get(), params.values[0] as String, get(named("smsCodeParser")))
    }
    viewModel { params ->
        EmailLoginViewModel(get(), params.values[0] as String)
    }
    viewModel { params ->
        VerifyEmailCodeViewModel(
            get(),
            get(named("emailCodeParser")),
            params.values[0] as String?,
            params.values[1] as String?
        )
    }
    factory<CodeParser>(named("emailCodeParser")) {
        // Both parsers share the CodeParser type and exist only under a qualifier, so each
        // consumer must name the one it wants.
        AuthCodeParserFactory.createEmailCodeParser()
    }
    factory<CodeParser>(named("smsCodeParser")) {
        AuthCodeParserFactory.createSmsCodeParser()
    }
    factory<Navigator> { params ->
        LoginNavigator(params.values[0] as Context)
    }
    factory { CountryCatalog(get()) }
}

/**
 * Because the repository is a single, LoginApi is created from the Retrofit instance qualified
 * "newClient" only once, on first resolution; that Retrofit must be registered in a loaded module.
 */
internal val repositoryDefinitions: Module.() -> Unit = {
    single<LoginRepository> {
        LoginDataRepository(
            get<Retrofit>(named("newClient")).create(LoginApi::class.java),
            get(),
            get()
        )
    }
    factory<LoginCache> { LoginCacheImpl(get<SharedPreferences>()) }
    factory<LoginErrorHandler> { LoginErrorHandlerImpl() }
}
