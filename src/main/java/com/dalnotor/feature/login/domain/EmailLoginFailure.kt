/*
 * Email login failure whose only case is a malformed email address.
 */
package com.dalnotor.feature.login.domain

import com.dalnotor.library.core.exceptions.Failure

sealed class EmailLoginFailure : Failure.FeatureFailure() {
  object InvalidEmailFormat : EmailLoginFailure()
}
