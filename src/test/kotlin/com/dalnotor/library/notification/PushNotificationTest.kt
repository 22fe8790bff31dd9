/*
 * Tests the app's push handling end to end under Robolectric with the in-process backend. Each
 * test resets Koin, starts the server and logs the seeded transferee in. It then drives the FCM
 * service the manifest declares with raw intents, or publishes models straight to the in-app
 * publisher. Assertions read only state the app reaches on its own: the server's JSON state, the
 * chat screen's adapter, the Room chat cache and the notifications the shadow NotificationManager
 * recorded. The chat payload is built in one place, so pushed and published messages carry the
 * same fields, and waitFor drains the main looper while IO and OkHttp work finishes.
 */
package com.dalnotor.library.notification

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.dalnotor.feature.chat.presentation.ChatActivity
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationPublisher
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.chat.cache.ChatCache
import com.example.library.repository.chat.cache.ChatMessageEntity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /**
     * Resolves a definition from the Koin context that setUp started; the reified T selects the
     * type, so this only works between prepare and stopKoin.
     */
    private inline fun <reified T> get(): T = KoinContextHandler.get().get()

    /**
     * A getter, so each waitFor check reads the list Robolectric's shadow has recorded up to that
     * moment, including notifications posted since the previous check.
     */
    private val notifications
        get() = shadowOf(AppRunner.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun setUp() {
        // Order matters: TestBackend.start rewrites URL properties in the running Koin context,
        // and logIn needs the started server and the AuthCache resolved from that context.
        AppRunner.prepare()
        TestBackend.start()
        TestBackend.logIn()
        // Fetches the transferee from the server once logged in, so every test starts after the
        // remote profile load; runBlocking waits for the suspend call.
        runBlocking { get<TransfereeRepository>().getTransfereeRemote() }
    }

    @After
    fun tearDown() {
        // The server is stopped before Koin, so the next test starts a new server on a new port
        // and rewrites the properties in a fresh Koin context.
        TestBackend.stop()
        stopKoin()
    }

    /**
     * Delivers to the service the manifest registers for FCM's messaging event; the service stops
     * itself after each delivery and is destroyed, as the system does.
     */
    private fun deliver(intent: Intent) {
        // Finds the service by the messaging action rather than by class, so the test follows
        // whichever service the manifest registers; the !! fails the test at once if none answers.
        val info = AppRunner.app.packageManager.resolveService(
            Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(AppRunner.app.packageName), 0
        )!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(info.serviceInfo.name) as Class<Service>, intent).create().startCommand(0, 1).destroy()
    }

    /**
     * Payload goes as intent extras: "type" selects the kind of push and key holds its JSON body,
     * for example type "new-chat-message" with key "message".
     */
    private fun push(type: String, key: String, json: String) = deliver(
        Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("type", type).putExtra(key, json)
    )

    /**
     * messageId is derived from the text, for example "m-Doors open at 8.", so different texts
     * make distinct messages, while repeating a text reuses its id.
     */
    private fun chatJson(text: String) =
        """{"messageId":"m-$text","dateCreated":"2020-09-14T16:00:00Z","from":"Dana Whitfield","fromId":"b2c4","type":0,"body":"$text","fromAvatar":""}"""

    private fun chatPush(text: String) = push("new-chat-message", "message", chatJson(text))

    /**
     * Bypasses FCM and hands a parsed ChatNotification straight to the publisher, from the same
     * JSON a push carries.
     */
    private fun publishChat(text: String) =
        get<InAppNotificationPublisher>().publish(Gson().fromJson(chatJson(text), NotificationModel.ChatNotification::class.java))

    /**
     * True once the server's chat history, recognized by a message that starts with a known
     * greeting, is in the local cache; the read runs on the IO dispatcher.
     */
    private fun serverHistoryCached() =
        runBlocking(Dispatchers.IO) { get<ChatCache>().getAllLocalChatMessages() }.any { it.textMessage.startsWith("Hi Jordan") }

    /**
     * Opens the chat through its intent action, as a notification tap does; the cast fails the
     * test if another activity answers.
     */
    private fun openChat() =
        AppRunner.start(Intent("com.dalnotor.shyftnext.chat.open").setPackage(AppRunner.app.packageName)) as ChatActivity

    @Test
    fun tokenIsRegisteredAndForegroundChatPushReachesOpenChat() {
        // A new token delivered to the service must reach the server, where it is checked in the
        // JSON state under pushTokens, keyed by transferee id.
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "fcm-1"))
        assertTrue(AppRunner.waitFor {
            // The ?. chain yields null until the token entry exists, so the condition stays false
            // instead of throwing.
            TestBackend.server.state().getAsJsonObject("pushTokens").getAsJsonObject(TestBackend.TRANSFEREE_ID)?.get("token")?.asString == "fcm-1"
        })

        val chat = openChat()
        // both history loads (local and server) have shown their list
        assertTrue(AppRunner.waitFor { chat.adapter.itemCount > 0 && serverHistoryCached() })
        // Drains the looper for half a second with a condition that never holds, letting late
        // history work settle before the pushes.
        AppRunner.waitFor(500) { false }
        // FCM hands messages over on a worker thread, where the lifecycle observer is first made
        var error: Throwable? = null
        // The worker thread's exception is captured in error and asserted after join, because a
        // throw on another thread would not fail the test by itself.
        thread { try { get<AppLifecycleObserver>() } catch (e: Throwable) { error = e } }.join()
        assertNull(error)
        // The chat screen is resumed, so foreground must be reported before the pushes are sent.
        assertTrue(AppRunner.waitFor { get<AppLifecycleObserver>().isAppInForeground })

        chatPush("The movers arrive at 9.")
        // two messages published before the main thread runs (as from FCM's worker thread) both arrive
        publishChat("Doors open at 8.")
        publishChat("They bring boxes.")
        // Counts only these three texts, so history rows don't affect the result; the check below
        // then requires that none of them became a system notification.
        assertTrue(AppRunner.waitFor { chat.adapter.chatMessages.count { it.messageText in listOf("The movers arrive at 9.", "Doors open at 8.", "They bring boxes.") } == 3 })
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun anInAppObserverRemovedFromItsStreamGetsNoMoreNotifications() {
        // Lifecycle is RESUMED from the start, so observe would deliver at once if the observer
        // were still registered.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        val received = mutableListOf<String?>()
        val observer = Observer<NotificationModel.ChatNotification> { received += it.messageText }
        val chatNotifications = get<InAppNotificationObserver>().chatNotifications()
        chatNotifications.observe(owner, observer)
        chatNotifications.removeObserver(observer)
        publishChat("Hello")
        // Runs queued main-thread work, so any delivery would already have reached received before
        // the assertion.
        AppRunner.idle()
        assertEquals(emptyList<String>(), received)
    }

    @Test
    fun backgroundPushesAreSavedAndNotifiedAndTheirTapOpensChatOrTheCall() {
        // no screen of the app is open (the process lifecycle is shared by the tests of one JVM)
        get<AppLifecycleObserver>().isAppInForeground = false
        // the chat save is still running when the service is destroyed
        var saving: CancellableContinuation<Unit>? = null
        // The real cache; the override below delegates every call to it except
        // insertOrUpdateMessage.
        val cache = get<ChatCache>()
        // override = true replaces the NotificationBackgroundHandler factory, so the service gets
        // a handler whose chat save waits until the test resumes it.
        loadKoinModules(module(override = true) {
            factory { NotificationBackgroundHandler(get(), object : ChatCache by cache {
                override suspend fun insertOrUpdateMessage(message: ChatMessageEntity) {
                    // Parks the save and exposes its continuation; deliver has already destroyed
                    // the service when the test resumes it, so the save must survive the service's
                    // end.
                    suspendCancellableCoroutine<Unit> { saving = it }
                    cache.insertOrUpdateMessage(message)
                }
            }, get()) }
        })

        chatPush("Your quote is ready.")
        assertTrue(AppRunner.waitFor { saving != null })
        // Resuming lets the real insert run; both the tray notification and the cached row must
        // then appear.
        saving!!.resume(Unit)
        assertTrue(AppRunner.waitFor { notifications.size == 1 })
        assertTrue(AppRunner.waitFor { runBlocking(Dispatchers.IO) { cache.getAllLocalChatMessages() }.any { it.textMessage == "Your quote is ready." } })
        // The shadow of the tap's PendingIntent keeps the intents it would send; the last one is
        // used to open the chat as the tap would.
        val openChat = shadowOf(notifications.single().contentIntent).savedIntents.last()
        assertEquals("com.dalnotor.shyftnext.chat.open", openChat.action)
        val chat = AppRunner.start(openChat) as ChatActivity
        assertTrue(AppRunner.waitFor { chat.adapter.chatMessages.any { it.messageText == "Your quote is ready." } })

        // Set back to background, since opening the chat above can mark the app as foreground.
        get<AppLifecycleObserver>().isAppInForeground = false
        push("survey-started", "survey", """{"userId":"b2c4","userFullName":"Dana Whitfield","userAvatar":"","surveyId":"${TestBackend.SURVEY_ID}"}""")
        // Two, because the chat notification is still posted.
        assertTrue(AppRunner.waitFor { notifications.size == 2 })
        // Picks the survey notification by channel id, not by position in the list.
        val join = shadowOf(notifications.first { it.channelId == AppRunner.app.getString(R.string.survey_notification_channel_id) }.contentIntent).savedIntents.last()
        assertEquals("com.dalnotor.shyftnext.perissions.open", join.action)
        assertEquals(TestBackend.SURVEY_ID, join.getStringExtra("survey_guid"))
    }
}
