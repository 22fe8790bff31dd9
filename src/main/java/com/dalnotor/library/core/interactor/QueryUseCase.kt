package com.dalnotor.library.core.interactor

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A use case that runs [run] in the background and hands its result to onResult on the main thread.
 */
abstract class QueryUseCase<out Type, in Params> {

    private val job = SupervisorJob()

    abstract suspend fun run(params: Params): Response<Failure, Type>

    operator fun invoke(params: Params, onResult: (Response<Failure, Type>) -> Unit = {}) {
        CoroutineScope(Dispatchers.Main + job).launch {
            onResult(withContext(Dispatchers.IO) { run(params) })
        }
    }

    /**
     * For use cases whose Params is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(onResult: (Response<Failure, Type>) -> Unit) = invoke(Unit as Params, onResult)

    fun cancel() = job.cancelChildren()

    /**
     * For use cases whose Params is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Response<Failure, Type> = run(Unit as Params)

    protected fun noInternetResponse(): Response<Failure, Nothing> = Response.Failure(Failure.NetworkConnection)
}
