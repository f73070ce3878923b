package brasanex.serial.xcp;

/**
 * One USB UPS found on this computer: its vendor id and serial number.
 */
public class XCPDeviceData {
    public int vendorId;
    public String serialNumber;

    public String toString() {
        return "vendorId=" + vendorId + ",serialNumber=" + serialNumber;
    }
}
