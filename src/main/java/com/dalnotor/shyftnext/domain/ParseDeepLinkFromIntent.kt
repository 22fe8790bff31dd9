/*
 * Reads a Firebase Dynamic Link from an incoming intent and, when the link contains "/group/",
 * saves its last path segment as the group name in the app state cache. The callback-based lookup
 * is wrapped in suspendCoroutine so the suspend run waits for it. Both the success and failure
 * listeners resume with COMMAND_SUCCESS. A null intent throws IllegalArgumentException before any
 * lookup starts.
 */
package com.dalnotor.shyftnext.domain

import android.content.Intent
import com.example.library.repository.applicationState.cache.AppStateCache
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.dalnotor.library.core.base.COMMAND_SUCCESS
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ParseDeepLinkFromIntent(
    private val firebaseDynamicLinks: FirebaseDynamicLinks,
    private val appStateCache: AppStateCache
) : CommandUseCase<Intent?>() {

    override suspend fun run(params: Intent?): Response<Failure, Unit> {
        requireNotNull(params) { "Params should not be null at ${Intent::class.java.simpleName}" }
        return suspendCoroutine { cont ->
            firebaseDynamicLinks.getDynamicLink(params)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    val deepLink = pendingDynamicLinkData?.link
                    deepLink?.let {
                        // The group name is the last path segment of a "/group/" link
                        if (deepLink.toString().contains("/group/")) {
                            // For a link whose path is /group/alpha, splitting on "/" gives a last
                            // element of "alpha", and that is what gets saved.
                            val links = deepLink.toString().split("/")
                            val groupName = links.last()
                            appStateCache.saveGroupName(groupName)
                        }
                    }
                    cont.resume(COMMAND_SUCCESS)
                }
                .addOnFailureListener {
                    // The error is dropped, so callers go on as though the intent held no deep
                    // link.
                    cont.resume(COMMAND_SUCCESS)
                }
        }
    }
}
