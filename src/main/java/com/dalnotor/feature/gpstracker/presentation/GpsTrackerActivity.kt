/*
 * Shows the tracking screen for one shipment tracker: a Google map with markers, an itinerary
 * list, the delivery dates and the delivery address, all fed by view states from
 * GpsTrackerViewModel's LiveData. onCreate sets up the toolbar, an app bar that cannot be dragged
 * and the list, then asks for the map asynchronously. onMapReady stores the map and asks the view
 * model for delivery data, and a single observer draws whichever state arrives. Clicks go through
 * one listener class that switches on an integer code. The address click writes an
 * OpenMapViewState back into the view model's LiveData, and the same observer turns it into a maps
 * intent and then clears it to null.
 */
package com.dalnotor.feature.gpstracker.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.gpstracker.R
import com.dalnotor.feature.gpstracker.presentation.model.Location
import com.dalnotor.library.core.platform.base.FullScreenTransparentBarActivity
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent
import kotlinx.android.synthetic.main.activity_gps_tracker.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.dalnotor.feature.gpstracker.loadFeature
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class GpsTrackerActivity : FullScreenTransparentBarActivity(),
    OnMapReadyCallback {

    /**
     * Read lazily from the activity arguments under GPS_TRACKER_BUNDLE_KEY; it is used both as the
     * view model's parameter and as the extra on the help intent.
     */
    private val trackerId by KotlinDetector.argumentOrThrow<String>(this, GPS_TRACKER_BUNDLE_KEY)
    /**
     * Resolved through Koin with trackerId passed by parametersOf, so the first access to the view
     * model also reads trackerId.
     */
    internal val gpsTrackerViewModel by viewModel<GpsTrackerViewModel> { parametersOf(trackerId) }
    private val shipmentItineraryAdapter = ShipmentItineraryAdapter()
    /**
     * Assigned only in onMapReady; the observer checks isInitialized before drawing anything on
     * it.
     */
    lateinit var map: GoogleMap
    private val analytics by inject<ShyftAnalytics>()

    /**
     * One listener type serves all three clicks: code picks the branch and target is cast to
     * GpsTrackerActivity inside that branch. A code outside the three constants does nothing.
     */
    private class GpsTrackerClickListener(
        private val code: Int,
        private val target: Any
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (code) {
                BACK_BUTTON_CLICK_CODE -> (target as GpsTrackerActivity).onBackPressed()
                HELP_BUTTON_CODE -> with(target as GpsTrackerActivity) {
                    // setPackage limits the implicit action to activities in this app's own
                    // package, and the same tracker id is passed on under the same key.
                    startActivity(
                        Intent("com.dalnotor.shyftnext.gpstracker.onboarding.open").setPackage(packageName)
                            .putExtra(GPS_TRACKER_BUNDLE_KEY, trackerId)
                    )
                }
                DELIVERY_ADDRESS_CLICK_CODE -> with(target as GpsTrackerActivity) {
                    // If there is no presentation model or no destination, onClick returns without
                    // posting any state.
                    val lat = gpsTrackerViewModel.presentationModel?.destinationLocation?.latitude ?: return
                    val long = gpsTrackerViewModel.presentationModel?.destinationLocation?.longitude ?: return
                    // Posting a state instead of starting the intent here sends the map opening
                    // through the observer's OpenMapViewState branch.
                    gpsTrackerViewModel._gpsTrackerLiveData.value =
                        GpsTrackerViewModel.GpsTrackerViewState.OpenMapViewState(lat, long)
                }
            }
        }
    }

    /**
     * Logs the close event before the default back handling; the toolbar's navigation click also
     * ends up here.
     */
    override fun onBackPressed() {
        analytics.logEvent(ShyftEvent.GpsTrackerClosed)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gps_tracker)
        loadFeature

        analytics.logEvent(ShyftEvent.GpsTrackerOpened)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            setDisplayShowTitleEnabled(false)
        }
        toolbar?.setNavigationOnClickListener(GpsTrackerClickListener(BACK_BUTTON_CLICK_CODE, this))
        rvShipmentItinerary.adapter = shipmentItineraryAdapter
        rvShipmentItinerary.layoutManager = LinearLayoutManager(this)
        // Replaces the app bar behavior with one whose drag callback always refuses, so the bar
        // moves only through setExpanded calls such as toggleAppBarLayout.
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
        params.behavior = behavior
        // The bar starts collapsed with a white toolbar until loaded data shows the delivery is
        // still running.
        appBarLayout.setExpanded(false)
        appBarLayout.isActivated = false
        toolbar.setBackgroundColor(Color.WHITE)
        (supportFragmentManager.findFragmentById(R.id.googleMap) as SupportMapFragment).getMapAsync(
            this
        )
        // A null value is skipped by state?.let; this is how the OpenMapViewState cleared after
        // handling is ignored.
        gpsTrackerViewModel.gpsTrackerLiveData.observe(this, { state ->
            state?.let {
                when (it) {
                    is GpsTrackerViewModel.GpsTrackerViewState.LoadViewData -> {
                        val data = it.deliveryPresentationData
                        // A completed delivery keeps the bar collapsed and stops the content from
                        // nested scrolling. Otherwise the bar expands, the map wrapper is shown
                        // and the toolbar turns transparent over the map.
                        if (data.isDeliveryCompleted) {
                            toggleAppBarLayout(false)
                            ViewCompat.setNestedScrollingEnabled(contentScrolling, false)
                        } else {
                            toggleAppBarLayout(true)
                            rlMapWrapper.visibility = View.VISIBLE
                            toolbar.setBackgroundColor(Color.TRANSPARENT)
                        }
                        // The adapter's list is replaced as a whole and then fully redrawn.
                        shipmentItineraryAdapter.deliveryItems.clear()
                        shipmentItineraryAdapter.deliveryItems.addAll(data.deliveryItineraryItems)
                        shipmentItineraryAdapter.notifyDataSetChanged()
                        // First address part on its own line, the remaining parts joined below it
                        val deliveryAddress = if (data.deliveryAddress.contains(", ")) {
                            // For example, "12 Main St, Springfield, USA" splits into three parts
                            // and becomes "12 Main St," with "Springfield, USA" on the next line.
                            // The loop puts ", " between the remaining parts but not after the
                            // last one.
                            val deliveryAddressList = data.deliveryAddress.split(", ")
                            val cityCountryState = StringBuilder().also { stringBuilder ->
                                val remainingParts = deliveryAddressList.drop(1)
                                remainingParts.forEachIndexed { index, s ->
                                    if (index == remainingParts.size - 1) {
                                        stringBuilder.append(s)
                                    } else {
                                        stringBuilder.append(s)
                                        stringBuilder.append(", ")
                                    }
                                }
                            }
                            StringBuilder().also { stringBuilder ->
                                stringBuilder.append(deliveryAddressList[0])
                                stringBuilder.append(",")
                                stringBuilder.append(LBR)
                                stringBuilder.append(cityCountryState.toString())
                            }.toString()
                        } else {
                            data.deliveryAddress
                        }
                        tvDeliveryAddress.text = deliveryAddress
                        tvStartingDate.text = SimpleDateFormat(
                            DATE_FORMAT,
                            Locale.getDefault()
                        ).format(data.startingDate)
                        tvDeliverySpread.text = SimpleDateFormat(
                            DATE_FORMAT,
                            Locale.getDefault()
                        ).format(data.deliveryPlannedDate)

                        // Milliseconds from now until the planned delivery; the value is zero or
                        // negative once that date has passed.
                        val timeDifference = data.deliveryPlannedDate.time - Date().time

                        var estDaysLeft: String
                        if (timeDifference > 0) {
                            // TimeUnit.convert truncates, so 2.9 days gives 2 and the label "2-6".
                            // The range is always the whole days left up to four more days, and
                            // "0-4" once the date has passed.
                            val convert =
                                TimeUnit.DAYS.convert(timeDifference, TimeUnit.MILLISECONDS)
                            estDaysLeft = "$convert" + "-${(convert + 4)}"
                        } else {
                            estDaysLeft = "0-4"
                        }
                        tvDaysLeft.text = getString(R.string.label_days_left, estDaysLeft)
                        // After a recreation the kept data comes back before the new map is ready;
                        // onMapReady asks for the data again and the markers are drawn then.
                        if (!::map.isInitialized) return@let
                        // The bounds collect every marker position so the camera can fit them all.
                        // Origin and destination are always included; the device position is
                        // included only when it is present.
                        val latLngBuilder = LatLngBounds.Builder()
                        // The device marker is scaled 76 px high and the origin and destination
                        // pins 110 px; createMapMarker fixes every marker's width at 76 px.
                        data.currentDeviceLocation?.let { currentDeviceLoc ->
                            val currentDeviceMarker = createMapMarker(
                                currentDeviceLoc,
                                R.string.label_gps_tracker,
                                R.drawable.ic_current_location_marker,
                                data.currentDeviceAddress,
                                76
                            )
                            map.addMarker(currentDeviceMarker)
                            latLngBuilder.include(currentDeviceMarker.position)
                        }
                        val originMarkerOptions = createMapMarker(data.originLocation, R.string.marker_title_origin, R.drawable.ic_location_marker, data.originAddress, 110)
                        latLngBuilder.include(originMarkerOptions.position)
                        map.addMarker(originMarkerOptions)
                        val destMarkerOptions = createMapMarker(
                            data.destinationLocation,
                            R.string.marker_title_destination,
                            R.drawable.ic_location_marker,
                            data.deliveryAddress,
                            110
                        )
                        latLngBuilder.include(destMarkerOptions.position)
                        map.addMarker(destMarkerOptions)
                        val latLngBounds = latLngBuilder.build()
                        // The second argument is padding in pixels left between the fitted bounds
                        // and the map edges.
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 80)
                        map.animateCamera(cameraUpdate)
                    }
                    is GpsTrackerViewModel.GpsTrackerViewState.OpenMapViewState -> {
                        // Builds a geo URI such as "geo:52.5,13.4" from the posted coordinates.
                        // setPackage limits the intent to the Google Maps app.
                        val intentUri =
                            Uri.parse(StringBuilder("geo:").append(it.locationLatitude).append(",").append(it.locationLongitude).toString())
                        val mapIntent =
                            Intent(Intent.ACTION_VIEW, intentUri)
                        mapIntent.setPackage("com.google.android.apps.maps")
                        startActivity(mapIntent)
                        // Handled once: a recreated screen must not open the map again by itself.
                        gpsTrackerViewModel._gpsTrackerLiveData.value = null
                    }
                    is GpsTrackerViewModel.GpsTrackerViewState.Error -> {
                        // Shows the state's message and closes the screen.
                        KotlinDetector.showToast(this, it.message)
                        finish()
                    }
                }
            }
        })
        tvHelp.setOnClickListener(GpsTrackerClickListener(HELP_BUTTON_CODE, this))
        tvDeliveryAddress.setOnClickListener(
            GpsTrackerClickListener(
                DELIVERY_ADDRESS_CLICK_CODE,
                this
            )
        )
    }

    /**
     * Asks the view model to load delivery data and then keeps the map, whose initialization the
     * observer checks before placing markers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        gpsTrackerViewModel.getDeliveryData()
        map = googleMap
    }

    /**
     * The three codes only select branches in GpsTrackerClickListener. DATE_FORMAT gives an
     * abbreviated month, a two-digit day and a four-digit year in the default locale. LBR is the
     * break inserted after the first address part.
     */
    companion object {
        private const val BACK_BUTTON_CLICK_CODE = 0
        private const val HELP_BUTTON_CODE = 1
        private const val DELIVERY_ADDRESS_CLICK_CODE = 2
        private const val GPS_TRACKER_BUNDLE_KEY = "bundle_tracker_id"
        private const val DATE_FORMAT = "MMM dd, yyyy"
        private const val LBR = "\n"
    }

    /**
     * Expanded and activated change together. Since dragging is disabled, this and the initial
     * collapse are the only ways the bar changes.
     */
    fun toggleAppBarLayout(expanded: Boolean) {
        appBarLayout.setExpanded(expanded)
        appBarLayout.isActivated = expanded
    }

    /**
     * Loads iconRes and casts it to BitmapDrawable, so the resource must be bitmap-backed for the
     * cast to succeed. The bitmap is scaled without filtering to 76 px wide by height px. The
     * title comes from titleRes, and a null snippet becomes an empty string.
     */
    fun createMapMarker(
        location: Location,
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        snippet: String?,
        height: Int
    ): MarkerOptions =
        MarkerOptions().position(LatLng(location.latitude, location.longitude)).title(
            getString(titleRes)
        ).icon(
            BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(
                    (AppCompatResources.getDrawable(
                        this,
                        iconRes
                    ) as BitmapDrawable).bitmap, 76, height, false
                )
            )
        ).snippet(snippet ?: "")
}
