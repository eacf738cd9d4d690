/*
 * Bridges a method channel to an Android USB host connection for a label printer, and reuses the
 * same instance for tinting, rating-bar drawables and messaging RPC setup. For the USB path,
 * onMethodCall dispatches by method name. openPrinter finds the device by vendor and product id
 * and asks for permission when needed, then finishOpen claims an interface and caches the
 * connection, interface and OUT endpoint in shared fields that write, isAlive and closeInternal
 * read. The untyped fields are filled differently by each constructor, and every method casts them
 * to the types it expects, so a method only works on an instance built the matching way. A write
 * sends nothing until an open has succeeded, and a close or a new open sets all three USB fields
 * back to null.
 */
package app.evvimex

import app.ble.support.ApiCompat
import app.ble.support.AppBroadcastReceiver
import app.ble.support.IndexedContinuation

import appcore.AppInstance

import channel.CallHandler
import channel.CallResult
import channel.MethodInvocation

import colorutil.ColorMath

import continuations.RpcFallback

import executors.InlineExecutor

import heartbeat.HeartBeat
import heartbeat.HeartBeatController
import heartbeat.HeartBeatInfo
import heartbeat.HeartBeatStorage

import inject.ValueProvider

import installations.InstallationToken
import installations.InstallationsClient

import messaging.ClientMetadata

import platforminfo.UserAgentSource

import rpc.IpcClient
import rpc.IpcRequest
import rpc.RpcClient
import rpc.RpcContinuations
import rpc.RpcExecutor

import runtime.ChannelReply

import signin.SignInSettings

import tasks.TaskHandle

import util.ColorLists
import util.TaskAwaiter

import widget.DrawableHelper
import widget.DrawableManager
import widget.ThemeColors
import widget.TintManager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import `in`.laundryhub.partner.R

import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.ExecutionException

/**
 * USB host bridge for TSC label printers, driven over a method channel.
 *
 * Methods:
 *   - `listDevices()` -> list of maps with vid/pid/productName/manufacturerName/deviceName for
 *     every attached USB device.
 *   - `open(vid, pid)` -> bool: closes any current connection, then claims the first interface of
 *     class 0x07 (printer) or 0xFF (vendor-specific) that has a bulk-OUT endpoint. Without USB
 *     permission it requests it and returns false; `open` has to be called again afterwards.
 *   - `write(bytes)` -> int: sends the bytes to the claimed OUT endpoint in 4 KB chunks and
 *     returns the number of bytes written, or -1 when nothing is open.
 *   - `close()` -> true: releases the interface and closes the connection.
 *   - `isAlive()` -> bool: an attached device still exposes the cached endpoint address and the
 *     connection's file descriptor is valid.
 *
 * The same fields also hold the state of the other constructors: scope sets and names, a
 * RenderScript YUV converter, the tint id tables used by [getTintList], and the collaborators
 * used by [setDefaultAttributes] and [startRpc].
 */
class UsbPrinterPlugin : CallHandler {

    private val tag = "TscUsbBridge"
    /**
     * One string serves both the PendingIntent and the IntentFilter in openPrinter, so the
     * permission result broadcast is delivered to the receiver registered there.
     */
    private val action = "com.example.evvimex.USB_PERMISSION"

    // Shared slots; what they hold depends on the constructor that filled them.
    @JvmField var context: Any? = null
    /**
     * With mode 1 this holds the UsbManager, and onMethodCall casts it without a check, so only a
     * mode-1 instance can serve channel calls.
     */
    @JvmField var usbManager: Any? = null
    /**
     * The open UsbDeviceConnection, or null while nothing is open; write and isAlive test it for
     * null before any transfer.
     */
    @JvmField var connection: Any? = null
    @JvmField var claimedInterface: Any? = null
    /**
     * The bulk-OUT endpoint chosen by findPrinterInterface; isAlive searches attached devices for
     * its address.
     */
    @JvmField var outEndpoint: Any? = null
    /**
     * The receiver registered while a permission request is pending; openPrinter unregisters and
     * replaces it on each new request.
     */
    @JvmField var permissionReceiver: Any? = null

