/*
 * Failure cases for confirming a phone number code: unrecognized or new user, wrong code,
 * malformed code.
 */
package com.dalnotor.feature.login.domain

import com.dalnotor.library.core.exceptions.Failure

sealed class ConfirmPhoneNumberFailure : Failure.FeatureFailure() {
  object UserNotRecognizedOrNewUserRegistration : ConfirmPhoneNumberFailure()
  object InvalidCode : ConfirmPhoneNumberFailure()

  object InvalidCodeFormat: ConfirmPhoneNumberFailure()
}
