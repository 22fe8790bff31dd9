package com.dalnotor.shyftnext

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Not a test: `./run-app.sh` starts the app through it, from the launcher (or from the intent action
 * in -Dlaunch.action with -Dlaunch.extras=key=value,...), follows the screens it opens, prints the
 * visible view tree of the resumed activity and writes a PNG of it to -Dlaunch.screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class LaunchApp {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launch() {
        println("application: ${AppRunner.app.javaClass.name}")
        AppRunner.prepare()
        val action = System.getProperty("launch.action").orEmpty()
        val intent = if (action.isEmpty()) AppRunner.launcherIntent()
        else Intent(action).setPackage(AppRunner.app.packageName)
        System.getProperty("launch.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            val value = it.substringAfter('=')
            // true / false go as Booleans, as the app's callers put flags
            if (value == "true" || value == "false") intent.putExtra(it.substringBefore('='), value.toBoolean())
            else intent.putExtra(it.substringBefore('='), value)
        }
        val activity = AppRunner.follow(AppRunner.start(intent))
        AppRunner.waitFor(2000) { false }
        println("resumed: ${activity.javaClass.name}")
        dump(activity.window.decorView, 0)
        System.getProperty("launch.screenshot").orEmpty().takeIf { it.isNotEmpty() }?.let { screenshot(activity, it) }
    }

    private fun screenshot(activity: Activity, out: String) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        FileOutputStream(File(out)).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out (${bmp.width}x${bmp.height})")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) try { "#" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val text = (v as? TextView)?.let { " \"${it.text}\"" + (it.hint?.let { h -> " hint=\"$h\"" } ?: "") } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + " $id$text")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
