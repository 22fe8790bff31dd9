package com.example.library.repository

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface TransfereeRepository {
    /**
     * Neither suspends nor wraps in Response, so it must return a value or throw.
     */
    fun getLocalTransfereeNow(): TransfereeEntity
    suspend fun getTransferee(): Response<Failure, TransfereeEntity>
    suspend fun getTransfereeRemote(): Response<Failure, TransfereeEntity>
    suspend fun saveTransferee(transfereeEntity: TransfereeEntity)
}
