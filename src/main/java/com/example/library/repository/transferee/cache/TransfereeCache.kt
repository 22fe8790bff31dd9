/*
 * Contract for storing one TransfereeEntity and reading it back, where the read may return null.
 */
package com.example.library.repository.transferee.cache

import com.example.library.repository.TransfereeEntity

interface TransfereeCache {

    fun getTransferee(): TransfereeEntity?

    fun saveTransferee(transferee: TransfereeEntity)
}
