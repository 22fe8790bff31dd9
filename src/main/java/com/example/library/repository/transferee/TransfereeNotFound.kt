/*
 * Defines the feature failure returned when no transferee is cached.
 */
package com.example.library.repository.transferee

import com.dalnotor.library.core.exceptions.Failure

object TransfereeNotFound : Failure.FeatureFailure()
