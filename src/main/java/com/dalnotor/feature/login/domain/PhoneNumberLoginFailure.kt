/*
 * Phone number login failures: the SMS could not be sent, or the number is invalid.
 */
package com.dalnotor.feature.login.domain

import com.dalnotor.library.core.exceptions.Failure

sealed class PhoneNumberLoginFailure : Failure.FeatureFailure() {
  object UnableToSendSms : PhoneNumberLoginFailure()
  object InvalidPhoneNumberFailure : PhoneNumberLoginFailure()
}
