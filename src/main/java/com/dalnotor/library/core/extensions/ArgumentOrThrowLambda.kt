/*
 * Returns the activity intent extra under key, and throws IllegalStateException naming the key
 * when the extras or that value are missing.
 */
package com.dalnotor.library.core.extensions

import androidx.fragment.app.FragmentActivity

class ArgumentOrThrowLambda(val activity: FragmentActivity, val key: String) : () -> Any {
    override fun invoke(): Any {
        return activity.intent.extras?.get(key)
                ?: throw IllegalStateException("Bundle needs to have argument with id: $key")
    }
}
