package brasanex.snmpm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RangeIPv4Test {

    @Test
    public void iteratesAcrossOctetsAndCountsWhatIsLeft() {
        RangeIP range = new RangeIPv4("10.0.0.254", "10.0.1.1");
        assertEquals(4, range.getIpCount());
        assertEquals("10.0.0.254", range.nextIP());
        assertEquals("10.0.0.255", range.nextIP());
        assertEquals(2, range.getIpCount());
        assertEquals("10.0.1.0", range.nextIP());
        assertEquals("10.0.1.1", range.nextIP());
        assertNull(range.nextIP());
        assertEquals(0, range.getIpCount());
    }

    @Test
    public void endBelowStartOrBadAddressGivesNoAddress() {
        assertEquals(0, new RangeIPv4("192.168.1.20", "192.168.1.10").getIpCount());
        assertNull(new RangeIPv4("192.168.1.20", "192.168.1.10").nextIP());
        assertEquals(0, new RangeIPv4("192.168.1.256", "192.168.1.10").getIpCount());
        assertEquals(1, new RangeIPv4("255.255.255.255", "255.255.255.255").getIpCount());
    }
}
