/*
 * Returns the activity intent extra under key, or null if it is missing.
 */
package com.dalnotor.library.core.extensions

import androidx.fragment.app.FragmentActivity

class ArgumentOrNullLambda(val activity: FragmentActivity, val key: String) : () -> Any? {
    override fun invoke(): Any? {
        return activity.intent.extras?.get(key)
    }
}
