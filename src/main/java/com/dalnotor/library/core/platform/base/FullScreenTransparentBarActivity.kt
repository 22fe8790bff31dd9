/*
 * Makes the activity's content extend behind a fully transparent status bar.
 */
package com.dalnotor.library.core.platform.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity drawn under a transparent status bar.
 */
abstract class FullScreenTransparentBarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        // Lays content out under the status bar; LAYOUT_STABLE keeps the reported insets steady as
        // the bars show or hide.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
