/*
 * Keeps one TransfereeEntity in memory and persists it as Gson JSON under a fixed
 * SharedPreferences key. Reads return the in-memory copy first, then fall back to parsing the
 * stored string and keeping the result. Saves update the memory copy and write the JSON.
 */
package com.example.library.repository.transferee.cache

import android.content.SharedPreferences
import androidx.core.content.edit
import com.example.library.repository.TransfereeEntity
import com.google.gson.Gson

class TransfereeCacheImpl(
    val sharedPreferences: SharedPreferences,
    val gson: Gson
) : TransfereeCache {

    var cachedTransferee: TransfereeEntity? = null

    override fun getTransferee(): TransfereeEntity? {

        if (cachedTransferee != null) return cachedTransferee

        // A missing key gives null, so nothing is parsed and null is returned.
        val jsonString = sharedPreferences.getString("transfer33_k3y", null)
        if (jsonString != null) {
            cachedTransferee = gson.fromJson(jsonString, TransfereeEntity::class.java)
            return cachedTransferee
        }
        return null
    }

    override fun saveTransferee(transferee: TransfereeEntity) {
        cachedTransferee = transferee
        // By default, edit{} applies the write asynchronously, but the in-memory copy set above
        // lets getTransferee see the new value at once.
        sharedPreferences.edit{
            putString("transfer33_k3y", gson.toJson(transferee))
        }

    }
}
