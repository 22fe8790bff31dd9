/*
 * Declares the single run contract that lets callers swap the cached and remote transferee
 * lookups.
 */
package com.dalnotor.feature.chat.domain.interactor.getTransferee

import com.example.library.repository.TransfereeEntity
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface GetTransferee {
    suspend fun run(unit: Unit): Response<out Failure, TransfereeEntity>
}
