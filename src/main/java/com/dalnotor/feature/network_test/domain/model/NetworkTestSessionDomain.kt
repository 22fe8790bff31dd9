/*
 * Carries the token and session id returned for one network test session.
 */
package com.dalnotor.feature.network_test.domain.model

internal data class NetworkTestSessionDomain(
    val tokboxToken: String,
    val tokboxSessionId: String
)
