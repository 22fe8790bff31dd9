/*
 * Handles the two buttons of NetworkTestActivity's permission settings dialog, using the type code
 * given at construction. Type 0 opens this app's system details settings page, where camera and
 * audio can be granted. Type 1 posts NetworkTestPermissionsDenied for the activity's observer to
 * render. Both dismiss the dialog, and any other type throws.
 */
package com.dalnotor.feature.network_test.presentation

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dalnotor.feature.network_test.presentation.NetworkTestViewState.NetworkTestPermissionsDenied

internal class PermissionDialogClickListener(private val type: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                with(target as NetworkTestActivity) {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    })

                    dialog.dismiss()
                }
            }

            1 -> {
                with(target as NetworkTestActivity) {
                    networkTestViewModel._testSessionLiveData.value = NetworkTestPermissionsDenied

                    dialog.dismiss()
                }

            }

            else -> throw NullPointerException()
        }
    }
}
