/*
 * Declares the single action of opening a lifestyle service's link.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices.presentation

import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models.LifestyleServicesTypes

interface LinkResource {
    fun openInBrowser(service: LifestyleServicesTypes)
}
