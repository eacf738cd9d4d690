// Stand-in for the USB thermal-printer plugin: refreshes its device list on each USB event, keeps denied permission requests.
package C;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    // Vendor and product id of the pending permission request.
    public String Z;
    public String a0;
    public final UsbManager manager;
    // Names of the devices attached at the last refresh.
    public List<String> devices = new ArrayList<>();
    // The device of each event, in order.
    public final List<UsbDevice> events = new ArrayList<>();
    public final List<String> denied = new ArrayList<>();

    public c_2(Context context) {
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    // A device event of any kind: refreshes the device list from the USB service.
    public void l(UsbDevice device) {
        events.add(device);
        devices = new ArrayList<>(manager.getDeviceList().keySet());
    }

    public void c(String vendorId, String productId) {
        denied.add(vendorId + ":" + productId);
    }
}
