/*
 * Fetches the Firebase instance ID token by turning the task's completion callback into a
 * suspending call. run suspends until the listener, dispatched on the main-thread executor,
 * resumes the continuation. It resumes with the token on success, or with Failure.ServerError when
 * the task failed or produced no token. The Unit parameter means callers pass nothing.
 */
package com.dalnotor.feature.login.domain.interactor

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetFcmToken(private val firebase: FirebaseInstanceId):
    QueryUseCase<String, Unit>() {

    override suspend fun run(params: Unit): Response<Failure, String> {
         return suspendCoroutine { cont ->
            with(firebase.instanceId) {
                addOnCompleteListener(
                    TaskExecutors.MAIN_THREAD,
                    OnCompleteListener {
                        if (!it.isSuccessful) {
                            cont.resume(Response.Failure(Failure.ServerError))
                            // The early return keeps the continuation from being resumed a second
                            // time below.
                            return@OnCompleteListener
                        }
                        // This covers a task that succeeded but whose result or token is null.
                        val token = it?.result?.token
                        if (token != null) {
                            cont.resume(Response.Success(token))
                        } else { cont.resume(Response.Failure(Failure.ServerError)) }
                    }
                )
            }
        }
    }
}