    /**
     * Null scopes become an empty set. The required scopes are wrapped as unmodifiable and kept in
     * context, and usbManager gets an unmodifiable union with the optional scopes' contents. Since
     * the optional map is empty, that union has the same elements as the required set.
     */
    constructor(scopes: Set<*>?, packageName: String?, className: String?) {
        val requiredScopes: Set<*> =
            if (scopes == null) Collections.EMPTY_SET else Collections.unmodifiableSet(scopes)
        context = requiredScopes
        val optionalScopes: Map<*, *> = Collections.EMPTY_MAP
        // The package and class names are stored as given, including null.
        connection = packageName
        claimedInterface = className
        outEndpoint = SignInSettings.DEFAULT
        // The union starts as a copy, so later changes to the caller's scopes set do not reach
        // usbManager.
        val allScopes = HashSet<Any?>(requiredScopes)
        val iterator = optionalScopes.values.iterator()
        // Never taken: the map above is always empty.
        if (iterator.hasNext()) {
            iterator.next()!!.javaClass
            throw ClassCastException()
        }
        usbManager = Collections.unmodifiableSet(allScopes)
    }

    /**
     * Mode 1 builds the USB bridge. Any other value creates a RenderScript context with a
     * YUV-to-RGB intrinsic that uses a four-byte-per-pixel element, plus an empty byte array in
     * claimedInterface.
     */
    constructor(context: Context, mode: Int) {
        when (mode) {
            1 -> {
                this.context = context
                usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            }
            else -> {
                val script = RenderScript.create(context)
                this.context = script
                usbManager = ScriptIntrinsicYuvToRGB.create(script, Element.U8_4(script))
                claimedInterface = ByteArray(0)
            }
        }
    }

    /**
     * Leaves every slot null. Any method that casts a slot to a non-null type will throw on such
     * an instance.
     */
    constructor()

    /**
     * Returns a new task that runs IndexedContinuation(10, this) on the finished task through an
     * InlineExecutor.
     */
    fun extractResponse(task: TaskHandle): TaskHandle =
        task.continueWith(InlineExecutor(0), IndexedContinuation(10, this))

    /**
     * Copies the two LinkedHashSets held in connection and outEndpoint into one list, first set
     * first, keeping insertion order and any element found in both. All copying happens under the
     * monitor of the object in usbManager. The nested synchronized blocks take the same monitor
     * again, which JVM locks allow.
     */
    fun snapshotEntries(): ArrayList<Any?> {
        return synchronized(usbManager!!) {
            val list = ArrayList<Any?>()
            val first = synchronized(usbManager!!) {
                ArrayList<Any?>(connection as LinkedHashSet<*>)
            }
            list.addAll(first)
            val second = synchronized(usbManager!!) {
                ArrayList<Any?>(outEndpoint as LinkedHashSet<*>)
            }
            list.addAll(second)
            list
        }
    }

