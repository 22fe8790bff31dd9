/*
 * Robolectric tests of the post-call feedback screen, the rate-us screen, and the names under
 * which feedback events reach analytics. feedbackScreen first fetches the review question through
 * FeedbackRepository. It then builds FeedbackActivity with a survey_guid extra and runs it to
 * resumed with setup. Tests tap stars, chips, send and skip, then read the server's reviews object
 * keyed by survey guid. Some tests also inspect the events logged to FirebaseAnalytics. setUp and
 * tearDown start and stop the backend and Koin around each test.
 */
package com.dalnotor.feature.feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dalnotor.feature.feedback.presentation.FeedbackActivity
import com.dalnotor.feature.feedback.presentation.rating.RateUsActivity
import com.dalnotor.feature.feedback.views.FeedbackChip
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.dalnotor.shyftnext.TestBackend.SURVEY_ID
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent
import com.example.library.repository.FeedbackRepository
import com.google.firebase.analytics.FirebaseAnalytics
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /**
     * A getter, so each use reads AppRunner.app as set for the current test.
     */
    private val app get() = AppRunner.app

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
     * The server stores one review per survey guid under reviews. has(guid) shows whether a review
     * arrived.
     */
    private fun reviews() = TestBackend.server.state().getAsJsonObject("reviews")

    /** The feedback screen as the end of a call opens it, once the call fetched the review question. */
    private fun feedbackScreen(surveyGuid: String = SURVEY_ID): ActivityController<FeedbackActivity> {
        // The question is always fetched for SURVEY_ID, whatever surveyGuid is. Only the intent
        // extra, and so the guid the review is sent under, changes.
        runBlocking { KoinContextHandler.get().get<FeedbackRepository>().getRemoteFeedbackQuestion(SURVEY_ID) }
        return Robolectric.buildActivity(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java).putExtra("survey_guid", surveyGuid)).setup()
    }

    @Test
    fun lowRatingWithAdjectiveAndCommentIsSentAndGoesHome() {
        val feedback = feedbackScreen().get()
        // The question text is formatted with the surveyor's name from the fetched question.
        assertEquals(app.getString(R.string.feedback_question, "Dana Whitfield"), feedback.findViewById<TextView>(R.id.tvQuestion).text.toString())
        val chips = feedback.findViewById<ViewGroup>(R.id.cgFeedbackChipGroup)
        // Four chips are shown, and they stay INVISIBLE until a star is chosen.
        assertEquals(4, chips.childCount)
        assertEquals(View.INVISIBLE, feedback.findViewById<View>(R.id.hcvChipsWrapper).visibility)

        // Two stars makes the chips visible.
        feedback.findViewById<View>(R.id.btnStarTwo).performClick()
        assertEquals(View.VISIBLE, feedback.findViewById<View>(R.id.hcvChipsWrapper).visibility)
        (chips.getChildAt(0) as FeedbackChip).performClick()
        feedback.findViewById<EditText>(R.id.etFeedbackText).setText("Camera froze once")
        feedback.findViewById<View>(R.id.btnSendFeedback).performClick()

        // A low rating goes straight to home. The review is posted in the background, so the
        // server check below waits for it.
        val home = AppRunner.nextStarted(feedback)!!
        assertEquals("com.dalnotor.shyftnext.feature.home.open", home.action)
        assertTrue(AppRunner.waitFor { reviews().has(SURVEY_ID) })
        val review = reviews().getAsJsonObject(SURVEY_ID)
        assertEquals(2, review["number_of_stars"].asInt)
        assertEquals("Camera froze once", review["comment"].asString)
        // The single stored adjective guid is the one behind the first chip.
        assertEquals("a1000000-0000-4000-8000-000000000001", review.getAsJsonArray("selectedAdjectiveGuids").single().asString)
    }

    @Test
    fun highRatingOpensRateUsWhoseButtonsOpenTheStoreOrHome() {
        val feedback = feedbackScreen().get()
        feedback.findViewById<View>(R.id.btnStarTwo).performClick()
        (feedback.findViewById<ViewGroup>(R.id.cgFeedbackChipGroup).getChildAt(1) as FeedbackChip).performClick()
        // The chip was selected at two stars. Raising the rating to five hides the chips, and the
        // review below carries no adjectives.
        feedback.findViewById<View>(R.id.btnStarFive).performClick()
        assertEquals(View.INVISIBLE, feedback.findViewById<View>(R.id.hcvChipsWrapper).visibility)
        feedback.findViewById<View>(R.id.btnSendFeedback).performClick()

        // A high rating opens RateUsActivity instead of home. The test starts it from that intent
        // to tap its buttons.
        val rateUs = AppRunner.start(AppRunner.nextStarted(feedback)!!) as RateUsActivity
        assertTrue(AppRunner.waitFor { reviews().has(SURVEY_ID) })
        assertEquals(5, reviews().getAsJsonObject(SURVEY_ID)["number_of_stars"].asInt)
        assertEquals(0, reviews().getAsJsonObject(SURVEY_ID).getAsJsonArray("selectedAdjectiveGuids").size())

        rateUs.findViewById<View>(R.id.btnRateUs).performClick()
        val store = AppRunner.nextStarted(rateUs)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent opens the market URI for this app's package. The rate-us screen stays
        // open afterwards.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)
        assertFalse(rateUs.isFinishing)
        // Not now goes home and finishes the rate-us screen.
        rateUs.findViewById<View>(R.id.tvNotNow).performClick()
        assertEquals("com.dalnotor.shyftnext.feature.home.open", AppRunner.nextStarted(rateUs)!!.action)
        assertTrue(rateUs.isFinishing)
    }

    @Test
    fun withoutAStarBackShakesAndSkipSendsOnceEvenWhenTheScreenPauses() {
        val screen = feedbackScreen()
        val feedback = screen.get()
        // Skip stays INVISIBLE until a star is chosen. Back without a star leaves the screen open.
        assertEquals(View.INVISIBLE, feedback.findViewById<View>(R.id.tvSkip).visibility)
        feedback.onBackPressed()
        assertFalse(feedback.isFinishing)

        feedback.findViewById<View>(R.id.btnStarThree).performClick()
        // Back after a star reveals skip instead of closing the screen.
        feedback.onBackPressed()
        assertEquals(View.VISIBLE, feedback.findViewById<View>(R.id.tvSkip).visibility)
        feedback.findViewById<View>(R.id.tvSkip).performClick()
        assertEquals("com.dalnotor.shyftnext.feature.home.open", AppRunner.nextStarted(feedback)!!.action)
        // Pausing after skip must start nothing more. nextStarted returns null, so home was opened
        // once.
        screen.pause()
        assertNull(AppRunner.nextStarted(feedback))
        assertTrue(AppRunner.waitFor { reviews().has(SURVEY_ID) })
        // The skipped review is still posted with the three chosen stars.
        assertEquals(3, reviews().getAsJsonObject(SURVEY_ID)["number_of_stars"].asInt)
    }

    @Test
    fun aReviewTheServerRefusesOrNeverGetsIsLoggedAsAnError() {
        val analytics = FirebaseAnalytics.getInstance(app)
        analytics.clearLoggedEvents()
        fun sendTwoStars(screen: FeedbackActivity) {
            screen.findViewById<View>(R.id.btnStarTwo).performClick()
            screen.findViewById<View>(R.id.btnSendFeedback).performClick()
        }
        // Only Feedback_send_review events that carry an error parameter are counted.
        fun errors() = analytics.loggedEvents.filter { it.name == "Feedback_send_review" && it.params!!.containsKey("error") }

        // The server refuses a review for a survey guid it does not know. That failure logs the
        // first error.
        sendTwoStars(feedbackScreen("no-such-survey").get())
        assertTrue(AppRunner.waitFor { errors().size == 1 })
        // The screen is built, and so the question fetched, before the backend stops. Only the
        // send then fails, logging the second error.
        val screen = feedbackScreen().get()
        TestBackend.stop()
        sendTwoStars(screen)
        assertTrue(AppRunner.waitFor { errors().size == 2 })
        assertFalse(reviews().has(SURVEY_ID))
    }

    @Test
    fun reviewFeedbackAndSessionEventsReachAnalyticsUnderTheirNames() {
        val analytics = FirebaseAnalytics.getInstance(app)
        analytics.clearLoggedEvents()
        val shyftAnalytics = KoinContextHandler.get().get<ShyftAnalytics>()
        shyftAnalytics.logEvent(ShyftEvent.SendReview("Great call", 5, SURVEY_ID))
        // The anonymous Feedback subclass is logged as Feedback_send_key_tag, not under its
        // constructor argument.
        shyftAnalytics.logEvent(object : ShyftEvent.Feedback("Send_button_pressed") {})
        shyftAnalytics.logEvent(ShyftEvent.SessionDuration(42))
        assertEquals(listOf("Feedback_send_review", "Feedback_send_key_tag", "session_duration"), analytics.loggedEvents.map { it.name })
        // SendReview's rating travels in the Rating parameter.
        assertEquals(5, analytics.loggedEvents.first().params!!.getInt("Rating"))
    }
}
