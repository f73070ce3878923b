package brasanex.snmpm.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchDataTest {

    private SearchData request(String start, String end) {
        SearchData d = new SearchData();
        d.setStartip(start);
        d.setEndip(end);
        d.setComplete(false);
        d.setRunning(true);
        return d;
    }

    @Test
    public void onlyAnOpenRequestWithAValidAddressIsValid() {
        assertFalse(new SearchData().validIP());
        assertTrue(request("10.0.0.1", "10.0.0.9").validIP());
        assertFalse(request("10.0.0.9", "10.0.0.1").validIP());
        assertFalse(request("10.0.0.1", "10.0.0").validIP());

        SearchData v6 = request("ff02::1", "ff02::1");
        v6.setVersion6(true);
        assertTrue(v6.validIP());
        v6.setStartip("ff02::1::2");
        assertFalse(v6.validIP());

        SearchData done = request("10.0.0.1", "10.0.0.9");
        done.complete();
        assertFalse(done.validIP());
        assertFalse(done.getRunning());
    }

    @Test
    public void copyTakesEveryFieldAndCompletingStopsTheSearch() {
        SearchData src = request("10.0.0.1", "10.0.0.9");
        src.setVersion(3);
        src.setUsername("admin");
        src.setLevel((byte) 3);
        src.setUpsnum(2);
        src.setDisableIp("10.0.0.3,10.0.0.7");
        SearchData dst = new SearchData();
        dst.copy(src);
        assertEquals(src.toString(), dst.toString());
        assertEquals(3, dst.getVersion());
        assertEquals("admin", dst.getUsername());
        assertEquals(3, dst.getLevel());
        assertArrayEquals(new String[] { "10.0.0.3", "10.0.0.7" }, dst.getIpsArray());
        assertTrue(dst.getRunning());

        dst.setComplete(true);
        assertFalse(dst.getRunning());
        dst.clear();
        assertEquals(0, dst.getIpsArray().length);
        assertEquals("10.0.0.1", dst.getStartip());
    }
}
