package com.dalnotor.library.core.platform.dialog

/**
 * Common dialogs of the features (none is asked for yet).
 */
interface DialogManager
