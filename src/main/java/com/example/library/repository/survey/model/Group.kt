/*
 * Gson model of a group nested in a survey. Each property is read from the JSON key named by its
 * constant, and every property is nullable, so a missing key yields null rather than an error.
 */
package com.example.library.repository.survey.model

import com.google.gson.annotations.SerializedName

data class Group(
        @SerializedName(GROUP_GUID) val guid: String?,
        @SerializedName(GROUP_NAME_SHORT) private val shortName: String?,
        @SerializedName(GROUP_NAME_LONG) val longName: String?,
        @SerializedName(DEFAULT_PHONE_NUMBER) val defaultPhoneNumber: String?,
        @SerializedName(GROUP_LOGO_URL_IOS) val logoUrl: String?,
        @SerializedName(GROUP_LOGO_URL_EMAIL) private val emailLogoUrl: String?,
        @SerializedName(GROUP_LOGO_URL_WEB) private val webLogoUrl: String?
) {
    /**
     * Renaming a constant changes the JSON key Gson reads, not the Kotlin property name.
     */
    companion object {
        private const val GROUP_GUID = "guid"
        private const val GROUP_NAME_SHORT = "name_short"
        private const val GROUP_NAME_LONG = "name_long"
        private const val DEFAULT_PHONE_NUMBER = "default_phone_number"
        private const val GROUP_LOGO_URL_IOS = "logo_url_ios"
        private const val GROUP_LOGO_URL_EMAIL = "logo_url_email"
        private const val GROUP_LOGO_URL_WEB = "logo_url_web"

    }
}
