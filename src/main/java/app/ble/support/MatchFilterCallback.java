/*
 * Fails a queued BLE request of one kind with a stored BleError when that request belongs to a
 * given device. type selects the request class: 0 ReadRequest, 1 WriteRequest, 2 NotifyRequest, 3
 * MtuRequest, 4 DiscoverServicesRequest, and anything else RssiRequest. invoke returns true only
 * after it has passed the error to the request's callback, so one instance can be applied across a
 * queue to show which entries it settled.
 */
package app.ble.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MatchFilterCallback implements Function1 {

    public final String deviceId;

    public final BleError result;

    /**
     * deviceId is the device id each request is matched against; a null deviceId matches nothing, while a
     * request with a null deviceId makes invoke throw NullPointerException.
     */
    public MatchFilterCallback(String deviceId, BleError result, int type) {
        this.type = type;
        this.deviceId = deviceId;
        this.result = result;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.type;
        boolean handled = false;
        BleError result = this.result;
        switch (mode) {
            case 0: {
                ReadRequest readRequest = (ReadRequest) obj;
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(readRequest, "it");
                // Example: built with "AA:BB" and type 0, a ReadRequest for "AA:BB" gets the error
                // and yields true, while one for "CC:DD" is untouched and yields false.
                if (readRequest.deviceId.equals(deviceId)) {
                    readRequest.callback.invoke(new r5.j(S2.i_2.a(result)));
                    handled = true;
                }
                break;
            }
            case 1: {
                WriteRequest writeRequest = (WriteRequest) obj;
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(writeRequest, "it");
                if (writeRequest.deviceId.equals(deviceId)) {
                    writeRequest.callback.invoke(new r5.j(S2.i_2.a(result)));
                    handled = true;
                }
                break;
            }
            case 2: {
                NotifyRequest notifyRequest = (NotifyRequest) obj;
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(notifyRequest, "it");
                if (notifyRequest.deviceId.equals(deviceId)) {
                    notifyRequest.callback.invoke(new r5.j(S2.i_2.a(result)));
                    handled = true;
                }
                break;
            }
            case 3: {
                MtuRequest mtuRequest = (MtuRequest) obj;
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(mtuRequest, "it");
                if (mtuRequest.deviceId.equals(deviceId)) {
                    mtuRequest.callback.invoke(new r5.j(S2.i_2.a(result)));
                    handled = true;
                }
                break;
            }
            case 4: {
                DiscoverServicesRequest request = (DiscoverServicesRequest) obj;
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(request, "it");
                if (request.deviceId.equals(deviceId)) {
                    request.callback.invoke(new r5.j(S2.i_2.a(result)));
                    handled = true;
                }
                break;
            }
            default: {
                // Every type other than 0 to 4 lands here, so the object must be an RssiRequest or
                // the cast throws ClassCastException.
                RssiRequest rssiRequest = (RssiRequest) obj;
                int initMarker = BleManager.initMarker;
                Intrinsics.checkNotNullParameter(rssiRequest, "it");
                if (rssiRequest.deviceId.equals(deviceId)) {
                    rssiRequest.callback.invoke(new r5.j(S2.i_2.a(result)));
                    handled = true;
                }
                break;
            }
        }
        return Boolean.valueOf(handled);
    }

    public final int type;
}
