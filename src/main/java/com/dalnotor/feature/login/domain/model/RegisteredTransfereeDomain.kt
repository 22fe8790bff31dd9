/*
 * Pairs an auth token with a transferee; equals and hashCode both use exactly these two fields, so
 * equal pairs always hash alike.
 */
package com.dalnotor.feature.login.domain.model

class RegisteredTransfereeDomain(
    val authToken: String,
    val transferee: TransfereeDomain
) {

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisteredTransfereeDomain) return false
        return authToken == other.authToken &&
                transferee == other.transferee
    }

    override fun hashCode(): Int {
        // Token hash times 31 plus the transferee's hash, which comes from
        // TransfereeDomain.hashCode.
        return 31 * authToken.hashCode() + transferee.hashCode()
    }

    override fun toString(): String {
        return "RegisteredTransfereeDomain(" +
                "authToken=$authToken, " +
                "transferee=$transferee)"
    }
}
