/*
 * Contract for moving between login screens; LoginNavigator implements it with activity intents.
 */
package com.dalnotor.feature.login.presentation.navigation

interface Navigator {

    fun navigateTo(screen: Screen)
}
