/*
 * Reads the bundled asset boxes_local.json, parses it with Gson into a BoxBulkResponse and turns
 * each entry into a BoxDomain, returned wrapped in Response.Success. Each call opens and parses
 * the asset again, since nothing is cached.
 */
package com.dalnotor.feature.know_your_boxes.data

import android.content.res.AssetManager
import com.google.gson.Gson
import com.dalnotor.feature.know_your_boxes.data.model.BoxBulkResponse
import com.dalnotor.feature.know_your_boxes.domain.model.BoxDomain
import com.dalnotor.feature.know_your_boxes.domain.repository.BoxesRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import java.io.InputStream

class BoxDataRepository(private val assetManager: AssetManager) : BoxesRepository {
    override suspend fun getKnowBoxes(): Response<Failure, List<BoxDomain>> {
        val gson = Gson()
        val inputStream: InputStream =
            assetManager.open("boxes_local.json")
        // use closes the reader and its stream even when readText throws.
        val jsonResponse: String = inputStream.bufferedReader().use { it.readText() }
        val knowBoxBulkResponse = gson.fromJson(jsonResponse, BoxBulkResponse::class.java)
        return Response.Success(knowBoxBulkResponse).map {
            it.results.map {
                // Arguments are positional, and BoxDomain lists imageUri before imageRes while
                // BoxResponse declares them the other way, so keep this order.
                BoxDomain(
                    it.title,
                    it.subTitle,
                    it.paragraphList,
                    it.bulletList,
                    it.imageUri,
                    it.imageRes
                )
            }
        }
    }
}
