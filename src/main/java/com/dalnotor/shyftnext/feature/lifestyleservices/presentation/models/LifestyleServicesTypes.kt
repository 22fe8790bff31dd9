/*
 * Describes each lifestyle service card as a sealed family of data classes holding Android
 * resource ids: strings for title, discount text, tagline and link, a drawable for the banner,
 * plus a flag for whether the discount shows. The three subclasses differ only in their type and
 * in the hasDiscount default.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class LifestyleServicesTypes(
   @StringRes open val titleRes: Int,
   @StringRes open val discountRes: Int,
   @StringRes open val taglineRes: Int,
   @DrawableRes open val bannerRes: Int,
   @StringRes open val linkRes: Int,
   open val hasDiscount: Boolean
) {
   /**
    * hasDiscount defaults to true, so the offer label shows unless the caller passes false.
    */
   data class HousingServices(
      @StringRes override val titleRes: Int,
      @StringRes override val discountRes: Int,
      @StringRes override val taglineRes: Int,
      @DrawableRes override val bannerRes: Int,
      @StringRes override val linkRes: Int,
      override val hasDiscount: Boolean = true
   ) : LifestyleServicesTypes(titleRes, discountRes, taglineRes, bannerRes, linkRes, hasDiscount)

   /**
    * Unlike the other two subclasses, hasDiscount has no default here, so every transportation
    * entry must set it.
    */
   data class TransportationServices(
      @StringRes override val titleRes: Int,
      @StringRes override val discountRes: Int,
      @StringRes override val taglineRes: Int,
      @DrawableRes override val bannerRes: Int,
      @StringRes override val linkRes: Int,
      override val hasDiscount: Boolean
   ) : LifestyleServicesTypes(titleRes, discountRes, taglineRes, bannerRes, linkRes, hasDiscount)

   data class PetServices(
      @StringRes override val titleRes: Int,
      @StringRes override val discountRes: Int,
      @StringRes override val taglineRes: Int,
      @DrawableRes override val bannerRes: Int,
      @StringRes override val linkRes: Int,
      override val hasDiscount: Boolean = true
   ) : LifestyleServicesTypes(titleRes, discountRes, taglineRes, bannerRes, linkRes, hasDiscount)
}
