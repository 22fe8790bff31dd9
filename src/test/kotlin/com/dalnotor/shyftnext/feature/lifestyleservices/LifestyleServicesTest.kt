/*
 * Drives the lifestyle services screen through its own intent action under Robolectric, checking
 * its list rows, the browser intent a partner tap starts, the analytics events logged along the
 * way and the toast shown when no app can open a link.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.shyftnext.AppRunner
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LifestyleServicesTest {

    private val analytics get() = FirebaseAnalytics.getInstance(AppRunner.app)

    @Before
    fun setUp() {
        AppRunner.prepare()
        // Clears earlier events so the list compared after a tap holds only this test's events,
        // starting with the one logged when the screen opens.
        analytics.clearLoggedEvents()
    }

    /**
     * Each test starts Koin anew and prepare loads the feature modules into it, so Koin is stopped
     * after every test.
     */
    @After
    fun tearDown() = stopKoin()

    private fun open(): Activity =
        AppRunner.start(Intent("com.dalnotor.shyftnext.feature.lifestyleservices.open").setPackage(AppRunner.app.packageName))

    /**
     * The !! fails the test when the row at that position has no laid-out view holder.
     */
    private fun row(activity: Activity, position: Int): View =
        activity.findViewById<RecyclerView>(R.id.services_recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun partnerTapOpensItsLinkInTheBrowserAndIsLogged() {
        val services = open()
        assertEquals(15, services.findViewById<RecyclerView>(R.id.services_recycler_view).adapter!!.itemCount)
        val unboxes = row(services, 0)
        assertEquals("Unboxes", unboxes.findViewById<TextView>(R.id.item_title).text)
        assertEquals(View.GONE, unboxes.findViewById<View>(R.id.item_offer).visibility)
        assertEquals(View.VISIBLE, row(services, 1).findViewById<View>(R.id.item_offer).visibility)

        unboxes.findViewById<View>(R.id.layout_service_item).performClick()
        // The browser intent is the one the screen started last.
        val browser = AppRunner.nextStarted(services)!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(services.getString(R.string.unboxes_link), browser.dataString)
        assertEquals(listOf("lifestyle_services_opened", "lifestyle_service_clicked"), analytics.loggedEvents.map { it.name })
        assertEquals("Unboxes", analytics.loggedEvents.last().params!!.getString("service_name"))
    }

    @Test
    fun linkNoAppCanOpenShowsAToast() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the tap takes the screen's toast path instead of starting the
        // browser.
        shadowOf(AppRunner.app).checkActivities(true)
        val services = open()
        row(services, 1).findViewById<View>(R.id.layout_service_item).performClick()
        assertEquals("Unable to open the link", ShadowToast.getTextOfLatestToast())
    }
}
