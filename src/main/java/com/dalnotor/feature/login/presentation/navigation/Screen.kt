/*
 * Lists the login destinations and the data each one needs, which LoginNavigator turns into intent
 * extras.
 */
package com.dalnotor.feature.login.presentation.navigation

/**
 * Null only for Home; the constructors of the other screens require a params type.
 */
sealed class Screen(val loginParams: Screen.ScreenParams? = null) {

    class ConfirmPhone(params: ScreenParams.PhoneNumber) : Screen(params)
    class LoginWithEmail(params: ScreenParams.PhoneNumber) : Screen(params)

    class ConfirmEmail(params: ScreenParams.RegistrationParams) : Screen(params)

    object Home : Screen()

    sealed class ScreenParams {
        abstract fun phoneNumber(): String?
        abstract fun email(): String?
        data class PhoneNumber(private val phoneNumber: String) : ScreenParams() {
            override fun phoneNumber(): String = phoneNumber
            // PhoneNumber carries no email, so ConfirmEmail takes RegistrationParams instead.
            override fun email(): String? = null
        }
        data class RegistrationParams(private val email: String,private val phoneNumber: String) : ScreenParams() {
            override fun email(): String = email
            override fun phoneNumber(): String = phoneNumber
        }
    }
}
