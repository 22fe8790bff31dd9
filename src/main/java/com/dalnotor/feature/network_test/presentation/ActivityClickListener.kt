/*
 * Routes clicks on the network test screen to NetworkTestActivity, using the integer type code
 * given at construction. Types 0 (toolbar navigation) and 2 (done button) both go back, and type 1
 * (check again) prepares the test or asks for permissions.
 */
package com.dalnotor.feature.network_test.presentation

import android.view.View
import androidx.core.app.ActivityCompat

internal class ActivityClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                with(target as NetworkTestActivity) {
                    onBackPressed()
                }
            }

            1 -> {
                with(target as NetworkTestActivity) {
                    val mandatoryPermissions = NetworkTestActivity.mandatoryPermissions
                    if (checkIfPermissionsAreAllowed(mandatoryPermissions)) {
                        networkTestViewModel.onPrepareNetworkTest()
                    } else {
                        // The answer arrives in NetworkTestActivity.onRequestPermissionsResult,
                        // which matches it by permissionRequestCode.
                        ActivityCompat.requestPermissions(this, mandatoryPermissions, permissionRequestCode)
                    }
                }

            }

            2 -> {
                with(target as NetworkTestActivity) {
                    onBackPressed()
                }
            }

            else -> throw NullPointerException()
        }
    }

}
