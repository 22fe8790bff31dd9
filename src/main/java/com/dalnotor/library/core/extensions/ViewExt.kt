/*
 * Extension helpers for screens and widgets: lazily read values by key for activities and
 * fragments, a debounced text listener, keyboard hiding, a long toast and a page-selected
 * callback. Each call only registers a listener or wraps a lookup.
 */
package com.dalnotor.library.core.extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

/**
 * The value is computed on first read of the Lazy; the cast to T is unchecked, so a wrong type
 * fails only where the value is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> FragmentActivity.argumentOrThrow(key: String): Lazy<T> = lazy { ArgumentOrThrowLambda(this, key)() as T }

@Suppress("UNCHECKED_CAST")
fun <T> FragmentActivity.argumentOrNull(key: String): Lazy<T?> = lazy { ArgumentOrNullLambda(this, key)() as T? }

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.argumentOrThrow(key: String): Lazy<T> = lazy { FragmentArgumentOrThrowLambda(this, key)() as T }

/**
 * Returns whatever addTextChangedListener returns; the debounce delay defaults to 200.
 */
fun EditText.doAfterTextChange(debounceTime: Int = 200, action: (String?) -> Unit) =
    addTextChangedListener(DoAfterTextChangeWatcher(this, debounceTime, action))

fun Activity.hideKeyboard() {
    // Falls back to the decor view when nothing has focus, so there is still a window token to
    // pass.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showToast(@StringRes messageRes: Int) = Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()

fun ViewPager.onPageSelected(action: (position: Int) -> Unit) =
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = action(position)
    })
