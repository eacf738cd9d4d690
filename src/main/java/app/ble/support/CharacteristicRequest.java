package app.ble.support;

/** A request for one characteristic; the ids are in UUID.toString() form. */
public abstract class CharacteristicRequest extends DeviceRequest {
    public final String serviceId;
    public final String characteristicId;

    protected CharacteristicRequest(String deviceId, String serviceId, String characteristicId, ResultDispatcher callback) {
        super(deviceId, callback);
        this.serviceId = serviceId;
        this.characteristicId = characteristicId;
    }
}
