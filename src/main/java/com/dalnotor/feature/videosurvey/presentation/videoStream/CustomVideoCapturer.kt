/*
 * Streams camera frames into the OpenTok capturer base class by reading YUV_420_888 images from a
 * Camera2 device through an ImageReader. init or onResume starts two handler threads and calls
 * initCamera, which builds the reader; startCapture can run only after that, because it needs
 * cameraManager and the reader surface. The device opens on the background thread, and onOpened
 * builds a repeating preview request aimed at the reader. Each frame arrives on the reader thread,
 * gets a rotation and is passed on as three planes. onPause and destroy close the device first and
 * then stop both threads.
 */
package com.dalnotor.feature.videosurvey.presentation.videoStream

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import com.opentok.android.BaseVideoCapturer
import java.util.Collections
import kotlin.math.abs
import timber.log.Timber

public class CustomVideoCapturer(private val context: Context, private val frameRate: Int): BaseVideoCapturer() {

    private val TAG = CustomVideoCapturer::class.java.simpleName

    /**
     * init replaces this default with "1", and every characteristics lookup, fps choice and
     * openCamera call uses whatever value it holds when the call runs.
     */
    var cameraId = "0"
    private var capturerHasStarted = false
    /**
     * Only onOpened and the frame listener read this flag, to choose torch mode and the rotation
     * direction; nothing in this class updates it from the lens.
     */
    internal var isFrontCamera = true

    private var cameraDevice: CameraDevice? = null
    private var cameraManager: CameraManager? = null
    private var imageReader: ImageReader? = null
    /**
     * onOpened assigns this before the session's onConfigured builds from it, so it is set before
     * first use.
     */
    private lateinit var previewRequestBuilder: CaptureRequest.Builder

    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var imageReaderHandler: Handler? = null
    private var imageReaderThread: HandlerThread? = null
    private var currentDisplay: Display? = null
    /**
     * Read only when the device opens, so a change takes effect on the next open.
     */
    var isTorchOn = false

    /**
     * All of its callbacks run on backgroundHandler's thread, because startCapture passes that
     * handler to openCamera.
     */
    private val cameraDeviceCallback = object: CameraDevice.StateCallback() {
        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            cameraDevice = null
        }

        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            try {
                previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                previewRequestBuilder.addTarget(imageReader!!.surface)

                // Torch mode applies only to a camera not flagged as front-facing; every other
                // case turns the flash off explicitly.
                if(!isFrontCamera && isTorchOn) {
                    previewRequestBuilder[CaptureRequest.FLASH_MODE] = CaptureRequest.FLASH_MODE_TORCH
                } else {
                    previewRequestBuilder[CaptureRequest.FLASH_MODE] = CaptureRequest.FLASH_MODE_OFF
                }
                val range = selectCameraFpsRange(cameraId, frameRate)
                // A null range means cameraId was not in the manager's list, and auto-exposure
                // then keeps its own frame rate.
                if (range != null) {
                    previewRequestBuilder[CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE] = range
                }
                if (cameraDevice != null) {
                    // With a null handler, the session callbacks run on the current looper, which
                    // here is the background thread.
                    cameraDevice!!.createCaptureSession(listOf(imageReader?.surface),
                        object : CameraCaptureSession.StateCallback() {
                            override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                                cameraCaptureSession.setRepeatingRequest(
                                    previewRequestBuilder.build(),
                                    null,
                                    backgroundHandler
                                )
                            }

                            override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                                Timber.e(TAG, "on configure session error")
                            }
                        },
                        null
                    )
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    override fun getCaptureSettings(): BaseVideoCapturer.CaptureSettings {
        return BaseVideoCapturer.CaptureSettings()
    }

    /**
     * Threads are started before initCamera, because the reader's listener is registered with
     * imageReaderHandler.
     */
    override fun init() {
        startCameraBackgroundThread()
        startImageReaderThread()
        currentDisplay = (context.getSystemService(Context.WINDOW_SERVICE)
                as WindowManager).defaultDisplay
        val settings = BaseVideoCapturer.CaptureSettings()
        settings.format = 2
        settings.fps = 15
        settings.expectedDelay = 0
        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cameraId = "1"
        initCamera()
    }

    /**
     * Requires cameraManager to be set and the camera to report YUV_420_888 output sizes; the
     * forced unwraps throw otherwise.
     */
    fun initCamera() {
        val characteristics = cameraManager!!.getCameraCharacteristics(cameraId)
        val streamConfigurationMap =
            characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
        val sizes = mutableListOf<Size>().apply {
            addAll(streamConfigurationMap?.getOutputSizes(ImageFormat.YUV_420_888)!!)
        }
        // Pick the output size closest to 1280x720
        val min = Collections.min(sizes) { lhs, rhs ->
            val lhsWidth = lhs?.width ?: 0
            val lhsHeight = lhs?.height ?: 0
            val rhsWidth = rhs?.width ?: 0
            val rhsHeight = rhs?.height ?: 0
            // Scores each size by its width and height distance from 1280x720: 1280x720 scores 0,
            // 640x480 scores 880 and 1920x1080 scores 1000, so the lowest score wins.
            abs(lhsWidth - 1280) + abs(lhsHeight - 720) - (abs(rhsWidth - 1280) + abs(rhsHeight - 720))
        }
        // Holds at most two images, so each frame must be closed before later frames can be
        // acquired.
        imageReader = ImageReader.newInstance(
            min?.width ?: 1280,
            min?.height ?: 720,
            ImageFormat.YUV_420_888,
            2
        )
        imageReader!!.setOnImageAvailableListener(onImageAvailableListener, imageReaderHandler)
    }

