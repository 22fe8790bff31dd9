package com.dalnotor.library.core.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class DoAfterTextChangeWatcher(
    val text: EditText,
    val debounceTime: Int,
    val action: (String?) -> Unit
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // A null token removes every pending callback and message on this handler, not only this
        // watcher's debounced action.
        text.handler?.removeCallbacksAndMessages(null)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The handler is null while the view is detached, so no action is posted then.
        text.handler?.postDelayed(
            object : Runnable {
                override fun run() {
                    action(s?.toString())
                }
            },
            debounceTime.toLong()
        )
    }
}
