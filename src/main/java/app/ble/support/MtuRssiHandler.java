/*
 * invoke is a match test over pending RSSI reads or MTU requests: a different deviceId returns
 * FALSE and leaves the entry pending, while a match completes its callback and returns TRUE.
 * Status 0 sends value widened to Long, so an RSSI of -60 becomes -60L; any other status sends an
 * error with code FAILED and no details, whatever the status was.
 */
package app.ble.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Completes a pending RSSI read (kind 0) or a pending MTU change (other kinds)
 * for the matching device.
 */
public final class MtuRssiHandler implements Function1 {
    public final int kind;
    public final String deviceId;
    public final int status;
    public final int value;

    /**
     * Argument order (status, value, kind, deviceId) differs from field order, and status and
     * value are both ints, so swapped arguments still compile.
     */
    public MtuRssiHandler(int status, int value, int kind, String deviceId) {
        this.kind = kind;
        this.deviceId = deviceId;
        this.status = status;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int value = this.value;
        int status = this.status;
        int kind = this.kind;
        // Kind 0 handles RSSI; every other kind is treated as an MTU request.
        switch (kind) {
            case 0:
                PendingRssiRead pendingRssiRead = (PendingRssiRead) obj;
                int initFlag = BlePlugin.initFlag;
                Intrinsics.checkNotNullParameter(pendingRssiRead, "it");
                ResultDispatcher resultDispatcher = pendingRssiRead.callback;
                if (!pendingRssiRead.deviceId.equals(this.deviceId)) {
                    return Boolean.FALSE;
                }
                if (status == 0) {
                    resultDispatcher.invoke(new r5.j(Long.valueOf(value)));
                    return Boolean.TRUE;
                }
                resultDispatcher.invoke(new r5.j(S2.i_2.a(BleUtils.createError(BleErrorCode.FAILED, "Failed to read RSSI", null))));
                return Boolean.TRUE;
            default:
                PendingMtuRequest pendingMtuRequest = (PendingMtuRequest) obj;
                int initFlag2 = BlePlugin.initFlag;
                Intrinsics.checkNotNullParameter(pendingMtuRequest, "it");
                ResultDispatcher resultDispatcher2 = pendingMtuRequest.callback;
                if (!pendingMtuRequest.deviceId.equals(this.deviceId)) {
                    return Boolean.FALSE;
                }
                if (status == 0) {
                    resultDispatcher2.invoke(new r5.j(Long.valueOf(value)));
                    return Boolean.TRUE;
                }
                resultDispatcher2.invoke(new r5.j(S2.i_2.a(BleUtils.createError(BleErrorCode.FAILED, "Failed to change MTU", null))));
                return Boolean.TRUE;
        }
    }
}
