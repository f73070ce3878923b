package brasanex.hid;

import brasanex.serial.xcp.XCPDeviceData;

/**
 * Finds the USB HID UPSs attached to this computer.
 */
public interface HidApi {
    /**
     * Fills devices with the attached devices that pass the filter, at most max of them, and
     * returns how many were filled. The filter holds (vendor id, product id) pairs; product id -1
     * takes any product of that vendor.
     */
    int findAllUsb(XCPDeviceData[] devices, int max, short[] filter);
}
