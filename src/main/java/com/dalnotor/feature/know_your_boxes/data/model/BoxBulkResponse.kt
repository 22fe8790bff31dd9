/*
 * Top-level shape of the boxes JSON: a results array of entries.
 */
package com.dalnotor.feature.know_your_boxes.data.model

import com.google.gson.annotations.SerializedName

data class BoxBulkResponse(

	@field:SerializedName("results")
	val results: List<BoxResponse>
)
