package com.dalnotor.shyftnext

import com.dalnotor.backend.BackendServer
import com.example.library.repository.auth.AuthCache
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.context.KoinContextHandler

/**
 * The API server's stand-in, started in-process on a free port; the app's URL settings are pointed
 * at that port before anything reads them.
 */
object TestBackend {
    const val PHONE = "+15550100123"
    const val TRANSFEREE_ID = "7d3f1c2a-5b4e-4f6a-9c8d-1e2f3a4b5c6d"
    const val SURVEY_ID = "c0a8012e-9f3b-4d7e-8a61-2b5c7d9e0f14"

    lateinit var server: BackendServer

    fun start(): BackendServer {
        server = BackendServer.start(0)
        val koin = KoinContextHandler.get()
        for (key in listOf("SERVER_URL", "OLD_SERVER_URL", "SURVEY_UPLOAD_URL", "GPS_TRACKER_URL", "AUTH_LINK_DOMAIN", "PROD_CALENDLY_URL")) {
            koin.setProperty(key, koin.getProperty(key)!!.replace(":8089", ":${server.port()}"))
        }
        return server
    }

    fun stop() = server.stop()

    /** Asks the server for the seeded transferee's token as the phone login does, and keeps it where the app does. */
    fun logIn(): JsonObject {
        val koin = KoinContextHandler.get()
        val secret = koin.getProperty("SECRET_CODE")!!
        post("login/phonenumber", """{"phonenumber":"$PHONE"}""", secret)
        val answer = post("login/confirmphonenumber", """{"phonenumber":"$PHONE","code":"${server.lastPhoneCode(PHONE)}"}""", secret)
        koin.get<AuthCache>().saveToken(answer["authToken"].asString)
        return answer
    }

    fun post(path: String, json: String, secret: String): JsonObject {
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/api/$path")
            .header("X-Shared-Secret", secret)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            val body = it.body!!.string()
            return if (body.isEmpty()) JsonObject() else JsonParser.parseString(body).asJsonObject
        }
    }
}
