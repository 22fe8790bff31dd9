/*
 * Turns a button press on the permissions screen into an action on its host. Option 0 closes the
 * host, and options 1 and 2 ask the system for camera and microphone access. The host is typed Any
 * and cast to PermissionsActivity on each press, so any other host throws ClassCastException.
 * Option values other than 0, 1 and 2 do nothing.
 */
package com.dalnotor.feature.videosurvey.presentation.permissions

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat

class PermissionButtonListener(
        private val option: Int,
        private val host: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (option) {
            0 -> (host as PermissionsActivity).finish()
            // Both options request both permissions under request code 80. Only the order differs.
            ALLOW_CAM -> ActivityCompat.requestPermissions(
                host as PermissionsActivity,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                80
            )
            ALLOW_MIC -> ActivityCompat.requestPermissions(
                host as PermissionsActivity,
                arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
                80
            )
        }
    }

    companion object {
        /**
         * These values match the ones PermissionsActivity passes in, and 0 there is its CLOSE
         * constant.
         */
        private const val ALLOW_CAM = 1
        private const val ALLOW_MIC = 2
    }
}
