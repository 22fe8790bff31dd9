/*
 * Feature failure returned when the session call succeeds with an empty body.
 */
package com.dalnotor.feature.network_test.domain

import com.dalnotor.library.core.exceptions.Failure

object UnableToLoadTestSession : Failure.FeatureFailure()
