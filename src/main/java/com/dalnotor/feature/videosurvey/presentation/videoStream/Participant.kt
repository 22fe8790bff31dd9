/*
 * Records one shown video tile: its view and id, plus the stream and subscriber for remote tiles.
 * parentView and isFullView change whenever tiles swap.
 */
package com.dalnotor.feature.videosurvey.presentation.videoStream

import android.view.View
import android.view.ViewGroup

import com.opentok.android.Stream
import com.opentok.android.Subscriber

data class Participant(
    val view: View,
    val viewId: Int,
    val streamVideoType: String,
    val stream: Stream?,
    val subscriber: Subscriber?,
    var parentView: ViewGroup,
    var isFullView: Boolean,
    val listener: View.OnClickListener
)
