/*
 * Contract for loading the transferee as either a Failure or a TransfereeEntity, which
 * GetRemoteTransferee fulfils.
 */
package com.dalnotor.shyftnext.feature.home.domain.interactor

import com.example.library.repository.TransfereeEntity
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface GetTransferee {
    suspend fun run(param: Unit?): Response<Failure, TransfereeEntity>
}
