/*
 * Copies the session id and token out of the domain model so the view state can carry them.
 */
package com.dalnotor.feature.network_test.presentation

import com.dalnotor.feature.network_test.domain.model.NetworkTestSessionDomain

internal class NetworkTestSession(session: NetworkTestSessionDomain) {
    val sessionId: String = session.tokboxSessionId
    val sessionToken: String = session.tokboxToken
}
