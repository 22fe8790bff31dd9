/*
 * Declares storage for a single auth token string, which may be absent.
 */
package com.example.library.repository.auth

interface AuthCache {
    fun saveToken(authToken: String)
    fun getAuthToken(): String?
}