    private val onImageAvailableListener = ImageReader.OnImageAvailableListener {
        val rotation = currentDisplay?.rotation ?: 0
        // With no display the frame rotation is 0. Otherwise, ROTATION_90 gives 270 degrees; a
        // back sensor at 90 gives (90+270)%360 = 0, and a front sensor at 270 uses the inverse 90,
        // giving (270+90)%360 = 0.
        val frameRotation = (if (currentDisplay != null) {
            val sensorOrientation = cameraManager?.getCameraCharacteristics(cameraId)?.get(
                CameraCharacteristics.SENSOR_ORIENTATION
            ) ?: 0
            // Rotate the frame so it can be displayed in the correct orientation
            val degrees = when (rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 270
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 90
                else -> throw IllegalStateException("Unknown orientation")
            }
            val inverseRotation = (360 - degrees) % 360
            val adjustedRotation =
                if (isFrontCamera) inverseRotation else degrees
            (sensorOrientation + adjustedRotation) % 360
        } else {
            0
        })
        // Runs on the reader thread and reads the shared imageReader set by initCamera.
        val image = imageReader!!.acquireNextImage()
        if (image != null) {
            provideBufferFramePlanar(
                image.planes[0].buffer,
                image.planes[1].buffer,
                image.planes[2].buffer,
                image.planes[0].pixelStride,
                image.planes[0].rowStride,
                image.planes[1].pixelStride,
                image.planes[1].rowStride,
                image.planes[2].pixelStride,
                image.planes[2].rowStride,
                image.width,
                image.height,
                frameRotation,
                isFrontCamera)
            // Closing frees one of the reader's two slots; without it, acquireNextImage fails once
            // both are held.
            image.close()
        }
    }

    override fun destroy() {
        Timber.e(TAG, "on destroy from BaseCapturer")
        // The device is closed while both threads still run; the threads are then quit and joined.
        stopCapture()
        stopImageReaderThread()
        stopBackgroundThread()
    }

    override fun isCaptureStarted(): Boolean {
        return capturerHasStarted
    }

    /**
     * Looks up the lens direction live for cameraId and returns false when cameraManager is not
     * yet set.
     */
    fun isFrontCamera(): Boolean {
        val cameraCharacteristics =
            cameraManager?.getCameraCharacteristics(cameraId)
        return cameraCharacteristics?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
    }

    override fun onPause() {
        Timber.e(TAG, "on Pause from BaseCapturer")
        // As in destroy, the camera is closed while its handler thread still runs; onResume opens
        // it again.
        stopCapture()
        stopImageReaderThread()
        stopBackgroundThread()
    }

    override fun onResume() {
        startCameraBackgroundThread()
        startImageReaderThread()
        initCamera()
        // onPause has already cleared this flag, so startCapture returns -1 here only when the
        // camera cannot be opened, and the capturer then stays stopped.
        capturerHasStarted = startCapture() == 0
        Timber.e(TAG, "on Resume from BaseCapturer")
    }

    @Throws(CameraAccessException::class)
    fun selectCameraFpsRange(cameraId: String, framesPerSecond: Int): Range<Int>? {
        // Only the entry equal to cameraId is examined; if none matches, the method returns null.
        cameraManager!!.cameraIdList.forEach { id ->
            if (id == cameraId) {
                val characteristics = cameraManager!!.getCameraCharacteristics(id)
                val ranges = mutableListOf<Range<Int>>().apply {
                    addAll(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)!!)
                }
                // Prefer the range with the lowest lower bound and an upper bound closest to the requested fps
                return Collections.min(ranges) { lhs, rhs ->
                    (lhs.lower + abs(lhs.upper - framesPerSecond)) - (rhs.lower + abs(rhs.upper - framesPerSecond))
                }
            }
        }
        return null
    }

    fun startCameraBackgroundThread() {
        // Each call makes a fresh thread, and the handler is bound to its looper before any camera
        // call needs it.
        val thread = HandlerThread("Camera2Background")
        thread.start()
        backgroundHandler = Handler(thread.looper)
        backgroundThread = thread
        Timber.e(TAG, "start background thread")
    }

    @SuppressLint("MissingPermission")
    override fun startCapture(): Int {
        // A second start while running returns -1 and does not reopen the camera; so does a camera
        // that cannot be opened, which leaves the capturer stopped.
        if (capturerHasStarted) {
            return -1
        }
        try {
            // The open is asynchronous, so 0 means only that the request was made; the device
            // arrives later in onOpened.
            cameraManager!!.openCamera(cameraId, cameraDeviceCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            return -1
        }
        capturerHasStarted = true
        return 0
    }

    fun startImageReaderThread() {
        val thread = HandlerThread("ImageReaderThread")
        thread.start()
        imageReaderHandler = Handler(thread.looper)
        imageReaderThread = thread
    }

    fun stopBackgroundThread() {
        // quitSafely lets queued messages finish before join waits for the thread to end.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            // The fields are cleared only after a successful join; if interrupted, they keep
            // pointing at the quitting thread.
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Timber.e(TAG, e.toString())
        }
    }

    override fun stopCapture(): Int {
        // Clears the flag and returns 0 even when nothing was running, so repeated stops are
        // harmless.
        capturerHasStarted = false
        try {
            cameraDevice?.close()
            cameraDevice = null
        } catch (e: Exception) {
            Timber.e(TAG, e.message)
        }
        return 0
    }

    fun stopImageReaderThread() {
        // Stopping this thread ends frame delivery, because the reader's listener runs on its
        // looper.
        imageReaderThread?.quitSafely()
        try {
            imageReaderThread?.join()
            imageReaderThread = null
            imageReaderHandler = null
        } catch (e: InterruptedException) {
            Timber.e(TAG, e.toString())
        }
    }
}