    /**
     * Maps a drawable resource id to its tint list. Specific ids are checked first, then the
     * spinner ids, then membership in the three IntArray slots in order, then the seekbar thumb;
     * any other id gives null. An id found in more than one array gets the tint of the first array
     * that holds it.
     */
    fun getTintList(context: Context, resId: Int): ColorStateList? {
        if (resId == R.drawable.abc_edit_text_material) {
            return ColorLists.get(context, R.color.abc_tint_edittext)
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorLists.get(context, R.color.abc_tint_switch_track)
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // The entries are ordered disabled, checked, then empty. ColorStateList picks the
            // first spec matching the view's state, and the empty set matches every state, so it
            // must come last.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbColors = ThemeColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            // A stateful thumb color supplies its own disabled color. Otherwise the disabled color
            // is derived from the theme attribute by getDisabledThemeAttrColor.
            if (thumbColors != null && thumbColors.isStateful) {
                states[0] = ThemeColors.DISABLED_STATE_SET
                colors[0] = thumbColors.getColorForState(states[0], 0)
                states[1] = ThemeColors.CHECKED_STATE_SET
                colors[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = ThemeColors.EMPTY_STATE_SET
                colors[2] = thumbColors.defaultColor
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET
                colors[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                states[1] = ThemeColors.CHECKED_STATE_SET
                colors[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated)
                states[2] = ThemeColors.EMPTY_STATE_SET
                colors[2] = ThemeColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }
            return ColorStateList(states, colors)
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(
                context, ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal)
            )
        }
        // A base color of 0 is fully transparent in ARGB, so the default state of a borderless
        // button has no fill.
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createButtonColorStateList(context, 0)
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonColorStateList(
                context, ThemeColors.getThemeAttrColor(context, R.attr.colorAccent)
            )
        }
        // The two spinner ids skip the table lookups and fall through to the spinner tint at the
        // end.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha &&
            resId != R.drawable.abc_spinner_textfield_background_material
        ) {
            // These casts require the slots to hold IntArray tables; on a USB or scope instance
            // they throw.
            if (arrayContains(usbManager as IntArray, resId)) {
                return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
            }
            if (arrayContains(outEndpoint as IntArray, resId)) {
                return ColorLists.get(context, R.color.abc_tint_default)
            }
            if (arrayContains(permissionReceiver as IntArray, resId)) {
                return ColorLists.get(context, R.color.abc_tint_btn_checkable)
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return ColorLists.get(context, R.color.abc_tint_seek_thumb)
            }
            return null
        }
        return ColorLists.get(context, R.color.abc_tint_spinner)
    }

    /**
     * Fills the bundle with request headers: scope and sender, app id, the services version code,
     * OS SDK level, app version code and name, a hashed app name, installation token and id, a
     * client version and an optional heartbeat. It blocks on tasks through TaskAwaiter.await, so
     * the calling thread must be able to block. Token failures are only logged, but exceptions
     * from the id lookup propagate to the caller.
     */
    fun setDefaultAttributes(sender: String, scope: String, bundle: Bundle) {
        bundle.putString("scope", scope)
        bundle.putString("sender", sender)
        bundle.putString("subtype", sender)
        val app = context as AppInstance
        app.checkNotDeleted()
        bundle.putString("gmp_app_id", app.options.applicationId)
        val metadata = usbManager as ClientMetadata
        // A cached value of 0 means not yet looked up. The lookup runs under the metadata lock so
        // concurrent callers do not race. If the package info is null, the value stays 0 and the
        // lookup repeats on the next call.
        val gmsVersion = synchronized(metadata) {
            if (metadata.gmsVersionCode == 0) {
                val info: PackageInfo? = metadata.packageInfoFor("com.google.android.gms")
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode
                }
            }
            metadata.gmsVersionCode
        }
        bundle.putString("gmsv", Integer.toString(gmsVersion))
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT))
        bundle.putString("app_ver", (usbManager as ClientMetadata).appVersionCode())
        val versionMetadata = usbManager as ClientMetadata
        // The version name is populated lazily under the same lock, only while it is still null.
        val versionName = synchronized(versionMetadata) {
            if (versionMetadata.appVersionName == null) {
                versionMetadata.populateAppVersionInfo()
            }
            versionMetadata.appVersionName
        }
        bundle.putString("app_ver_name", versionName)
        val namedApp = context as AppInstance
        namedApp.checkNotDeleted()
        val appName = namedApp.name
        // This placeholder remains when SHA-1 is unavailable. Otherwise the 20-byte digest of the
        // name, in the default charset, is encoded URL-safe without padding or line breaks: 160
        // bits give 27 characters.
        var nameHash = "[HASH-ERROR]"
        try {
            nameHash = Base64.encodeToString(
                MessageDigest.getInstance("SHA-1").digest(appName.toByteArray(Charset.defaultCharset())),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
        } catch (e: NoSuchAlgorithmException) {
        }
        bundle.putString("firebase-app-name-hash", nameHash)
        // A failed or empty token only omits the auth header, and the bundle is still sent.
        try {
            val token = (TaskAwaiter.await(
                (permissionReceiver as InstallationsClient).getToken()
            ) as InstallationToken).token
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token)
            } else {
                Log.w("FirebaseMessaging", "FIS auth token is empty")
            }
        } catch (e: ExecutionException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
        } catch (e: InterruptedException) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
        }
        // This await is outside any try, so its ExecutionException or InterruptedException ends
        // the method and is caught in startRpc.
        bundle.putString(
            "appid",
            TaskAwaiter.await((permissionReceiver as InstallationsClient).getId()) as String?
        )
        bundle.putString("cliv", "fcm-24.1.2")
        // The heartbeat is added only when both providers return non-null values.
        val heartBeatInfo = (outEndpoint as ValueProvider).get() as HeartBeatInfo?
        val userAgentSource = (claimedInterface as ValueProvider).get() as UserAgentSource?
        if (heartBeatInfo != null && userAgentSource != null) {
            val controller = heartBeatInfo as HeartBeatController
            // The check and the recording of the date run under the controller lock. The date is
            // written to preferences with commit, which writes synchronously, and is also passed
            // to recordDate before GLOBAL is returned.
            val heartBeat = synchronized(controller) {
                val now = System.currentTimeMillis()
                val storage = controller.storageProvider.get() as HeartBeatStorage
                val shouldSend = synchronized(storage) {
                    storage.shouldSendGlobal(now)
                }
                if (shouldSend) {
                    synchronized(storage) {
                        val date = storage.formatDate(System.currentTimeMillis())
                        storage.preferences.edit().putString("last-used-date", date).commit()
                        storage.recordDate(date)
                    }
                    HeartBeat.GLOBAL
                } else {
                    HeartBeat.NONE
                }
            }
            // Headers are added only when a GLOBAL heartbeat was produced; the log type is its
            // numeric code.
            if (heartBeat != HeartBeat.NONE) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(heartBeat.code()))
                bundle.putString("Firebase-Client", userAgentSource.userAgent())
            }
        }
    }

    /**
     * Exceptions from building the attributes are turned into a failed task instead of being
     * thrown. A services version code below 12000000 takes the legacy send path. For example,
     * 11999999 takes that path when the instance-id service status is nonzero, and otherwise fails
     * with MISSING_INSTANCEID_SERVICE. Versions at or above the threshold go through IpcClient.
     */
    fun startRpc(sender: String, scope: String, bundle: Bundle): TaskHandle {
        try {
            setDefaultAttributes(sender, scope, bundle)
        } catch (e: InterruptedException) {
            return TaskAwaiter.failed(e)
        } catch (e: ExecutionException) {
            return TaskAwaiter.failed(e)
        }
        val rpc = connection as RpcClient
        val executor = RpcExecutor.IMMEDIATE
        val metadata = rpc.metadata
        if (metadata.gmsVersionCode() < 12000000) {
            if (metadata.instanceIdServiceStatus() != 0) {
                return rpc.sendRequest(bundle)
                    .continueWithTask(executor, RpcFallback(rpc, bundle, 11, false))
            }
            return TaskAwaiter.failed(IOException("MISSING_INSTANCEID_SERVICE"))
        }
        val client = IpcClient.getInstance(rpc.context)
        // Post-increment under the client lock gives each request a distinct id. For example,
        // nextId 5 yields request id 5 and leaves 6.
        val requestId = synchronized(client) {
            client.nextId++
        }
        return client.send(IpcRequest(requestId, 1, bundle, 1))
            .continueWith(executor, RpcContinuations.UNWRAP)
    }

    /**
     * The InterruptedException comes from Thread.sleep in the write retry loop. That loop runs on
     * the calling thread and can block it for a long time.
     */
    @Throws(InterruptedException::class)
    override fun onMethodCall(call: MethodInvocation, result: CallResult) {
        val manager = usbManager as UsbManager
        when (call.method) {
            METHOD_LIST_DEVICES -> {
                // Null product or manufacturer names become empty strings, so every map value sent
                // back is non-null.
                val out = manager.deviceList.values.map { d ->
                    mapOf(
                        "vid" to d.vendorId,
                        "pid" to d.productId,
                        "productName" to (d.productName ?: ""),
                        "manufacturerName" to (d.manufacturerName ?: ""),
                        "deviceName" to d.deviceName
                    )
                }
                (result as ChannelReply).success(out)
            }
            METHOD_OPEN -> {
                // A missing vid or pid becomes -1, which openPrinter rejects as invalid.
                val vid = call.argument<Int>("vid") ?: -1
                val pid = call.argument<Int>("pid") ?: -1
                (result as ChannelReply).success(openPrinter(manager, vid, pid))
            }
            METHOD_WRITE -> {
                // A missing payload returns a channel error. An absent connection instead returns
                // -1 as a normal result.
                val bytes = call.argument<ByteArray>("bytes")
                if (bytes == null) {
                    (result as ChannelReply).error("BAD_ARGS", "bytes is required", null)
                    return
                }
                val conn = connection as UsbDeviceConnection?
                val ep = outEndpoint as UsbEndpoint?
                if (conn == null || ep == null) {
                    Log.w(tag, "write: no open connection (requested ${bytes.size} bytes)")
                    (result as ChannelReply).success(-1)
                    return
                }
                var sent = 0
                // Write in chunks of at most 4 KB.
                while (sent < bytes.size) {
                    // Chunks hold at most 4096 bytes, so 10000 bytes go out as 4096, 4096 and
                    // 1808. Each transfer may take up to 5000 ms.
                    val toWrite = minOf(4096, bytes.size - sent)
                    // bulkTransfer returns the number of bytes sent or a negative value. Because
                    // sent advances by the actual n, a short transfer resends the rest of the
                    // chunk from the new offset on the next pass.
                    var n = conn.bulkTransfer(ep, bytes, sent, toWrite, 5000)
                    if (n <= 0) {
                        // Back off 200 ms and retry, up to 150 times, before giving up.
                        var spin = 0
                        // In the worst case one chunk waits 150 × (200 ms + 5000 ms timeout),
                        // about 13 minutes, before giving up.
                        while (n <= 0 && spin < 150) {
                            Thread.sleep(200); spin++
                            n = conn.bulkTransfer(ep, bytes, sent, toWrite, 5000)
                        }
                        // On giving up, the byte count sent so far is returned as a success. The
                        // caller learns of a partial write only by comparing it with the payload
                        // length.
                        if (n <= 0) {
                            Log.w(tag, "write: bulkTransfer stalled ($n) at offset $sent " +
                                "after $spin retries — sent $sent of ${bytes.size} (ep=0x" +
                                ep.address.toString(16) + ")")
                            (result as ChannelReply).success(sent)
                            return
                        }
                    }
                    sent += n
                    // Short pause between chunks.
                    if (sent < bytes.size) Thread.sleep(15)
                }
                Log.i(tag, "write: ok — $sent of ${bytes.size} bytes")
                (result as ChannelReply).success(sent)
            }
            METHOD_CLOSE -> {
                closeInternal()
                (result as ChannelReply).success(true)
            }
            // Alive means a connection is cached, some attached device still lists an endpoint
            // with the cached address, and the file descriptor is non-negative. The match uses the
            // address alone, not the device.
            METHOD_IS_ALIVE -> {
                val conn = connection as UsbDeviceConnection?
                val ep = outEndpoint as UsbEndpoint?
                val alive = if (conn == null || ep == null) {
                    false
                } else {
                    // The endpoint counts as present while some attached device still exposes
                    // an endpoint with the same address.
                    val stillThere = manager.deviceList.values.any { d ->
                        (0 until d.interfaceCount).any { i ->
                            (0 until d.getInterface(i).endpointCount).any { e ->
                                d.getInterface(i).getEndpoint(e).address == ep.address
                            }
                        }
                    }
                    if (!stillThere) Log.w(tag, "isAlive: cached endpoint no longer " +
                        "enumerated; treating as dead")
                    // The connection's file descriptor must also still be valid (>= 0).
                    stillThere && conn.fileDescriptor >= 0
                }
                (result as ChannelReply).success(alive)
            }
            else -> (result as ChannelReply).notImplemented()
        }
    }

    /**
     * Opens the attached device matching `(vid, pid)` as the printer. Returns true once an
     * interface is claimed; false on invalid ids, no matching device, a pending permission
     * request or a failed claim.
     */
    private fun openPrinter(manager: UsbManager, vid: Int, pid: Int): Boolean {
        // vid must be positive, while pid may be zero. Any previous connection is closed only
        // after these ids pass.
        if (vid <= 0 || pid < 0) {
            Log.w(tag, "open: invalid vid=$vid pid=$pid")
            return false
        }
        // Close any prior connection before switching devices.
        closeInternal()

        // With several identical devices attached, the first in deviceList iteration order is
        // used.
        val device = manager.deviceList.values.firstOrNull { it.vendorId == vid && it.productId == pid }
        if (device == null) {
            Log.w(tag, "open: no device matches $vid:$pid")
            return false
        }

        // Only one permission receiver is kept registered: the previous one is unregistered first,
        // and any error from that, such as it being already unregistered, is ignored.
        if (!manager.hasPermission(device)) {
            val appContext = context as Context
            val previous = permissionReceiver as AppBroadcastReceiver?
            if (previous != null) {
                try { appContext.unregisterReceiver(previous) } catch (_: Throwable) {}
                permissionReceiver = null
            }
            val sdk = Build.VERSION.SDK_INT
            // From API 31 a PendingIntent must state its mutability. It is mutable here so the
            // system can add the permission result extras to the broadcast.
            val flags = if (sdk >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across requests.
            // setPackage limits the broadcast to this app.
            val pi = PendingIntent.getBroadcast(
                appContext, 0,
                Intent(action).setPackage(appContext.packageName), flags
            )
            val receiver = AppBroadcastReceiver(2, this)
            permissionReceiver = receiver
            val filter = IntentFilter(action)
            // From API 33 registration goes through ApiCompat; below that it uses the plain
            // registerReceiver overload.
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                ApiCompat.registerReceiver(appContext, receiver, filter)
            } else {
                appContext.registerReceiver(receiver, filter)
            }
            // The grant arrives asynchronously, so false is returned at once and the caller must
            // call open again after the user answers.
            manager.requestPermission(device, pi)
            Log.i(tag, "open: permission requested, ask the user to re-tap Connect")
            return false
        }

        return finishOpen(manager, device, vid, pid)
    }

    /**
     * Opens the device and claims the first printer-class or vendor-specific interface that has
     * a bulk-OUT endpoint.
     */
    private fun finishOpen(manager: UsbManager, device: UsbDevice, vid: Int, pid: Int): Boolean {
        // openDevice returns null when the device cannot be opened, for example after permission
        // is withdrawn or the device is detached.
        val conn = manager.openDevice(device)
        if (conn == null) {
            Log.w(tag, "open: openDevice returned null (permission revoked?)")
            return false
        }
        val target = findPrinterInterface(device)
        if (target == null) {
            Log.w(tag, "open: no printer-class interface or bulk-out endpoint")
            conn.close()
            return false
        }
        val (iface, endpoint) = target
        // force = true disconnects any kernel driver bound to the interface before claiming it.
        if (!conn.claimInterface(iface, /* force= */ true)) {
            Log.w(tag, "open: claimInterface failed")
            // Each failure path closes the new connection. The fields stay null from the
            // closeInternal call made before the device search.
            conn.close()
            return false
        }
        // The fields are set only after a successful claim, so write and isAlive never see a
        // half-opened state.
        connection = conn
        claimedInterface = iface
        outEndpoint = endpoint
        Log.i(
            tag, "open: claimed vid=0x${vid.toString(16)} pid=0x${pid.toString(16)} " +
                "ifaceId=${iface.id} ifaceClass=0x${iface.interfaceClass.toString(16)} " +
                "epAddr=0x${endpoint.address.toString(16)} maxPacket=${endpoint.maxPacketSize}"
        )
        return true
    }

    /** Returns the first interface of class 0x07 or 0xFF together with its first bulk-OUT endpoint. */
    private fun findPrinterInterface(device: UsbDevice): Pair<UsbInterface, UsbEndpoint>? {
        // Interfaces are scanned by index, and the first one of printer class (0x07) or
        // vendor-specific class (0xFF) that has a bulk-OUT endpoint wins. A matching-class
        // interface without such an endpoint is skipped.
        for (i in 0 until device.interfaceCount) {
            val itf = device.getInterface(i)
            if (itf.interfaceClass != UsbConstants.USB_CLASS_PRINTER &&
                itf.interfaceClass != 0xFF
            ) continue
            for (e in 0 until itf.endpointCount) {
                val ep = itf.getEndpoint(e)
                if (ep.direction == UsbConstants.USB_DIR_OUT &&
                    ep.type == UsbConstants.USB_ENDPOINT_XFER_BULK
                ) {
                    Log.d(tag, "findPrinterInterface: matched ifaceIdx=$i epIdx=$e epAddr=0x${ep.address.toString(16)}")
                    return itf to ep
                }
            }
        }
        Log.w(tag, "findPrinterInterface: scanned ${device.interfaceCount} iface(s), no class-0x07/0xFF + bulk-OUT endpoint found")
        return null
    }

    /**
     * Can be called when nothing is open. The interface is released before the connection closes,
     * because releasing needs the open connection. The three fields are cleared even if release or
     * close threw.
     */
    private fun closeInternal() {
        val conn = connection as UsbDeviceConnection?
        val iface = claimedInterface as UsbInterface?
        if (conn != null) {
            // Release then close; failures of either are ignored.
            try { iface?.let { conn.releaseInterface(it) } } catch (_: Throwable) {}
            try { conn.close() } catch (_: Throwable) {}
        }
        connection = null
        claimedInterface = null
        outEndpoint = null
    }

    /**
     * These strings must equal the method names sent over the channel; any other name gets
     * notImplemented.
     */
    companion object {
        const val METHOD_OPEN = "open"
        const val METHOD_WRITE = "write"
        const val METHOD_CLOSE = "close"
        const val METHOD_LIST_DEVICES = "listDevices"
        const val METHOD_IS_ALIVE = "isAlive"

        @JvmStatic
        fun arrayContains(ids: IntArray, id: Int): Boolean {
            for (value in ids) {
                if (value == id) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createButtonColorStateList(context: Context, baseColor: Int): ColorStateList {
            val colors = IntArray(4)
            val highlight = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight)
            colors[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            val states = arrayOfNulls<IntArray>(4)
            states[0] = ThemeColors.DISABLED_STATE_SET
            states[1] = ThemeColors.PRESSED_STATE_SET
            val pressedColor = ColorMath.composite(highlight, baseColor)
            states[2] = ThemeColors.FOCUSED_STATE_SET
            val focusedColor = ColorMath.composite(highlight, baseColor)
            states[3] = ThemeColors.EMPTY_STATE_SET
            colors[1] = pressedColor
            colors[2] = focusedColor
            colors[3] = baseColor
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createRatingBarDrawable(manager: DrawableManager, context: Context, dimenRes: Int): LayerDrawable {
            val size = context.resources.getDimensionPixelSize(dimenRes)
            val star = manager.getDrawable(context, R.drawable.abc_star_black_48dp)
            val halfStar = manager.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            if (star is BitmapDrawable && star.intrinsicWidth == size && star.intrinsicHeight == size) {
                background = star
                // Progress gets its own BitmapDrawable over the same bitmap, so setting its tile
                // mode does not change the background drawable object.
                progress = BitmapDrawable(star.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                star.setBounds(0, 0, size, size)
                star.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }
            // Only the progress layer repeats horizontally; the background and secondary layers
            // are drawn once.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondary: BitmapDrawable
            if (halfStar is BitmapDrawable && halfStar.intrinsicWidth == size && halfStar.intrinsicHeight == size) {
                secondary = halfStar
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                halfStar.setBounds(0, 0, size, size)
                halfStar.draw(canvas)
                secondary = BitmapDrawable(bitmap)
            }
            // Layer order and ids are background, secondaryProgress and progress, the ids a
            // progress bar looks up to clip each layer.
            val layers = LayerDrawable(arrayOf<Drawable>(background, secondary, progress))
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            val checkedStates = DrawableHelper.CHECKED_STATE_SET
            val mutated = drawable.mutate()
            val tintMode = mode ?: TintManager.DEFAULT_MODE
            val defaultMode = TintManager.DEFAULT_MODE
            val filter = synchronized(TintManager::class.java) {
                DrawableManager.colorFilterFor(color, tintMode)
            }
            mutated.setColorFilter(filter)
        }
    }
}
