package com.example.library.repository.network

import retrofit2.Response

/**
 *  This class represents processed network response
 */
sealed class NetworkResponse<out R>(@JvmField val code: Int) {

    companion object {
        fun <T> parseResponse(response: Response<T>): NetworkResponse<T> = with(response) {
            val result: NetworkResponse<T>
            if (this.isSuccessful) {
                val code = this.raw().code
                val data = this.body()
                // A 204 is always reported as empty, even if a body object was produced. Any 2xx
                // with a null body is also empty.
                result = if (data != null && code != 204) {
                    NetworkResponse.SuccessResponse(data, code)
                } else {
                    NetworkResponse.EmptyBodySuccessResponse(code)
                }
            } else {
                // Reading the error body consumes it, so it can't be read again afterwards.
                val errorBody = this.errorBody()?.string()
                // Falls back to the HTTP status message only when there is no error body. An empty
                // error body yields an empty message.
                val msg = errorBody ?: this.raw().message
                result = NetworkResponse.ErrorResponse(msg, this.raw().code)
            }
            return result
        }
    }

    data class SuccessResponse<T>(@JvmField val value: T, @JvmField val responseCode: Int) : NetworkResponse<T>(responseCode)
    data class EmptyBodySuccessResponse<T>(@JvmField val responseCode: Int) : NetworkResponse<T>(responseCode)
    /**
     * Typed as Nothing so that, through the out variance, one error value fits any
     * NetworkResponse<T>.
     */
    data class ErrorResponse(@JvmField val message: String, @JvmField val errorCode: Int) : NetworkResponse<Nothing>(errorCode) {

        /**
         *  This method allows to check whether network call fails because of 400 error code
         *
         *  @return boolean value
         */
        fun isBadRequestError(): Boolean {
            // Matches 400 exactly. Other 4xx codes return false.
            return errorCode == 400
        }

        /**
         *  This method allows to check whether network call fails because of 500 server error
         *
         *  @return boolean value
         */
        fun isServerError(): Boolean {
            // Matches 500 exactly. A 502 or 503 returns false.
            return errorCode == 500
        }
    }
}
