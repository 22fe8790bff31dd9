/*
 * Runs the needs assessment questionnaire against TestBackend in several cases. Online, it answers
 * each question type and follows the upload worker to the server. Offline, it uses the bundled
 * questions, leaves the upload queued, and ends on the scheduled-call screen. It also covers a
 * location picker closed at once, a failed place search, recycled text rows, an oversized number,
 * back during loading, and mapping raw questionnaire JSON into models. startQuestionnaire opens
 * the start screen and stores the questionnaire activity in na, which the page, view, row, type
 * and picker helpers all read. tap, touch, type and search each advance the main looper a second
 * afterwards so posted UI work settles before the next step.
 */
package com.dalnotor.feature.needs_assessment

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.dalnotor.feature.needs_assessment.data.entities.QuestionnaireResponse
import com.dalnotor.feature.needs_assessment.data.worker.UploadNaFlowAnswersWorker
import com.dalnotor.feature.needs_assessment.domain.model.toNAQuestionnaire
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel.NumericValuePickerAnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.AnswerModel.TextInputAnswerModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.NeedsAssessmentActivity
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.genericQuestion.AnswerAdapter
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.toNaQuestionModel
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.LocationPickerDialog
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.google.gson.Gson
import java.time.Duration
import java.util.Calendar
import java.util.Date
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NeedsAssessmentTest {

    /**
     * A getter, so the repository comes from the Koin context of the running test.
     */
    private val transferees get() = KoinContextHandler.get().get<TransfereeRepository>()
    /**
     * Next calendar year; every date picked in the questionnaire uses it, and the expected
     * uploaded dates are built from it.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR) + 1
    /**
     * Set by startQuestionnaire; any helper that reads it before that throws.
     */
    private lateinit var na: FragmentActivity

    @Before
    fun setUp() {
        AppRunner.prepare()
        TestBackend.start()
        // WorkManager's statics outlive a test's application: each test gets one of its own.
        val config = Configuration.Builder().build()
        // Built from the default configuration and its own task executor, then installed as the
        // instance WorkManager.getInstance returns.
        WorkManagerImpl.setDelegate(WorkManagerImpl(AppRunner.app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    @After
    fun tearDown() {
        TestBackend.stop()
        stopKoin()
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    fun everyQuestionTypeAnsweredGoesToTheServerThroughTheWorker() {
        online(true)
        TestBackend.logIn()
        // Fetches the transferee from the server before the questionnaire starts.
        runBlocking { transferees.getTransfereeRemote() }
        startQuestionnaire(scheduled = false)

        // location: origin and destination from the Places stand-in; clear; back
        assertEquals("Where are you moving from and to?", title())
        // Sent as a real touch through the window rather than performClick on the field.
        touch(view(R.id.destination_from_edit_field))
        search("Amster")
        assertEquals("Amsterdam, Netherlands", row(picker(), R.id.searchLocationList, 0).findViewById<TextView>(R.id.fullText).text.toString())
        // Clearing the search empties the results list.
        tap(picker().requireView().findViewById(R.id.clearSearch))
        assertEquals(0, picker().requireView().findViewById<RecyclerView>(R.id.searchLocationList).adapter!!.itemCount)
        search("Amster")
        tap(row(picker(), R.id.searchLocationList, 0))
        assertEquals("Amsterdam, Netherlands", view<TextView>(R.id.destination_from_edit_field).text.toString())
        // With only the origin chosen, continue stays disabled; it needs both places.
        assertFalse(continueButton().isEnabled)
        touch(view(R.id.destination_to_edit_field))
        tap(picker().requireView().findViewById(R.id.backButton))
        // Leaving the picker by back sets no destination.
        assertEquals("", view<TextView>(R.id.destination_to_edit_field).text.toString())
        touch(view(R.id.destination_to_edit_field))
        search("Rotter")
        tap(row(picker(), R.id.searchLocationList, 0))
        assertTrue(continueButton().isEnabled)
        tap(continueButton())

        // moving date: "not sure", then a date after all
        assertEquals("When would you like to move?", title())
        // The "not sure" option alone enables continue; the date set afterwards is what is
        // uploaded.
        tap(view(R.id.answer_item_select_text))
        assertTrue(continueButton().isEnabled)
        // Month index 2 is March, so the upload expects 15/03 of next year for option 21.
        view<DatePicker>(R.id.moveDatePicker).updateDate(year, 2, 15)
        tap(continueButton())

        // single answer: advances at once, to the rent question Apartment leads to
        tap(row(0))
        assertEquals("What is your monthly rent budget?", title())
        val slider = row(0).findViewById<SeekBar>(R.id.answer_item_slider)
        // One step right on the slider; going back later must show the reached value, 750, and it
        // is uploaded as option 41.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        tap(continueButton())

        // Back returns to the rent question with its answer
        tap(na.findViewById(R.id.toolbar_na_flow_back_button))
        assertEquals("What is your monthly rent budget?", title())
        assertEquals(750, row(0).findViewById<SeekBar>(R.id.answer_item_slider).progress)
        assertEquals("Up to $ 750 /month", row(0).findViewById<TextView>(R.id.answer_item_slider_text).text.toString())
        tap(continueButton())

        // multiple answers: both stay checked
        assertEquals("Your household", na.findViewById<TextView>(R.id.toolbar_na_flow_title).text.toString())
        tap(row(0))
        tap(row(1))
        // Both tapped rows show their check and the untouched third row does not, so a second
        // choice keeps the first.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), (0..2).map { row(it).findViewById<View>(R.id.answer_item_select_check).visibility })
        tap(continueButton())

        // text, number and date on one page: all three needed
        type(0, "Acme Corp")
        type(1, "3")
        assertFalse(continueButton().isEnabled)
        // Month index 0 with day 31 gives 31/01 of next year for option 63.
        row(2).findViewById<DatePicker>(R.id.moveDatePicker).updateDate(year, 0, 31)
        // updateDate goes through no tap, so the looper is advanced here for the page to see the
        // date.
        settle()
        tap(continueButton())

        // car (answers joined), then the optional pet question skipped
        type(0, "Volvo")
        type(1, "XC60")
        tap(continueButton())
        assertEquals("How many pets are moving with you?", title())
        // The pet question is optional, so skipping it ends the questionnaire with no answer for
        // it.
        tap(na.findViewById(R.id.toolbar_na_flow_skip_label))

        val end = endIntent()
        // Waits longer than the default for the worker's upload to mark the local transferee
        // completed.
        assertTrue(AppRunner.waitFor(15000) { runBlocking { transferees.getLocalTransfereeNow()?.isNaFlowCompleted == true } })
        val state = TestBackend.server.state()
        assertTrue(state["transferees"].asJsonObject[TestBackend.TRANSFEREE_ID].asJsonObject["naFlowCompleted"].asBoolean)
        // Flattens sections into questions and then into (QuestionId, answer) pairs, so each
        // answer keeps the id of its question.
        val sent = state["naAnswers"].asJsonObject[TestBackend.TRANSFEREE_ID].asJsonArray
            .flatMap { it.asJsonObject["questions"].asJsonArray }
            .flatMap { q -> q.asJsonObject["answers"].asJsonArray.map { q.asJsonObject["QuestionId"].asInt to it.asJsonObject } }
        assertEquals(
            mapOf(
                11 to "Amsterdam, Netherlands", 12 to "Rotterdam, Netherlands", 21 to "15/03/$year",
                31 to "Apartment", 41 to "750", 51 to "Packing", 52 to "Storage",
                61 to "Acme Corp", 62 to "3", 63 to "31/01/$year", 71 to "Volvo", 72 to "XC60"
            ),
            sent.associate { it.second["questionOptionId"].asInt to it.second["value"].asString }
        )
        // Both car answers of question 7 carry the same grouping value, the two texts joined with
        // a comma.
        assertEquals(setOf("Volvo, XC60"), sent.filter { it.first == 7 }.map { it.second["groupingValue"].asString }.toSet())

        // the end screen without a call offers to schedule one
        val endScreen = AppRunner.start(end)
        // The end screen for an unscheduled survey sends the user to scheduling with the
        // transferee id and e-mail, and closes itself.
        tap(endScreen.findViewById(R.id.end_no_call_btn_schedule_call))
        val schedule = AppRunner.nextStarted(endScreen)!!
        assertEquals("com.dalnotor.shyftnext.scheduleSurvey.open", schedule.action)
        assertEquals(TestBackend.TRANSFEREE_ID, schedule.getStringExtra("bundle_key_transferee_id"))
        assertEquals("jordan.miles@example.com", schedule.getStringExtra("bundle_key_email"))
        assertTrue(endScreen.isFinishing)
    }

    @Test
    fun offlineTheBundledQuestionsLoadAndAScheduledSurveyEndsWithTheCallScreen() {
        online(false)
        // A fixed instant, so the scheduled-call text can be rebuilt below with the same
        // formatter.
        val surveyDate = Date(1_700_000_000_000)
        runBlocking {
            transferees.saveTransferee(TransfereeEntity(TestBackend.TRANSFEREE_ID, TestBackend.SURVEY_ID, null, null, null, "us", "s", null, null, surveyDate, false, null, false))
        }
        // With scheduled set, the start screen's schedule button is disabled and reads "Call
        // scheduled".
        val start = startQuestionnaire(scheduled = true)
        assertFalse(start.isEnabled)
        assertEquals("Call scheduled", start.text.toString())

        // offline, no token: the questions come from the asset, the location as two text fields
        assertEquals("Where are you moving from and to?", title())
        type(0, "Utrecht")
        type(1, "Berlin")
        tap(continueButton())
        tap(view(R.id.answer_item_select_text))
        tap(continueButton())
        // House skips the rent question and goes straight to the services question.
        tap(row(1)) // House skips the rent question
        assertEquals("Which services do you need?", title())
        tap(na.findViewById(R.id.toolbar_na_flow_skip_label))
        type(0, "Acme Corp")
        type(1, "2")
        row(2).findViewById<DatePicker>(R.id.moveDatePicker).updateDate(year, 5, 1)
        settle()
        tap(continueButton())
        // Two skips pass the remaining optional pages and end the questionnaire.
        tap(na.findViewById(R.id.toolbar_na_flow_skip_label))
        tap(na.findViewById(R.id.toolbar_na_flow_skip_label))

        // the answers wait for a network; the call screen shows the scheduled date
        val works = { WorkManager.getInstance(AppRunner.app).getWorkInfosForUniqueWork(UploadNaFlowAnswersWorker.TAG).get() }
        AppRunner.waitFor { works().isNotEmpty() }
        val work = works().single()
        // The upload waits enqueued, offline, and the server has received no answers.
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(0, TestBackend.server.state()["naAnswers"].asJsonObject.size())
        val end = AppRunner.start(endIntent())
        // The expected text uses the same pattern and default locale for the saved survey date.
        val expected = java.text.SimpleDateFormat("MMM dd, yyyy 'at' HH:mm", java.util.Locale.getDefault()).format(surveyDate)
        assertEquals("Your video survey is scheduled for $expected", end.findViewById<TextView>(R.id.end_call_scheduled_title_call_date).text.toString())
        tap(end.findViewById(R.id.end_call_scheduled_btn_close))
        assertTrue(end.isFinishing)
    }

    @Test
    fun aPickerClosedAtOnceAndAFailedPlaceSearchLeaveTheQuestionWorking() {
        online(true)
        TestBackend.logIn()
        runBlocking { transferees.getTransfereeRemote() }
        startQuestionnaire(scheduled = false)

        // closed before its delayed keyboard request runs
        val location = page()
        // Clicking the origin's ghost view opens the picker, and executePendingTransactions adds
        // it at once so back can close it before its delayed keyboard request runs.
        location.requireView().findViewById<View>(R.id.ghostViewOrigin).performClick()
        location.childFragmentManager.executePendingTransactions()
        tap((location.childFragmentManager.findFragmentByTag(LocationPickerDialog.TAG) as LocationPickerDialog).requireView().findViewById(R.id.backButton))
        // The picker is gone, and the later delayed request must not fail on the closed dialog.
        assertNull(location.childFragmentManager.findFragmentByTag(LocationPickerDialog.TAG))

        // a search the Places client fails (its failure listener calls onError) only shows a message
        touch(view(R.id.destination_from_edit_field))
        picker().onError("Network unavailable")
        assertEquals("Failed to load places", ShadowToast.getTextOfLatestToast())
        // After the error the same picker still searches and fills the field.
        search("Amster")
        tap(row(picker(), R.id.searchLocationList, 0))
        assertEquals("Amsterdam, Netherlands", view<TextView>(R.id.destination_from_edit_field).text.toString())
    }

    @Test
    fun recycledTextRowsReportTheirOwnAnswerAndANumberPastTheIntRangeIsNoAnswer() {
        online(false)
        startQuestionnaire(scheduled = false)

        // the two text rows' holders recycled for each other's answers, then typed into
        val list = page().requireView().findViewById<RecyclerView>(R.id.answer_recyclerview)
        // Binds each of the first two holders to the other's position, so each holder has shown
        // both answers before typing.
        val holders = (0..1).map { list.findViewHolderForAdapterPosition(it)!! }
        (list.adapter as AnswerAdapter).bindViewHolder(holders[0], 1)
        (list.adapter as AnswerAdapter).bindViewHolder(holders[1], 0)
        type(0, "Utrecht")
        type(1, "Berlin")
        val answers = (na as NeedsAssessmentActivity).naViewModel.getQuestionWith(1, 1).answers
        // Each answer must hold the text typed into its own row, in row order.
        assertEquals(listOf("Utrecht", "Berlin"), answers.map { (it as TextInputAnswerModel).text })
        tap(continueButton())
        tap(view(R.id.answer_item_select_text))
        tap(continueButton())
        tap(row(1))
        tap(na.findViewById(R.id.toolbar_na_flow_skip_label))

        // the household: a number past the Int range is no answer
        type(0, "Acme Corp")
        row(2).findViewById<DatePicker>(R.id.moveDatePicker).updateDate(year, 5, 1)
        type(1, "3")
        assertTrue(continueButton().isEnabled)
        // 3000000000 is above Int.MAX_VALUE (2147483647), so it counts as no answer and continue
        // turns disabled again, while 3 enabled it.
        type(1, "3000000000")
        assertFalse(continueButton().isEnabled)
    }

    @Test
    fun backWhileTheQuestionsLoadClosesTheQuestionnaire() {
        online(true)
        TestBackend.logIn()
        // the server's answer waits while the test holds it
        synchronized(TestBackend.server) {
            startQuestionnaire(scheduled = false, loaded = false)
            tap(na.findViewById(R.id.toolbar_na_flow_back_button))
            assertTrue(na.isFinishing)
        }
        // the late answer lands on the closing screen without fault
        assertTrue(AppRunner.waitFor { na.findViewById<ViewPager2>(R.id.questionViewPager).adapter!!.itemCount == 1 })
    }

    @Test
    fun missingNamesAndListsMapToEmptyAndOptionsToTheirAnswerModels() {
        // The second option has no value, neither section has a name, and the second section has
        // no questions list.
        val json = """[{"id":1,"startQuestionId":1,"questions":[{"id":1,"isMandatory":true,"type":0,
            "options":[{"id":11,"type":0,"value":"From"},{"id":12,"type":0}]},
            {"id":2,"isMandatory":false,"type":4,"options":[{"id":21,"type":4,"rangeFrom":500,"rangeTo":5000}]}]},
            {"id":2,"startQuestionId":3}]"""
        val sections = Gson().fromJson(json, QuestionnaireResponse::class.java).toNAQuestionnaire().questionnaireSections
        // Missing names become empty strings and a missing question list becomes empty.
        assertEquals(listOf("", ""), sections.map { it.name })
        assertEquals(0, sections[1].questions.size)
        val location = sections[0].questions[0].toNaQuestionModel()
        assertEquals("", location.questionTitle)
        // Type 0 options map to text inputs; the option without a value gets an empty text.
        assertEquals(
            listOf(TextInputAnswerModel(11, 1, null, false, "From", null), TextInputAnswerModel(12, 1, null, false, "", null)),
            location.answers
        )
        // A type 4 option maps to a numeric picker over 500 to 5000, starting at the low end.
        assertEquals(listOf(NumericValuePickerAnswerModel(21, 2, null, false, 500, 5000, 500)), sections[0].questions[1].toNaQuestionModel().answers)
    }

    /**
     * Sets only the default-network flag; when connected, the active network also gets Wi-Fi
     * transport and the validated capability so network checks see a usable connection.
     */
    private fun online(connected: Boolean) {
        val cm = AppRunner.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setDefaultNetworkActive(connected)
        if (connected) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }
    }

    /** Opens the start screen as Home does and taps "answer in the app"; returns the schedule button. */
    private fun startQuestionnaire(scheduled: Boolean, loaded: Boolean = true): Button {
        // The start screen gets the intent Home would send, with the scheduled flag passed as the
        // survey call date extra.
        val start = AppRunner.start(
            Intent("com.dalnotor.feature.needs_assessment.open").setPackage(AppRunner.app.packageName).putExtras(
                bundleOf(
                    "bundle_key_transferee_id" to TestBackend.TRANSFEREE_ID, "bundle_key_email" to "jordan.miles@example.com",
                    "bundle_key_full_name" to "Jordan Miles", "bundle_survey_video_call_date" to scheduled
                )
            )
        )
        tap(start.findViewById(R.id.needs_assessment_btn_start_in_app))
        na = AppRunner.start(AppRunner.nextStarted(start)!!) as FragmentActivity
        // With loaded false the wait is skipped, so a test can act while the questions are still
        // loading.
        if (loaded) assertTrue(AppRunner.waitFor { na.findViewById<ViewPager2>(R.id.questionViewPager).adapter!!.itemCount == 1 })
        return start.findViewById(R.id.needs_assessment_btn_schedule_call)
    }

    private fun endIntent(): Intent {
        // The questionnaire's last step starts the end screen; its intent is returned so a test
        // can open it later.
        assertTrue(AppRunner.waitFor { shadowOf(na).peekNextStartedActivity() != null })
        return AppRunner.nextStarted(na)!!
    }

    /**
     * Advances the main looper one second so delayed UI work posted by the last action runs.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun tap(v: View) {
        // performClick returns true only when a click listener handled the click, so this also
        // proves the view responds.
        assertTrue(v.performClick())
        settle()
    }

    /** A finger's tap at the middle of [v]'s place on the laid-out screen, sent through the window as the system does. */
    private fun touch(v: View) {
        // Window coordinates plus half the view's size give its centre; down and up share one
        // timestamp, and each event is recycled after dispatch.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0)
            na.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    private fun page(): Fragment {
        settle()
        // The current page's fragment is found by the pager's "f" plus position tag.
        return na.supportFragmentManager.findFragmentByTag("f${na.findViewById<ViewPager2>(R.id.questionViewPager).currentItem}")!!
    }

    private fun <T : View> view(id: Int): T = page().requireView().findViewById(id)

    private fun title() = view<TextView>(R.id.question_title).text.toString()

    private fun continueButton(): View = na.findViewById(R.id.base_question_btn_continue)

    private fun row(i: Int): View = row(page(), R.id.answer_recyclerview, i)

    private fun row(owner: Fragment, listId: Int, i: Int): View {
        val list = owner.requireView().findViewById<RecyclerView>(listId)
        // Scrolls the row into view and lets layout run so its holder exists; an off-screen row
        // would give a null holder.
        list.scrollToPosition(i)
        settle()
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun type(i: Int, text: String) {
        row(i).findViewById<EditText>(R.id.answer_item_input_edit_field).setText(text)
        settle()
    }

    private fun picker() = page().childFragmentManager.findFragmentByTag(LocationPickerDialog.TAG) as LocationPickerDialog

    private fun search(text: String) {
        picker().requireView().findViewById<EditText>(R.id.searchInput).setText(text)
        settle()
    }
}
