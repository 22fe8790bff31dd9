package com.example.library.repository

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface TransfereeRepository {
    /**
     * Neither suspends nor wraps in Response; null when no transferee is cached.
     */
    fun getLocalTransfereeNow(): TransfereeEntity?
    suspend fun getTransferee(): Response<Failure, TransfereeEntity>
    suspend fun getTransfereeRemote(): Response<Failure, TransfereeEntity>
    suspend fun saveTransferee(transfereeEntity: TransfereeEntity)
}
