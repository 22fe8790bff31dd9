/*
 * One box entry from the JSON, each property bound by @SerializedName to the key of the same name;
 * only the two image keys may be null.
 */
package com.dalnotor.feature.know_your_boxes.data.model

import com.google.gson.annotations.SerializedName

data class BoxResponse(

	@field:SerializedName("bulletList")
	val bulletList: List<String>,

	@field:SerializedName("imageRes")
	val imageRes: String?,

	@field:SerializedName("imageUri")
	val imageUri: String?,

	@field:SerializedName("paragraphList")
	val paragraphList: List<String>,

	@field:SerializedName("subTitle")
	val subTitle: String,

	@field:SerializedName("title")
	val title: String
)
