package com.dalnotor.library.core.platform.dialog

/**
 * Shows the app's dialogs; bound by the video survey feature.
 */
interface DialogManager
