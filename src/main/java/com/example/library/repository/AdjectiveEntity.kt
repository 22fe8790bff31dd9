/*
 * Holds one adjective with its numeric id and guid.
 */
package com.example.library.repository

data class AdjectiveEntity(
        val id: Int,
        val guid: String,
        val adjective: String
) {
        override fun toString(): String = "AdjectiveEntity(id=$id, guid=$guid, adjective=$adjective)"
}
