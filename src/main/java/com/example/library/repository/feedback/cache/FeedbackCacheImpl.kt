/*
 * Keeps one feedback question in two layers: an in-memory field checked first, and a Gson JSON
 * string in SharedPreferences under a fixed key. save writes both layers, and get reads
 * SharedPreferences only while the field is still null.
 */
package com.example.library.repository.feedback.cache

import android.content.SharedPreferences
import androidx.core.content.edit
import com.example.library.repository.FeedbackQuestionEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FeedbackCacheImpl(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) : FeedbackCache {
    /**
     * Stays null until save runs or stored JSON parses to a non-null entity.
     */
    private var cachedFeedbackQuestion: FeedbackQuestionEntity? = null

    override fun get(): FeedbackQuestionEntity? {
        if (cachedFeedbackQuestion != null) {
            return cachedFeedbackQuestion
        } else {
            sharedPreferences.getString(FEEDBACK_QUESTION_KEY, null)?.let { json ->
                val type = object : TypeToken<FeedbackQuestionEntity>() {}.type
                val feedbackQuestion = gson.fromJson<FeedbackQuestionEntity>(json, type)
                if (feedbackQuestion != null) {
                    cachedFeedbackQuestion = feedbackQuestion
                    return feedbackQuestion
                }
            }
            return null
        }
    }

    override fun save(feedbackQuestionEntity: FeedbackQuestionEntity) {
        cachedFeedbackQuestion = feedbackQuestionEntity
        val json = gson.toJson(feedbackQuestionEntity)
        // The edit extension applies without commit by default, so the disk write may finish after
        // save returns, though the memory copy is already current.
        sharedPreferences.edit {
            putString(FEEDBACK_QUESTION_KEY, json)
        }
    }

    companion object {
        private const val FEEDBACK_QUESTION_KEY = "feedback_question_key"
    }
}
