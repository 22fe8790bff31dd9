/*
 * Pairs a transferee entity with its survey state so both travel as one value.
 */
package com.dalnotor.feature.chat.domain.model

import com.example.library.repository.TransfereeEntity
import com.example.library.repository.transferee.TransfereeSurveyState

class CombinedTransfereeSurveyState(
    val transferee: TransfereeEntity,
    val survey: TransfereeSurveyState
)
