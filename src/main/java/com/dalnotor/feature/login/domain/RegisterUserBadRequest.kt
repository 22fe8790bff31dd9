/*
 * Stateless feature failure; being an object, every use shares one instance.
 */
package com.dalnotor.feature.login.domain

import com.dalnotor.library.core.exceptions.Failure

object RegisterUserBadRequest : Failure.FeatureFailure()
