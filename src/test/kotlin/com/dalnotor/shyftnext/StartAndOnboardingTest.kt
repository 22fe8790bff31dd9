/*
 * Checks how a launcher start routes the user by saved state and how the onboarding screens hand
 * over to each other. Each test runs on a fresh Koin context from AppRunner.prepare, with no
 * backend. The splash's decision is read from the intent it starts, screens are driven by clicking
 * their views, and stored consent and group name are read back from ApplicationStateRepository.
 */
package com.dalnotor.shyftnext

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dalnotor.feature.gdpr.GdprActivity
import com.dalnotor.feature.onboarding.OnBoardingActivity
import com.dalnotor.feature.onboarding.R
import com.dalnotor.feature.onboarding.WelcomeActivity
import com.dalnotor.shyftnext.presentation.SplashActivity
import com.example.library.repository.ApplicationStateRepository
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.dalnotor.library.core.base.getOrThrow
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

@RunWith(RobolectricTestRunner::class)
class StartAndOnboardingTest {

    /**
     * A getter, so each use resolves from the Koin context the current test started.
     */
    private val appState get() = KoinContextHandler.get().get<ApplicationStateRepository>()

    @Before
    fun setUp() = AppRunner.prepare()

    @After
    fun tearDown() = stopKoin()

    /**
     * The link becomes the launcher intent's data; follow then walks the started activities to the
     * one that starts nothing more.
     */
    private fun launch(link: String? = null) =
        AppRunner.follow(AppRunner.start(AppRunner.launcherIntent().setData(link?.let(Uri::parse))))

    /**
     * Returns the splash's next intent without launching it, so routing can be checked alone; the
     * splash is expected to finish first.
     */
    private fun startedBySplash(): Intent {
        val splash = AppRunner.start(AppRunner.launcherIntent())
        AppRunner.waitFor { splash.isFinishing }
        return AppRunner.nextStarted(splash)!!
    }

    @Test
    fun freshInstallOpensWelcome() {
        assertTrue(launch() is WelcomeActivity)
    }

    @Test
    fun acceptedGdprOpensLoginAndSavedTransfereeOpensHome() {
        // Consent is saved but no transferee exists, so the splash must route to login.
        runBlocking { appState.saveGDPRAcceptedState() }
        assertEquals("com.dalnotor.shyftnext.login.open", startedBySplash().action)

        val transferee = TransfereeEntity(
            "t-1", "s-1", "a@b.c", "Ann", "+15550100", "us", "session", null, null, null,
            false, null, false
        )
        // Adding a saved transferee on top of the consent changes the next start's route to home.
        runBlocking { KoinContextHandler.get().get<TransfereeRepository>().saveTransferee(transferee) }
        assertEquals("com.dalnotor.shyftnext.feature.home.open", startedBySplash().action)
    }

    @Test
    fun groupLinkSavesGroupNameAndOtherHostsAreDropped() {
        // A link whose host is not the app's must leave groupName null; the next link's last path
        // segment, "acme", is what gets stored.
        launch("https://evil.example.com/group/other")
        assertNull(runBlocking { appState.getAppConfiguration().getOrThrow("config").groupName })
        launch("https://dalnotor.com/group/acme")
        assertEquals("acme", runBlocking { appState.getAppConfiguration().getOrThrow("config").groupName })
    }

    @Test
    fun welcomeOnboardingAndGdprAcceptOpenLogin() {
        val welcome = launch()
        welcome.findViewById<View>(R.id.nextPageButton).performClick()
        val onboarding = AppRunner.start(AppRunner.nextStarted(welcome)!!) as OnBoardingActivity
        val pager = onboarding.findViewById<ViewPager>(R.id.viewPager)
        onboarding.findViewById<View>(R.id.nextPageButton).performClick()
        // Runs the pager's posted page change before currentItem is read.
        AppRunner.idle()
        assertEquals(1, pager.currentItem)
        onboarding.findViewById<View>(R.id.backPageButton).performClick()
        assertEquals(0, pager.currentItem)
        // Three clicks from the first page must end onboarding, which is checked through
        // isFinishing right after.
        repeat(3) { onboarding.findViewById<View>(R.id.nextPageButton).performClick() }
        assertTrue(onboarding.isFinishing)

        val gdpr = AppRunner.start(AppRunner.nextStarted(onboarding)!!)
        assertTrue(gdpr is GdprActivity)
        // waitFor lets the asynchronous work behind the click finish before the login intent and
        // the stored consent are checked.
        gdpr.findViewById<View>(R.id.acceptAllButton).performClick()
        assertTrue(AppRunner.waitFor { AppRunner.nextStarted(gdpr)?.action == "com.dalnotor.shyftnext.login.open" })
        assertTrue(runBlocking { appState.getAppConfiguration().getOrThrow("config").isGdprAccepted })
    }

    @Test
    fun acceptedGdprOpensLoginOnceEvenWhenTheScreenIsRecreated() {
        // Built through a controller so the same activity can be recreated below.
        val gdpr = Robolectric.buildActivity(GdprActivity::class.java).setup()
        gdpr.get().findViewById<View>(R.id.acceptAllButton).performClick()
        assertTrue(AppRunner.waitFor { AppRunner.nextStarted(gdpr.get())?.action == "com.dalnotor.shyftnext.login.open" })
        // The recreated instance must not start login a second time.
        gdpr.recreate()
        AppRunner.idle()
        assertNull(AppRunner.nextStarted(gdpr.get()))
    }

    @Test
    fun gdprCancelReturnsToWelcomeWithoutConsent() {
        val gdpr = AppRunner.start(Intent(AppRunner.app, GdprActivity::class.java))
        gdpr.findViewById<View>(R.id.cancelSignupButton).performClick()
        AppRunner.idle()
        // Cancel goes back to Welcome through an explicit component, finishes the screen and
        // leaves consent false.
        assertEquals(WelcomeActivity::class.java.name, AppRunner.nextStarted(gdpr)!!.component!!.className)
        assertTrue(gdpr.isFinishing)
        assertFalse(runBlocking { appState.getAppConfiguration().getOrThrow("config").isGdprAccepted })
    }
}
