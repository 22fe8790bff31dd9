/*
 * Colors the status bar from a subclass resource and darkens its icons.
 */
package com.dalnotor.library.core.platform.base

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * An activity whose status bar takes [systemBarColor], with dark icons on it.
 */
abstract class LightColoredSystemBarActivity : AppCompatActivity() {

    /**
     * A color resource id, resolved with ContextCompat.getColor in onCreate.
     */
    @get:ColorRes
    abstract val systemBarColor: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, systemBarColor)
        // Assigning here clears any other UI visibility flags set earlier.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
