package brasanex.hid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.UpsDeviceScanner;

/** The agent's USB scan keeps the HID devices whose ids its known-device table accepts. */
public class KnownDevicesFilterTest {

	@Test
	public void knownVendorsPassWithAnyProductOrTheirOwnOnly() {
		short[] known = UpsDeviceScanner.knownDevices;
		// product -1: every product of the vendor
		assertTrue(HidApiWrapper.accepts(known, 0x06DA, 0x0004));
		assertTrue(HidApiWrapper.accepts(known, 0x0463, 0xFFFF));
		// a vendor listed with one product
		assertTrue(HidApiWrapper.accepts(known, 0x2E66, 0x0000));
		assertFalse(HidApiWrapper.accepts(known, 0x2E66, 0x0001));
		assertFalse(HidApiWrapper.accepts(known, 0x1234, 0x0004));
	}
}
