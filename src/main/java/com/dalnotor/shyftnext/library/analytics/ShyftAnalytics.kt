package com.dalnotor.shyftnext.library.analytics

import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent

/**
 * Basic analytic outline
 */
interface ShyftAnalytics {
    /**
     * Log a passed event to the analytics platform
     */
    fun logEvent(event: ShyftEvent)
}
