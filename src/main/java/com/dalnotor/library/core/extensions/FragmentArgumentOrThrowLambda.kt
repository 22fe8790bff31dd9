/*
 * Returns the fragment argument under key, and throws IllegalStateException naming the key when
 * the arguments or that value are missing.
 */
package com.dalnotor.library.core.extensions

import androidx.fragment.app.Fragment

class FragmentArgumentOrThrowLambda(val fragment: Fragment, val key: String) : () -> Any {
    override fun invoke(): Any {
        return fragment.arguments?.get(key)
                ?: throw IllegalStateException("Arguments needs to have argument with id: $key")
    }
}
