package com.dalnotor.feature.login.domain

import com.dalnotor.library.core.exceptions.Failure

/**
 * Outcomes of email code confirmation; NewUserRegistration starts registration instead of failing.
 */
sealed class ConfirmEmailFailure : Failure.FeatureFailure() {
  object CodeInvalidOrExpired : ConfirmEmailFailure() // Code is invalid or expired
  object EmailCodeInvalidFormat : ConfirmEmailFailure()
  object NewUserRegistration : ConfirmEmailFailure() // User does not exist, proceed with new user registration
}
