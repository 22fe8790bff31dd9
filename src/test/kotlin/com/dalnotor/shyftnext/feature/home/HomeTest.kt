/*
 * Drives the home screen and its FAQ menu against the in-process backend, after saving a
 * transferee and sometimes chat rows locally. Each test opens Home through its intent action and
 * waits for the card list. It reads MenuItemView titles and subtitles, and taps cards to check the
 * intent each one starts without launching it. Analytics events and in-app publisher events are
 * checked while the screen is resumed. setUp starts a new server for every test, but only the
 * first test logs in; the others never authenticate, so Home works from the saved transferee.
 */
package com.dalnotor.shyftnext.feature.home

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.dalnotor.library.core.extensions.ddMonthHHmmStringFormatter
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationPublisher
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.dalnotor.shyftnext.feature.home.presentation.view.menu.MenuItemView
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.chat.cache.ChatCache
import com.example.library.repository.chat.cache.ChatMessageEntity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HomeTest {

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

    /**
     * Positional fields feed the home cards; surveyorOnline, surveyDate and naDone default to
     * null, null and false, the plainest state.
     */
    private fun transferee(naDone: Boolean = false, surveyDate: Date? = null, surveyorOnline: Date? = null) =
        TransfereeEntity(
            "t-1", "s-1", "ann@example.com", "Ann Lee", "+31201234567", "nl", "session", surveyorOnline, null,
            surveyDate, false, null, naDone
        )

    /** Saves a chat row in Room (off the main thread, as the app does). */
    private fun saveMessage(text: String, mine: Boolean, read: Boolean) = runBlocking(Dispatchers.IO) {
        // The id is derived from the text, so saving the same text twice targets one row; mine and
        // read are what the chat card's subtitle prefix and dot are checked against below.
        get<ChatCache>().insertOrUpdateMessage(
            ChatMessageEntity("m-$text", System.currentTimeMillis(), "f", "Dana", 0, text, "", mine, "", read, 0)
        )
    }

    private fun openHome(saved: TransfereeEntity): Activity {
        // Saved before the activity starts, so Home finds the transferee on its first load.
        runBlocking { get<TransfereeRepository>().saveTransferee(saved) }
        return AppRunner.start(Intent("com.dalnotor.shyftnext.feature.home.open").setPackage(AppRunner.app.packageName))
    }

    /**
     * Only MenuItemView children count, so other views in the container are skipped, and the list
     * keeps layout order.
     */
    private fun cards(activity: Activity, container: Int) =
        activity.findViewById<LinearLayout>(container).children.filterIsInstance<MenuItemView>().toList()

    private fun titles(home: Activity) = cards(home, R.id.activity_home_base_layout).map { it.title.text.toString() }

    /**
     * first throws NoSuchElementException if no card has that title, which fails the test.
     */
    private fun card(home: Activity, title: String) = cards(home, R.id.activity_home_base_layout).first { it.title.text == title }

    /**
     * Returns the intent the click started, or null when it started none; idle first runs any work
     * the click posted.
     */
    private fun tap(activity: Activity, view: View): Intent? {
        view.performClick()
        AppRunner.idle()
        return AppRunner.nextStarted(activity)
    }

    @Test
    fun homeShowsTheServerStateEachCardOpensItsScreenAndEventsUpdateIt() {
        // Logged in, Home also gets the server's state, which adds cards the saved transferee
        // alone does not produce.
        TestBackend.logIn()
        saveMessage("Your quote is ready", mine = false, read = false)
        val home = openHome(transferee())
        // Waits on the expected first card rather than on any cards, so the full server-driven
        // list is checked.
        assertTrue(AppRunner.waitFor { titles(home).firstOrNull() == "Survey history" })
        assertEquals(
            listOf("Survey history", "Add your move details", "Chat with your move coach", "FAQ and tips",
                "Lifestyle services", "Track your shipment"),
            titles(home)
        )
        val chat = card(home, "Chat with your move coach")
        // The unread incoming message saved above is the chat subtitle, and it shows the dot.
        assertEquals("Your quote is ready", chat.subtitle.text)
        assertEquals(View.VISIBLE, chat.chatDot.visibility)
        assertEquals("Your shipment is in transit", card(home, "Track your shipment").subtitle.text)

        assertEquals("com.dalnotor.shyftnext.feature.surveyhistory.open", tap(home, card(home, "Survey history"))!!.action)
        // The id and email come from the server's transferee, not from the saved entity, whose
        // values differ.
        tap(home, card(home, "Add your move details"))!!.let {
            assertEquals("com.dalnotor.feature.needs_assessment.open", it.action)
            assertEquals(TestBackend.TRANSFEREE_ID, it.getStringExtra("bundle_key_transferee_id"))
            assertEquals("jordan.miles@example.com", it.getStringExtra("bundle_key_email"))
            assertEquals(true, it.getBooleanExtra("bundle_survey_video_call_date", false))
        }
        assertEquals("com.dalnotor.shyftnext.chat.open", tap(home, chat)!!.action)
        assertEquals(
            "com.dalnotor.shyftnext.feature.home.presentation.faqAndTips.FaqAndTipsActivity",
            tap(home, card(home, "FAQ and tips"))!!.component!!.className
        )
        assertEquals("com.dalnotor.shyftnext.feature.lifestyleservices.open", tap(home, card(home, "Lifestyle services"))!!.action)
        tap(home, card(home, "Track your shipment"))!!.let {
            assertEquals("com.dalnotor.shyftnext.gpstracker.onboarding.open", it.action)
            assertEquals("TRK-20417", it.getStringExtra("bundle_tracker_id"))
        }

        // In-app events while Home is resumed: a chat message and the surveyor starting the survey.
        val publisher = get<InAppNotificationPublisher>()
        // Published while Home is resumed: the chat card's subtitle must change and a system
        // notification must also be posted.
        publisher.publish(Gson().fromJson(
            """{"messageId":"m-9","dateCreated":"2020-09-14T15:40:00Z","from":"Dana","fromId":"d","type":0,"body":"See you tomorrow"}""",
            NotificationModel.ChatNotification::class.java
        ))
        assertTrue(AppRunner.waitFor { chat.subtitle.text == "See you tomorrow" })
        val notifications = AppRunner.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(AppRunner.waitFor { notifications.activeNotifications.isNotEmpty() })
        publisher.publish(Gson().fromJson(
            """{"surveyId":"${TestBackend.SURVEY_ID}","userFullName":"Dana"}""",
            NotificationModel.SurveyNotification.SurveyStartedNotification::class.java
        ))
        // The survey-started event puts the join card first; its tap leads to the permissions
        // screen with the event's survey id.
        assertTrue(AppRunner.waitFor { titles(home).first() == "Join your video survey" })
        tap(home, card(home, "Join your video survey"))!!.let {
            assertEquals("com.dalnotor.shyftnext.perissions.open", it.action)
            assertEquals(TestBackend.SURVEY_ID, it.getStringExtra("survey_guid"))
        }
    }

    @Test
    fun surveyCardFollowsTheSavedSurveyState() {
        // Not logged in: the server refuses, so Home keeps the saved transferee's state.
        var home = openHome(transferee())
        // Waits for any card, since no server state arrives in this test.
        assertTrue(AppRunner.waitFor { titles(home).isNotEmpty() })
        assertEquals(listOf("Add your move details", "Chat with your move coach", "FAQ and tips"), titles(home))
        assertEquals("Hi, I'm your Move Coach...", card(home, "Chat with your move coach").subtitle.text)
        tap(home, card(home, "Add your move details"))!!.let {
            assertEquals("com.dalnotor.feature.needs_assessment.open", it.action)
            // The default is true, so reading false proves the extra was put as false.
            assertEquals(false, it.getBooleanExtra("bundle_survey_video_call_date", true))
        }

        // Clears logged events, so the single event checked below comes from the schedule tap
        // alone.
        FirebaseAnalytics.getInstance(AppRunner.app).clearLoggedEvents()
        // naDone = true makes scheduling the first card, and its tap carries the saved email and
        // full name.
        home = openHome(transferee(naDone = true))
        assertTrue(AppRunner.waitFor { titles(home).firstOrNull() == "Schedule your video survey" })
        tap(home, card(home, "Schedule your video survey"))!!.let {
            assertEquals("com.dalnotor.shyftnext.scheduleSurvey.open", it.action)
            assertEquals("ann@example.com", it.getStringExtra("bundle_key_email"))
            assertEquals("Ann Lee", it.getStringExtra("bundle_key_full_name"))
        }
        assertEquals(listOf("schedule_call_clicked"), FirebaseAnalytics.getInstance(AppRunner.app).loggedEvents.map { it.name })

        // An own, read message gives the "You: " prefix and hides the dot checked below.
        saveMessage("Thanks", mine = true, read = true)
        // Three days ahead: 3 * 24 * 3600 * 1000 = 259,200,000 ms added to now, formatted as the
        // card's subtitle.
        val date = Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L)
        home = openHome(transferee(surveyDate = date))
        assertTrue(AppRunner.waitFor { titles(home).firstOrNull() == "Video survey scheduled" })
        assertEquals(ddMonthHHmmStringFormatter.format(date), card(home, "Video survey scheduled").subtitle.text)
        // The scheduled card starts nothing when tapped.
        assertNull(tap(home, card(home, "Video survey scheduled")))
        assertTrue("a scheduled survey still offers the move details", "Add your move details" in titles(home))
        val chat = card(home, "Chat with your move coach")
        assertEquals("You: Thanks", chat.subtitle.text)
        assertEquals(View.GONE, chat.chatDot.visibility)

        // With camera and audio granted, joining goes straight to the video call, unlike the
        // permissions screen reached in the first test.
        shadowOf(AppRunner.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // surveyorOnline set to now makes join the first card; the survey guid sent is the
        // entity's own "s-1".
        home = openHome(transferee(naDone = true, surveyorOnline = Date()))
        assertTrue(AppRunner.waitFor { titles(home).firstOrNull() == "Join your video survey" })
        tap(home, card(home, "Join your video survey"))!!.let {
            assertEquals("com.dalnotor.shyftnext.videoCall.open", it.action)
            assertEquals("s-1", it.getStringExtra("survey_guid"))
        }
    }

    @Test
    fun faqAndTipsRowsOpenTheirScreens() {
        // Started by explicit class name, since the check below reads its menu container directly.
        val faq = AppRunner.start(Intent().setClassName(AppRunner.app, "com.dalnotor.shyftnext.feature.home.presentation.faqAndTips.FaqAndTipsActivity"))
        val rows = cards(faq, R.id.menuContainer)
        assertEquals(
            listOf("How it works", "Frequently asked questions", "Network test", "Know your boxes"),
            rows.map { it.title.text.toString() }
        )
        // Rows are tapped in layout order, so the actions list must line up with the titles above.
        assertEquals(
            listOf("com.dalnotor.shyftnext.feature.faq.how.open", "com.dalnotor.shyftnext.feature.faq.what.open",
                "com.dalnotor.shyftnext.networktest.open", "com.dalnotor.shyftnext.feature.knowyourboxes.open"),
            rows.map { tap(faq, it)!!.action }
        )

        // Clears logged events so only the opening of the "How it works" screen counts.
        FirebaseAnalytics.getInstance(AppRunner.app).clearLoggedEvents()
        val how = AppRunner.start(Intent("com.dalnotor.shyftnext.feature.faq.how.open").setPackage(AppRunner.app.packageName))
        assertEquals("HowFaqActivity", how.javaClass.simpleName)
        assertEquals(listOf("info_opened"), FirebaseAnalytics.getInstance(AppRunner.app).loggedEvents.map { it.name })
        // The second FAQ action must resolve to its own activity class.
        val what = AppRunner.start(Intent("com.dalnotor.shyftnext.feature.faq.what.open").setPackage(AppRunner.app.packageName))
        assertEquals("WhatFaqActivity", what.javaClass.simpleName)
    }
}
