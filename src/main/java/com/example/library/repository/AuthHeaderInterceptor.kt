/*
 * Adds headers to each request passing through an OkHttp client. It always sets a User-Agent built
 * from device and application info. Only when this client's base URL equals the SERVER_URL
 * property does it also add the shared-secret header and, if the auth cache holds a token, a
 * bearer token. The rebuilt request then continues down the chain.
 */
package com.example.library.repository

import com.example.library.repository.auth.AuthCache
import com.example.library.repository.deviceInfo.ApplicationInfo
import com.example.library.repository.deviceInfo.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.scope.Scope
import java.io.IOException

class AuthHeaderInterceptor(
    private val scope: Scope,
    private val serverUrl: String,
    private val authCache: AuthCache
) : Interceptor {
    @Throws (IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val deviceInfo = scope.get<DeviceInfo>()
        val appInfo = scope.get<ApplicationInfo>()


        // For example, model M, OS O and application name A give the value "M O, A".
        builder.header(
            "User-Agent",
            "${deviceInfo.modelName() } ${deviceInfo.osVersionName()}, ${appInfo.applicationFullName()}")

        // Credentials are only sent to the new server
        if (serverUrl == scope.getProperty("SERVER_URL")) {
            builder.header("X-Shared-Secret", scope.getProperty("SECRET_CODE"))
            if (authCache.getAuthToken() != null) {
                builder.header("Authorization", "Bearer ${authCache.getAuthToken()}")
            }
        }
        return chain.proceed(builder.build())
    }
}
