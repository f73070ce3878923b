package brasanex.hid;

import java.util.Iterator;

import org.hid4java.HidDevice;
import org.hid4java.HidManager;
import org.hid4java.HidServices;
import org.hid4java.HidServicesSpecification;
import org.hid4java.ScanMode;

import brasanex.serial.xcp.XCPDeviceData;

/**
 * HidApi over hid4java's device enumeration.
 */
public class HidApiWrapper implements HidApi {

    public int findAllUsb(XCPDeviceData[] devices, int max, short[] filter) {
        HidServicesSpecification spec = new HidServicesSpecification();
        spec.setScanMode(ScanMode.NO_SCAN);
        spec.setAutoStart(false);
        HidServices services = HidManager.getHidServices(spec);
        int count = 0;
        Iterator it = services.getAttachedHidDevices().iterator();
        while (it.hasNext() && count < max && count < devices.length) {
            HidDevice dev = (HidDevice) it.next();
            if (!accepts(filter, dev.getVendorId(), dev.getProductId()))
                continue;
            devices[count].vendorId = dev.getVendorId();
            devices[count].serialNumber = dev.getSerialNumber();
            count++;
        }
        return count;
    }

    static boolean accepts(short[] filter, int vendorId, int productId) {
        for (int i = 0; i + 1 < filter.length; i += 2) {
            if ((filter[i] & 0xFFFF) == vendorId
                    && (filter[i + 1] == -1 || (filter[i + 1] & 0xFFFF) == productId))
                return true;
        }
        return false;
    }
}
