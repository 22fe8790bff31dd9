/*
 * Empty implementation of DialogManager, with no members of its own.
 */
package com.dalnotor.library.core.platform.dialog

class DialogManagerImpl : DialogManager
