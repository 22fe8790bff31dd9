package com.dalnotor.library.core.interactor

/**
 * A use case that only reports whether it succeeded.
 */
abstract class CommandUseCase<in Params> : QueryUseCase<Unit, Params>()
