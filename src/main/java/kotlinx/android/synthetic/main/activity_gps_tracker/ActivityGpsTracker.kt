// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_gps_tracker.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_gps_tracker

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.gpstracker.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Each property looks the view up with findViewById on every read and keeps nothing. It searches
 * whatever layout the activity has set at that moment. Before setContentView, or when that layout
 * has no such id, the non-null property type makes the read throw NullPointerException.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The generic result is cast to RecyclerView at the read, so a view of another class under this id
 * throws ClassCastException.
 */
val Activity.rvShipmentItinerary: RecyclerView get() = findViewById(R.id.rvShipmentItinerary)
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.contentScrolling: View get() = findViewById(R.id.contentScrolling)
val Activity.rlMapWrapper: View get() = findViewById(R.id.rlMapWrapper)
/**
 * tvDeliveryAddress is a TextView, so callers can set its text and click listener without a cast.
 */
val Activity.tvDeliveryAddress: TextView get() = findViewById(R.id.tvDeliveryAddress)
val Activity.tvStartingDate: TextView get() = findViewById(R.id.tvStartingDate)
val Activity.tvDeliverySpread: TextView get() = findViewById(R.id.tvDeliverySpread)
val Activity.tvDaysLeft: TextView get() = findViewById(R.id.tvDaysLeft)
val Activity.tvHelp: TextView get() = findViewById(R.id.tvHelp)
