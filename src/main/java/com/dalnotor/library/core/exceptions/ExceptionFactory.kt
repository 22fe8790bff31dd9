/*
 * Wraps a throwable in a new reflectively built exception; kind picks the constructor shape:
 * (message, cause), (cause), (message) plus initCause, or no arguments plus initCause.
 */
package com.dalnotor.library.core.exceptions

import java.lang.reflect.Constructor

// Creates a new exception through the given constructor, linked to [e]; null if that fails
class ExceptionFactory(private val kind: Int, private val exceptionConstructor: Any) : Function1<Throwable, Throwable?> {
    override fun invoke(e: Throwable): Throwable? {
        // A kind outside 0 to 3 throws instead of returning null.
        when (kind) {
            0, 1, 2, 3
            -> return runCatching {
                // runCatching turns reflection errors and initCause failures into null.
                when (kind) {
                    0 -> (exceptionConstructor as Constructor<Throwable?>).newInstance(e.message, e) as Throwable
                    1 -> (exceptionConstructor as Constructor<Throwable?>).newInstance(e) as Throwable

                    2 -> ((exceptionConstructor as Constructor<Throwable?>).newInstance(e.message) as Throwable).apply { initCause(e) }
                    else -> ((exceptionConstructor as Constructor<Throwable?>).newInstance() as Throwable).apply { initCause(e) }
                }
            }.getOrNull()
            else -> throw NullPointerException()
        }
    }
}
