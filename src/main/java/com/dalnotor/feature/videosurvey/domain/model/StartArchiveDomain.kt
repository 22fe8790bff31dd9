/*
 * Status of a started archive; empty when the repository gave none.
 */
package com.dalnotor.feature.videosurvey.domain.model

data class StartArchiveDomain(val status: String)
