package com.dalnotor.shyftnext.feature.surveyhistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.library.core.base.getOrThrow
import com.dalnotor.shyftnext.AppRunner
import com.dalnotor.shyftnext.TestBackend
import com.dalnotor.shyftnext.feature.surveyhistory.presentation.SurveyHistoryActivity
import com.dalnotor.shyftnext.feature.surveyhistory.presentation.SurveyHistoryAdapter
import com.dalnotor.shyftnext.feature.surveyhistory.presentation.model.SurveyModel
import com.example.library.repository.SurveyRepository
import com.example.library.repository.TransfereeRepository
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurveyHistoryTest {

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

    private fun open(): Activity =
        AppRunner.start(Intent("com.dalnotor.shyftnext.feature.surveyhistory.open").setPackage(AppRunner.app.packageName))

    private fun firstRow(history: Activity): View? =
        history.findViewById<RecyclerView>(R.id.activity_survey_history_recycler_view).findViewHolderForAdapterPosition(0)?.itemView

    private fun snackbarText(history: Activity): CharSequence? =
        history.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text

    private fun tap(history: Activity, row: View, id: Int): Intent {
        row.findViewById<View>(id).performClick()
        AppRunner.idle()
        return AppRunner.nextStarted(history)!!
    }

    @Test
    fun historyListsTheSurveyFromTheServerAndEachActionStartsItsIntent() {
        TestBackend.logIn()
        runBlocking { get<TransfereeRepository>().getTransfereeRemote().getOrThrow("transferee") }
        val history = open()
        assertTrue(AppRunner.waitFor { firstRow(history) != null })
        val row = firstRow(history)!!
        assertEquals("Video survey with Northwind Relocation Group", row.findViewById<TextView>(R.id.tvSurveyTitle).text)
        assertEquals("10 Sep 2020", row.findViewById<TextView>(R.id.tvSurveyDate).text)

        assertEquals("smsto:+18005550142", tap(history, row, R.id.cvText).also { assertEquals(Intent.ACTION_SENDTO, it.action) }.dataString)
        assertEquals("tel:+18005550142", tap(history, row, R.id.cvCall).also { assertEquals(Intent.ACTION_DIAL, it.action) }.dataString)
        tap(history, row, R.id.cvUploadVideo).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("http://127.0.0.1:${TestBackend.server.port()}/upload/${TestBackend.SURVEY_ID}", it.dataString)
        }

        shadowOf(history).clickMenuItem(R.id.action_wifi)
        assertEquals("com.dalnotor.shyftnext.networktest.open", AppRunner.nextStarted(history)!!.action)
        shadowOf(history).clickMenuItem(R.id.action_faq)
        assertEquals("com.dalnotor.shyftnext.feature.faq.what.open", AppRunner.nextStarted(history)!!.action)
    }

    @Test
    fun videoOpensOnceAndTheListStaysWhenTheScreenIsRecreated() {
        TestBackend.logIn()
        runBlocking { get<TransfereeRepository>().getTransfereeRemote().getOrThrow("transferee") }
        val screen = Robolectric.buildActivity(SurveyHistoryActivity::class.java).setup()
        assertTrue(AppRunner.waitFor { firstRow(screen.get()) != null })
        assertEquals(Intent.ACTION_VIEW, tap(screen.get(), firstRow(screen.get())!!, R.id.cvUploadVideo).action)

        screen.recreate()
        assertTrue(AppRunner.waitFor { firstRow(screen.get()) != null })
        assertNull(AppRunner.nextStarted(screen.get()))
    }

    @Test
    fun aRowGreyedForASurveyWithoutANumberIsBlueAgainForOneWithANumber() {
        TestBackend.logIn()
        runBlocking { get<TransfereeRepository>().getTransfereeRemote().getOrThrow("transferee") }
        val history = open()
        assertTrue(AppRunner.waitFor { firstRow(history) != null })
        val adapter = history.findViewById<RecyclerView>(R.id.activity_survey_history_recycler_view).adapter as SurveyHistoryAdapter
        val survey = adapter.surveyItems.single()
        fun callLabelColor(model: SurveyModel): Int {
            adapter.surveyItems[0] = model
            adapter.notifyDataSetChanged()
            AppRunner.waitFor(500) { false }
            return firstRow(history)!!.findViewById<TextView>(R.id.actionCallTextView).currentTextColor
        }

        assertEquals(history.getColor(R.color.gray_disabled), callLabelColor(survey.copy(group = survey.group!!.copy(defaultPhoneNumber = null))))
        assertEquals(history.getColor(R.color.shyft_blue), callLabelColor(survey))
        assertNull(firstRow(history)!!.findViewById<ImageView>(R.id.actionCallImageView).colorFilter)
    }

    @Test
    fun offlineHistoryComesFromTheDeviceAndVideoNeedsAConnection() {
        val connectivity = AppRunner.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        var history = open()
        assertTrue(AppRunner.waitFor { snackbarText(history) == "No survey found." })

        runBlocking { get<SurveyRepository>().getSurveyDetails(TestBackend.SURVEY_ID).getOrThrow("survey") }
        history = open()
        assertTrue(AppRunner.waitFor { firstRow(history) != null })
        firstRow(history)!!.findViewById<View>(R.id.cvUploadVideo).performClick()
        assertTrue(AppRunner.waitFor { snackbarText(history) == "No internet connection." })
    }
}
