/*
 * Holds the fixed catalogue of lifestyle services and publishes it as read-only LiveData for the
 * list screen to observe. The catalogue is built once when the view model is created and nothing
 * in this class changes it afterwards, so every observer receives the same list. Entries store
 * Android resource IDs rather than text or images, and a Context resolves them later, as
 * LinkResourceImpl does for the title and link strings.
 */
package com.dalnotor.shyftnext.feature.lifestyleservices.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.shyftnext.feature.lifestyleservices.R
import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models.LifestyleServicesTypes
import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models.LifestyleServicesTypes.HousingServices
import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models.LifestyleServicesTypes.PetServices
import com.dalnotor.shyftnext.feature.lifestyleservices.presentation.models.LifestyleServicesTypes.TransportationServices

class LifestyleServicesViewModel : ViewModel() {

    /**
     * The value is set at construction, so an observer gets the full list as soon as it starts
     * observing. The list has 15 entries: 13 HousingServices, one TransportationServices and one
     * PetServices. Each entry passes five resource IDs, namely title, discount, tagline or
     * subtitle string, a drawable and a link string, and ten of them also pass a trailing boolean:
     * three pass true, seven pass false, and the other five leave it to the constructor's default.
     * The activity copies the list into its adapter in this order.
     */
    private val _allServices = MutableLiveData<List<LifestyleServicesTypes>>().apply {
        value = listOf(
            HousingServices(
                R.string.unboxes_title,
                R.string.unboxes_discount,
                R.string.unboxes_tagline,
                R.drawable.unboxes,
                R.string.unboxes_link,
                false
            ),
            HousingServices(
                R.string.helix_title,
                R.string.helix_discount,
                R.string.helix_tagline,
                R.drawable.helix,
                R.string.helix_link
            ),
            HousingServices(
                R.string.lemonade_title,
                R.string.lemonade_discount,
                R.string.lemonade_tagline,
                R.drawable.lemonade,
                R.string.lemonade_link,
                false
            ),
            TransportationServices(
                R.string.international_autosource_title,
                R.string.international_autosource_discount,
                R.string.international_autosource_subtitle,
                R.drawable.international_autosource,
                R.string.international_autosource_link,
                false
            ),
            HousingServices(
                R.string.home_chef_title,
                R.string.home_chef_discount,
                R.string.home_chef_tagline,
                R.drawable.home_chef,
                R.string.home_chef_link
            ),
            HousingServices(
                R.string.neighbor_title,
                R.string.neighbor_discount,
                R.string.neighbor_subtitle,
                R.drawable.neighbor,
                R.string.neighbor_link,
                false
            ),
            HousingServices(
                R.string.rinse_title,
                R.string.rinse_discount,
                R.string.rinse_tagline,
                R.drawable.rinse,
                R.string.rinse_link
            ),
            PetServices(
                R.string.wag_title,
                R.string.wag_discount,
                R.string.wag_tagline,
                R.drawable.wag,
                R.string.wag_link
            ),
            HousingServices(
                R.string.setter_title,
                R.string.setter_discount,
                R.string.setter_tagline,
                R.drawable.setter,
                R.string.setter_link
            ),
            HousingServices(
                R.string.wattbuy_title,
                R.string.wattbuy_discount,
                R.string.wattbuy_tagline,
                R.drawable.wattbuy,
                R.string.wattbuy_link,
                false
            ),
            HousingServices(
                R.string.one_source_title,
                R.string.one_source_discount,
                R.string.one_source_subtitle,
                R.drawable.one_source,
                R.string.one_source_link,
                true
            ),
            HousingServices(
                R.string.local_flea_title,
                R.string.local_flea_discount,
                R.string.local_flea_subtitle,
                R.drawable.local_flea,
                R.string.local_flea_link,
                true
            ),
            HousingServices(
                R.string.remoov_title,
                R.string.remoov_discount,
                R.string.remoov_subtitle,
                R.drawable.remoov,
                R.string.remoov_link,
                true
            ),
            HousingServices(
                R.string.ofx_title,
                R.string.ofx_discount,
                R.string.ofx_tagline,
                R.drawable.ofx,
                R.string.ofx_link,
                false
            ),
            HousingServices(
                R.string.motorefi_title,
                R.string.motorefi_discount,
                R.string.motorefi_tagline,
                R.drawable.motorefi,
                R.string.motorefi_link,
                false
            )
        )
    }
    /**
     * Exposed as LiveData rather than MutableLiveData, so callers can observe the list but cannot
     * post a new one.
     */
    val allServices: LiveData<List<LifestyleServicesTypes>> = _allServices
}
