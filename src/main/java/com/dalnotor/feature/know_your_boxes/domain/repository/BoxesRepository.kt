/*
 * Domain contract for loading the box list as a Response typed with Failure and a BoxDomain list.
 */
package com.dalnotor.feature.know_your_boxes.domain.repository

import com.dalnotor.feature.know_your_boxes.domain.model.BoxDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface BoxesRepository {
    suspend fun getKnowBoxes(): Response<Failure, List<BoxDomain>>
}
