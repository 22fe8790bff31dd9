/*
 * Declares the chat endpoints as Retrofit suspend calls. Both use the chat/message path and pick
 * the conversation by the leadGuid query parameter: GET reads the message list and POST adds one
 * message.
 */
package com.example.library.repository.chat.network

import com.dalnotor.feature.chat.data.model.ChatMessageResponse
import com.dalnotor.feature.chat.data.model.ChatSendMessageRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApi {
    @GET("chat/message")
    suspend fun getChatMessages(@Query("leadGuid") leadGuid: String): Response<List<ChatMessageResponse>>

    @POST("chat/message")
    suspend fun sendChatMessage(
        @Query("leadGuid") leadGuid: String,
        @Body request: ChatSendMessageRequest
    ): Response<ChatMessageResponse>
}
