package com.dalnotor.shyftnext

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalnotor.feature.needs_assessment.needsAssessmentData
import com.dalnotor.feature.needs_assessment.needsAssessmentDomain
import com.dalnotor.feature.needs_assessment.needsAssessmentPresentation
import com.dalnotor.feature.know_your_boxes.boxesDomain
import com.dalnotor.feature.know_your_boxes.boxesPresentation
import com.dalnotor.feature.know_your_boxes.boxesRepository
import com.dalnotor.feature.chat.chatDomain
import com.dalnotor.feature.chat.chatPresentation
import com.dalnotor.feature.chat.chatRepository
import com.dalnotor.feature.feedback.feedbackPresentation
import com.dalnotor.feature.feedback.feedbackPresenter
import com.dalnotor.feature.feedback.feedbackRepository
import com.dalnotor.feature.login.loginDomain
import com.dalnotor.feature.login.loginPresentation
import com.dalnotor.feature.login.loginRepository
import com.dalnotor.feature.useCaseModule
import com.dalnotor.feature.videosurvey.videoCallDomain
import com.dalnotor.feature.videosurvey.videoCallPresentation
import com.dalnotor.feature.videosurvey.videoCallRepository
import com.dalnotor.feature.viewModelModule
import com.dalnotor.shyftnext.feature.home.homeDomain
import com.dalnotor.shyftnext.feature.home.homePresentation
import com.dalnotor.shyftnext.feature.lifestyleservices.lifestyleServicesModule
import com.dalnotor.shyftnext.feature.surveyhistory.surveyHistoryDomain
import com.dalnotor.shyftnext.feature.surveyhistory.surveyHistoryPresentation
import com.dalnotor.feature.scheduleSurvey.presentationModule as scheduleSurveyModule
import com.dalnotor.feature.network_test.networkTestDomain
import com.dalnotor.feature.network_test.networkTestPresentation
import com.dalnotor.feature.network_test.networkTestRepository
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.dalnotor.feature.gpstracker.gpsTrackerDomain
import com.dalnotor.feature.gpstracker.gpsTrackerPresentation
import com.dalnotor.feature.gpstracker.gpsTrackerRepository

/**
 * Runs the app as a user would under Robolectric: creates the manifest's providers (Robolectric
 * creates none by itself), starts activities from intents and follows the ones they start.
 */
object AppRunner {

    val app: ShyftNextApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Each feature's `val loadFeature by lazy { loadKoinModules(...) }` runs once a JVM, while each
     * test starts Koin anew: load them again so the screens find their definitions.
     */
    private val featureModules: List<Module>
        get() = listOf(viewModelModule, useCaseModule) +
            listOf(needsAssessmentPresentation, needsAssessmentDomain, needsAssessmentData) +
            listOf(gpsTrackerPresentation, gpsTrackerDomain, gpsTrackerRepository) +
            listOf(boxesPresentation, boxesDomain, boxesRepository) +
            listOf(homePresentation, homeDomain, lifestyleServicesModule, surveyHistoryPresentation, surveyHistoryDomain) +
            listOf(chatPresentation, chatDomain, chatRepository) +
            listOf(scheduleSurveyModule) +
            listOf(videoCallPresentation, videoCallDomain, videoCallRepository) +
            listOf(feedbackPresentation, feedbackPresenter, feedbackRepository) +
            listOf(networkTestPresentation, networkTestDomain, networkTestRepository) +
            listOf(loginPresentation, loginDomain, loginRepository)

    /** Call first in each test: the providers a real start creates, and the features' Koin modules. */
    fun prepare() {
        installProviders()
        loadKoinModules(featureModules)
    }

    private fun installProviders() {
        @Suppress("DEPRECATION")
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (p in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(p.name) as Class<ContentProvider>).create(p)
        }
    }

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the activity the intent resolves to, as the system would. */
    fun start(intent: Intent): Activity {
        val info = app.packageManager.resolveActivity(intent, 0)
            ?: throw AssertionError("no activity answers $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.activityInfo.name) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** The intent the activity started last, or null. */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Follows started activities from [activity] until one starts nothing more; returns that one. */
    fun follow(activity: Activity, steps: Int = 5): Activity {
        var current = activity
        repeat(steps) {
            waitFor { current.isFinishing || shadowOf(current).peekNextStartedActivity() != null }
            val next = nextStarted(current) ?: return current
            current = start(next)
        }
        return current
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Drains the main looper until [condition] holds; background work (IO dispatcher, OkHttp) runs meanwhile. */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }
}
