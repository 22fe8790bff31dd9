/*
 * Contract for storing and reading back a single feedback question entity.
 */
package com.example.library.repository.feedback.cache

import com.example.library.repository.FeedbackQuestionEntity

interface FeedbackCache {
    fun get(): FeedbackQuestionEntity?
    fun save(feedbackQuestionEntity: FeedbackQuestionEntity)
}
