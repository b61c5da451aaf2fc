/*
 * Turns frames from a Bluetooth remote session into an orientation matrix and discrete callback
 * events. Construction launches three collectors on a main-looper scope: scan results, controller
 * frames and connection state. Each frame updates the matrix first, then buttons, touchpad and
 * home button, in that order. The prev* and touch fields carry state between frames, so events
 * fire on edges. The remaining public methods act directly on the session's connection.
 */
package se.meltafen.vrtv

import android.bluetooth.le.ScanSettings
import android.content.Context
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import ble.DaydreamScanCallback

import remote.ConnectionState
import remote.ControllerFrame
import remote.MainLooperDispatcher
import remote.RemoteSession

import app.media.ControllerCallback
import app.media.DispatchRunnable

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DdRemoteController(context: Context) {

    /**
     * SupervisorJob keeps one failing collector from cancelling the other two.
     */
    private val scope = CoroutineScope(SupervisorJob() + MainLooperDispatcher)

    val position = floatArrayOf(0f, -0.05f, -0.15f)

    /**
     * Each update assigns a freshly built array instead of writing into this one. It stays
     * identity until the first frame arrives.
     */
    @Volatile
    var orientationMatrix = FloatArray(16).also {
        Matrix.setIdentityM(it, 0)
    }

    /**
     * Button states from the previous frame; an event fires when a button goes from pressed to
     * released.
     */
    private var prevClick = false
    private var prevApp = false
    private var prevHome = false
    private var prevVolDown = false
    private var prevVolUp = false

    /**
     * Tracks one home-button hold: whether it is ongoing, when it began, and whether the long
     * press already fired during it.
     */
    private var homePressActive = false
    private var homePressedTime = 0L
    private var recenterFired = false

    /**
     * The touch gesture's first contact point and time, and its latest contact point.
     */
    private var prevTouching = false
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchDownTime = 0L
    private var touchLastX = 0f
    private var touchLastY = 0f

    @Volatile
    var isConnected = false

    var callback: Callback? = null

    @JvmField val remote = RemoteSession(context)

    init {
        // The three collectors run concurrently and never return, as their Nothing type shows.
        scope.launch { collectScanResults() }
        scope.launch { collectData() }
        scope.launch { collectState() }
    }

    suspend fun collectScanResults(): Nothing {
        remote.scanResults.collect(ControllerCallback(this, 1))
    }

    suspend fun collectState(): Nothing {
        remote.connectionState.collect { state ->
            val wasConnected = isConnected
            isConnected = state == ConnectionState.CONNECTED
            if (wasConnected != isConnected) {
                // Fires only when connectivity flips, and always on the main thread, with the state
                // of this flip.
                val connected = isConnected
                Handler(Looper.getMainLooper()).post {
                    callback?.onConnectionStateChanged(connected)
                }
            }
        }
    }

    suspend fun collectData(): Nothing {
        // Null frames are skipped. The orientation goes first, so callbacks for a frame see that
        // frame's matrix.
        remote.controllerData.collect { frame ->
            frame?.let {
                updateOrientationMatrix(it.orientation.x, it.orientation.y, it.orientation.z)
                processButtons(it)
                processTouchpad(it)
                processHomeButton(it)
            }
        }
    }

    fun processButtons(f: ControllerFrame) {
        // Fires on release, not on press: a press held across many frames fires once, on the first
        // frame showing it up.
        if (!f.clickButton && prevClick) callback?.onClickButton()
        if (!f.appButton && prevApp) callback?.onAppButton()
        if (!f.volumeDownButton && prevVolDown) callback?.onVolumeDown()
        if (!f.volumeUpButton && prevVolUp) callback?.onVolumeUp()
        prevClick = f.clickButton
        prevApp = f.appButton
        prevVolDown = f.volumeDownButton
        prevVolUp = f.volumeUpButton
    }

    fun processHomeButton(f: ControllerFrame) {
        val homePressed = f.homeButton
        // First frame of a hold: stamps the start time and clears recenterFired for the new hold.
        if (homePressed && !homePressActive) {
            homePressActive = true
            homePressedTime = SystemClock.elapsedRealtime()
            recenterFired = false
        }

        if (homePressed && homePressActive && !recenterFired) {
            val elapsed = SystemClock.elapsedRealtime() - homePressedTime
            // Checked on every held frame, so recenter fires without waiting for release. For
            // example, frames at 0 ms and 1010 ms fire it at 1010 ms.
            if (elapsed >= RECENTER_HOLD_MS) {
                callback?.onRecenter()
                recenterFired = true
            }
        }

        val homeReleased = !f.homeButton
        if (homeReleased && homePressActive) {
            // A short press fires onHomeButton on release. A long press has already fired
            // onRecenter, so it fires nothing more.
            if (!recenterFired) {
                callback?.onHomeButton()
            }
            homePressActive = false
        }
    }

    fun processTouchpad(f: ControllerFrame) {
        val tp = f.touchpad
        val touching = tp.touching
        val tx = tp.x
        val ty = tp.y

        if (touching && !prevTouching) {
            touchDownX = tx
            touchDownY = ty
            touchDownTime = SystemClock.elapsedRealtime()
        }
        // A lift frame reads (0, 0): the lift position is the last one touched.
        if (touching) {
            touchLastX = tx
            touchLastY = ty
        }

        if (!touching && prevTouching) {
            val dx = touchLastX - touchDownX
            val dy = touchLastY - touchDownY
            val elapsed = SystemClock.elapsedRealtime() - touchDownTime

            // A horizontal swipe needs vertical drift under 0.2, horizontal travel over 0.2 and
            // under 700 ms. For example, down at (0.1, 0.5) and last at (0.6, 0.55) after 300 ms
            // give dx 0.5 and dy 0.05, so onSwipeRight fires. Taps and diagonals fire nothing.
            if (abs(dy) < TOUCH_SLOP && abs(dx) > TOUCH_SWIPE_MIN && elapsed < SWIPE_MAX_TIME) {
                if (dx > 0) callback?.onSwipeRight()
                else callback?.onSwipeLeft()
            } else if (abs(dx) < TOUCH_SLOP && abs(dy) > TOUCH_SWIPE_MIN && elapsed < SWIPE_MAX_TIME) {
                if (dy > 0) callback?.onSwipeDown()
                else callback?.onSwipeUp()
            }
        }
        // Set after the checks, so the next frame compares against this one.
        prevTouching = touching
    }

    fun updateOrientationMatrix(x: Float, y: Float, z: Float) {
        // Reads the input as an axis-angle vector: its length is the angle in radians and its
        // direction is the axis.
        val len = sqrt(x * x + y * y + z * z)
        // Near-zero vectors keep the previous matrix and avoid dividing by zero.
        if (len < 0.000001f) return
        val ax = x / len
        val ay = y / len
        val az = z / len
        val c = cos(len)
        val s = sin(len)
        val oc = 1.0f - c
        // Rotation about the unit axis, laid out column-major as android.opengl.Matrix expects.
        val rotation = floatArrayOf(
            ax * ax * oc + c, ay * ax * oc + az * s, az * ax * oc - ay * s, 0.0f,
            ay * ax * oc - az * s, ay * ay * oc + c, ay * az * oc + ax * s, 0.0f,
            az * ax * oc + ay * s, ay * az * oc - ax * s, az * az * oc + c, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
        )
        // Permutes axes so that x maps to -z, z maps to x and y stays. multiplyMM computes mapping
        // times rotation, so the mapping applies after the rotation.
        val mapping = floatArrayOf(
            0f, 0f, -1f, 0f,
            0f, 1f, 0f, 0f,
            1f, 0f, 0f, 0f,
            0f, 0f, 0f, 1f,
        )
        val result = FloatArray(16)
        Matrix.multiplyMM(result, 0, mapping, 0, rotation, 0)
        orientationMatrix = result
    }

    fun disconnect() {
        val connection = remote.connection
        connection.connectionState.value = ConnectionState.DISCONNECTING
        val receiver = connection.bondStateReceiver
        if (receiver != null) {
            connection.context.unregisterReceiver(receiver)
        }
        // Nulling the field after unregistering makes a second call skip the unregister.
        connection.bondStateReceiver = null
        connection.stopScan()
        Handler(Looper.getMainLooper()).post(DispatchRunnable(connection, 2))
    }

    fun recenter() {
        val connection = remote.connection
        connection.sendRecenter(connection.gatt)
    }

    fun startScan() {
        val connection = remote.connection
        val errors = connection.errors
        val adapter = connection.bluetoothAdapter
        val scanner = adapter?.bluetoothLeScanner
        // A missing adapter or scanner both report unavailable. Past this check the adapter is
        // non-null for the enabled test.
        if (scanner == null) {
            errors.tryEmit("Bluetooth not available")
            return
        }
        if (!adapter!!.isEnabled) {
            errors.tryEmit("Bluetooth is disabled")
            return
        }
        // Stops any earlier scan before storing the new callback in its place.
        connection.stopScan()
        val scanCallback = DaydreamScanCallback(connection)
        connection.scanCallback = scanCallback
        scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build(), scanCallback)
    }

    fun stopScan() {
        remote.connection.stopScan()
    }

    /**
     * onConnectionStateChanged is posted to the main looper. The other events run in the frame
     * collector.
     */
    interface Callback {
        fun onClickButton()
        fun onAppButton()
        fun onVolumeUp()
        fun onVolumeDown()
        fun onHomeButton()
        fun onRecenter()
        fun onSwipeLeft()
        fun onSwipeRight()
        fun onSwipeUp()
        fun onSwipeDown()
        fun onConnectionStateChanged(connected: Boolean)
    }

    companion object {
        /**
         * Times are elapsedRealtime milliseconds. Slop and swipe distances are in touchpad
         * coordinate units.
         */
        private const val RECENTER_HOLD_MS = 1000L
        private const val TOUCH_SLOP = 0.2f
        private const val TOUCH_SWIPE_MIN = 0.2f
        private const val SWIPE_MAX_TIME = 700L
    }
}
