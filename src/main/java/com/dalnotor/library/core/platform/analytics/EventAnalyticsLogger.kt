package com.dalnotor.library.core.platform.analytics

import android.app.Application

/**
 * The logger [EventAnalytics] lists by default: its events go to Firebase Analytics.
 */
class EventAnalyticsLogger(application: Application) : FirebaseEventLogger(application)
