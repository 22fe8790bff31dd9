package com.example.library.actions

import android.content.Context
import android.content.Intent

/**
 * Intents that open the app's own screens by their intent action; setPackage keeps each implicit
 * action inside this app.
 */
object Actions {

    fun openHomeIntent(context: Context): Intent = internalIntent(context, ACTION_OPEN_HOME)

    fun internalIntent(context: Context, action: String): Intent =
        Intent(action).setPackage(context.packageName)

    private const val ACTION_OPEN_HOME = "com.dalnotor.shyftnext.feature.home.open"
}
