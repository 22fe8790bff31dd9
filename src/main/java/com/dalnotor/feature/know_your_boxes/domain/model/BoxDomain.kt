/*
 * Box content for the domain layer, copied field by field from BoxResponse.
 */
package com.dalnotor.feature.know_your_boxes.domain.model

data class BoxDomain(
    val title:String,
    val subTitle:String,
    val paragraphList: List<String>,
    val bulletList: List<String>,
    val imageUri: String?,
    val imageRes: String?
)
