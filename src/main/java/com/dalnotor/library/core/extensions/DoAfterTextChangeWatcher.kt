/*
 * Debounces edits to an EditText: each change cancels the action still pending and posts a new
 * one. As a result, action runs with the latest text only after debounceTime milliseconds pass
 * without another edit.
 */
package com.dalnotor.library.core.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class DoAfterTextChangeWatcher(
    val text: EditText,
    val debounceTime: Int,
    val action: (String?) -> Unit
) : TextWatcher {

    // The action last posted, so an edit cancels only this watcher's own pending action.
    private var pendingAction: Runnable? = null

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        pendingAction?.let { text.handler?.removeCallbacks(it) }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Nothing is posted while the view has no handler, for example before it is attached to a
        // window.
        text.handler?.postDelayed(
            object : Runnable {
                override fun run() {
                    action(s?.toString())
                }
            }.also { pendingAction = it },
            debounceTime.toLong()
        )
    }
}
