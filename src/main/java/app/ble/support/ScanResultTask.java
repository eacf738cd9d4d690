/*
 * Fields are untyped and reinterpreted by kind; the constructor only stores them. Kind 0 builds a
 * BleScanResult from a ScanResult and sends it over the onScanResult message channel, and skips
 * the send when the plugin has no callback channel. Other kinds run a block inside an optional
 * trace section and report success or the thrown Throwable to both operationState and completer.
 */
package app.ble.support;

import R2.h5_2;

import android.bluetooth.le.ScanResult;
import android.os.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Kind 0 forwards a BLE scan result over the callback channel; other kinds run
 * a traced operation and publish its outcome.
 */
public final class ScanResultTask implements Runnable {
    public final int kind;
    public final Object pluginOrRunner;
    public final Object resultOrLabel;
    public final Object uuidsOrBlock;
    public final Object listOrState;
    public final Object mapOrCompleter;

    public ScanResultTask(Object pluginOrRunner, Object resultOrLabel, Object uuidsOrBlock, Object listOrState, Object mapOrCompleter, int kind) {
        this.kind = kind;
        this.pluginOrRunner = pluginOrRunner;
        this.resultOrLabel = resultOrLabel;
        this.uuidsOrBlock = uuidsOrBlock;
        this.listOrState = listOrState;
        this.mapOrCompleter = mapOrCompleter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BlePlugin plugin = (BlePlugin) this.pluginOrRunner;
                ScanResult scanResult = (ScanResult) this.resultOrLabel;
                Ref.ObjectRef serviceUuidsRef = (Ref.ObjectRef) this.uuidsOrBlock;
                BleCallbackChannel callbackChannel = plugin.callbackChannel;
                if (callbackChannel != null) {
                    String name = scanResult.getDevice().getName();
                    String address = scanResult.getDevice().getAddress();
                    Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
                    // 12 is BOND_BONDED; a bond still in progress counts as not bonded.
                    boolean bonded = scanResult.getDevice().getBondState() == 12;
                    long rssi = scanResult.getRssi();
                    // The ref's element must be an array of UUID; any other element type fails the
                    // cast.
                    Object[] uuids = (Object[]) serviceUuidsRef.element;
                    ArrayList uuidStrings = new ArrayList<>(uuids.length);
                    for (Object uuid : uuids) {
                        uuidStrings.add(((UUID) uuid).toString());
                    }
                    List serviceUuids = CollectionsKt.toList(uuidStrings);
                    // The timestamp is taken when this task runs, not when the scan saw the
                    // device.
                    long currentTimeMillis = System.currentTimeMillis();
                    BleScanResult bleScanResult = new BleScanResult(address, name, Boolean.valueOf(bonded), Long.valueOf(rssi), (List) this.listOrState, (Map) this.mapOrCompleter, serviceUuids, Long.valueOf(currentTimeMillis));
                    ChannelCallback channelCallback = new ChannelCallback(2);
                    String suffix = callbackChannel.channelSuffix;
                    // A non-empty suffix is appended after a dot, so suffix "a" gives
                    // ...onScanResult.a, while an empty one leaves the base name.
                    String channelName = "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onScanResult" + (suffix.length() > 0 ? ".".concat(suffix) : "");
                    new T3.y_2(callbackChannel.messenger, channelName, (a5.m_2) BleCallbackChannel.codec.getValue(), null).J(CollectionsKt.listOf(bleScanResult), new ChannelReply(channelCallback, channelName, 2));
                }
                break;
            default:
                p1.l_2 operationRunner = (p1.l_2) this.pluginOrRunner;
                String label = (String) this.resultOrLabel;
                Function0 block = (Function0) this.uuidsOrBlock;
                androidx.lifecycle.C_2 operationState = (androidx.lifecycle.C_2) this.listOrState;
                S.i_2 completer = (S.i_2) this.mapOrCompleter;
                // getClass() on a null runner throws NullPointerException before any work starts.
                operationRunner.getClass();
                // Tracing is checked once, so endSection runs only when beginSection ran.
                boolean tracing = h5_2.d();
                try {
                    if (tracing) {
                        Intrinsics.checkNotNullParameter(label, "label");
                        Trace.beginSection(h5_2.e(label));
                    }
                    try {
                        // On success both operationState and completer get p1.l_2.c; a Throwable
                        // from the block goes to both instead, as p1.B_2 and through d, and is not
                        // rethrown.
                        block.invoke();
                        p1.C_2 success = p1.l_2.c;
                        operationState.i(success);
                        completer.b(success);
                    } catch (Throwable th) {
                        operationState.i(new p1.B_2(th));
                        completer.d(th);
                    }
                } finally {
                    // This finally block runs even when a call to operationState or completer
                    // throws, so an opened section is always closed.
                    if (tracing) {
                        Trace.endSection();
                    }
                }
                break;
        }
    }
}
