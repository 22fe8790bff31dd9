package com.example.library.repository

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.auth.AuthCache
import com.example.library.repository.chat.cache.ChatMessageEntity
import com.example.library.repository.chat.cache.DaoChatMessages
import com.example.library.repository.notification.NotificationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private inline fun <reified T> get(): T = KoinContextHandler.get().get()

    @Before
    fun setUp() {
        AppRunner.prepare()
        TestBackend.start()
    }

    @After
    fun tearDown() {
        TestBackend.stop()
        stopKoin()
    }

    @Test
    fun repositoriesReturnAndCacheTheServerState() = runBlocking {
        TestBackend.logIn()
        val transferee = get<TransfereeRepository>().getTransfereeRemote().getOrThrow("transferee")
        assertEquals(TestBackend.TRANSFEREE_ID, transferee.id)
        assertEquals(transferee, get<TransfereeRepository>().getTransferee().getOrThrow("cached"))

        val surveys = get<SurveyRepository>()
        val survey = surveys.getSurveyDetails(transferee.surveyId).getOrThrow("survey")
        assertEquals(transferee.tokboxSessionId, survey.tokboxSessionId)
        assertEquals(listOf(survey.guid), surveys.getAllLocal().getOrThrow("cached surveys").map { it.guid })

        val question = get<FeedbackRepository>().getRemoteFeedbackQuestion(survey.guid).getOrThrow("question")
        assertTrue(question.adjectives.isNotEmpty())

        assertTrue(get<NotificationRepository>().registerFcmToken("push-1") is Response.Success)
        assertEquals("push-1", get<NotificationRepository>().getLocalFcmToken())
        assertTrue(TestBackend.server.state().toString().contains("push-1"))
    }

    @Test
    fun unknownTokenIsRefusedAsServerError() = runBlocking {
        get<AuthCache>().saveToken("not-a-token")
        assertEquals(Response.Failure(Failure.ServerError), get<TransfereeRepository>().getTransfereeRemote())
        assertEquals(Response.Failure(com.example.library.repository.transferee.TransfereeNotFound), get<TransfereeRepository>().getTransferee())
    }

    @Test
    fun chatDaoIsProvidedAndUpsertStoresANewMessage() = runBlocking(Dispatchers.IO) {
        val dao = get<DaoChatMessages>()
        val message = ChatMessageEntity("m-1", 1L, "b2c4", "Dana", 0, "Hello", "", false, "", false, 0)
        dao.upsert(message)
        assertEquals(message, dao.getById("m-1"))
        dao.upsert(message.copy(textMessage = "Hello again", isRead = true))
        assertEquals(message.copy(textMessage = "Hello again"), dao.getById("m-1"))
    }
}
