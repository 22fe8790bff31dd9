/*
 * Named list type so Gson can parse a top-level JSON array of sections.
 */
package com.dalnotor.feature.needs_assessment.data.entities

class QuestionnaireResponse : ArrayList<NeedsAssessmentSectionResponse>()
