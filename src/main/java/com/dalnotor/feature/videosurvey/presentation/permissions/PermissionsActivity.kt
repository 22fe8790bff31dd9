/*
 * Gates the video call behind camera and microphone access. The buttons hand their presses to
 * PermissionButtonListener, which asks the system for both permissions, and the system's answer
 * comes back through onRequestPermissionsResult. State moves through the view model's LiveData,
 * which this screen both observes and writes into, so the observer acts as a small state machine.
 * A check state becomes a granted or not-granted state for each permission, and that enables or
 * greys out each button. A full grant moves to the state that launches the call screen with the
 * same survey_guid and closes this one, while any other result offers a dialog that opens the
 * app's settings.
 */
package com.dalnotor.feature.videosurvey.presentation.permissions

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.videosurvey.R
import com.dalnotor.feature.videosurvey.loadFeature
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import kotlinx.android.synthetic.main.activity_permissions.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks for camera and microphone access before opening the video call for survey_guid. The screen
 * finishes once a permission request comes back with both granted.
 */
class PermissionsActivity : LightColoredSystemBarActivity() {

    /**
     * The value is read under the key survey_guid, the same key used when the call screen is
     * opened.
     */
    val surveyGuid: String by KotlinDetector.argumentOrThrow(this, "survey_guid")
    /**
     * Koin resolves the view model lazily, so it is created on first access inside onCreate.
     */
    internal val permissionsViewModel: PermissionsViewModel by viewModel()

    override val systemBarColor: Int = R.color.black

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)
        // Reading the lazy value loads the feature
        loadFeature

        // CLOSE is 0, which the listener treats as finishing this activity.
        btnClose.setOnClickListener(
            PermissionButtonListener(
                CLOSE,
                this
            )
        )

        // The observer both reads and writes _viewState, so a state set here is delivered back
        // into this same block.
        permissionsViewModel.observable.observe(this, Observer { newState ->
            newState?.run {
                // A granted camera permission disables its button and greys the text, so it cannot
                // be requested again.
                if (newState is PermissionsViewModel.PermissionsViewState.CameraPermissionGrantedViewState) {
                    btnAllowCameraAccess.isEnabled = false
                    btnAllowCameraAccess.setTextColor(ContextCompat.getColor(this@PermissionsActivity, R.color.font_text_disabled_light_grey))
                } else if (newState is PermissionsViewModel.PermissionsViewState.CheckPermissionsViewState) {
                    // The camera state is set directly. The microphone state below is posted to
                    // the main thread and arrives after it, so the last state the view model holds
                    // is the microphone one.
                    if (ContextCompat.checkSelfPermission(this@PermissionsActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        permissionsViewModel._viewState.value = PermissionsViewModel.PermissionsViewState.CameraPermissionGrantedViewState
                    } else {
                        permissionsViewModel._viewState.value = PermissionsViewModel.PermissionsViewState.CameraPermissionNotGrantedViewState
                    }

                    if (ContextCompat.checkSelfPermission(this@PermissionsActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        permissionsViewModel._viewState.postValue(PermissionsViewModel.PermissionsViewState.MicrophonePermissionsGrantedViewState)
                    } else {
                        permissionsViewModel._viewState.postValue(PermissionsViewModel.PermissionsViewState.MicrophonePermissionsNotGrantedViewState)
                    }

                } else if (newState is PermissionsViewModel.PermissionsViewState.MicrophonePermissionsGrantedViewState) {
                    btnAllowMicrophoneAccess.isEnabled = false
                    btnAllowMicrophoneAccess.setTextColor(ContextCompat.getColor(this@PermissionsActivity, R.color.font_text_disabled_light_grey))
                } else if (newState is PermissionsViewModel.PermissionsViewState.OnPermissionsGrantedViewState) {
                    // The implicit action is limited to this app's package, so only its own call
                    // screen can receive it. finish keeps this screen out of the back stack.
                    startActivity(
                        Intent("com.dalnotor.shyftnext.videoCall.open")
                            .setPackage(packageName)
                            .putExtra("survey_guid", surveyGuid)
                    )
                    finish()
                } else if (newState is PermissionsViewModel.PermissionsViewState.CameraPermissionNotGrantedViewState) {
                    // A missing permission re-enables the button with white text, undoing the
                    // greyed-out look of a granted state.
                    btnAllowCameraAccess.isEnabled = true
                    btnAllowCameraAccess.setTextColor(ContextCompat.getColor(this@PermissionsActivity, R.color.white))
                } else if (newState is PermissionsViewModel.PermissionsViewState.MicrophonePermissionsNotGrantedViewState) {
                    btnAllowMicrophoneAccess.isEnabled = true
                    btnAllowMicrophoneAccess.setTextColor(ContextCompat.getColor(this@PermissionsActivity, R.color.white))
                }
            }
        })

        // ALLOW_CAM requests the camera first. The system prompt shows permissions in the order
        // they are listed.
        btnAllowCameraAccess.setOnClickListener(
            PermissionButtonListener(
                ALLOW_CAM,
                this
            )
        )
        btnAllowMicrophoneAccess.setOnClickListener(
            PermissionButtonListener(
                ALLOW_MIC,
                this
            )
        )

    }

    /**
     * Either button requests both permissions, with the pressed one listed first; the call opens
     * only when both come back granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty results array comes back when the request is interrupted, so it falls through
        // to the settings dialog and is not treated as granted.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            permissionsViewModel._viewState.value = PermissionsViewModel.PermissionsViewState.OnPermissionsGrantedViewState
        } else if (arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .any { ActivityCompat.shouldShowRequestPermissionRationale(this@PermissionsActivity, it) }) {
            createSettingsDialogWith(getString(R.string.permissions_denied_label))
        } else {
            createSettingsDialogWith(getString(R.string.permissions_denied_label))
        }

    }

    /**
     * Builds and shows a dialog whose positive button opens this app's details page in system
     * settings through a package URI. Both buttons close the dialog, and the screen itself stays
     * open.
     */
    fun createSettingsDialogWith(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(getString(R.string.lbl_settings)) { dialog, which ->
                with(this@PermissionsActivity) {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", this@with.packageName, null)
                    })
                }
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.lbl_cancel)) { dialog, which ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * These option codes must match the values PermissionButtonListener checks for: 0 closes the
     * screen, 1 and 2 request permissions.
     */
    companion object {
        private const val CLOSE = 0
        private const val ALLOW_CAM = 1
        private const val ALLOW_MIC = 2
    }
}
