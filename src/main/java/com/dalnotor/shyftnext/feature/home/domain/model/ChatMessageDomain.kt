/*
 * Holds a chat preview and renders its time as a clock time, "Yesterday" or "N days ago". The
 * no-argument constructor builds an unread placeholder stamped with the current UTC date.
 */
package com.dalnotor.shyftnext.feature.home.domain.model

import com.dalnotor.library.core.extensions.asInstant
import com.dalnotor.library.core.extensions.currentInstantUtc
import com.dalnotor.library.core.extensions.getCurrentUtcDate
import com.dalnotor.library.core.extensions.hhMmStringFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.util.Date

class ChatMessageDomain(
    val messageText: String,
    val timeStamp: Date,
    val isRead: Boolean
) {
    constructor(): this(
        messageText = "Hi, I'm your Move Coach...",
        timeStamp = getCurrentUtcDate(),
        isRead = false
    )

    fun timeStampText(): String {
        val now = currentInstantUtc()
        // The count is of whole 24-hour periods, not calendar days; for example, a stamp 30 hours
        // old gives 1 and shows "Yesterday".
        val days = ChronoUnit.DAYS.between(timeStamp.asInstant(), now)
        return if (days == 0L) {
            hhMmStringFormatter.format(timeStamp)
        } else if (days == 1L) "Yesterday" else String.format("%d days ago", days)
    }
}
