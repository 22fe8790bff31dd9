/*
 * Robolectric tests that drive the chat screen against the local test backend. Each test prepares
 * the app and starts the backend first, then stops the backend and the Koin context afterwards.
 * Most tests log in through TestBackend, fetch the transferee so it is stored, and start
 * ChatActivity by its intent action. They then poll with AppRunner.waitFor while frames advances
 * the main looper. Assertions compare the adapter's rows, the local chat cache and the server's
 * JSON state. The tests cover sending and retrying messages, taps before the survey state loads,
 * recycled avatar rows, and the banner and message buttons that open other screens.
 */
package com.dalnotor.feature.chat

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.backend.BackendServer
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.feature.chat.presentation.ChatActivity
import com.dalnotor.feature.chat.presentation.ChatMessageModel.JoinSurveyMessageModel
import com.dalnotor.feature.chat.presentation.ChatMessageModel.SendingStatus
import com.dalnotor.feature.chat.presentation.ChatViewModel.ChatViewState
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.auth.AuthCache
import com.example.library.repository.chat.cache.ChatCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * Resolves a dependency from the global Koin context. This only works between setUp and the
     * stopKoin call in tearDown.
     */
    private inline fun <reified T> get(): T = KoinContextHandler.get().get()

    @Before
    fun setUp() {
        // The app is prepared before the backend starts, and tearDown stops them in the reverse
        // order.
        AppRunner.prepare()
        TestBackend.start()
    }

    @After
    fun tearDown() {
        TestBackend.stop()
        // stopKoin clears the global context so the next test's prepare can start a new one. Koin
        // refuses to start while a context is still running.
        stopKoin()
    }

    /** Chat as a logged-in transferee opens it: the login saved the token and the transferee. */
    private fun openChat(): ChatActivity {
        // runBlocking waits until the transferee is fetched, so the screen starts with it already
        // stored. setPackage keeps the implicit intent inside this app. The cast throws if the
        // action opens a different activity.
        runBlocking { get<TransfereeRepository>().getTransfereeRemote() }
        return AppRunner.start(Intent("com.dalnotor.shyftnext.chat.open").setPackage(AppRunner.app.packageName)) as ChatActivity
    }

    /**
     * runBlocking on Dispatchers.IO blocks the test thread until the cache read ends. Only each
     * row's text is kept.
     */
    private fun cachedTexts() = runBlocking(Dispatchers.IO) { get<ChatCache>().getAllLocalChatMessages() }.map { it.textMessage }

    /**
     * The cached and the server history are each shown as a whole list, the one ending last wins
     * (ChatViewModel.onScreenStarted), and the welcome message is made only when the cache is still
     * empty: waits until the server's history is cached and a list is shown.
     */
    private fun historyLoaded(chat: ChatActivity) {
        // Both conditions must hold: the adapter shows rows, and the server's greeting beginning
        // "Hi Jordan" is cached. The next wait's condition never holds, so it only lets 500 ms
        // pass and the last list update lands before the test acts.
        assertTrue(AppRunner.waitFor { chat.adapter.itemCount > 0 && cachedTexts().any { it.startsWith("Hi Jordan") } })
        AppRunner.waitFor(500) { false }
    }

    /**
     * The server state keys its messages by transferee id. Each entry's body is listed in the
     * server's order, so last() is the newest message.
     */
    private fun serverTexts() = TestBackend.server.state().getAsJsonObject("messages")
        .getAsJsonArray(TestBackend.TRANSFEREE_ID).map { it.asJsonObject["body"].asString }

    /**
     * Advances the main looper by ms of virtual time, running every task due in that span. The
     * default is 300 ms.
     */
    private fun frames(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the screen draw its first frames (which attach its views), then types. */
    private fun ChatActivity.type(text: String) {
        val input = findViewById<EditText>(R.id.etMessageInput)
        // A view's handler stays null until it is attached to a window. Polling in 16 ms steps
        // therefore waits for the first frames before typing.
        AppRunner.waitFor { frames(16); input.handler != null }
        input.setText(text)
        // The send button turns on only in reaction to the typed text. Clicking before that would
        // do nothing.
        AppRunner.waitFor { frames(50); findViewById<View>(R.id.ivSend).isEnabled }
    }

    @Test
    fun chatShowsHistoryAndSendsMessageToServer() {
        TestBackend.logIn()
        val chat = openChat()
        historyLoaded(chat)

        chat.type("When do the movers come?")
        assertTrue(chat.findViewById<View>(R.id.ivSend).isEnabled)
        chat.findViewById<View>(R.id.ivSend).performClick()
        // The row must reach SENT. A row stuck in sending or NOT_SENT fails after the waitFor
        // timeout.
        assertTrue(AppRunner.waitFor { chat.adapter.chatMessages.any { it.messageText == "When do the movers come?" && it.sendingStatus == SendingStatus.SENT } })
        // serverTexts().last() must equal the text, so the server stored it as its newest message.
        assertEquals("When do the movers come?", serverTexts().last())
        val serverId = TestBackend.server.state().getAsJsonObject("messages").getAsJsonArray(TestBackend.TRANSFEREE_ID)
            .last().asJsonObject["messageId"].asString
        val rows = runBlocking(Dispatchers.IO) { get<ChatCache>().getAllLocalChatMessages() }.filter { it.textMessage == "When do the movers come?" }
        // A single row carrying the server's messageId shows the pending local row was replaced,
        // not kept beside the server copy or left with a local id.
        assertEquals(listOf(serverId), rows.map { it.id })
    }

    @Test
    fun messageFailedWhileBackendIsDownIsRetried() {
        TestBackend.logIn()
        val chat = openChat()
        historyLoaded(chat)
        // The port is saved before stopping, so the restarted server listens where the app already
        // points.
        val port = TestBackend.server.port()
        TestBackend.stop()

        chat.type("Anyone there?")
        chat.findViewById<View>(R.id.ivSend).performClick()
        assertTrue(AppRunner.waitFor { chat.adapter.chatMessages.any { it.sendingStatus == SendingStatus.NOT_SENT } })
        val status = { runBlocking(Dispatchers.IO) { get<ChatCache>().getAllLocalChatMessages() }.single { it.textMessage == "Anyone there?" }.sendingStatus }
        // The cache stores the sending status as an integer. The failed row holds 2, the value
        // this test pairs with NOT_SENT.
        assertEquals(2, status())
        val list = chat.findViewById<RecyclerView>(R.id.rvMessages)
        // frames runs first so the list lays out its rows. The new message is the last adapter
        // position, and !! fails if that row is not on screen.
        val retry = { frames(); list.findViewHolderForAdapterPosition(chat.adapter.itemCount - 1)!!.itemView.findViewById<View>(R.id.tvMeMessageRetry) }
        assertEquals(View.VISIBLE, retry().visibility)

        // The server is back but knows no session yet: it refuses the message, which stays failed.
        TestBackend.server = BackendServer.start(port)
        // The new server has no session, so this retry is refused and both the adapter and the
        // cache still show failure.
        retry().performClick()
        assertTrue(AppRunner.waitFor { chat.adapter.chatMessages.last().sendingStatus == SendingStatus.NOT_SENT && status() == 2 })
        // logIn gives the restarted server a session. The next retry then reaches it and the row
        // turns SENT.
        TestBackend.logIn()
        retry().performClick()
        assertTrue(AppRunner.waitFor { serverTexts().contains("Anyone there?") })
        assertTrue(AppRunner.waitFor { chat.adapter.chatMessages.last().sendingStatus == SendingStatus.SENT })
    }

    @Test
    fun surveyTapsBeforeTheSurveyStateLoadsShowAnError() {
        TestBackend.logIn()
        runBlocking { get<TransfereeRepository>().getTransfereeRemote() }
        // Created but not yet started: no survey state has loaded.
        val chat = Robolectric.buildActivity(ChatActivity::class.java).create().get()
        // observeChatMessages is read right after each call. Both handlers must set the error
        // synchronously when no survey state has loaded.
        chat.chatViewModel.onScheduleVideoSurveyClicked()
        assertEquals(ChatViewState.Error.ServerError, chat.chatViewModel.observeChatMessages.value)
        chat.chatViewModel.onJoinVideoSurveyClicked()
        assertEquals(ChatViewState.Error.ServerError, chat.chatViewModel.observeChatMessages.value)
    }

    @Test
    fun joinMessageRowReboundWithoutAvatarDropsTheEarlierOne() {
        TestBackend.logIn()
        val chat = openChat()
        historyLoaded(chat)
        // The avatar URL points at the test backend's static route on its current port.
        val avatar = "http://127.0.0.1:${TestBackend.server.port()}/static/surveyor.png"
        // mapIndexed gives ids 0 and 1 and keys join-0 and join-1. Position 0 carries the avatar
        // and position 1 an empty URL.
        chat.adapter.updateChatMessagesWith(listOf(avatar, "").mapIndexed { i, url ->
            JoinSurveyMessageModel(ChatMessageDomain.JoinSurveyMessageDomain(i.toLong(), "Dana Whitfield", url, "", "join-$i"))
        })
        val list = chat.findViewById<RecyclerView>(R.id.rvMessages)
        // The safe calls return null while position 0 has no laid-out holder, so the wait keeps
        // polling instead of failing.
        val image = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.ivSurveyer)?.drawable }
        // the avatar has loaded when the drawable is no longer the placeholder resource
        assertTrue(AppRunner.waitFor(8000) { frames(50); image()?.let { shadowOf(it).createdFromResId <= 0 } == true })

        // The row is recycled for the message without an avatar.
        chat.adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(0)!!, 1)
        // A null drawable means binding the URL-less message cleared the avatar the recycled row
        // still held from position 0.
        assertNull(image())
    }

    @Test
    fun joinBannerOpensPermissionsOrCallAndClosesChat() {
        TestBackend.logIn()
        // saveTransferee stores the fetched transferee with transfereeLastOnline set to now.
        // getOrThrow throws if the fetch failed.
        runBlocking {
            val repository = get<TransfereeRepository>()
            // the transferee was in the call a moment ago: the survey is in progress
            repository.saveTransferee(repository.getTransfereeRemote().getOrThrow("transferee").copy(transfereeLastOnline = Date()))
        }
        val chat = openChat()
        val banner = chat.findViewById<View>(R.id.surveyActionTextView)
        // The screen marks the banner's current action with a tag string. join_survey_tag appears
        // once the survey counts as in progress.
        assertTrue(AppRunner.waitFor { banner.tag == "join_survey_tag" })

        banner.performClick()
        // Camera and microphone are not granted yet, so the tap opens the permissions screen with
        // the survey guid. Each nextStarted call returns the next started intent.
        val permissions = AppRunner.nextStarted(chat)!!
        assertEquals("com.dalnotor.shyftnext.perissions.open", permissions.action)
        assertEquals(TestBackend.SURVEY_ID, permissions.getStringExtra("survey_guid"))
        // Joining finishes the chat screen. The banner view still exists and can be tapped again
        // below.
        assertTrue(chat.isFinishing)

        // With both permissions granted through the shadow application, the same tap opens the
        // video call instead.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        banner.performClick()
        val call = AppRunner.nextStarted(chat)!!
        assertEquals("com.dalnotor.shyftnext.videoCall.open", call.action)
        assertEquals(TestBackend.SURVEY_ID, call.getStringExtra("survey_guid"))
    }

    @Test
    fun newTransfereeGetsScheduleMessageAndBannerOpeningScheduling() {
        // The secret comes from a Koin property and is sent with each login call. The !! fails
        // when the property is missing.
        val secret = KoinContextHandler.get().getProperty("SECRET_CODE")!!
        val phone = "+15550100777"
        val email = "sam.new@example.com"
        // The calls run in order: phone number, its confirmation, email, its confirmation, then
        // registration. Each code is read back from the server's last sent code.
        TestBackend.post("login/phonenumber", """{"phonenumber":"$phone"}""", secret)
        TestBackend.post("login/confirmphonenumber", """{"phonenumber":"$phone","code":"${TestBackend.server.lastPhoneCode(phone)}"}""", secret)
        TestBackend.post("login/email", """{"emailAddress":"$email"}""", secret)
        TestBackend.post("login/confirmemail", """{"emailAddress":"$email","code":"${TestBackend.server.lastEmailCode(email)}"}""", secret)
        val answer = TestBackend.post("login/register", """{"emailAddress":"$email","phoneNumber":"$phone","companyName":"Northwind"}""", secret)
        // Saving the returned token makes the app's later calls act as the newly registered
        // transferee.
        get<AuthCache>().saveToken(answer["authToken"].asString)
        val guid = answer["transferee"].asJsonObject["guid"].asString

        runBlocking { get<TransfereeRepository>().getTransfereeRemote() }
        // The server's answers wait while the test holds it: the cached history, to which the new
        // transferee's schedule message is added, shows and is not yet replaced by the server's,
        // which has no such message (whichever list comes last is shown).
        val chat: ChatActivity
        synchronized(TestBackend.server) {
            // Everything that needs the schedule row must happen inside this block. Once the lock
            // is released the server's history can replace the list.
            chat = AppRunner.start(Intent("com.dalnotor.shyftnext.chat.open").setPackage(AppRunner.app.packageName)) as ChatActivity
            val banner = chat.findViewById<View>(R.id.surveyActionTextView)
            // A new transferee gets the schedule_survey_tag banner instead of the join one.
            assertTrue(AppRunner.waitFor { banner.tag == "schedule_survey_tag" })
            assertTrue(AppRunner.waitFor { chat.adapter.chatMessages.any { it.messageText == "Schedule survey" } })
            // frames lays out the list before the row's holder is looked up. Otherwise
            // findViewHolderForAdapterPosition could return null.
            frames()
            val list = chat.findViewById<RecyclerView>(R.id.rvMessages)
            val position = chat.adapter.chatMessages.indexOfFirst { it.messageText == "Schedule survey" }
            // The message's button and the banner are each tapped once, so two scheduling intents
            // are expected.
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.survey_chat_btn).performClick()
            banner.performClick()
        }

        // Both intents carry the transferee guid and email. The full name extra is the empty
        // string, and the registration body sent no name.
        for (schedule in listOf(AppRunner.nextStarted(chat)!!, AppRunner.nextStarted(chat)!!)) {
            assertEquals("com.dalnotor.shyftnext.scheduleSurvey.open", schedule.action)
            assertEquals(guid, schedule.getStringExtra("bundle_key_transferee_id"))
            assertEquals(email, schedule.getStringExtra("bundle_key_email"))
            assertEquals("", schedule.getStringExtra("bundle_key_full_name"))
        }
        // Unlike joining a survey, scheduling leaves the chat screen open.
        assertFalse(chat.isFinishing)
    }
}
